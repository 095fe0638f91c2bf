/*
 * Hosts the video picker screen: it sets its layout and banner ad, then builds a
 * MediaPickerPresenter that inserts the picker view into frame_container. The intent's
 * "comingActivity" and, for "addVideo", "audioPath" pass through to the presenter, which chooses
 * the next editor. Back presses, resume and destroy are forwarded to the presenter, and errors it
 * reports appear in a dialog that cannot be cancelled.
 */
package com.torrolin.audioextractor.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.meky.audioextractor.R;

public class SelectVideoActivity extends Activity implements MediaPickerView {

    private String comingActivity = "", audioPath = "";
    SharedPreferences preferences;
    private PickerPresenter presenter;
    AdView adView;

    private Typeface typeface;

    /**
     * Provides whether the network is connected or not
     */
    private boolean isNetworkConnected() {
        // True only when an active network exists and reports itself connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return !(ni == null || !ni.isConnected());
    }

    @Override
    public void onBackRequested() {
       // Calls the framework's back handling directly, skipping this class's override that
       // forwards Back to the presenter.
       super.onBackPressed();
    }

    public void initViews() {
        setContentView(R.layout.select_video_activity);
        adView = findViewById(R.id.adView);
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    }


    @Override
    public void onBackPressed() {
        // Back is routed to the presenter; the screen closes only if it later calls
        // onBackRequested.
        if (presenter != null) {
            presenter.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before the presenter is built, because the presenter's
        // constructor adds the picker view into frame_container.
        initViews();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        comingActivity = getIntent().getStringExtra("comingActivity");
        // The intent must carry "comingActivity"; audioPath is read only for "addVideo" and stays
        // empty otherwise.
        if (comingActivity.equals("addVideo")){
            audioPath = getIntent().getStringExtra("audioPath");
        }

        typeface = Typeface.createFromAsset(getResources().getAssets(),"FFONT46.TTF");

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_ad_id));
        // With ads enabled, a request is still made when offline but the banner is hidden; with
        // the ads-disabled preference set, no request is made at all.
        if (!preferences.getBoolean("isAdsDisabled",false)){
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (!isNetworkConnected()){
                adView.setVisibility(View.GONE);
            }
        }else {
            adView.setVisibility(View.GONE);
        }

        MediaPickerPresenter.Builder builder = MediaPickerPresenter.builder(this);
        builder.setComingActivity(comingActivity);
        builder.setAudioPath(audioPath);
        presenter = builder.build();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        } catch (Exception ne) {
            ne.printStackTrace();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference is checked again on every resume, so a change made while this screen was
        // paused hides the banner.
        if (preferences.getBoolean("isAdsDisabled",false)){
            adView.setVisibility(View.GONE);
        }
        // Lets the presenter warn if the encoding service is already running.
        if (presenter != null) {
            presenter.checkProcessInProgress();
        }
    }


    @Override
    public void setDisplayMediaPickerView(View view) {
        // Requires the layout set in initViews to contain a FrameLayout with id frame_container.
        FrameLayout container = (FrameLayout) findViewById(R.id.frame_container);
        container.addView(view);
    }

    @Override
    public void showError(String message, boolean finish) {

        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.error_dialog);
        // The dialog cannot be cancelled and its continue button is hidden, so only OK closes it;
        // the finish flag decides whether OK also ends the activity.
        dialog.setCancelable(false);

        TextView appname = dialog.findViewById(R.id.txtapp);
        appname.setTypeface(typeface);

        TextView txt = dialog.findViewById(R.id.txt);
        txt.setText(message);
        txt.setTypeface(typeface);

        Button ok = dialog.findViewById(R.id.btn_ok);
        Button conti = dialog.findViewById(R.id.btn_conti);
        conti.setVisibility(View.GONE);
        ok.setTypeface(typeface);
        ok.setOnClickListener(new DialogDismissListener(this,dialog,finish));
        dialog.show();
    }
}
