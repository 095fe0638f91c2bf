/*
 * Lists the saved audio or video files found in the "Audio Extractor" folder under the public DCIM
 * directory, choosing the kind from a flag that newInstance puts in the arguments. Once the view
 * exists, a background task scans that folder. It then fills the RecyclerView with a three-column
 * FileAdapter grid for videos, or a divided linear SavedItemsAdapter list for audio, or shows an
 * empty message. Listener objects built with this fragment call back into its package-level
 * helpers, which open dialogs, delete files and show interstitial ads. Ads are only set up when
 * the "isAdsDisabled" preference is false.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.inhouse.adslibrary.AdsLoader;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.audioSelection.DividerItemDecoration;
import com.torrolin.audioextractor.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedFilesFragment extends Fragment {

    /**
     * Key shared by newInstance, which writes the flag, and onCreate, which reads it.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Stays false when the fragment is created without arguments, so audio is the default.
     */
    boolean isVideo=false;
    RecyclerView recyclerView;
    TextView emptyView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Display width in pixels, read in onViewCreated and passed to FileAdapter.
     */
    int width;
    private android.graphics.Typeface fnt;

    public SavedFilesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isVideo = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded on each view creation, before onViewCreated starts the scan whose progress
        // message uses it.
        fnt = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.recycler_gallery);
        // Starts as a three-column grid; the audio branch of onPostExecute replaces it with a
        // linear manager.
        NpaGridLayoutManager mLayoutManager = new NpaGridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(mLayoutManager);
        emptyView = view.findViewById(R.id.no_item);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // The editor opens a separate preferences file from the default one that prefs reads.
        prefsEditor = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        // interstitialAd is only created here; showInterstitialAd checks the same flag before
        // using it.
        if(!prefs.getBoolean("isAdsDisabled", false)){
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            loadAd();
        }

        // The task is kept in a field because onDestroyView cancels it and closes its dialog, so
        // onViewCreated must have run first.
        croppedTask = new LoadFilesTask();
        croppedTask.execute();
    }

    private LoadFilesTask croppedTask;

    /**
     * The scan's dialog belongs to this view's window, which goes with it: the dialog is closed
     * and the scan's result dropped. A new view starts a new scan.
     */
    @Override
    public void onDestroyView() {
        // cancel(false) lets doInBackground run to its end, but AsyncTask then calls onCancelled
        // instead of onPostExecute.
        croppedTask.cancel(false);
        croppedTask.progressDialog.dismiss();
        super.onDestroyView();
    }

    public class LoadFilesTask extends AsyncTask<String, Void, List<String>> {
        /**
         * Built in the field initializer, so getActivity() must be attached when the task is
         * constructed.
         */
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected List<String> doInBackground(String... strings) {
            List<String> filesAsString = new ArrayList<>();
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File pathMy = new File(dcimDir+"/"+"Audio Extractor");
            if (pathMy.exists()) {
                File files2= new File(String.valueOf(pathMy));
                File [] allFiles;
                // listFiles returns null when the folder cannot be read, which the next check
                // covers.
                allFiles=files2.listFiles();
                if (allFiles != null && allFiles.length > 0) {
                    // Sorted before filtering, so the kept paths follow the comparator's order.
                    Arrays.sort( allFiles, new FileNameComparator(this));
                    for (File file : allFiles) {
                        try {
                            if(!isVideo){
                                // Case-sensitive suffix match with no dot, so "a.mp3" is kept and
                                // "A.MP3" is not.
                                if(file.getAbsolutePath().endsWith("aac") || file.getAbsolutePath().endsWith("mp3") || file.getAbsolutePath().endsWith("wav") ){
                                    filesAsString.add(file.getAbsolutePath());
                                }
                            }else{
                                if(file.getAbsolutePath().endsWith("mp4")){
                                    filesAsString.add(file.getAbsolutePath());
                                }
                            }
                        }catch (Exception | Error mException){
                            mException.printStackTrace();
                        }
                    }
                }
            }
            return filesAsString;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(ImageUtils.getSpannableString(getActivity(), fnt, getResources().getString(R.string.plzwait)));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            // Closed first, so the dialog goes away on every outcome, including an empty list.
            progressDialog.dismiss();

            if(strings!=null){
                try {
                    if(strings.size()>0){
                        emptyView.setVisibility(View.GONE);
                        if(isVideo){

                            // The adapter receives the scanned list itself, not a copy.
                            FileAdapter adapter = new FileAdapter(getActivity(),strings,isVideo, width);
                            adapter.setListener(new VideoItemListener(SavedFilesFragment.this));
                            recyclerView.setAdapter(adapter);

                        }else {
                            recyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            // Each call adds another divider, so this runs once per completed
                            // scan.
                            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.divider_rv_file));
                            SavedItemsAdapter adapter = new SavedItemsAdapter(getActivity(), strings);
                            adapter.setItemActionListener(new AudioItemListener(SavedFilesFragment.this));
                            recyclerView.setAdapter(adapter);
                        }
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                        if(isVideo){
                            emptyView.setText(getResources().getString(R.string.no_saved_video));
                        }else {
                            emptyView.setText(getResources().getString(R.string.no_saved_audio));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Shows open, delete and cancel actions for one file; delete passes path, position and name on
     * to the confirmation step.
     */
    final void showFileOptionsDialog(final Uri path, final int  position, final String file) {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_video_gallery);
        TextView open = mDialog.findViewById(R.id.open);
        TextView delete = mDialog.findViewById(R.id.delete);
        TextView cancel = mDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CloseDialogListener(this,mDialog));
        open.setOnClickListener(new ShareClickListener(this,mDialog,path));
        delete.setOnClickListener(new DeleteConfirmListener(this,mDialog,path,position,file));
        mDialog.show();
    }

    public static SavedFilesFragment newInstance(boolean isVideo) {
        SavedFilesFragment fragment = new SavedFilesFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tries three deletes in turn, each one only if the file still exists: the path as given, then
     * the canonical path, then Context.deleteFile by bare name, which removes a file of that name
     * from the app's private files directory. The return value is the result of the last attempt
     * made. For example, if the first delete succeeds, exists() is false and true is returned. An
     * exception shows an error toast and returns whatever ret held at that moment.
     */
    boolean deleteFile2(Uri uri){
        boolean ret=false;
        try {
            File fdelete = new File(uri.getPath());
            ret = fdelete.delete();
            if (fdelete.exists()) {
                try {
                    ret = fdelete.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fdelete.exists()) {
                    ret = getActivity().getApplicationContext().deleteFile(fdelete.getName());
                }
            }
            // Asks the media scanner to rescan the path so that media listings drop the deleted
            // file.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
        } catch (Exception | Error exception){
            Toast.makeText(getActivity(),getResources().getString(R.string.error),Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    final void showErrorDialog(String msg) {
        // One OK button dismisses the dialog; the second button is hidden.
        Dialog mDialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.error_dialog);
        android.widget.TextView txtapp = mDialog.findViewById(R.id.txtapp);
        txtapp.setTypeface(fnt);
        android.widget.TextView txt = mDialog.findViewById(R.id.txt);
        txt.setTypeface(fnt);
        txt.setText(msg);
        Button btnok = mDialog.findViewById(R.id.btn_ok);
        btnok.setTypeface(fnt);
        btnok.setText(getResources().getString(R.string.ok));
        btnok.setOnClickListener(new DismissDialogListener(this,mDialog));
        Button conti = mDialog.findViewById(R.id.btn_conti);
        conti.setTypeface(fnt);
        conti.setVisibility(View.GONE);
        mDialog.show();
    }

    /**
     * Returns true only when the retriever reports "yes" for a video track; any Exception or Error
     * returns false after releasing the retriever.
     */
    boolean hasVideoTrack(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String hasVideo = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            boolean isVideo = "yes".equals(hasVideo);
            retriever.release();
            return isVideo;
        } catch (Error e){
            ImageUtils.releaseRetriever(retriever);
            return false;
        } catch (Exception e){
            ImageUtils.releaseRetriever(retriever);
            return false;
        }
    }
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * The Yes listener receives file before position, unlike the order of this method's
     * parameters.
     */
    final void showDeleteConfirmDialog(final Uri videoPath,final int position,final String file){
        Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.delete_confirm);
        Button btnNo = mDialog.findViewById(R.id.btn_no);
        btnNo.setTypeface(fnt);
        btnNo.setOnClickListener(new CancelDialogListener(this,mDialog));
        Button btnYes = mDialog.findViewById(R.id.btn_yes);
        btnYes.setTypeface(fnt);
        btnYes.setOnClickListener(new DeleteClickListener(this,mDialog,videoPath,file,position));
        // Set before show() so the animation applies when the window opens.
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        mDialog.show();
    }
    /**
     * Shows the loaded interstitial when there is one. Otherwise it shows the AdsLoader ads if
     * they are loaded, and if not, starts loading them for a later call. Nothing happens when ads
     * are disabled.
     */
    final void showInterstitialAd() {
        if(!prefs.getBoolean("isAdsDisabled", false)){
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }else{
                if(AdsLoader.hasLoadedAds()){
                    AdsLoader.showAds(getActivity(), getContext().getPackageName(),getResources().getString(R.string.dev_name));
                }else {
                    AdsLoader adsLoader = new AdsLoader(getActivity(), getContext().getPackageName(),getResources().getString(R.string.dev_name));
                    adsLoader.loadAds();
                }
            }
        }
    }
}
