/*
 * Shares one saved audio file. It builds an ACTION_SEND intent with a subject, text and store
 * link, exposes the file through a FileProvider content URI, grants read and write access to every
 * app that can receive it, and opens the system chooser. The progress dialog passed in is
 * dismissed at the end of each run.
 */
package com.torrolin.audioextractor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.meky.audioextractor.R;

import java.io.File;
import java.util.List;

/**
 * Opens a share chooser for the file at shareAudio.audioPath, then closes the progress dialog.
 */
class ShareAudioRunnable implements Runnable {
    final ShareAudio shareAudio;
    final ProgressDialog progressDialog;

    ShareAudioRunnable(ShareAudio shareAudio, ProgressDialog progressDialog) {
        this.shareAudio = shareAudio;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File file = new File(shareAudio.audioPath);
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareAudio.getResources().getString(R.string.app_name));
            // The store link is built from the running package name, so it follows whatever
            // package this build is installed as.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareAudio.getResources().getString(R.string.sharetext) + " " + shareAudio.getResources().getString(R.string.app_name) + ". " + shareAudio.getResources().getString(R.string.sharetext1)
                    + "\n\n" + ("https://play.google.com/store/apps/details?id=" + shareAudio.getPackageName()));
            // The authority is the application package name plus .provider. It must match a
            // FileProvider declared for a folder holding the file, or getUriForFile throws, which
            // the catch below only logs.
            Uri audioUri = FileProvider.getUriForFile(shareAudio.getApplicationContext(), shareAudio.getApplicationContext().getPackageName() + ".provider", file);
            // Every app that can handle the intent gets a grant, because the app the user picks in
            // the chooser is not known yet. If no app matches, nothing is granted.
            List<ResolveInfo> resInfoList = shareAudio.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                shareAudio.grantUriPermission(packageName, audioUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
            shareAudio.startActivity(Intent.createChooser(shareIntent, shareAudio.getString(R.string.Sharevia)));
        } catch (Exception e) {
            // Any failure, such as a null audioPath or an unconfigured provider, is only logged,
            // so the user sees the dialog close with no chooser and no message.
            e.printStackTrace();
        }
        // This is outside the try, so the dialog closes even when sharing fails.
        progressDialog.dismiss();
    }
}
