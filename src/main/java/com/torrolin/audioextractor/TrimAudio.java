/*
 * Lets the user choose a time range of one audio file, preview it, and send it to
 * VideoEncodeService to be written in a chosen format. onCreate reads an AudioInfo from the
 * launching intent and sets up two seekbars: a range bar whose handles mark the crop, and a
 * playback bar that starts at the crop start. Separate listener objects and the static entry
 * points route events back into this activity. Playback toggles through playFromSelection and
 * startPlayback around the shared playing flag, with a progress ticker and a control-hiding task
 * posted on two Handlers. saveAudio registers a progress receiver, starts the service and shows a
 * progress dialog.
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
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
 * Serves as the click listener for every view that initViews registers; onClick tells them apart
 * by view id.
 */
public class TrimAudio extends Activity implements View.OnClickListener {

    ImageView playButtonImage;

    private PlayerView playerView;

    /**
     * Crop bounds in milliseconds. They are seeded from the AudioInfo crop times in onCreate and
     * replaced in updateCropRange. The arrow buttons use them as the limit for the opposite
     * handle.
     */
    private long cropStartMs;
    private long cropEndMs;

    private TextView startTimeText;
    private TextView endTimeText;

    TextView leftTimeText;
    private TextView rightTimeText;

    private ImageView startIncImage;
    private ImageView startDecImage;
    private ImageView endIncImage;
    private ImageView endDecImage;
    private Button aacButton;
    private Button mp3Button;
    private Button wavButton;
    private Button flacButton;
    TextView processText;
    BubbleThumbRangeSeekbar startEndSeekbar;
    CrystalSeekbar playSeekbar;
    private RelativeLayout extractLayout;
    private RelativeLayout playerLayout;
    RelativeLayout controllerLayout;
    Dialog processDialog;
    ProgressBar progressBar;
    private ImageView playedImage;
    /**
     * Set to true only in startPlayback and back to false in stopPlayback; most user actions check
     * it and stop playback before they change anything.
     */
    boolean playing = false;
    AudioPlayer audioPlayer;
    private Typeface typeface;
    int defaultValue = 130;
    /**
     * Holds null, "MIN" or "MAX"; playFromSelection reads it to decide where preview playback
     * starts.
     */
    String selectionMode;
    RangeSeekbarHelper rangeHelper;
    private Button fullAudioButton;
    private AnimationDrawable playAnimation;
    AudioInfo audioInfo;
    String label;
    private String filePath;
    /**
     * Filled in initViews in the order aac, mp3, wav, flac so that highlightFormat can loop over
     * all four.
     */
    Button[] formatButtons = new Button[4];
    /**
     * Extension passed to the save dialog and used as the output file suffix; it stays "mp3" until
     * a format button is tapped.
     */
    private String format = "mp3";
    /**
     * mainHandler runs the progress ticker and controlsHandler runs the control-hiding task;
     * release sets both to null.
     */
    Handler mainHandler;
    Handler controlsHandler;
    /**
     * Replaced by a new instance on every playback start, so removeCallbacks must be given this
     * field to cancel the current ticker.
     */
    private Runnable progressTicker;
    Runnable hideControlsTask;

    @Override
    public void onBackPressed() {
        // Pausing first stops audio from playing on behind the exit confirmation dialog.
        if (playing) {
            stopPlayback();
        }
        showBackDialog();
    }

    @Override
    public void onClick(View clicked) {
        // Each case matches a view registered in initViews; ids that are not listed fall through
        // without any effect.
        switch (clicked.getId()) {
            case R.id.img_st_inc: {
                // The arrow buttons move a handle by 100 ms and keep it within 0 and the duration,
                // and not past the other handle, which passes through unchanged.
                long newStart = cropStartMs + 100;
                // Example: with the start at 5000 and the end at 5050, newStart is 5100, which is
                // past the end, so the tap is ignored rather than clamped.
                if (newStart <= cropEndMs) {
                    applyTimeInput(startTimeText, formatTime(newStart), newStart, cropEndMs, true);
                }
                break;
            }
            case R.id.img_st_dec: {
                long newStart = cropStartMs - 100;
                // The step is rejected rather than clamped, so a start at 50 ms stays at 50
                // because 50 − 100 is negative.
                if (newStart >= 0) {
                    applyTimeInput(startTimeText, formatTime(newStart), newStart, cropEndMs, true);
                }
                break;
            }
            case R.id.img_et_inc: {
                long newEnd = cropEndMs + 100;
                // The end may reach the full duration but not go past it.
                if (newEnd <= audioInfo.getDuration()) {
                    applyTimeInput(endTimeText, formatTime(newEnd), cropStartMs, newEnd, true);
                }
                break;
            }
            case R.id.img_et_dec: {
                long newEnd = cropEndMs - 100;
                // The end may come down to equal the start, which leaves an empty range.
                if (newEnd >= cropStartMs) {
                    applyTimeInput(endTimeText, formatTime(newEnd), cropStartMs, newEnd, true);
                }
                break;
            }
            // Choosing a format only records the extension and updates the highlight; nothing is
            // written until the extract button is tapped.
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
            // Preview is stopped so it does not keep playing under the save dialog.
            case R.id.extract_audio_lay:
                if (playing) {
                    stopPlayback();
                }

                showSaveDialog(format, audioInfo);
                break;

            case R.id.txt_start:
                if (playing) {
                    stopPlayback();
                }
                // Passes the label to fill, the opposite bound as the hint, the formatted full
                // duration as the picker limit, and the label's current text as the starting
                // value.
                showTimePicker(startTimeText, cropEndMs, formatTime(audioInfo.getDuration()), startTimeText.getText().toString());
                break;

            case R.id.txt_end:
                if (playing) {
                    stopPlayback();
                }
                showTimePicker(endTimeText, cropStartMs, formatTime(audioInfo.getDuration()), endTimeText.getText().toString());
                break;

            // While playing, the pending hide task is removed before the new one is posted, so an
            // earlier timer cannot hide the controls before the new 2 s have passed. While paused,
            // the controls are shown with no timer and stay visible.
            case R.id.player_layout:
                if (playing) {
                    controlsHandler.removeCallbacks(hideControlsTask);
                    controllerLayout.setVisibility(View.VISIBLE);
                    playButtonImage.setVisibility(View.VISIBLE);
                    controlsHandler.postDelayed(hideControlsTask, 2000);
                } else {
                    controllerLayout.setVisibility(View.VISIBLE);
                    playButtonImage.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.txtAudioPlay:
                selectionMode = null;
                // A null mode makes playFromSelection start from the playback bar's selected
                // minimum; if audio is already playing, the same call stops it.
                playFromSelection(selectionMode);
                break;

            case R.id.full_audio_check:
                if (playing) {
                    stopPlayback();
                }

                // Resets the range bar to cover the whole file and resets the AudioInfo times to
                // match. Because playback was stopped just above, the playFromSelection call
                // starts playback rather than stopping it.
                startEndSeekbar.setMinValue(1.0F);
                startEndSeekbar.setMinStartValue(0.0F);
                startEndSeekbar.setMaxStartValue(audioInfo.getDuration());
                startEndSeekbar.setMaxValue(audioInfo.getDuration());
                startEndSeekbar.apply();
                audioInfo.setStartTime(0);
                audioInfo.setEndTime(audioInfo.getDuration());
                audioPlayer.seekTo(0);
                selectionMode = null;
                playFromSelection(selectionMode);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.trim_audio);
        // The views must exist before the AudioInfo is applied to the seekbars below.
        initViews();
        // The AudioInfo comes as a Parcelable under the key "audioInfo", inside a Bundle extra
        // named "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        audioInfo = bundle.getParcelable("audioInfo");

        if (audioInfo != null) {
            filePath = audioInfo.getPath();
            cropStartMs = audioInfo.getCropStartTime();
            cropEndMs = audioInfo.getCropEndTime();
            // The range bar spans the whole duration, with its handles placed at the saved crop
            // start and end; apply() commits the setters before the bar is used.
            startEndSeekbar.setBarHeight(getResources().getDimension(R.dimen.rangeseekbar_height));
            startEndSeekbar.setRange(audioInfo.getDuration());
            startEndSeekbar.setDataType(1);
            startEndSeekbar.setMinValue(1.0F);
            startEndSeekbar.setMinStartValue(audioInfo.getCropStartTime());
            startEndSeekbar.setMaxStartValue(audioInfo.getCropEndTime());
            startEndSeekbar.setMaxValue(audioInfo.getDuration());
            startEndSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            startEndSeekbar.apply();
            // The playback bar runs from the crop start up to the full duration until
            // updateCropRange narrows it to the crop.
            playSeekbar.setBarHeight(20.0F);
            playSeekbar.setMaxValue(audioInfo.getDuration());
            playSeekbar.setDataType(1);
            playSeekbar.setMinValue(audioInfo.getCropStartTime());
            playSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            playSeekbar.apply();
            startEndSeekbar.setOnRangeSeekbarChangeListener(new RangeSelectionListener(this));
            startEndSeekbar.setOnRangeSeekbarFinalValueListener(new TrimAudioRangeListener(this));
            playSeekbar.setOnSeekbarChangeListener(new TrimAudioSeekListener(this));
            playSeekbar.setOnSeekbarFinalValueListener(new TrimAudioSeekCompleteListener(this));
            final View toolbar = findViewById(R.id.icon_toolbar);
            toolbar.setOnClickListener(new TrimAudioBackListener(this));

        } else {
            // A null filePath makes onResume skip player setup, and the error dialog blocks
            // further use of the screen.
            filePath = null;
            showGenericErrorDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player, clears both handlers and unregisters the progress receiver.
        release();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Playback is paused whenever the screen leaves the foreground, so audio does not continue
        // in the background.
        if (playing) {
            stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (filePath != null) {
            // The player is set up again on each resume, using the PlayerView built in initViews
            // together with the file path read in onCreate.
            audioPlayer.initialize(this, playerView, filePath);
        }
    }

    /**
     * Binds the views and sets up listeners and handlers
     */
    private void initViews() {
        typeface = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");
        audioPlayer = new AudioPlayer(this);
        // This PlayerView is created in code and is not added to any layout here.
        playerView = new PlayerView(this);
        playedImage = (ImageView) findViewById(R.id.img_played);
        startEndSeekbar = (BubbleThumbRangeSeekbar) findViewById(R.id.rangeSeekbar);
        playSeekbar = (CrystalSeekbar) findViewById(R.id.rangeSeekbarplayer);
        startTimeText = (TextView) findViewById(R.id.txt_start);
        endTimeText = (TextView) findViewById(R.id.txt_end);

        leftTimeText = (TextView) findViewById(R.id.text_left);
        rightTimeText = (TextView) findViewById(R.id.text_right);

        startIncImage = (ImageView) findViewById(R.id.img_st_inc);
        startDecImage = (ImageView) findViewById(R.id.img_st_dec);
        endIncImage = (ImageView) findViewById(R.id.img_et_inc);
        endDecImage = (ImageView) findViewById(R.id.img_et_dec);
        // Each assignment both stores the button in its own field and fills the array slot used by
        // highlightFormat.
        formatButtons[0] = (aacButton = (Button) findViewById(R.id.fmt_aac));
        formatButtons[1] = (mp3Button = (Button) findViewById(R.id.fmt_mp3));
        formatButtons[2] = (wavButton = (Button) findViewById(R.id.fmt_wav));
        formatButtons[3] = (flacButton = (Button) findViewById(R.id.fmt_flac));
        extractLayout = (RelativeLayout) findViewById(R.id.extract_audio_lay);
        playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
        controllerLayout = (RelativeLayout) findViewById(R.id.controller);
        fullAudioButton = (Button) findViewById(R.id.full_audio_check);
        playButtonImage = (ImageView) findViewById(R.id.txtAudioPlay);
        fullAudioButton.setTypeface(typeface);
        aacButton.setOnClickListener(this);
        mp3Button.setOnClickListener(this);
        wavButton.setOnClickListener(this);
        flacButton.setOnClickListener(this);
        startIncImage.setOnClickListener(this);
        startDecImage.setOnClickListener(this);
        endIncImage.setOnClickListener(this);
        endDecImage.setOnClickListener(this);
        extractLayout.setOnClickListener(this);
        playButtonImage.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        fullAudioButton.setOnClickListener(this);
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here because initViews runs from onCreate.
        mainHandler = new Handler();
        controlsHandler = new Handler();
        playedImage.setImageResource(R.drawable.anim);
        // The cast holds only because the anim drawable is an animation list. It is stopped at
        // once so that it only runs while audio plays.
        playAnimation = (AnimationDrawable) playedImage.getDrawable();
        playAnimation.stop();

        // A single instance is created and reused, because postDelayed and removeCallbacks match
        // tasks by object identity.
        hideControlsTask = new TrimAudioHideControlsTask(this);
        controllerLayout.setOnTouchListener(new TrimAudioTouchConsumer(this));

    }

    private void showProcessDialog() {
        // A non-cancelable dialog whose progress bar runs from 0 to 100. Its process text and
        // progress bar are kept in fields, unlike its other views.
        processDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        processDialog.setContentView(R.layout.video_process_dialog);
        processDialog.setCancelable(false);
        final TextView txtApp = (TextView) processDialog.findViewById(R.id.txtapp);
        txtApp.setTypeface(typeface);

        processText = (TextView) processDialog.findViewById(R.id.process_txt);
        processText.setTypeface(typeface);
        progressBar = (ProgressBar) processDialog.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        TextView cancelTxt = (TextView) processDialog.findViewById(R.id.cancel_service);
        Button btn_send = (Button) processDialog.findViewById(R.id.btn_notify);
        btn_send.setTypeface(typeface);
        btn_send.setOnClickListener(new TrimAudioRestartListener(this));
        cancelTxt.setOnClickListener(new TrimAudioCancelListener(this));
        processDialog.show();

    }

    /**
     * Shown when no AudioInfo arrived. It cannot be cancelled, and its only visible button hands
     * control to DismissAndFinishTrimListener.
     */
    private void showGenericErrorDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        final TextView txtApp = (TextView) dialog.findViewById(R.id.txtapp);
        txtApp.setTypeface(typeface);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        txt.setTypeface(typeface);
        txt.setText(getResources().getString(R.string.error_msg));

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(typeface);
        btn_ok.setText(getResources().getString(R.string.ok));
        btn_ok.setOnClickListener(new DismissAndFinishTrimListener(this, dialog));
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_conti);
        btn_cancel.setTypeface(typeface);
        btn_cancel.setVisibility(View.GONE);

        dialog.show();
    }

    final void showReportDialog(String text) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        final TextView txtApp = (TextView) dialog.findViewById(R.id.txtapp);
        txtApp.setTypeface(typeface);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        txt.setTypeface(typeface);
        // An audioInfo_error text is shown as it is, with no report button. Any other text is
        // replaced by the generic report message, and a report button receives the original text.
        if (text.equals(getResources().getString(R.string.audioInfo_error))) {
            txt.setText(text);
        } else {
            txt.setText(getResources().getString(R.string.report_issue_msg));
        }


        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(typeface);
        btn_ok.setText(getResources().getString(R.string.ok));
        btn_ok.setOnClickListener(new TrimCancelNotificationListener(this, dialog));


        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_conti);
        btn_cancel.setTypeface(typeface);
        if (text.equals(getResources().getString(R.string.audioInfo_error))) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(getResources().getString(R.string.report_us));
            btn_cancel.setOnClickListener(new SupportEmailListener(this, dialog, text));
        }
        dialog.show();
    }

    // playing from selection times
    final void playFromSelection(String _selectionMode) {
        // The icon shows the state after the toggle: the stop icon when playback is about to
        // start, and the play icon when it is about to stop.
        if (!playing) {
            playButtonImage.setBackgroundResource(R.drawable.ic_stop);
        } else {
            playButtonImage.setBackgroundResource(R.drawable.ic_play_btn);
        }
        long selectionStart = 0;
        // Start selection: a null or "MIN" mode uses the selected minimum. "MAX" uses 300 ms
        // before the selected maximum; for example, a maximum of 10000 gives a start of 9700. If
        // the maximum is 200, the result is −100, so the code falls back to the selected minimum.
        // When the minimum and maximum coincide, it uses the bar's minimum value instead. Any
        // other string leaves the start at 0.
        if (_selectionMode != null && !_selectionMode.equals("MIN")) {
            if (_selectionMode.equals("MAX")) {
                selectionStart = playSeekbar.getSelectedMaxValue().longValue() - 300L;
                if (selectionStart < 0) {
                    selectionStart = playSeekbar.getSelectedMinValue().longValue();
                    if (selectionStart == playSeekbar.getSelectedMaxValue().longValue()) {
                        selectionStart = (long) (playSeekbar.getMinValue());

                    }
                }
            }
        } else {
            selectionStart = playSeekbar.getSelectedMinValue().longValue();
            if (selectionStart == playSeekbar.getSelectedMaxValue().longValue()) {
                selectionStart = (long) (playSeekbar.getMinValue());
            }
        }
        // Keeps the AudioInfo end time equal to the playback bar's selected maximum.
        if (audioInfo.getEndTime() != playSeekbar.getSelectedMaxValue().longValue()) {
            audioInfo.setEndTime(playSeekbar.getSelectedMaxValue().longValue());
        }
        // startPlayback toggles, so the playing flag afterwards reflects whether this call started
        // or stopped playback.
        startPlayback(filePath, selectionStart, cropEndMs);

        // The 2 s auto-hide is scheduled only when playback has just started; otherwise any
        // pending hide task is cancelled so the controls stay on screen.
        if (playing) {
            controlsHandler.postDelayed(hideControlsTask, 2000);
        } else {
            controlsHandler.removeCallbacks(hideControlsTask);
        }
    }

    // hide keyboard
    final void hideKeyboard() {
        View focusedView = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    // Entry points for the listener classes
    static boolean deleteAudioFile(TrimAudio activity, Uri uri) {
        return activity.deleteFile(uri);
    }

    static void saveAudioFile(TrimAudio activity, String fmt, String name, AudioInfo info) {
        activity.saveAudio(fmt, name, info);
    }

    static void applyCropRange(TrimAudio activity, long startMs, long endMs) {
        activity.updateCropRange(startMs, endMs);
    }

    private void updateCropRange(long startUserMs, long endUserMs) {

        // Playback and the progress ticker are stopped before the playback bar's limits change
        // under them.
        if (playing) {
            stopPlayback();
        }

        // progressTicker stays null until the first playback starts, so the null check is needed
        // here.
        if (mainHandler != null && progressTicker != null) {
            mainHandler.removeCallbacks(progressTicker);
        }

        cropStartMs = startUserMs;
        cropEndMs = endUserMs;

        // Example: 12000 and 45500 give the labels 00:00:12.000 and 00:00:45.500, which are
        // written to both the time boxes and the range labels.
        String startLabel = formatTime(startUserMs);
        String endLabel = formatTime(endUserMs);

        // Update the time boxes
        startTimeText.setText(startLabel);
        endTimeText.setText(endLabel);

        // Update the trim-range display
        leftTimeText.setText(startLabel);
        rightTimeText.setText(endLabel);

        // Limit the playback seekbar to the trimmed range
        playSeekbar.setMinValue((float) startUserMs);
        playSeekbar.setThumbValue((float) startUserMs);
        playSeekbar.setMaxValue((float) endUserMs);
        playSeekbar.apply();


        audioInfo.setStartTime(cropStartMs);
        audioInfo.setEndTime(cropEndMs);
    }

    final synchronized void stopPlayback() {
        // The play icon is reset even when the player is gone. With a player present, the controls
        // are shown and the hide timer is cancelled so they stay visible while paused.
        playButtonImage.setBackgroundResource(R.drawable.ic_play_btn);
        if (audioPlayer != null) {
            audioPlayer.pause();
            mainHandler.removeCallbacks(progressTicker);
            controlsHandler.removeCallbacks(hideControlsTask);
            playAnimation.stop();
            playButtonImage.setVisibility(View.VISIBLE);
            controllerLayout.setVisibility(View.VISIBLE);
        }
        playing = false;
    }

    public void release() {
        // Everything runs inside one try block, so a failure at any step is printed and the
        // remaining steps are skipped.
        try {
            audioInfo = null;
            audioPlayer.release();
            audioPlayer = null;
            mainHandler.removeCallbacks(progressTicker);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            controlsHandler.removeCallbacks(hideControlsTask);
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler = null;
            if (rangeHelper != null) {
                rangeHelper = null;
            }
            // The receiver field is assigned when the activity is created, so unregistering is
            // attempted whenever this point is reached.
            if (progressReceiver != null) {
                getApplicationContext().unregisterReceiver(progressReceiver);
            }
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the label, moves both range-bar handles, copies the bounds into the AudioInfo, seeks
     * the player to the start and, if asked, plays. cropStartMs and cropEndMs are not changed
     * here.
     */
    final void applyTimeInput(TextView targetLabel, String newText, long startMs, long endMs, boolean playAfter) {
        // Update displayed time for current handle
        targetLabel.setText(newText);

        // Trigger range-layer update
        startEndSeekbar.setMinValue(1.0F);
        startEndSeekbar.setMinStartValue((float) startMs);
        startEndSeekbar.setMaxStartValue((float) endMs);
        startEndSeekbar.setMaxValue((float) audioInfo.getDuration());
        startEndSeekbar.apply();

        audioInfo.setStartTime(startMs);
        audioInfo.setEndTime(endMs);
        audioPlayer.seekTo(startMs);

        // The start label selects "MIN", which plays from the selected minimum; any other label
        // selects "MAX", which plays the last 300 ms. Because playFromSelection toggles, this call
        // stops playback if a preview is already running.
        if (playAfter) {
            selectionMode = (targetLabel.getId() == R.id.txt_start) ? "MIN" : "MAX";
            playFromSelection(selectionMode);
        }
    }


    private void showTimePicker(final TextView target, final long dhint, String first, String sec) {
        final Dialog confirmDialog = new Dialog(this);
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.pop_up_timer);
        NumberPicker spr1 = confirmDialog.findViewById(R.id.pick_hour);
        NumberPicker spr2 = confirmDialog.findViewById(R.id.pick_min);
        NumberPicker spr3 = confirmDialog.findViewById(R.id.pick_sec);
        NumberPicker spr4 = confirmDialog.findViewById(R.id.pick_msec);

        spr1.setFormatter(new TrimTwoDigitFormatter(this));
        spr2.setFormatter(new TwoDigitFormatter(this));
        spr3.setFormatter(new TwoDigitPadFormatter(this));
        spr4.setFormatter(new ThreeDigitFormatter(this));
        TextView txtOkay = confirmDialog.findViewById(R.id.btn_ok);

        // Both strings must have the form written by formatTime, "HH:mm:ss.SSS". The seconds part
        // is split on an escaped dot because split takes a regular expression. Example: a limit of
        // 01:02:03.456 gives hour1 = 1, min1 = 2, lr = 3 and mr = 456.
        String[] reTime = first.split(":");
        String secT = reTime[2];
        String[] sr1 = sec.split(":");
        int hour1 = Integer.parseInt(reTime[0]);
        int hint1 = Integer.parseInt(sr1[0]);
        int min1 = Integer.parseInt(reTime[1]);
        int minHint = Integer.parseInt(sr1[1]);
        String[] lr3 = secT.split("\\.");
        int lr = Integer.parseInt(lr3[0]);
        int mr = Integer.parseInt(lr3[1]);
        String[] sr3 = sr1[2].split("\\.");
        int sr = Integer.parseInt(sr3[0]);
        int ms = Integer.parseInt(sr3[1]);

        // The minimum values and wrapping are set before the caps are computed below.
        spr1.setMinValue(0);
        spr1.setWrapSelectorWheel(true);
        spr2.setMinValue(0);
        spr2.setWrapSelectorWheel(true);
        spr3.setMinValue(0);
        spr3.setWrapSelectorWheel(true);
        spr4.setMinValue(0);
        spr4.setWrapSelectorWheel(true);
        // Each lower wheel is capped at the limit only when every wheel above it already sits at
        // the limit. Otherwise it is capped at 59 or 999. Checks run from hours down, and a later
        // match replaces caps set by an earlier one.
        spr1.setMaxValue(hour1);
        // Example: with a limit of 00:02:30.500 and a current value of 00:01:10.000, the hours
        // match, so the caps become 2, 30 and 500. Minutes 1 < 2 then raise the seconds and
        // milliseconds caps to 59 and 999. Seconds 10 < 30 keeps the milliseconds cap at 999.
        if (hint1 < hour1) {
            spr2.setMaxValue(59);
            spr3.setMaxValue(59);
            spr4.setMaxValue(999);
        }
        if (hint1 == hour1) {
            spr2.setMaxValue(min1);
            spr3.setMaxValue(lr);
            spr4.setMaxValue(mr);
        }
        if (minHint < min1) {
            spr3.setMaxValue(59);
            spr4.setMaxValue(999);
        }
        if (hint1 == hour1 && minHint == min1) {
            spr3.setMaxValue(lr);
            spr4.setMaxValue(mr);
        }
        if (sr < lr) {
            spr4.setMaxValue(999);
        }
        if (hint1 == hour1 && minHint == min1 && sr == lr) {
            spr4.setMaxValue(mr);
        }
        // The current value is split across the four wheels after their caps are set.
        spr1.setValue(hint1);
        spr2.setValue(minHint);
        spr3.setValue(sr);
        spr4.setValue(ms);
        // Each change listener is given the limit parts and the wheels beside it.
        spr1.setOnValueChangedListener(new MinSecMsecRangeListener(this, hour1, spr2, spr3, spr4, min1, lr, mr));
        spr2.setOnValueChangedListener(new SecMsecRangeListener(this, min1, spr3, spr4, lr, mr, spr1));
        spr3.setOnValueChangedListener(new MsecRangeListener(this, lr, spr4, mr, spr1, spr2));
        // The confirm listener receives all four wheels, the label to fill and the opposite bound
        // passed in as dhint.
        txtOkay.setOnClickListener(new TimeInputConfirmListener(this, confirmDialog, spr1, spr2, spr3, spr4, target, dhint));
        confirmDialog.show();
    }

    private void showMessageDialog(String text) {
        // A cancelable dialog with a single OK button that only dismisses it; the second button is
        // hidden.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        final TextView txtApp = (TextView) dialog.findViewById(R.id.txtapp);
        txtApp.setTypeface(typeface);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        txt.setTypeface(typeface);
        txt.setText(text);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(typeface);
        btn_ok.setText(getResources().getString(R.string.ok));
        btn_ok.setOnClickListener(new DismissDialogListener(this, dialog));
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_conti);
        btn_cancel.setTypeface(typeface);
        btn_cancel.setVisibility(View.GONE);
        dialog.show();
    }


    /**
     * Format milliseconds into HH:mm:ss.ms string
     *
     * @param millis given milliseconds
     * @return formatted string
     **/
    public String formatTime(final long millis) {

        // Example: 3723456 ms gives 1 hour, 123456 ms left gives 2 minutes, then 3 seconds and 456
        // ms, which prints as 01:02:03.456. Hours are not wrapped, so durations of 100 hours or
        // more print more than two digits.
        return String.format("%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(millis) % TimeUnit.SECONDS.toMillis(1));
    }

    private void highlightFormat(int selectedId) {
        for (Button btn : formatButtons) {
            // The selected button gets the layer_list1 drawable, and every other button goes back
            // to the plain accent colour.
            if (selectedId == btn.getId()) {
                btn.setBackgroundResource(R.drawable.layer_list1);
            } else {
                btn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    private synchronized void startPlayback(String filepath, long from, long to) {
        // A call made while audio is playing only stops it; otherwise playback seeks to `from` and
        // starts.
        if (playing) {
            stopPlayback();
        } else {
            if (audioPlayer != null) {
                try {
                    playing = true;

                    audioPlayer.seekAndPlay(from);
                    playAnimation.start();
                    // The previous ticker is removed before a new one is created, so this method
                    // never leaves two tickers posted. The first run comes after 100 ms.
                    mainHandler.removeCallbacks(progressTicker);
                    progressTicker = new TrimAudioProgressUpdater(this);
                    mainHandler.postDelayed(progressTicker, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showSaveDialog(final String aacOrAacplus, final AudioInfo audioInfo) {
        final Dialog confirmDialog = new Dialog(this);
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.save_file);

        final EditText txtName = confirmDialog.findViewById(R.id.ed_filename);
        Button txtCancel = confirmDialog.findViewById(R.id.btn_no);
        Button txtOkay = confirmDialog.findViewById(R.id.btn_confirm);
        // The default name has the form audio_yyyy_MM_dd_HH_mm_ss in the device locale; the
        // confirm listener receives the name field, the format, the dialog and the AudioInfo.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
        timeStamp = ("audio_" + timeStamp).replace(":", "_");
        txtName.setText(timeStamp.substring(0, timeStamp.length()));
        txtCancel.setOnClickListener(new TrimAudioDismissListener(this, confirmDialog));
        txtOkay.setOnClickListener(new TrimAudioSaveListener(this, txtName, aacOrAacplus, confirmDialog, audioInfo));
        confirmDialog.show();
    }

    private void saveAudio(String a, String sName, AudioInfo audioInfo) {
        try {

            File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            File mediaStorageDirs = new File(mediaStorageDir, "Audio Extractor");


            // If the folder cannot be created, a toast is shown but the save still goes ahead.
            if (!mediaStorageDirs.exists()) {
                if (!mediaStorageDirs.mkdirs()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.directory_error), Toast.LENGTH_LONG).show();
                }
            }


            String format1 = "." + a;

            // The output goes to DCIM/Audio Extractor/<name>.<format>.
            File savePath = new File(mediaStorageDirs, sName + format1);
            // Builds a new AudioInfo from the current one, taking its crop bounds from the range
            // bar's handles and adding the save path, format and name.
            AudioInfo localAudioInfo = new AudioInfo(audioInfo);
            localAudioInfo.setCropStartTime(startEndSeekbar.getSelectedMinValue().longValue());
            localAudioInfo.setCropEndTime(startEndSeekbar.getSelectedMaxValue().longValue());
            localAudioInfo.setSavePath(savePath.getAbsolutePath());
            localAudioInfo.setFmt(a);
            localAudioInfo.setFilename(sName);

            // Only one encode runs at a time: if the service is already running, a message is
            // shown instead.
            if (!isServiceRunning(VideoEncodeService.class)) {
                // The receiver is registered on the application context for the
                // "myBroadcastExtractAudio" action. Broadcasts count only from senders that hold
                // the VideoEncodeService.JOB_BROADCASTS permission, and the null handler means
                // they are delivered on the main thread.
                getApplicationContext().registerReceiver(progressReceiver, new IntentFilter("myBroadcastExtractAudio"), VideoEncodeService.JOB_BROADCASTS, null);
                Intent intent = new Intent(TrimAudio.this, VideoEncodeService.class);
                intent.putExtra("audioProperty", localAudioInfo);
                intent.putExtra("activity", "trimAudio");
                startService(intent);
                showProcessDialog();
            } else {
                showMessageDialog(getResources().getString(R.string.process_alredy));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            showMessageDialog(getResources().getString(R.string.error_msg));
        }
    }


    /**
     * Created once when the activity is constructed, registered in saveAudio and unregistered in
     * release.
     */
    BroadcastReceiver progressReceiver = new TrimProgressReceiver(this);

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against every running service reported by
        // ActivityManager.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean deleteFile(Uri uri) {
        File file = new File(uri.getPath());
        Intent intent;
        // For an existing file, the media scanner is notified after the delete attempt, and the
        // method returns the result of delete. A missing file returns false with no broadcast.
        if (file.exists()) {
            boolean result = file.delete();
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
            return result;
        } else return false;

    }

    public void showBackDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.back_dialog);
        final TextView txtApp = (TextView) dialog.findViewById(R.id.txtapp);
        txtApp.setTypeface(typeface);
        final TextView txt = (TextView) dialog.findViewById(R.id.txt2);
        txt.setTypeface(typeface);
        // btn_ok holds the btn_no view and only dismisses the dialog; btn_cancel holds btn_yes and
        // hands off to TrimAudioExitListener.
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_no);
        btn_ok.setTypeface(typeface);
        btn_ok.setOnClickListener(new TrimAudioDialogDismissListener(this, dialog));
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_yes);
        btn_cancel.setTypeface(typeface);
        btn_cancel.setOnClickListener(new TrimAudioExitListener(this, dialog));
        // The window animation must be set before show() for it to apply to the opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

}
