/*
 * Shows the finished audio file named by the intent's "uri" extra, with a play/stop control, a
 * seek bar and time labels, and offers share, add-to-video, back and home actions plus a
 * three-level rating panel and ads. onCreate reads the file's duration to size the seek bar, and
 * onResume hands the path to the AudioPlayer. togglePlayback and stopPlayback keep the isPlaying
 * flag, the wave animation and two Handlers (progress ticks and delayed hiding) in step.
 * releaseResources nulls the player and both handlers, so the back, home and system-back paths
 * each stop playback first. Whether feedback was given is stored as "feedBack" in the
 * "MY_PREFS_NAME" preferences and decides which panel shows on later visits.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.inhouse.adslibrary.AdsLoader;
import com.inhouse.adslibrary.MoreAppAd;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.audioEditing.AudioPlayer;
import com.torrolin.audioeditor.rangeBar.widgets.CrystalSeekbar;
import com.torrolin.audioextractor.service.VideoEncodeService;
import com.torrolin.audioextractor.video.SelectVideoActivity;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

/**
 * Registers itself as the OnClickListener for the buttons wired in initViews, so onClick
 * dispatches purely on the clicked view's id.
 */
public class ShareAudio extends Activity implements View.OnClickListener {

    //code for rating
    View[] feedbackIcons = new View[3];
    /**
     * The three arrays are filled in initViews in the order bad, good, excellent, and onClick
     * swaps drawables by those same indices.
     */
    RelativeLayout[] useButtons = new RelativeLayout[3];
    TextView[] feedbackLabels = new TextView[3];
    LinearLayout helpFeedbackLayout;
    LinearLayout instructionsLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences defaultPrefs;
    MoreAppAd moreAppAd;
    private Typeface typeface;
    private Uri videoUri = null;
    /**
     * Filesystem path taken from the intent uri; set to null when loading fails, which onResume
     * checks before initialising the player.
     */
    String audioPath = "";
    private ImageView playedImage;
    private RelativeLayout playerLayout;
    String uriString;
    CrystalSeekbar audioRangeSeekbar;
    TextView time_left, time_right;
    ImageView txtAudio_play;
    AdView adLayer;
    RelativeLayout controler;
    InterstitialAd mInterstitialAd;
    AudioPlayer audioPlayer;
    String whichActivity;
    /**
     * Together with the tag "Video", identifies the notification cancelled in onCreate when
     * arriving from the extract flow.
     */
    int notificationId = 130;
    /**
     * progressHandler runs the PlaybackProgressTask chain and hideHandler runs hideRunnable 2000
     * ms after play or seek; releaseResources sets both to null.
     */
    Handler progressHandler, hideHandler;
    private Runnable progressRunnable;
    private AnimationDrawable waveAnimation;

    private PlayerView playerView;
    Runnable hideRunnable;
    /**
     * True from togglePlayback starting playback until stopPlayback; click, pause and back paths
     * check it before touching the player.
     */
    boolean isPlaying = false;
    long lastSeekPosition = 0;
    /**
     * Length of the audio in milliseconds from MediaMetadataRetriever; used as the seek bar
     * maximum and as the end passed to togglePlayback.
     */
    private long durationMs;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Stop comes before release because releaseResources nulls audioPlayer, and
            // stopPlayback skips the pause and animation stop when the player is null.
            case R.id.btn_back:

                if(isPlaying){
                    stopPlayback();
                }
                releaseResources();

                finish();
                break;

            case R.id.btn_home:
                if(isPlaying){
                    stopPlayback();
                }
                releaseResources();

                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task,
                // finishing the activities above it instead of stacking a new copy.
                Intent intent = new Intent(getApplicationContext(),
                        MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.lay_share:
                if(isPlaying){
                    stopPlayback();
                }

                // Non-cancellable wait dialog; ShareAudioRunnable runs on a new thread and
                // receives the dialog, and the dismiss listener is attached to that same dialog.
                ProgressDialog progressDialog = ProgressDialog.show(this, "",
                        getString(R.string.plzwait), true);
                progressDialog.setCancelable(false);
                Thread thread = new Thread(new ShareAudioRunnable(this, progressDialog));
                thread.start();
                progressDialog.setOnDismissListener(new ShareAudioDismissListener(this));
                break;

            case R.id.lay_add:
                if(isPlaying){
                    stopPlayback();
                }

                // Only one encode job at a time: while VideoEncodeService is running an info
                // dialog is shown, otherwise the video picker opens with this audio path and the
                // "addVideo" mode.
                if(!isServiceRunning(VideoEncodeService.class))
                {
                    Intent in = new Intent(ShareAudio.this, SelectVideoActivity.class);
                    in.putExtra("comingActivity", "addVideo");
                    in.putExtra("audioPath", audioPath);
                    startActivity(in);
                }
                else
                {
                    showAlreadyProcessingDialog();
                }
                break;

            // Any rating tap marks feedback as given; commit writes synchronously so the flag is
            // stored before leaving for another app, and request code 2299 brings the user back
            // through onActivityResult.
            case R.id.lay_TabExcelent:
                prefsEditor.putBoolean("feedBack", true);
                prefsEditor.commit();
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivityForResult(i, 2299);
                break;

            // Bad and good ratings both open a feedback email instead of the store page.
            case R.id.lay_TabBad:
                prefsEditor.putBoolean("feedBack", true);
                prefsEditor.commit();
                sendFeedbackEmail();
                break;

            case R.id.lay_TabGood:
                prefsEditor.putBoolean("feedBack", true);
                prefsEditor.commit();
                sendFeedbackEmail();
                break;

            // Each of the three rating cases follows one pattern: hide the instructions, give the
            // chosen icon its _2 drawable and reset the other two, highlight its label and show
            // only its matching use button.
            case R.id.lay_good_Hide:
            case R.id.lay_good:
                instructionsLayout.setVisibility(View.GONE);
                feedbackIcons[0].setBackgroundResource(R.drawable.bad);
                feedbackIcons[1].setBackgroundResource(R.drawable.good_2);
                feedbackIcons[2].setBackgroundResource(R.drawable.excellent);
                highlightFeedbackLabel(R.id.txt_g);
                selectUseButton(R.id.lay_UseGood);
                break;

            case R.id.lay_bad_Hide:
            case R.id.lay_bad:
                instructionsLayout.setVisibility(View.GONE);
                feedbackIcons[0].setBackgroundResource(R.drawable.bad_2);
                feedbackIcons[1].setBackgroundResource(R.drawable.good);
                feedbackIcons[2].setBackgroundResource(R.drawable.excellent);
                highlightFeedbackLabel(R.id.txt_b);
                selectUseButton(R.id.lay_UseBad);
                break;

            case R.id.lay_excellent_Hide:
            case R.id.lay_excellent:
                instructionsLayout.setVisibility(View.GONE);
                feedbackIcons[0].setBackgroundResource(R.drawable.bad);
                feedbackIcons[1].setBackgroundResource(R.drawable.good);
                feedbackIcons[2].setBackgroundResource(R.drawable.excellent_2);
                highlightFeedbackLabel(R.id.txt_e);
                selectUseButton(R.id.lay_UseExcellent);
                break;

            // While playing, tapping the player area re-shows the controls and restarts the 2000
            // ms hide timer; removing the pending callback first keeps only one queued. When
            // stopped the controls just stay visible with no timer.
            case R.id.player_layout:
                if (isPlaying) {
                    hideHandler.removeCallbacks(hideRunnable);
                    controler.setVisibility(View.VISIBLE);
                    txtAudio_play.setVisibility(View.VISIBLE);
                    hideHandler.postDelayed(hideRunnable, 2000);
                } else {
                    controler.setVisibility(View.VISIBLE);
                    txtAudio_play.setVisibility(View.VISIBLE);
                }

                break;


            // The icon is picked from the state before toggling: when stopped it switches to the
            // stop icon because playback is about to start.
            case R.id.txtAudioPlay:

                if (!isPlaying) {
                    txtAudio_play.setBackgroundResource(R.drawable.ic_stop);
                } else {
                    txtAudio_play.setBackgroundResource(R.drawable.ic_play_btn);
                }

                long selectedMin = audioRangeSeekbar.getSelectedMinValue().longValue();
                long selectedMax = audioRangeSeekbar.getSelectedMaxValue().longValue();
                // Equal ends mean no selection, so playback starts at the bar's minimum; e.g.
                // minimum 0 with both ends at 5000 starts at 0, while distinct ends start at the
                // selected minimum. The end passed is always durationMs.
                if (selectedMin == selectedMax) {
                    selectedMin = (long) audioRangeSeekbar.getMinValue();
                }
                togglePlayback(audioPath, selectedMin, durationMs);

                // isPlaying now holds the new state, so the hide timer is armed only when playback
                // has just started.
                if (isPlaying) {
                    hideHandler.postDelayed(hideRunnable, 2000);
                } else {
                    hideHandler.removeCallbacks(hideRunnable);
                }

                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the store page and the feedback email use 2299, so returning from either, whatever
        // the result code, swaps the rating panel for the more-apps panel.
        if (requestCode == 2299) {
            helpFeedbackLayout.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // Same stop-then-release order as the back button, for the same reason.
        if(isPlaying){
            stopPlayback();
        }
        releaseResources();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_audio);
        // Editor and reader point at the same private file; both must exist before initViews,
        // which reads the "feedBack" flag.
        prefsEditor = (SharedPreferences.Editor) getSharedPreferences(
                "MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = (SharedPreferences) getSharedPreferences("MY_PREFS_NAME",
                MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        initViews();
        videoUri = Uri.parse(getIntent().getStringExtra("uri"));
        if(videoUri != null) {
            audioPath = videoUri.getPath();
            // Arriving from the extract flow cancels the notification posted under tag "Video"
            // with notificationId.
            whichActivity = getIntent().getStringExtra("whichActivity");
            if (whichActivity != null) {
                if (whichActivity.equals("extract")) {
                    NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotifyMgr != null)
                        mNotifyMgr.cancel("Video", notificationId);
                }
            }

            // Duration comes back as a millisecond string; a null or non-numeric value makes
            // parseLong throw, which lands in the catch and shows the error dialog.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(audioPath);
                durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                // The seek bar is sized to durationMs with the thumb at 0, and the labels read
                // 00:00:00 and the full length.
                audioRangeSeekbar.setBarHeight(20.0F);
                audioRangeSeekbar.setMaxValue(durationMs);
                audioRangeSeekbar.setDataType(1);
                audioRangeSeekbar.setThumbValue(0.0F);
                audioRangeSeekbar.setOverScrollMode(0);
                audioRangeSeekbar.apply();

                String leftTimeText = formatTime(0);
                String rtTimeText = formatTime(durationMs);
                time_left.setText(leftTimeText);
                time_right.setText(rtTimeText);

                // The success path releases the retriever directly, while the catch path goes
                // through ImageUtils.releaseRetriever.
                retriever.release();
            } catch (Exception | Error e) {
                ImageUtils.releaseRetriever(retriever);
                e.printStackTrace();
                // A null audioPath stops onResume from initialising the player; returning here
                // skips the seek bar listeners and all ad setup.
                audioPath = null;
                showErrorDialog();
                return;
            }
        }
        else
        {
            audioPath = null;
            showErrorDialog();
            return;
        }

        // Attached only on the success path, after the seek bar range has been set.
        audioRangeSeekbar.setOnSeekbarChangeListener(new ShareAudioPositionListener(this));
        audioRangeSeekbar.setOnSeekbarFinalValueListener(new ShareAudioSeekListener(this));

        MobileAds.initialize(getApplicationContext(),
                getResources().getString(R.string.app_ad_id));
        // The ads switch lives in the default shared preferences, separate from the
        // "MY_PREFS_NAME" file used for feedback.
        boolean isAdsDisabled = defaultPrefs.getBoolean("isAdsDisabled", false);

        if (!isAdsDisabled) {

            /***** Intialise AdMob *****/
            AdRequest adRequest = new AdRequest.Builder().build();
            adLayer.loadAd(adRequest);
            // The banner request is still sent when offline; only its view is hidden.
            boolean isNetConnected = isNetworkConnected();
            if (!isNetConnected) {
                adLayer.setVisibility(View.GONE);
            }

            /********* Intialise Interstial Ad ********/
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            loadInterstitialAd();
        } else {
            adLayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Release may already have run from a back or home exit; the try/catch in releaseResources
        // covers the fields it nulled then.
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback so the audio does not keep running behind other
        // screens.
        if(isPlaying){
            stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so a change made to the setting elsewhere hides the banner on
        // return.
        boolean isAdsDisabled = defaultPrefs.getBoolean("isAdsDisabled", false);
        if (isAdsDisabled) {
            adLayer.setVisibility(View.GONE);
        }

        // The player is initialised with the same path on each resume; a failed load in onCreate
        // left audioPath null and skips this.
        if(audioPath != null) {
            audioPlayer.initialize(this, playerView, audioPath);
        }
    }

    /**
     * synchronized like togglePlayback, so a stop and a start on this instance never interleave.
     * The flag is cleared even when the player was already released.
     */
    final synchronized void stopPlayback() {
        txtAudio_play.setBackgroundResource(R.drawable.ic_play_btn);
        if(audioPlayer != null) {
            audioPlayer.pause();
            progressHandler.removeCallbacks(progressRunnable);
            hideHandler.removeCallbacks(hideRunnable);
            waveAnimation.stop();
            txtAudio_play.setVisibility(View.VISIBLE);
            controler.setVisibility(View.VISIBLE);
        }
        isPlaying = false;
    }

    /**
     * Returns false when there is no active network or it is not connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private void loadInterstitialAd() {

        AdRequest interstialRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(interstialRequest);
    }


    /**
     * Builds a mailto URI with the support address, an empty cc and Uri-encoded subject and body,
     * since spaces and symbols in those strings would otherwise break the query part.
     */
    private void sendFeedbackEmail() {
        String uriText = "mailto:"
                + getResources().getString(R.string.support_email_id)
                + "?cc=" + "" + "&subject="
                + Uri.encode(getResources().getString(R.string.app_name) + " V1.3 5") + "&body="
                + Uri.encode(getResources().getString(R.string.email_msg));

        Uri uri = Uri.parse(uriText);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(uri);
        try {
            // Without a mail app this throws ActivityNotFoundException, reported as a toast;
            // onActivityResult is not reached, so the rating panel stays as it was.
            startActivityForResult(sendIntent, 2299);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ShareAudio.this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancellable, so the only way out is OK, handled by ShareDialogClickListener; the second
     * button of the shared layout is hidden.
     */
    private void showErrorDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        TextView txtMessage = (TextView) dialog
                .findViewById(R.id.txtapp);
        txtMessage.setTypeface(typeface);

        TextView txtMessage1 = (TextView) dialog
                .findViewById(R.id.txt);
        txtMessage1.setTypeface(typeface);
        txtMessage1.setText(getResources().getString(
                R.string.error_msg));

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(typeface);
        btn_ok.setText(getResources().getString(R.string.ok));
        btn_ok.setOnClickListener(new ShareDialogClickListener(this, dialog));

        Button btnConti = (Button) dialog.findViewById(R.id.btn_conti);
        btnConti.setTypeface(typeface);
        btnConti.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Same layout as the error dialog but cancellable, with the OK button wired to
     * ShareDialogDismissListener.
     */
    private void showAlreadyProcessingDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        TextView txtMessage = (TextView) dialog
                .findViewById(R.id.txtapp);
        txtMessage.setTypeface(typeface);

        TextView txtMessage1 = (TextView) dialog
                .findViewById(R.id.txt);
        txtMessage1.setTypeface(typeface);
        txtMessage1.setText(getResources().getString(
                R.string.process_alredy));

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(typeface);
        btn_ok.setText(getResources().getString(R.string.ok));
        btn_ok.setOnClickListener(new ShareDialogDismissListener(this, dialog));

        Button btnConti = (Button) dialog.findViewById(R.id.btn_conti);
        btnConti.setTypeface(typeface);
        btnConti.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Must run after the prefs fields are set, since it reads the "feedBack" flag; it also creates
     * the player and both handlers that the later steps use.
     */
    public void initViews() {
        typeface = Typeface.createFromAsset(getResources().getAssets(),
                "FFONT46.TTF");

        // The PlayerView is built in code, not taken from the layout, and is handed to the player
        // in onResume.
        audioPlayer = new AudioPlayer(this);
        playerView = new PlayerView(this);
        playedImage = (ImageView) findViewById(R.id.img_played);
        uriString = getIntent().getStringExtra("uri");

        adLayer = (AdView) findViewById(R.id.adView);
        audioRangeSeekbar = (CrystalSeekbar) findViewById(R.id.rangeSeekbarplayer);
        time_left = (TextView) findViewById(R.id.text_left);
        time_right = (TextView) findViewById(R.id.text_right);
        txtAudio_play = (ImageView) findViewById(R.id.txtAudioPlay);
        playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
        controler = (RelativeLayout) findViewById(R.id.controller);
        progressHandler = new Handler();
        hideHandler = new Handler();
        hideRunnable = new HideAudioViewsRunnable(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.lay_share).setOnClickListener(this);
        findViewById(R.id.lay_add).setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        txtAudio_play.setOnClickListener(this);


        ((RelativeLayout) findViewById(R.id.lay_good)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_bad)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_excellent)).setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.lay_good_Hide)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_bad_Hide)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_excellent_Hide)).setOnClickListener(this);
        // Index order bad, good, excellent must match the drawable swaps in onClick.
        feedbackIcons[0] = findViewById(R.id.img_b);
        feedbackIcons[1] = findViewById(R.id.img_g);
        feedbackIcons[2] = findViewById(R.id.img_e);

        feedbackLabels[0] = (TextView) findViewById(R.id.txt_b);
        feedbackLabels[1] = (TextView) findViewById(R.id.txt_g);
        feedbackLabels[2] = (TextView) findViewById(R.id.txt_e);

        useButtons[0] = (RelativeLayout) findViewById(R.id.lay_UseBad);
        useButtons[1] = (RelativeLayout) findViewById(R.id.lay_UseGood);
        useButtons[2] = (RelativeLayout) findViewById(R.id.lay_UseExcellent);

        useButtons[0].setOnClickListener(this);
        useButtons[1].setOnClickListener(this);
        useButtons[2].setOnClickListener(this);

        helpFeedbackLayout = (LinearLayout) findViewById(R.id.lay_helpFeedback);
        instructionsLayout = (LinearLayout) findViewById(R.id.lay_instructions);
        moreAppAd = findViewById(R.id.moreAppAd);
        // When the ads library has already loaded, only the developer name is set; otherwise the
        // package name is passed as well.
        if (AdsLoader.isLoaded())
            moreAppAd.setDevName(getResources().getString(R.string.dev_name));
        else
            moreAppAd.setPackageAndDevName(getPackageName(), getResources().getString(R.string.dev_name));
        (moreAppAd).titleText.setBackground(getResources().getDrawable(R.drawable.gradient));
        (moreAppAd).titleText.setTextColor(getResources().getColor(R.color.color_white));
        (moreAppAd).titleText.setShadowLayer(1, 1, 1, getResources().getColor(R.color.color_black));
        (moreAppAd).titleText.setTypeface(typeface);
        (moreAppAd).settextcolor(ContextCompat.getColor(this, R.color.color_white));
        (moreAppAd).setItemTypeface(typeface, 0);

        // Once feedback was given, the rating panel is replaced by the more-apps panel on every
        // later visit.
        if (prefs.getBoolean("feedBack", false)) {
            helpFeedbackLayout.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        } else {
            helpFeedbackLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.GONE);
        }

        ((RelativeLayout) findViewById(R.id.lay_TabBad)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_TabGood)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_TabExcelent)).setOnClickListener(this);


        // The animation drawable is taken from the image and left stopped until togglePlayback
        // starts it.
        playedImage.setImageResource(R.drawable.anim);
        waveAnimation = (AnimationDrawable) playedImage.getDrawable();
        waveAnimation.stop();
        controler.setOnTouchListener(new ShareAudioTouchListener(this));
    }

    /**
     * Shows the use button whose id matches and hides the rest; an id matching none hides all
     * three.
     */
    public void selectUseButton(int buttonId) {
        for (int i = 0; i < useButtons.length; i++) {
            if (useButtons[i].getId() == buttonId)
                useButtons[i].setVisibility(View.VISIBLE);
            else
                useButtons[i].setVisibility(View.GONE);
        }
    }

    /**
     * Acts as a toggle: a call while playing just stops. After releaseResources the null player
     * makes it a no-op. durationEnd goes to PlaybackProgressTask, first posted after 100 ms, and
     * any earlier task is removed so only one tick chain runs.
     */
    private synchronized void togglePlayback(String finalPath, final long durationStart, final long durationEnd) {
        if (isPlaying) {
            stopPlayback();
            return;
        }

        if (audioPlayer == null)
            return;

        try {
            isPlaying = true;
            audioPlayer.seekAndPlay(durationStart);
            waveAnimation.start();
            progressHandler.removeCallbacks(progressRunnable);
            progressRunnable = new PlaybackProgressTask(this, durationEnd);
            progressHandler.postDelayed(progressRunnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hours are not wrapped at 24, while minutes and seconds are taken modulo 60: 3723000 ms gives
     * 01:02:03 and 90000000 ms gives 25:00:00.
     */
    public String formatTime(long millis) {
        String formattedTime = String.format("%02d:%02d:%02d",
                MILLISECONDS.toHours(millis),
                MILLISECONDS.toMinutes(millis) % HOURS.toMinutes(1),
                MILLISECONDS.toSeconds(millis) % MINUTES.toSeconds(1));
        return formattedTime;
    }

    /**
     * Frees the player and clears the queues of both handlers before dropping them; later calls
     * must tolerate these null fields. The GC calls only request a collection.
     */
    public void releaseResources() {
        try {
            audioPlayer.release();
            audioPlayer = null;

            progressHandler.removeCallbacks(progressRunnable);
            // A null token removes every queued callback and message, not only the runnable named
            // on the line above.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;

            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        }
        catch (Exception | Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Compares fully qualified class names against the running-services list; on newer platform
     * releases that list is limited to the caller's own services.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Colours the label with the matching id green and the others white, so exactly one is
     * highlighted when the id is one of the three.
     */
    public void highlightFeedbackLabel(int txtId) {
        for (int i = 0; i < feedbackLabels.length; i++) {
            if (feedbackLabels[i].getId() == txtId)
                feedbackLabels[i].setTextColor(ContextCompat.getColor(this, R.color.green));
            else
                feedbackLabels[i].setTextColor(ContextCompat.getColor(this, R.color.color_white));
        }
    }
}
