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

class ShareVideoRunnable implements Runnable {
    final ShareActivity activity;
    final ProgressDialog progressDialog;

    ShareVideoRunnable(ShareActivity shareActivity, ProgressDialog progressDialog) {
        this.activity = shareActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File file = new File(activity.mediaUri.getPath());
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.sharetext) + " " + activity.getResources().getString(R.string.app_name) + ". " + activity.getResources().getString(R.string.sharetext1)
                    + "\n\n" + ("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            // The file is exposed through the app's FileProvider, whose authority is the package
            // name plus ".provider", instead of as a raw file path.
            Uri photoURI = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", file);
            // Every app that can receive the intent is granted read and write access to that URI
            // up front, because the chooser target isn't known in advance.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.Sharevia).toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
}
