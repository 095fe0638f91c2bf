/*
 * Lets the user pick a time range of a video, preview that range's audio, choose an output format
 * and hand the job to VideoEncodeService. onCreate reads an AudioInfo from the launching intent,
 * sizes the player view from the video's metadata and sets up two bars: the bubble range bar holds
 * the extraction range over the whole duration, and the crystal bar is the playback position
 * inside that range. updateRange and applyTimeChange write range edits into startTime, endTime and
 * videoInfo, which playback and saving read back. startPlayback and stopPlayback share the
 * isPlaying toggle, and two main-thread handlers drive progress ticks and auto-hiding of the
 * controls. saveAudio registers the progress receiver, starts the service and shows the progress
 * dialog, and releaseResources tears the player, handlers and receiver down on destroy.
 */
package com.torrolin.audioextractor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.audioEditing.AudioPlayer;
import com.torrolin.audioeditor.rangeBar.widgets.BubbleThumbRangeSeekbar;
import com.torrolin.audioeditor.rangeBar.widgets.CrystalSeekbar;
import com.torrolin.audioeditor.rangeBar.widgets.helper.RangeSeekbarHelper;
import com.torrolin.audioextractor.service.VideoEncodeService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the one click handler for the format buttons, the step buttons, the time labels, the
 * play button and the layouts; onClick dispatches on the view id.
 */
public class ExtractAudioFromVideo extends Activity implements View.OnClickListener {

    /**
     * Sized in onCreate from the resized video dimensions and handed to the player on each resume.
     */
    private PlayerView playerView;
    /**
     * Created in initViews, then released and nulled in releaseResources; startPlayback returns
     * early once it is null.
     */
    AudioPlayer audioEditor;
    private String videoPath;
    /**
     * Extension of the output file and format sent to the service; the four format buttons change
     * it, and it starts as mp3.
     */
    private String format = "mp3";
    /**
     * Holds "MIN", "MAX" or null and chooses where playFromEdge starts playback.
     */
    String seekEdge;
    String outputPath;
    private RelativeLayout extractLayout, playerLayout;
    RelativeLayout controllerLayout;
    ImageView playButton;
    private ImageView startIncButton, startDecButton, endIncButton, endDecButton;
    private TextView startTimeText, endTimeText, rightText;
    TextView leftText;
    private Button fullAudioButton, aacButton, mp3Button, wavButton, flacButton;
    int seekScale = 130;
    private Typeface typeface;
    Handler playbackHandler, hideHandler;
    BubbleThumbRangeSeekbar bubbleRangeSeekbar;

    CrystalSeekbar crystalSeekbar;
    /**
     * Set true in startPlayback before the player starts and set false only in stopPlayback; most
     * handlers check it to stop playback before they change the range.
     */
    boolean isPlaying = false;
    AudioInfo videoInfo;
    /**
     * Selected range in milliseconds, seeded from the crop times and updated by updateRange; the
     * step buttons compute their new values from these.
     */
    private long startTime, endTime;
    private int videoWidth, videoHeight;
    /**
     * Index 0 is the resized width and index 1 the resized height.
     */
    private int[] resizeDimens;

    Dialog progressDialog;
    ProgressBar progressBar;
    /**
     * Created with the activity itself; saveAudio registers it on the application context and
     * releaseResources unregisters it from that same context.
     */
    BroadcastReceiver extractReceiver = new ExtractProgressReceiver(ExtractAudioFromVideo.this);
    public RangeSeekbarHelper rangeBarHelper;
    TextView processText;
    Runnable hideRunnable;
    /**
     * Filled in initViews in the order aac, mp3, wav, flac; highlightFormat walks all four, so it
     * must not run before initViews.
     */
    Button[] formatButtons = new Button[4];
    /**
     * Replaced on each start; kept so stopPlayback, updateRange and releaseResources can cancel
     * the pending progress tick.
     */
    private Runnable playbackRunnable;

    /*-------------------------------------------------------------------------------------
     Called when the Activity is starting
    -------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.extract_audio);

        // Views must be bound before the intent is read, since the seekbar and player setup below
        // and the error dialogs use them.
        initViews();
        // The AudioInfo travels inside a nested bundle stored under the "bundle" key of the
        // intent.
        Bundle bundle = (getIntent()).getBundleExtra("bundle");
        videoInfo = bundle.getParcelable("videoInfo");
        if (videoInfo != null) {
            videoPath = videoInfo.getPath();
            MediaMetadataRetriever mediaDataRetriever = new MediaMetadataRetriever();
            try {
                // Any failure from here on, including a missing width or height that makes
                // parseInt throw, lands in the catch and shows the init error dialog.
                mediaDataRetriever.setDataSource(videoPath);

                int width = Integer.parseInt(mediaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(mediaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int heightScreen = dm.heightPixels;
                float headerFooterHeight = (getResources()
                        .getDimension(R.dimen.header_height) + getResources()
                        .getDimension(R.dimen.footer_height));
                // The player area is 40% of the screen height left after the header and footer.
                // For example, a 1920 px screen with 320 px of header and footer gives round(1600
                // × 0.4) = 640 px.
                int s = Math.round((heightScreen - headerFooterHeight) * 0.4f);
                // The video's own size, the screen width and that height go to ImageUtils. The two
                // values it returns become the player view's minimum width and height.
                resizeDimens = ImageUtils.getResizeDimens(width, height, dm.widthPixels, s);
                videoWidth = resizeDimens[0];
                videoHeight = resizeDimens[1];

                playerView.setMinimumWidth(videoWidth);
                playerView.setMinimumHeight(videoHeight);

                startTime = videoInfo.getCropStartTime();
                endTime = videoInfo.getCropEndTime();


                // The bubble bar spans the whole duration with its two thumbs on the stored crop
                // start and end; apply() commits the settings.
                float strokeWidth = getResources().getDimension(R.dimen.rangeseekbar_height);
                bubbleRangeSeekbar.setBarHeight(strokeWidth);
                bubbleRangeSeekbar.setRange(videoInfo.getDuration());
                bubbleRangeSeekbar.setDataType(1);
                bubbleRangeSeekbar.setMinValue(1.0F);
                bubbleRangeSeekbar.setMinStartValue(videoInfo.getCropStartTime());
                bubbleRangeSeekbar.setMaxStartValue(videoInfo.getCropEndTime());
                bubbleRangeSeekbar.setMaxValue(videoInfo.getDuration());
                bubbleRangeSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                bubbleRangeSeekbar.apply();//set extract rangebar

                // The crystal bar is the playback position bar. It spans the full duration at
                // first, with its thumb at the crop start, and updateRange later narrows it to the
                // selection.
                crystalSeekbar.setBarHeight(20.0F);
                crystalSeekbar.setMaxValue(videoInfo.getDuration());
                crystalSeekbar.setDataType(1);
                crystalSeekbar.setThumbValue(videoInfo.getCropStartTime());
                crystalSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                crystalSeekbar.apply();//playbackrangebar
            } catch (Exception | Error e) {
                e.printStackTrace();
                videoPath = null;
                showInitErrorDialog();
                return;
            } finally {
                // Runs both on the success path and on the early return from the catch.
                ImageUtils.releaseRetriever(mediaDataRetriever);
            }

            // Listeners are attached only after the metadata read succeeded; on failure the
            // activity is left without them.
            bubbleRangeSeekbar.setOnRangeSeekbarChangeListener(new RangeChangeListener(this));
            bubbleRangeSeekbar.setOnRangeSeekbarFinalValueListener(new ExtractRangeChangeListener(this));

            crystalSeekbar.setOnSeekbarChangeListener(new PlaybackProgressListener(this));
            crystalSeekbar.setOnSeekbarFinalValueListener(new PlaybackSeekListener(this));

            findViewById(R.id.icon_toolbar).setOnClickListener(new BackClickListener(this));
        } else {
            // A missing AudioInfo is handled the same way as a metadata failure.
            videoPath = null;
            showInitErrorDialog();
            return;
        }
    }

    /*-------------------------------------------------------------------------------------
         	Perform any final cleanup before an activity is destroyed.
    -------------------------------------------------------------------------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /*-------------------------------------------------------------------------------------
     Called when the system is about to start resuming a previous activity.
    -------------------------------------------------------------------------------------*/
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview so audio does not keep playing while the activity is not in front.
        if (isPlaying) {
            stopPlayback();
        }
    }

    /*----------------------------------------------------------------------------------------------
	Called after onCreate(Bundle) when the activity is initializes with previously obtained data,
	 the activity has been stopped, and is restarting.
	------------------------------------------------------------------------------------------------*/
    @Override
    protected void onResume() {
        super.onResume();

        //initialize ExoAudioPlayer

        if (videoPath != null) {
            // Runs on every resume, including the first one after onCreate. It is skipped when
            // onCreate failed and cleared videoPath.
            audioEditor.initialize(this, playerView, videoPath);
        }
    }

    @Override
    public void onBackPressed() {
        if (isPlaying) {
            stopPlayback();
        }
        // Back never finishes directly; the exit dialog asks first.
        showExitDialog();
    }

    /*-------------------------------------------------------------------------------------
    	initialize Resources
	-------------------------------------------------------------------------------------*/

    private void initViews() {
        // Loaded from the app's assets; every dialog below reuses it.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");
        playerView = (PlayerView) findViewById(R.id.player_view);
        audioEditor =  new AudioPlayer(this);
        bubbleRangeSeekbar = (BubbleThumbRangeSeekbar) findViewById(R.id.rangeSeekbar);
        crystalSeekbar = (CrystalSeekbar) findViewById(R.id.rangeSeekbarplayer);
        startTimeText = (TextView) findViewById(R.id.txt_start);
        endTimeText = (TextView) findViewById(R.id.txt_end);
        leftText = (TextView) findViewById(R.id.text_left);
        rightText = (TextView) findViewById(R.id.text_right);
        startIncButton = (ImageView) findViewById(R.id.img_st_inc);
        startDecButton = (ImageView) findViewById(R.id.img_st_dec);
        endIncButton = (ImageView) findViewById(R.id.img_et_inc);
        endDecButton = (ImageView) findViewById(R.id.img_et_dec);
        aacButton = (Button) findViewById(R.id.fmt_aac);
        mp3Button = (Button) findViewById(R.id.fmt_mp3);
        wavButton = (Button) findViewById(R.id.fmt_wav);
        flacButton = (Button) findViewById(R.id.fmt_flac);
        formatButtons[0] = aacButton;
        formatButtons[1] = mp3Button;
        formatButtons[2] = wavButton;
        formatButtons[3] = flacButton;

        extractLayout = (RelativeLayout) findViewById(R.id.extract_audio_lay);
        playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
        controllerLayout = (RelativeLayout) findViewById(R.id.controller);
        fullAudioButton = (Button) findViewById(R.id.full_audio_check);
        playButton = (ImageView) findViewById(R.id.txtAudioPlay);

        fullAudioButton.setTypeface(typeface);

        aacButton.setOnClickListener(this);
        mp3Button.setOnClickListener(this);
        wavButton.setOnClickListener(this);
        flacButton.setOnClickListener(this);
        startIncButton.setOnClickListener(this);
        startDecButton.setOnClickListener(this);
        endIncButton.setOnClickListener(this);
        endDecButton.setOnClickListener(this);
        extractLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        fullAudioButton.setOnClickListener(this);

        // Both handlers are created on the main thread, so their runnables run on the UI thread
        // and may touch views.
        playbackHandler = new Handler();
        hideHandler = new Handler();
        hideRunnable = new HideViewsRunnable(this);
        controllerLayout.setOnTouchListener(new TouchConsumer(this));
    }

    /**
     * Non-cancelable progress dialog shown after the service starts. The bar runs from 0 to 100,
     * and the bar and status text are kept in fields so progress can be written to them while the
     * job runs.
     */
    private void showProcessDialog() {
        progressDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setContentView(R.layout.video_process_dialog);
        progressDialog.setCancelable(false);
        ((TextView) progressDialog.findViewById(R.id.txtapp)).setTypeface(typeface);
        processText = (TextView) progressDialog.findViewById(R.id.process_txt);
        processText.setTypeface(typeface);
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        TextView cancelButton = (TextView) progressDialog.findViewById(R.id.cancel_service);
        Button processButton = (Button) progressDialog.findViewById(R.id.btn_notify);
        processButton.setTypeface(typeface);
        // The notify button and the cancel text each get their own listener bound to this
        // activity.
        processButton.setOnClickListener(new ExtractAudioExitListener(this));
        cancelButton.setOnClickListener(new ExtractAudioCancelListener(this));
        progressDialog.show();
    }

    /**
     * Shown when the video cannot be read. It can't be cancelled, its only visible button goes to
     * FinishListener, and the second button is hidden.
     */
    private void showInitErrorDialog() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        ((TextView) dialog.findViewById(R.id.txtapp)).setTypeface(typeface);
        TextView textView = (TextView) dialog.findViewById(R.id.txt);
        textView.setTypeface(typeface);
        textView.setText(getResources().getString(R.string.error_msg));
        Button button = (Button) dialog.findViewById(R.id.btn_ok);
        button.setTypeface(typeface);
        button.setText(getResources().getString(R.string.ok));
        button.setOnClickListener(new FinishListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.btn_conti);
        button2.setTypeface(typeface);
        button2.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Has two modes, chosen by comparing the message with the audioInfo_error string. An exact
     * match shows that text with OK only. Anything else shows a generic report message plus a
     * report button that carries the original string to EmailSupportListener.
     */
    final void showReportDialog(final String string) {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        ((TextView) dialog.findViewById(R.id.txtapp)).setTypeface(typeface);
        TextView textView = (TextView) dialog.findViewById(R.id.txt);
        textView.setTypeface(typeface);
        if (string.equals(getResources().getString(R.string.audioInfo_error)))
            textView.setText(string);
        else
            textView.setText(getResources().getString(R.string.report_issue_msg));
        Button button = (Button) dialog.findViewById(R.id.btn_ok);
        button.setTypeface(typeface);
        button.setText(getResources().getString(R.string.ok));
        button.setOnClickListener(new ExitListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.btn_conti);
        button2.setTypeface(typeface);
        if (string.equals(getResources().getString(R.string.audioInfo_error)))
            button2.setVisibility(View.GONE);
        else {
            button2.setVisibility(View.VISIBLE);
            button2.setText(getResources().getString(R.string.report_us));
            button2.setOnClickListener(new EmailSupportListener(this, dialog, string));
        }
        dialog.show();
    }

    /*----------------------------------------------------------------------------------------------
        Plays an audio file from a "desired position" until "end"
	----------------------------------------------------------------------------------------------*/
    final void playFromEdge(final String edge) {
        long position = 0;
        // The icon is flipped before startPlayback, which itself toggles: when already playing it
        // only stops. So the same call starts or stops playback, and the icon shows what the next
        // tap will do.
        if (!isPlaying)
            playButton.setBackgroundResource(R.drawable.ic_stop);
        else
            playButton.setBackgroundResource(R.drawable.ic_play_btn);
        // Position comes from the playback bar. "MIN" and null start at its selected minimum and
        // fall back to the bar's minimum when the selected minimum equals the selected maximum.
        // "MAX" starts 300 ms before the selected maximum, so 5000 becomes 4700 and the end edge
        // can be heard; it falls back to the MIN rule when that goes negative.
        if (edge != null) {
            if (edge.equals("MIN")) {
                position = crystalSeekbar.getSelectedMinValue().longValue();
                if (position == crystalSeekbar.getSelectedMaxValue().longValue())
                    position = (int) crystalSeekbar.getMinValue();
            } else if (edge.equals("MAX")) {
                position = crystalSeekbar.getSelectedMaxValue().longValue() - 300;
                if (position < 0) {
                    position = crystalSeekbar.getSelectedMinValue().longValue();
                    if (position == crystalSeekbar.getSelectedMaxValue().longValue())
                        position = (long) crystalSeekbar.getMinValue();
                }
            }
        } else {
            position = crystalSeekbar.getSelectedMinValue().longValue();
            if (position == crystalSeekbar.getSelectedMaxValue().longValue())
                position = (int) crystalSeekbar.getMinValue();

        }
        // Keeps videoInfo's end time in step with the playback bar's selected maximum.
        if (videoInfo.getEndTime() != crystalSeekbar.getSelectedMaxValue().longValue())
            videoInfo.setEndTime(crystalSeekbar.getSelectedMaxValue().longValue());
        startPlayback(videoPath, position, endTime);
        // isPlaying now holds the result of the toggle. The controls hide 2 s after a start, and
        // any pending hide is cancelled after a stop.
        if (isPlaying)
            hideHandler.postDelayed(hideRunnable, 2000);
        else
            hideHandler.removeCallbacks(hideRunnable);
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    final void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Applies a new selection. It first stops playback and any pending progress tick, then writes
     * the bounds to the fields, the four time labels, the playback bar and videoInfo. The playback
     * bar is narrowed to minValue through maxValue with its thumb at minValue, so the preview bar
     * covers only the selection.
     */
    void updateRange(long minValue, long maxValue) {
        if (isPlaying)
            stopPlayback();
        if (playbackHandler != null && playbackRunnable != null)
            playbackHandler.removeCallbacks(playbackRunnable);
        startTime = minValue;
        endTime = maxValue;
        String startString = formatTime(minValue);
        String endString = formatTime(maxValue);
        startTimeText.setText(startString);
        endTimeText.setText(endString);
        leftText.setText(startString);
        rightText.setText(endString);
        crystalSeekbar.setThumbValue(minValue);
        crystalSeekbar.setMinValue(minValue);
        crystalSeekbar.setMaxValue(maxValue);
        crystalSeekbar.apply();
        videoInfo.setStartTime(startTime);
        videoInfo.setEndTime(endTime);
    }

    /**
     * Synchronized on the activity like startPlayback, so a stop and a start cannot interleave.
     * Cancelling the hide callback keeps the controls visible after a stop. Once the player is
     * gone, only the icon and the flag are reset.
     */
    final synchronized void stopPlayback() {
        playButton.setBackgroundResource(R.drawable.ic_play_btn);
        if (audioEditor != null) {
            audioEditor.pause();
            playbackHandler.removeCallbacks(playbackRunnable);
            hideHandler.removeCallbacks(hideRunnable);
            playButton.setVisibility(View.VISIBLE);
            controllerLayout.setVisibility(View.VISIBLE);
        }
        isPlaying = false;
    }

    /**
     * Re-applies the bubble bar with the new thumbs while keeping its bounds at 1 and the full
     * duration, records the range in videoInfo and seeks the player to the start. When update is
     * set, the label passed decides the edge: the start label plays from "MIN" and any other label
     * from "MAX", so a step at either edge is heard at once.
     */
    final void applyTimeChange(TextView textView, String time, long startTime, long endTime, final boolean update) {
        textView.setText(time);
        bubbleRangeSeekbar.setMinValue(1.0F);
        bubbleRangeSeekbar.setMinStartValue(startTime);
        bubbleRangeSeekbar.setMaxStartValue(endTime);
        bubbleRangeSeekbar.setMaxValue(videoInfo.getDuration());
        bubbleRangeSeekbar.apply();
        videoInfo.setStartTime(startTime);
        videoInfo.setEndTime(endTime);
        audioEditor.seekTo(startTime);
        if (update) {
            if (textView.getId() == R.id.txt_start)
                seekEdge = "MIN";
            else
                seekEdge = "MAX";
            playFromEdge(seekEdge);
        }
    }

    /**
     * Called from onDestroy. The player is released before its reference is dropped, and each
     * handler is emptied with removeCallbacksAndMessages(null) so no queued runnable fires into a
     * destroyed activity. The receiver is unregistered from the application context, the same one
     * saveAudio registered it on.
     */
    public void releaseResources() {
        try {
            videoInfo = null;
            audioEditor.release();
            audioEditor = null;
            playbackHandler.removeCallbacks(playbackRunnable);
            playbackHandler.removeCallbacksAndMessages(null);
            playbackHandler = null;
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
            if (rangeBarHelper != null)
                rangeBarHelper = null;
            if (extractReceiver != null)
                getApplicationContext().unregisterReceiver(extractReceiver);
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception | Error ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens a four-wheel picker for hour, minute, second and millisecond, seeded from time and
     * bounded by maxTime. Both strings must use formatTime's HH:MM:SS.mmm layout, or the split and
     * parseInt calls throw. endTime is the other edge of the range and is passed on to
     * TimeSetListener.
     */
    private void showTimePicker(final TextView textView, final long endTime, String maxTime, String time) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_timer);
        final NumberPicker hour = (NumberPicker) dialog.findViewById(R.id.pick_hour);
        final NumberPicker min = (NumberPicker) dialog.findViewById(R.id.pick_min);
        final NumberPicker sec = (NumberPicker) dialog.findViewById(R.id.pick_sec);
        final NumberPicker millisecond = (NumberPicker) dialog.findViewById(R.id.pick_msec);
        hour.setFormatter(new ExtractTwoDigitFormatter(this));
        min.setFormatter( new ExtractHourFormatter(this));
        sec.setFormatter(new ExtractMinuteFormatter(this));
        millisecond.setFormatter(new ZeroPaddedFormatter(this));
        final TextView submit = (TextView) dialog.findViewById(R.id.btn_ok);
        // For example, "00:05:30.250" splits into hour 0 and minute 5, and its third part is split
        // again at the dot into second 30 and millisecond 250.
        final String[] maxValues = maxTime.split(":");
        final String[] curValues = time.split(":");

        String[] secSplit = maxValues[2].split("\\.");

        int maxHour = Integer.parseInt(maxValues[0]);
        int currentHour = Integer.parseInt(curValues[0]);
        final int maxMinute = Integer.parseInt(maxValues[1]);
        final int currentMinute = Integer.parseInt(curValues[1]);

        final int maxSecond = Integer.parseInt(secSplit[0]);
        final int maxMilliSec = Integer.parseInt(secSplit[1]);

        String[] secSplit2 = curValues[2].split("\\.");

        final int currentSecond = Integer.parseInt(secSplit2[0]);
        final int currentMilliSec = Integer.parseInt(secSplit2[1]);

        // Every wheel starts at 0 and wraps around past its limit.
        hour.setMinValue(0);
        hour.setWrapSelectorWheel(true);
        min.setMinValue(0);
        min.setWrapSelectorWheel(true);
        sec.setMinValue(0);
        sec.setWrapSelectorWheel(true);
        millisecond.setMinValue(0);
        millisecond.setWrapSelectorWheel(true);

        // The hour wheel can never pass the duration's hour.
        hour.setMaxValue(maxHour);

         /*
         * Here the current values are compared with the maximum duration,
		 * so that the pickers cannot go beyond the duration.
		 */
        if (currentHour < maxHour) {
            min.setMaxValue(59);
            sec.setMaxValue(59);
            millisecond.setMaxValue(999);
        }
        if (currentHour == maxHour) {
            min.setMaxValue(maxMinute);
            sec.setMaxValue(maxSecond);
            millisecond.setMaxValue(maxMilliSec);
        }
        // The checks run in order, and later ones override earlier ones. With max 00:05:30.250 and
        // current 00:05:10.000, the equal hour limits minute to 5, second to 30 and ms to 250. The
        // equal hour and minute keep second at 30, and then second 10 < 30 lifts ms back to 999.
        if (currentMinute < maxMinute) {
            sec.setMaxValue(59);
            millisecond.setMaxValue(999);
        }
        if (currentHour == maxHour && currentMinute == maxMinute) {
            sec.setMaxValue(maxSecond);
            millisecond.setMaxValue(maxMilliSec);
        }
        if (currentSecond < maxSecond) {
            millisecond.setMaxValue(999);
        }
        if (currentHour == maxHour && currentMinute == maxMinute && currentSecond == maxSecond) {
            millisecond.setMaxValue(maxMilliSec);
        }

        hour.setValue(currentHour);
        min.setValue(currentMinute);
        sec.setValue(currentSecond);
        millisecond.setValue(currentMilliSec);

        // Changing a wheel re-limits only the wheels below it. Hour rechecks minute, second and
        // ms; minute rechecks second and ms; second rechecks ms. The millisecond wheel has no
        // listener since nothing sits below it.
        hour.setOnValueChangedListener(new DurationLimitListener(this, maxHour, min, sec, millisecond, maxMinute, maxSecond, maxMilliSec));
        min.setOnValueChangedListener(new TwoFieldLimitListener(this, maxMinute, sec, millisecond, maxSecond, maxMilliSec, hour));
        sec.setOnValueChangedListener(new ValueLimitListener(this, maxSecond, millisecond, maxMilliSec, hour, min));

        // Submit hands all four wheels, the label to update and the other range edge to
        // TimeSetListener.
        submit.setOnClickListener(new TimeSetListener(this, dialog, hour, min, sec, millisecond, textView, endTime));
        dialog.show();
    }

    /**
     * Cancelable message dialog with OK only, used when saving fails or the service is already
     * busy.
     */
    private void showErrorMessage(String error) {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        ((TextView) dialog.findViewById(R.id.txtapp)).setTypeface(typeface);
        TextView textView = (TextView) dialog.findViewById(R.id.txt);
        textView.setTypeface(typeface);
        textView.setText(error);
        Button button = (Button) dialog.findViewById(R.id.btn_ok);
        button.setTypeface(typeface);
        button.setText(getResources().getString(R.string.ok));
        button.setOnClickListener(new DismissListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.btn_conti);
        button2.setTypeface(typeface);
        button2.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Splits milliseconds into zero-padded fields. For example, 3723456 gives 1 h, 62 % 60 = 2
     * min, 3723 % 60 = 3 s and 456 ms, so the result is "01:02:03.456". Hours are not wrapped, so
     * 100 h or more just widens the first field.
     */
    public String formatTime(long millis) {
        return String.format("%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(millis) % TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Gives the button whose id matches the layer drawable and paints the others in the accent
     * color, so only the chosen format looks selected.
     */
    private void highlightFormat(int id) {
        for (Button formatButton : formatButtons)
            if (id == formatButton.getId())
                formatButton.setBackgroundResource(R.drawable.layer_list1);
            else
                formatButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fmt_aac:
                format = "aac";
                highlightFormat(R.id.fmt_aac);
                break;
            case R.id.fmt_mp3:
                format = "mp3";
                highlightFormat(R.id.fmt_mp3);
                break;
            case R.id.fmt_wav:
                format = "wav";
                highlightFormat(R.id.fmt_wav);
                break;
            case R.id.fmt_flac:
                format = "flac";
                highlightFormat(R.id.fmt_flac);
                break;
            case R.id.img_st_inc:
                // The start and end move in 100 ms steps. A step is ignored if it would leave the
                // range from 0 to the duration, or pass the other edge.
                long stIncVal = startTime + 100;
                if (stIncVal <= endTime)
                    applyTimeChange(startTimeText, formatTime(stIncVal), stIncVal, endTime, true);
                break;
            case R.id.img_st_dec:
                long stDecVal = startTime - 100;
                if (stDecVal >= 0)
                    applyTimeChange(startTimeText, formatTime(stDecVal), stDecVal, endTime, true);
                break;

            case R.id.img_et_inc:
                long etIncVal = endTime + 100;
                if (etIncVal <= videoInfo.getDuration())
                    applyTimeChange(endTimeText, formatTime(etIncVal), startTime, etIncVal, true);
                break;
            case R.id.img_et_dec:
                long etDecVal = endTime - 100;
                if (etDecVal >= startTime)
                    applyTimeChange(endTimeText, formatTime(etDecVal), startTime, etDecVal, true);
                break;
            // Resets the selection to the whole file in the bubble bar and in videoInfo, seeks to
            // 0 and plays from the default edge.
            case R.id.full_audio_check:
                if (isPlaying)
                    stopPlayback();
                bubbleRangeSeekbar.setMinValue(1.0F);
                bubbleRangeSeekbar.setMinStartValue(0.0F);
                bubbleRangeSeekbar.setMaxStartValue(videoInfo.getDuration());
                bubbleRangeSeekbar.setMaxValue(videoInfo.getDuration());
                bubbleRangeSeekbar.apply();
                videoInfo.setStartTime(0);
                videoInfo.setEndTime(videoInfo.getDuration());
                audioEditor.seekTo(0);
                seekEdge = null;
                playFromEdge(seekEdge);
                break;
            // The play button toggles through playFromEdge with no edge, so it starts at the
            // playback bar's selected minimum.
            case R.id.txtAudioPlay:
                seekEdge = null;
                playFromEdge(seekEdge);
                break;
            // Tapping the player shows the controls. While playing, the 2 s hide timer is
            // restarted so they hide again.
            case R.id.player_layout:
                if (isPlaying) {
                    hideHandler.removeCallbacks(hideRunnable);
                    controllerLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    hideHandler.postDelayed(hideRunnable, 2000);
                } else {
                    controllerLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                break;

            // The start label opens the picker with the end time as the other edge, while the end
            // label below passes the start time. Both use the full duration as the upper limit.
            case R.id.txt_start:
                if (isPlaying)
                    stopPlayback();
                showTimePicker(startTimeText, endTime, formatTime(videoInfo.getDuration()), startTimeText.getText().toString());
                break;

            case R.id.txt_end:
                if (isPlaying)
                    stopPlayback();
                showTimePicker(endTimeText, startTime, formatTime(videoInfo.getDuration()), endTimeText.getText().toString());
                break;

            // Playback stops before saving, and the save dialog gets the format chosen at that
            // moment.
            case R.id.extract_audio_lay:
                if (isPlaying)
                    stopPlayback();
                showSaveDialog(format, videoInfo);
                break;

            default:
                break;
        }
    }

    /**
     * Acts as a toggle: a call made while playing only stops. Otherwise isPlaying is set before
     * seekAndPlay, any old progress runnable is cancelled, and a fresh ExtractProgressRunnable is
     * first posted 100 ms later. Does nothing once releaseResources has nulled the player.
     */
    private synchronized void startPlayback(String path, final long startPosition, final long stopPosition) {
        if (isPlaying) {
            stopPlayback();
            return;
        } else {
            if (audioEditor == null)
                return;
            try {
                isPlaying = true;
                audioEditor.seekAndPlay(startPosition);
                playbackHandler.removeCallbacks(playbackRunnable);
                playbackRunnable = new ExtractProgressRunnable(this);
                playbackHandler.postDelayed(playbackRunnable, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefills the name field with audio_ followed by the current local date and time in the form
     * yyyy_MM_dd_HH_mm_ss. Confirm passes the field, format, dialog and info to
     * FileNameConfirmListener, and cancel closes the dialog.
     */
    private void showSaveDialog(final String format, final AudioInfo videoInfo) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_file);
        final EditText saveAudioName = (EditText) dialog.findViewById(R.id.ed_filename);
        final Button cancelButton = (Button) dialog.findViewById(R.id.btn_no);
        final Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
        final String timeStamp = "audio_" + (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date())).replace(":", "_");
        saveAudioName.setText(timeStamp.substring(0, timeStamp.length()));

        cancelButton.setOnClickListener(new CancelListener(this, dialog));
        confirmButton.setOnClickListener(new FileNameConfirmListener(this, saveAudioName, format, dialog, videoInfo));
        dialog.show();
    }

    /**
     * Builds the job and starts the encode service. The output goes to an Audio Extractor folder
     * under the public DCIM directory as name.format, so song and mp3 give song.mp3. The crop
     * range is read from the bubble bar's selected thumbs, not from startTime and endTime.
     */
    void saveAudio(final String format, String audioFileName, final AudioInfo videoInfo) {
        try {
            // Get the file to save the cropped audio in the desired folder.
            final File file = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            final File dest = new File(file, "Audio Extractor");
            // A failed mkdirs only shows a toast; the job is still built and sent.
            if (!dest.exists())
                if (!dest.mkdirs()) // Create a new folder
                    Toast.makeText(getApplicationContext(), getResources()
                            .getString(R.string.directory_error), Toast.LENGTH_LONG).show();
            final File saveAudioPath = new File(dest, audioFileName + "." + format);
            // A new AudioInfo is built from videoInfo and carries the crop, save path, format and
            // name, leaving the original as it was.
            AudioInfo audioInfo = new AudioInfo(videoInfo);
            audioInfo.setCropStartTime(bubbleRangeSeekbar.getSelectedMinValue().longValue());
            audioInfo.setCropEndTime(bubbleRangeSeekbar.getSelectedMaxValue().longValue());
            audioInfo.setSavePath(saveAudioPath.getAbsolutePath());
            audioInfo.setFmt(format);
            audioInfo.setFilename(audioFileName);

            // Only one job runs at a time. If VideoEncodeService is already listed as running, the
            // user sees the busy message and nothing is registered or started.
            if (!isServiceRunning(VideoEncodeService.class)) {
                // The receiver is registered with the service's JOB_BROADCASTS permission, so only
                // broadcasts from senders holding it arrive. The null handler makes onReceive run
                // on the main thread.
                getApplicationContext().registerReceiver(extractReceiver, new IntentFilter("myBroadcastExtractAudio"), VideoEncodeService.JOB_BROADCASTS, null);
                Intent i = new Intent(this, VideoEncodeService.class);
                i.putExtra("audioProperty", audioInfo);
                i.putExtra("activity", "extractAudio");
                startService(i);
                // The progress dialog opens only after the service was asked to start, so its
                // fields exist before progress can be written to them.
                showProcessDialog();
            } else {
                showErrorMessage(getResources().getString(R.string.process_alredy));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            showErrorMessage(getResources().getString(R.string.error_msg));
        }
    }

    /**
     * Compares the class's full name with each service the system lists as running and returns
     * true on the first match.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the file at the URI's path and sends a media scan for it, so the media index drops
     * the entry. Returns false when the file does not exist or the delete fails.
     */
    boolean deleteFile(Uri uri) {
        File file = new File(uri.getPath());
        if (file.exists()) { // Delete the file and let the media scanner know
            boolean deleted = file.delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return deleted;
        }
        return false;
    }

    /**
     * No dismisses the dialog and yes goes to ExtractDialogClickListener. The animation style is
     * set on the window attributes before the dialog is shown.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.back_dialog);
        ((TextView) dialog.findViewById(R.id.txtapp)).setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.txt2)).setTypeface(typeface);
        Button button1 = (Button) dialog.findViewById(R.id.btn_no);
        button1.setTypeface(typeface);
        button1.setOnClickListener(new DismissListener(this, dialog));
        Button button2 = (Button) dialog.findViewById(R.id.btn_yes);
        button2.setTypeface(typeface);
        button2.setOnClickListener(new ExtractDialogClickListener(this, dialog));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }
}
