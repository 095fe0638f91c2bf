/*
 * Drives the screen shown after a media file is produced: it plays the file named by the "uri"
 * extra with a seekbar and auto-hiding controls, and offers sharing, a rating panel, a list of
 * other apps and banner and interstitial ads. onCreate calls initViews to bind views and create
 * the player and handlers, then reads the file's metadata to size the player and set the seekbar
 * range, and onResume initializes the player for that path. Taps on the play button go through
 * startPlayback and stopPlayback, which share the isPlaying flag and post or remove runnables on
 * progressHandler and hideHandler. release tears the player and both handlers down on back, home
 * or destroy. A "feedBack" flag in the "MY_PREFS_NAME" preferences decides whether the rating
 * panel or the app list is shown.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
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

import java.util.concurrent.TimeUnit;

/**
 * A single onClick switch serves every view registered in initViews, so each new clickable view
 * needs both a setOnClickListener call there and a case here.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    private Typeface typeface;
    String whichActivity, uriString;
    AdView adView;
    InterstitialAd interstitialAd;
    Uri mediaUri = null;
    private String filePath;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    LinearLayout feedbackLayout;
    LinearLayout instructionsLayout;
    /**
     * These three arrays are filled in initViews in the same order, bad at index 0, good at 1 and
     * excellent at 2, and onClick relies on that order when it swaps drawables.
     */
    View[] feedbackImages = new View[3];
    RelativeLayout[] useLayouts = new RelativeLayout[3];
    TextView[] labelTexts = new TextView[3];
    MoreAppAd moreAppAd;
    SharedPreferences defaultPrefs;
    AudioPlayer audioPlayer;
    /**
     * Cancelled together with the tag "Video" in onCreate when the caller passes "changeAudio".
     */
    int notificationId = 130;
    /**
     * Written only by startPlayback and stopPlayback, and read by the click, pause and back paths
     * to decide whether playback must be stopped first.
     */
    boolean isPlaying = false;
    CrystalSeekbar rangeSeekbar;
    TextView leftTimeText;
    TextView rightTimeText;
    private RelativeLayout playerLayout;
    RelativeLayout controllerLayout;
    ImageView playButton;
    private PlayerView playerView;
    private Runnable progressRunnable;
    Handler progressHandler;
    Handler hideHandler;
    Runnable hideControllerRunnable;
    int videoWidth;
    int videoHeight;

    /**
     * The length in milliseconds read from the file's metadata; it becomes both the seekbar
     * maximum and maxPosition.
     */
    long duration;
    /**
     * Holds the fitted player width at index 0 and height at index 1.
     */
    int[] playerSize;
    long currentPosition;
    /**
     * The end value passed to startPlayback; onCreate sets it to the full duration.
     */
    private long maxPosition;

    /**
     * Both the store page and the feedback email are started with request code 2299, so returning
     * from either one hides the rating panel and reveals the app list, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2299) {
            this.feedbackLayout.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped and the player released before super finishes the activity, so that
        // no queued progress or hide callback runs against a finishing screen.
        if (isPlaying) {
            stopPlayback();
        }
        release();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (isPlaying) {
                    stopPlayback();
                }
                release();
                finish();
                return;
            case R.id.btn_home:
                if (isPlaying) {
                    stopPlayback();
                }
                release();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            // All three rating tabs first store "feedBack" = true with a synchronous commit, so
            // initViews keeps the rating panel hidden the next time the screen opens. Bad and Good
            // open an email, while Excellent opens the store page.
            case R.id.lay_TabBad:
                this.prefsEditor.putBoolean("feedBack", true);
                this.prefsEditor.commit();
                sendFeedbackEmail();
                return;
            case R.id.lay_TabExcelent:
                this.prefsEditor.putBoolean("feedBack", true);
                this.prefsEditor.commit();
                Uri storePage = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                storeIntent.setData(storePage);
                startActivityForResult(storeIntent, 2299);
                return;
            case R.id.lay_TabGood:
                this.prefsEditor.putBoolean("feedBack", true);
                this.prefsEditor.commit();
                sendFeedbackEmail();
                return;
            // Choosing a rating hides the instructions and gives only the chosen face its "_2"
            // drawable. It also turns that face's label green and shows only the matching Use
            // layout.
            case R.id.lay_bad:
            case R.id.lay_bad_Hide:
                this.instructionsLayout.setVisibility(View.GONE);
                this.feedbackImages[0].setBackgroundResource(R.drawable.bad_2);
                this.feedbackImages[1].setBackgroundResource(R.drawable.good);
                this.feedbackImages[2].setBackgroundResource(R.drawable.excellent);
                highlightLabel(R.id.txt_b);
                selectUseLayout(R.id.lay_UseBad);
                return;
            case R.id.lay_excellent:
            case R.id.lay_excellent_Hide:
                this.instructionsLayout.setVisibility(View.GONE);
                this.feedbackImages[0].setBackgroundResource(R.drawable.bad);
                this.feedbackImages[1].setBackgroundResource(R.drawable.good);
                this.feedbackImages[2].setBackgroundResource(R.drawable.excellent_2);
                highlightLabel(R.id.txt_e);
                selectUseLayout(R.id.lay_UseExcellent);
                return;
            case R.id.lay_good:
            case R.id.lay_good_Hide:
                this.instructionsLayout.setVisibility(View.GONE);
                this.feedbackImages[0].setBackgroundResource(R.drawable.bad);
                this.feedbackImages[1].setBackgroundResource(R.drawable.good_2);
                this.feedbackImages[2].setBackgroundResource(R.drawable.excellent);
                highlightLabel(R.id.txt_g);
                selectUseLayout(R.id.lay_UseGood);
                return;
            case R.id.lay_more:
                Uri developerPage = Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.dev_name));
                Intent developerIntent = new Intent(Intent.ACTION_VIEW);
                developerIntent.setData(developerPage);
                startActivity(developerIntent);
                return;
            case R.id.lay_share:
                if (isPlaying) {
                    stopPlayback();
                }
                // The dialog cannot be cancelled, and the same instance is handed to
                // ShareVideoRunnable on a new thread, so closing it is left to that runnable.
                final ProgressDialog show = ProgressDialog.show(this, "", getString(R.string.plzwait), true);
                show.setCancelable(false);
                new Thread(new ShareVideoRunnable(this, show)).start();
                show.setOnDismissListener(new AdDismissListener(this));
                return;
            case R.id.player_layout:
                // While playing, the pending hide is removed and posted again, so the controls
                // stay visible for 2000 ms after the latest tap. While paused, they are shown with
                // no timer and stay up.
                if (this.isPlaying) {
                    hideHandler.removeCallbacks(this.hideControllerRunnable);
                    this.controllerLayout.setVisibility(View.VISIBLE);
                    this.playButton.setVisibility(View.VISIBLE);
                    hideHandler.postDelayed(this.hideControllerRunnable, 2000);
                    return;
                }
                this.controllerLayout.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.VISIBLE);
                return;
            case R.id.txtAudioPlay:
                // The icon is chosen from the state before the toggle: when nothing is playing,
                // playback is about to start, so the stop icon is shown.
                if (!this.isPlaying) {
                    this.playButton.setBackgroundResource(R.drawable.ic_stop);
                } else {
                    this.playButton.setBackgroundResource(R.drawable.ic_play_btn);
                }

                // Playback starts at the selected minimum value. If the minimum and maximum are
                // equal, for example both 5000, the bar's own minimum is used instead.
                long startPosition = rangeSeekbar.getSelectedMinValue().longValue();
                if (startPosition == rangeSeekbar.getSelectedMaxValue().longValue()) {
                    startPosition = (int) rangeSeekbar.getMinValue();
                }
                startPlayback(this.filePath, startPosition, maxPosition);

                // By this point startPlayback has flipped isPlaying, so a timer is armed only when
                // playback has just started.
                if (isPlaying) {
                    hideHandler.postDelayed(hideControllerRunnable, 2000);
                } else {
                    hideHandler.removeCallbacks(hideControllerRunnable);
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window feature and fullscreen flag are set before setContentView, and setContentView
        // runs before initViews, whose findViewById calls need the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // The editor and the reader point at the same private preferences file, so a committed
        // "feedBack" value is visible to the next prefs.getBoolean.
        this.prefsEditor = getSharedPreferences("MY_PREFS_NAME", 0).edit();
        this.prefs = getSharedPreferences("MY_PREFS_NAME", 0);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        initViews();
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_ad_id));
        // Ads load only while "isAdsDisabled" is false in the default preferences. The banner is
        // hidden when there is no connection, and the interstitial is created and preloaded here.
        if (!this.defaultPrefs.getBoolean("isAdsDisabled", false)) {
            AdRequest build = new AdRequest.Builder().build();
            this.adView.loadAd(build);
            if (!isNetworkAvailable()) {
                this.adView.setVisibility(View.GONE);
            }
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            loadInterstitialAd();
        } else {
            this.adView.setVisibility(View.GONE);
        }
        this.mediaUri = Uri.parse(getIntent().getStringExtra("uri"));
        this.whichActivity = getIntent().getStringExtra("whichActivity");
        if (this.mediaUri != null) {
            this.filePath = this.mediaUri.getPath();
            // Coming from "changeAudio" clears the notification with tag "Video" and id 130.
            if (this.whichActivity != null && this.whichActivity.equals("changeAudio")) {
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel("Video", this.notificationId);
                }
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {

                mediaMetadataRetriever.setDataSource(filePath);
                // extractMetadata returns null for a missing key, and parseInt/parseLong then
                // throw NumberFormatException. A file without a video track therefore lands in the
                // catch below.
                int sourceWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int sourceHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Log.i("videoDuration1", "" + duration);

                // The usable height is the screen height minus the header_height dimension, and
                // the player may use half of it. For example, 1920 px minus a 168 px header gives
                // 1752 px, so the fitted size is bounded by the screen width and 876 px.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = Math.round(displayMetrics.heightPixels - getResources().getDimension(R.dimen.header_height));
                playerSize = ImageUtils.getResizeDimens(sourceWidth, sourceHeight, displayMetrics.widthPixels, height / 2);
                videoWidth = playerSize[0];
                videoHeight = playerSize[1];
                playerView.setMinimumWidth(videoWidth);
                playerView.setMinimumHeight(videoHeight);
                // The seekbar range runs from its minimum to the duration in milliseconds, with
                // the thumb at 0, and apply() commits these settings.
                rangeSeekbar.setBarHeight(20F);
                rangeSeekbar.setMaxValue(duration);
                rangeSeekbar.setDataType(1);
                rangeSeekbar.setThumbValue(0F);
                rangeSeekbar.setOverScrollMode(0);
                rangeSeekbar.apply();
                currentPosition = 0;
                maxPosition = duration;
                String startLeftTime = formatTime(currentPosition);
                String startRightTime = formatTime(maxPosition);
                leftTimeText.setText(startLeftTime);
                rightTimeText.setText(startRightTime);
            } catch (Exception | Error e) {
                e.printStackTrace();
                this.filePath = null;
                showErrorDialog();
                return;
            } finally {
                ImageUtils.releaseRetriever(mediaMetadataRetriever);
            }
            // The seekbar listeners are attached only when the metadata was read successfully.
            this.rangeSeekbar.setOnSeekbarChangeListener(new PlaybackPositionCallback(this));
            this.rangeSeekbar.setOnSeekbarFinalValueListener(new ShareProgressListener(this));
            return;
        }
        // This line is reached only when mediaUri is null.
        this.filePath = null;
        showErrorDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release can run twice, once from back or home and again here. The second call fails on
        // the already-null player, and its catch only prints the stack trace.
        release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped while the activity is in the background but the player is not
        // released, because onResume initializes it again.
        if (this.isPlaying) {
            stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad preference is checked again because it may have changed while another screen was
        // in front.
        if (this.defaultPrefs.getBoolean("isAdsDisabled", false)) {
            this.adView.setVisibility(View.GONE);
        }
        if (this.filePath != null) {
            audioPlayer.initialize(this, playerView, this.filePath);
        }
    }

    /**
     * This method is synchronized with startPlayback so that a toggle and a stop do not
     * interleave. The icon and flag are always reset, but the handler cleanup and control display
     * happen only when a player still exists, and the controls then stay visible because the
     * pending hide is removed.
     */
    final synchronized void stopPlayback() {
        playButton.setBackgroundResource(R.drawable.ic_play_btn);
        if (audioPlayer != null) {
            audioPlayer.pause();

            progressHandler.removeCallbacks(progressRunnable);
            hideHandler.removeCallbacks(hideControllerRunnable);
            playButton.setVisibility(View.VISIBLE);
            controllerLayout.setVisibility(View.VISIBLE);
        }
        isPlaying = false;
    }

    private boolean isNetworkAvailable() {
        // This returns true only when an active network exists and reports that it is connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void sendFeedbackEmail() {
        // The mailto URI has the support address, an empty cc, and a subject and body passed
        // through Uri.encode, so spaces and symbols are escaped.
        String str = "mailto:" + getResources().getString(R.string.support_email_id) + "?cc=&subject=" + Uri.encode(getResources().getString(R.string.app_name) + " V1.3 5") + "&body=" + Uri.encode(getResources().getString(R.string.email_msg));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(str));
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps. If none is installed, a
        // toast is shown instead of a crash.
        try {
            startActivityForResult(intent, 2299);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This uses the typeface loaded in initViews, so it must run after initViews. The dialog
     * cannot be cancelled, and its only visible button hands the dialog and this activity to
     * FinishShareListener.
     */
    private void showErrorDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        ((TextView) dialog.findViewById(R.id.txtapp)).setTypeface(this.typeface);
        TextView textView = (TextView) dialog.findViewById(R.id.txt);
        textView.setTypeface(this.typeface);
        textView.setText(getResources().getString(R.string.error_msg));
        Button button = (Button) dialog.findViewById(R.id.btn_ok);
        button.setTypeface(this.typeface);
        button.setText(getResources().getString(R.string.ok));
        button.setOnClickListener(new FinishShareListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.btn_conti);
        button2.setTypeface(this.typeface);
        button2.setVisibility(View.GONE);
        dialog.show();
    }

    public void initViews() {
        // The font is loaded from the assets and reused by the dialogs and the app list.
        this.typeface = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");
        this.uriString = getIntent().getStringExtra("uri");
        this.adView = (AdView) findViewById(R.id.adView);
        playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
        controllerLayout = (RelativeLayout) findViewById(R.id.controller);
        playButton = (ImageView) findViewById(R.id.txtAudioPlay);
        rangeSeekbar = (CrystalSeekbar) findViewById(R.id.rangeSeekbarplayer);
        leftTimeText = (TextView) findViewById(R.id.text_left);
        rightTimeText = (TextView) findViewById(R.id.text_right);
        playerView = (PlayerView) this.findViewById(R.id.player_view);
        // The player is created here but receives its view and path only in onResume.
        audioPlayer = new AudioPlayer(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.lay_share).setOnClickListener(this);
        findViewById(R.id.lay_more).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_good)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_bad)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_excellent)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_good_Hide)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_bad_Hide)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_excellent_Hide)).setOnClickListener(this);
        this.feedbackImages[0] = findViewById(R.id.img_b);
        this.feedbackImages[1] = findViewById(R.id.img_g);
        this.feedbackImages[2] = findViewById(R.id.img_e);
        this.labelTexts[0] = (TextView) findViewById(R.id.txt_b);
        this.labelTexts[1] = (TextView) findViewById(R.id.txt_g);
        this.labelTexts[2] = (TextView) findViewById(R.id.txt_e);
        this.useLayouts[0] = (RelativeLayout) findViewById(R.id.lay_UseBad);
        this.useLayouts[1] = (RelativeLayout) findViewById(R.id.lay_UseGood);
        this.useLayouts[2] = (RelativeLayout) findViewById(R.id.lay_UseExcellent);
        this.useLayouts[0].setOnClickListener(this);
        this.useLayouts[1].setOnClickListener(this);
        this.useLayouts[2].setOnClickListener(this);
        this.feedbackLayout = (LinearLayout) findViewById(R.id.lay_helpFeedback);
        this.instructionsLayout = (LinearLayout) findViewById(R.id.lay_instructions);
        this.moreAppAd = (MoreAppAd) findViewById(R.id.moreAppAd);
        // The app list shows either only the developer's apps or the developer's apps without this
        // package, depending on AdsLoader.
        if (AdsLoader.isDeveloperListOnly()) {
            this.moreAppAd.loadDeveloperApps(getResources().getString(R.string.dev_name));
        } else {
            this.moreAppAd.loadAppsExcluding(getPackageName(), getResources().getString(R.string.dev_name));
        }
        this.moreAppAd.titleText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.moreAppAd.titleText.setTextColor(getResources().getColor(R.color.color_white));
        this.moreAppAd.titleText.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.color_black));
        this.moreAppAd.titleText.setTypeface(this.typeface);
        this.moreAppAd.settextcolor(ContextCompat.getColor(this, R.color.color_white));
        this.moreAppAd.setItemTypeface(this.typeface, 0);
        // The stored "feedBack" flag chooses which of the two panels is visible when the screen
        // opens.
        if (this.prefs.getBoolean("feedBack", false)) {
            this.feedbackLayout.setVisibility(View.GONE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.VISIBLE);
        } else {
            this.feedbackLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.moreAppAd_rel).setVisibility(View.GONE);
        }
        ((RelativeLayout) findViewById(R.id.lay_TabBad)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_TabGood)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_TabExcelent)).setOnClickListener(this);

        playerLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Both handlers are created on the UI thread, so they post their runnables to its looper.
        progressHandler = new Handler();
        hideHandler = new Handler();
        hideControllerRunnable = new HideShareViewsRunnable(this);
        // A touch listener is set on the controller area itself, so touches there are handled
        // separately from the player_layout click that shows the controls.
        controllerLayout.setOnTouchListener(new ConsumeTouchListener(this));

    }

    /**
     * The player is released first, then each handler's tracked runnable and every other pending
     * message are removed. The fields are then nulled, and garbage collection is requested.
     */
    public void release() {
        try {
            audioPlayer.release();
            audioPlayer = null;
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
            hideHandler.removeCallbacks(hideControllerRunnable);
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the layout whose id matches is shown and the others are hidden. An id that matches none
     * hides all three.
     */
    public void selectUseLayout(int layoutId) {
        for (int index = 0; index < this.useLayouts.length; index++) {
            if (this.useLayouts[index].getId() == layoutId) {
                this.useLayouts[index].setVisibility(View.VISIBLE);
            } else {
                this.useLayouts[index].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hours are not wrapped, but minutes and seconds are taken modulo 60. For example, 3,725,000
     * ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so "01:02:05".
     */
    public String formatTime(long timeInMillis) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMillis), TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * This acts as a toggle: when playing it stops, and otherwise it seeks to start and plays.
     * isPlaying is set before seekAndPlay, and nothing happens when the player has been released.
     */
    private synchronized void startPlayback(String filePath, long start, long endPosition) {
        if (isPlaying) {
            stopPlayback();
        } else {
            if (audioPlayer != null) {
                try {
                    isPlaying = true;
                    audioPlayer.seekAndPlay(start);
                    // The old runnable is removed before the field is replaced, so the earlier
                    // instance cannot keep running alongside the new one, which first runs after
                    // 100 ms.
                    progressHandler.removeCallbacks(this.progressRunnable);
                    progressRunnable = new ShareProgressRunnable(this);
                    progressHandler.postDelayed(progressRunnable, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The matching label turns green and the other two white, so exactly one label is highlighted
     * when the id belongs to the array.
     */
    public void highlightLabel(int labelId) {
        for (int index = 0; index < this.labelTexts.length; index++) {
            if (this.labelTexts[index].getId() == labelId) {
                this.labelTexts[index].setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                this.labelTexts[index].setTextColor(ContextCompat.getColor(this, R.color.color_white));
            }
        }
    }
}
