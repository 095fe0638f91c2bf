/*
 * Previews a video in one player and a separately chosen audio track in a second player, kept in
 * step by position, and then passes both to a background encoding service that writes a new mp4.
 * onCreate reads the video and audio AudioInfo from the launching intent, sizes the preview from
 * the video's metadata and builds a one-item audio list. onResume then creates the two players
 * once. Every play and seek maps the video position into the audio's cropped range through
 * computeCropPosition, so shorter audio loops. Package-private fields such as playing,
 * currentPosition and the handlers are shared with the listener and task classes built with this
 * activity, and releaseResources tears them down on destroy.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.exoplayer2.ui.PlayerView;
import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.AudioListAdapter;
import com.torrolin.audioeditor.audioEditing.AudioPlayer;
import com.torrolin.audioeditor.audioEditing.MutedAudioPlayer;
import com.torrolin.audioeditor.audioSelection.DurationMediaItem;
import com.torrolin.audioeditor.audioSelection.SelectAudio;
import com.torrolin.audioeditor.rangeBar.widgets.CrystalSeekbar;
import com.torrolin.audioextractor.service.VideoEncodeService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Handles the play, preview, add-audio and done clicks itself through onClick, which switches on
 * the clicked view's id.
 */
public class ChangeAudio extends Activity implements View.OnClickListener {

    RelativeLayout controller;
    private PlayerView playerView;
    CrystalSeekbar rangeSeekbar;
    ImageView playButton;
    MutedAudioPlayer audioPlayer;
    AudioPlayer audioEditor;
    ImageView audioImage;
    TextView leftTime;
    private TextView rightTime;
    private RelativeLayout addAudioLayout;
    private RelativeLayout playerLayout;
    private PlayerView secondPlayerView;
    CheckBox fullAudioCheck;
    Animation shakeAnimation;
    Handler uiHandler;
    Handler playHandler;
    private Runnable progressTicker;
    Runnable stopTask;
    ProgressBar progressBar;
    private RecyclerView musicRecycler;
    private AudioListAdapter adapter;
    private ArrayList<AudioInfo> audioList;
    private ImageView doneButton;
    /**
     * Last known position on the video timeline, in ms. togglePlayback, updateProgress and
     * resetPosition write it.
     */
    long currentPosition;
    Dialog processDialog;
    TextView processText;
    String savedName;

    private String videoPath;
    private int previewWidth;
    private int previewHeight;
    private long duration;
    /**
     * Source video: its path, duration and crop start drive the preview and the seekbar.
     */
    AudioInfo videoInfo;
    /**
     * Active audio entry: startTime and endTime place it on the video timeline, and cropStartTime
     * and cropEndTime select the part of the file that is played.
     */
    AudioInfo audioInfo;
    /**
     * Unedited copy of the audio, made only when the audio is a separate file and not the video's
     * own track.
     */
    AudioInfo originalAudio;
    int cropStart = 130;
    private Typeface typeface;
    /**
     * True from startPlayback until pausePlayback; the back, pause and click handlers read it to
     * stop playback first.
     */
    boolean playing = false;
    boolean paused = false;
    int[] previewDimens;
    private View checkLayout;
    /**
     * Request code whose result carries audioPos, cropStartTime and cropEndTime for an audio
     * entry.
     */
    int editRequestCode = 1077;
    /**
     * Lets onResume build the players only once, on the first resume after a successful onCreate.
     */
    private boolean needsSetup = true;

    /**
     * Registered on the application context in startExtraction for encoding broadcasts, and
     * unregistered in releaseResources.
     */
    BroadcastReceiver receiver = new ChangeAudioProgressReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled return leaves the list and players
        // unchanged.
        if (resultCode == RESULT_OK) {

            // 768 is the request code onClick uses for SelectAudio. The current first entry is
            // removed before handleAudioSelection appends the chosen one.
            if (requestCode == 768 && adapter.getItemCount() > 0) {
                adapter.removeItem(0);
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    handleAudioSelection(bundle);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == editRequestCode) {
                if (data != null) {

                    // audioPos defaults to the first entry.
                    int audioPos = data.getIntExtra("audioPos", 0);
                    AudioInfo audioInfo = audioList.get(audioPos);
                    // Missing extras fall back to the entry's current crop bounds, which leaves
                    // them unchanged.
                    long trimStartVal = data.getLongExtra("cropStartTime", audioInfo.getCropStartTime());
                    long trimEndVal = data.getLongExtra("cropEndTime", audioInfo.getCropEndTime());

                    // The end on the video timeline keeps the audio's start and adds the new crop
                    // length. With start 2000 and crop 5000..12000, the end is 9000.
                    long tempEndPos = audioInfo.getStartTime() + (trimEndVal - trimStartVal);

                    audioInfo.setCropStartTime(trimStartVal);
                    audioInfo.setCropEndTime(trimEndVal);
                    audioInfo.setEndTime(tempEndPos);
                    // The edited entry becomes the active audio that computeCropPosition and
                    // startExtraction use.
                    this.audioInfo = audioInfo;

                    audioList.set(audioPos, audioInfo);
                    adapter.notifyItemChanged(audioPos);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // Pausing before the confirm dialog stops both players while the dialog is open.
        if (playing) {
            pausePlayback();
        }
        showBackDialog();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.txtAudioPlay:
                togglePlayback();
                break;

            // Tapping the preview shows the controls. While playing, the pending hide task is
            // re-posted, so the controls hide again 2 s after the last tap.
            case R.id.player_layout:
                if (playing) {
                    playHandler.removeCallbacks(stopTask);
                    controller.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    playHandler.postDelayed(stopTask, 2000);
                } else {
                    controller.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
                break;

            // SelectAudio gets the marker "updateAudio", and its result returns to
            // onActivityResult under code 768.
            case R.id.add_audio_lay:
                if (playing) {
                    pausePlayback();
                }
                Intent audioIntent = new Intent(ChangeAudio.this, SelectAudio.class);
                audioIntent.putExtra("activity", "updateAudio");
                startActivityForResult(audioIntent, 768);
                break;

            case R.id.btn_done:
                if (playing) {
                    pausePlayback();
                }
                showSaveDialog();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.change_audio);
        initViews();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The intent must carry a bundle with videoInfo and audioInfo. If either is null, an error
        // dialog is shown and setup stops with videoPath null, so onResume skips creating the
        // players.
        this.videoInfo = bundle.getParcelable("videoInfo");
        audioInfo = bundle.getParcelable("audioInfo");

        if (videoInfo == null || audioInfo == null) {
            this.videoPath = null;
            showSetupErrorDialog();
            return;
        } else {
            this.videoPath = this.videoInfo.getPath();
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {

            retriever.setDataSource(videoPath);

            // parseInt throws when the metadata is missing; the catch below treats that as a setup
            // failure.
            int videoW = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoH = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int screenHeight = displayMetrics.heightPixels;

            final float leftLimit = getResources().getDimension(R.dimen.header_height);
            final float rightLimit = getResources().getDimension(R.dimen.footer_height);

            // The preview height budget is 40% of the screen left after the header and footer. A
            // 2000 px screen with a 150 px header and a 100 px footer gives round(1750 × 0.40) =
            // 700.
            int imageBottom = Math.round((screenHeight - (leftLimit + rightLimit)) * 0.40f);
            // The result is read as width at index 0 and height at index 1.
            this.previewDimens = ImageUtils.getResizeDimens(videoW, videoH, displayMetrics.widthPixels, imageBottom);
            this.previewWidth = previewDimens[0];
            this.previewHeight = previewDimens[1];
            this.playerView.setMinimumWidth(previewWidth);
            this.playerView.setMinimumHeight(previewHeight);

            this.rangeSeekbar.setBarHeight(20.0F);
            // The bar spans the whole video duration in ms, and its thumb starts at the video's
            // crop start.
            this.rangeSeekbar.setMaxValue(videoInfo.getDuration());
            this.rangeSeekbar.setDataType(1);
            this.rangeSeekbar.setThumbValue(videoInfo.getCropStartTime());
            this.rangeSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            this.rangeSeekbar.apply();
            audioList = new ArrayList<>();
            audioList.add(audioInfo);

            duration = videoInfo.getDuration();
            updateTimeLabels(duration);

            // When the audio is the video's own track, the full-audio checkbox stays disabled. A
            // separate audio file enables it and keeps an unedited copy in originalAudio.
            if (audioInfo.getPath().equals(videoInfo.getPath())) {
                fullAudioCheck.setEnabled(false);
            } else {
                this.originalAudio = new AudioInfo(audioInfo);
                fullAudioCheck.setChecked(false);
                fullAudioCheck.setEnabled(true);
                this.checkLayout.setOnTouchListener(null);
            }

            retriever.release();
        } catch (Exception | Error e) {
            ImageUtils.releaseRetriever(retriever);
            e.printStackTrace();
            this.videoPath = null;
            showSetupErrorDialog();
            return;
        }

        // The adapter is built only after setup succeeds, over the one-item list and the video
        // duration.
        adapter = new AudioListAdapter(ChangeAudio.this, audioList, duration);
        musicRecycler.setAdapter(adapter);

        // Each listener gets this activity and works through its package-private fields and
        // methods.
        this.rangeSeekbar.setOnSeekbarChangeListener(new ChangeAudioSeekListener(this));
        this.rangeSeekbar.setOnSeekbarFinalValueListener(new ChangeAudioSeekCompleteListener(this));
        findViewById(R.id.icon_toolbar).setOnClickListener(new ChangeAudioBackListener(this));
        adapter.setListener(new ChangeAudioPickerListener(this));
        checkLayout.setOnTouchListener(new ChangeAudioDisabledTouchListener(this));
        fullAudioCheck.setOnCheckedChangeListener(new ChangeAudioCheckedListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playing) {
            pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creating the players is left until resume and guarded by the same null checks as
        // onCreate, so a failed setup never creates them.
        if (needsSetup && this.audioInfo != null && this.videoInfo != null && this.videoPath != null) {
            audioPlayer.initialize(this, playerView, videoInfo.getPath());
            audioEditor.initialize(this, secondPlayerView, audioInfo.getPath());
            needsSetup = false;
        }
    }


    /**
     * Synchronized with startPlayback so a pause and a start cannot interleave. It stops both
     * players and both handler tasks, shows the controls and clears playing. A null player is
     * skipped, so this can run after releaseResources.
     */
    final synchronized void pausePlayback() {

        playButton.setBackgroundResource(R.drawable.ic_play_btn);
        if (audioPlayer != null) {
            audioPlayer.pause();
            uiHandler.removeCallbacks(progressTicker);
            playHandler.removeCallbacks(stopTask);
            playButton.setVisibility(View.VISIBLE);
            controller.setVisibility(View.VISIBLE);
        }
        if (audioEditor != null) {
            audioEditor.pause();
        }
        playing = false;
        paused = false;
    }

    final void hideKeyboard() {
        // Does nothing when no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            Context context = getApplicationContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    private void initViews() {

        // The asset typeface is loaded once and applied by every dialog in this activity.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");
        playerView = this.findViewById(R.id.player_view);
        audioPlayer = new MutedAudioPlayer(this);
        // The audio player's view is constructed here rather than taken from the layout.
        secondPlayerView = new PlayerView(this);
        audioEditor = new AudioPlayer(this);
        doneButton = findViewById(R.id.btn_done);
        audioImage = findViewById(R.id.img_audio);
        fullAudioCheck = findViewById(R.id.full_audio_check);
        leftTime = findViewById(R.id.text_left);
        rightTime = findViewById(R.id.text_right);
        rangeSeekbar = findViewById(R.id.rangeSeekbarplayer);
        addAudioLayout = findViewById(R.id.add_audio_lay);
        playerLayout = findViewById(R.id.player_layout);
        controller = findViewById(R.id.controller);
        checkLayout = findViewById(R.id.check_lay);
        playButton = findViewById(R.id.txtAudioPlay);
        musicRecycler = findViewById(R.id.music_recycler);
        musicRecycler.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) musicRecycler.getItemAnimator()).setSupportsChangeAnimations(true);
        playButton.setOnClickListener(this);
        addAudioLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // uiHandler runs the progress ticker, and playHandler runs the task that hides the
        // controls after 2 s.
        uiHandler = new Handler();
        playHandler = new Handler();
        stopTask = new ChangeAudioHideControlsTask(this);
        controller.setOnTouchListener(new ChangeAudioTouchConsumer(this));

    }

    private void showProcessDialog() {

        processDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        processDialog.setContentView(R.layout.video_process_dialog);
        // Not cancelable, so only its notify and cancel buttons act on it.
        processDialog.setCancelable(false);

        TextView txtApp = processDialog.findViewById(R.id.txtapp);
        txtApp.setTypeface(typeface);

        processText = processDialog.findViewById(R.id.process_txt);
        processText.setTypeface(typeface);

        // progressBar and processText are kept in fields, so code holding this activity can update
        // them; the bar runs from 0 to 100.
        progressBar = processDialog.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        TextView stopService = processDialog.findViewById(R.id.cancel_service);
        Button notify = processDialog.findViewById(R.id.btn_notify);
        notify.setTypeface(typeface);
        notify.setOnClickListener(new ChangeAudioRestartListener(this));
        stopService.setOnClickListener(new ChangeAudioCancelListener(this));

        processDialog.show();
    }

    /**
     * Returns the video preview, the seekbar thumb, the left label and currentPosition to 0.
     */
    private void resetPosition() {
        leftTime.setText(formatTime(0L));
        audioPlayer.seekTo(0L);
        rangeSeekbar.setThumbValue(0.0F);
        rangeSeekbar.apply();
        currentPosition = 0;
    }


    private void showSaveDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_file);

        EditText selectedName = dialog.findViewById(R.id.ed_filename);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnSave = dialog.findViewById(R.id.btn_confirm);

        // The default name is "video_" plus the local date and time down to the second, joined by
        // underscores; the user can edit it before saving.
        String nameValue = "video_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
        nameValue = nameValue.replace(":", "_");
        nameValue = nameValue.substring(0, nameValue.length());
        selectedName.setText(nameValue);

        btnNo.setOnClickListener(new ChangeAudioDialogDismissListener(this, dialog));
        // The save listener receives the EditText and the dialog, so it reads the name when the
        // button is pressed.
        btnSave.setOnClickListener(new ChangeAudioSaveListener(this, selectedName, dialog));

        dialog.show();

    }

    /**
     * Not cancelable, and only OK is visible; its listener receives the dialog.
     */
    private void showSetupErrorDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);

        TextView dialTxt = dialog.findViewById(R.id.txtapp);
        dialTxt.setTypeface(typeface);
        TextView content = dialog.findViewById(R.id.txt);
        content.setTypeface(typeface);
        content.setText(getResources().getString(R.string.error_msg));

        Button dialOk = dialog.findViewById(R.id.btn_ok);
        dialOk.setTypeface(typeface);
        dialOk.setText(getResources().getString(R.string.ok));

        dialOk.setOnClickListener(new ChangeAudioCloseListener(this, dialog));

        Button dialConti = dialog.findViewById(R.id.btn_conti);
        dialConti.setTypeface(typeface);
        dialConti.setVisibility(View.GONE);

        dialog.show();

    }

    final void togglePlayback() {

        // The icon flips before startPlayback, which pauses if playing is already true and starts
        // otherwise.
        if (!playing) {
            playButton.setBackgroundResource(R.drawable.ic_stop);
        } else {
            playButton.setBackgroundResource(R.drawable.ic_play_btn);
        }

        long startPosition = rangeSeekbar.getSelectedMinValue().longValue();
        long endPosition = rangeSeekbar.getSelectedMaxValue().longValue();

        // An empty selection, where min equals max, falls back to the bar's minimum.
        if (startPosition == endPosition) {
            startPosition = (long) rangeSeekbar.getMinValue();
        }

        currentPosition = startPosition;

        // The audio start comes from the same video position, mapped into the crop range.
        long audioStartPosition = computeCropPosition(currentPosition, audioInfo);

        // The video duration is passed as the stop position for the progress ticker.
        startPlayback(this.videoPath, startPosition, audioStartPosition, videoInfo.getDuration());


        // playing now holds the state after startPlayback. A start posts the hide task for 2 s
        // later, and a pause cancels it.
        if (playing) {
            playHandler.postDelayed(stopTask, 2000);
        } else {
            playHandler.removeCallbacks(stopTask);
        }

    }

    private void updateTimeLabels(long max) {

        String start = formatTime(0L);
        String end = formatTime(max);

        leftTime.setText(start);
        rightTime.setText(end);

    }

    void showReportDialog(String message) {

        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        TextView dialTxt = dialog.findViewById(R.id.txtapp);
        dialTxt.setTypeface(typeface);
        TextView content = dialog.findViewById(R.id.txt);
        content.setTypeface(typeface);
        // The audioInfo_error message is shown as is; any other message is replaced by a generic
        // report text.
        content.setText(message.equals(getResources().getString(R.string.audioInfo_error)) ? message : getResources().getString(R.string.report_issue_msg));

        Button dialOk = dialog.findViewById(R.id.btn_ok);
        dialOk.setTypeface(typeface);
        dialOk.setText(getResources().getString(R.string.ok));
        dialOk.setOnClickListener(new ChangeCancelListener(this, dialog));

        Button dialConti = dialog.findViewById(R.id.btn_conti);
        dialConti.setTypeface(typeface);

        // Only messages other than audioInfo_error get a report button, and its listener receives
        // the original message.
        if (message.equals(getResources().getString(R.string.audioInfo_error))) {
            dialConti.setVisibility(View.GONE);
        } else {
            dialConti.setVisibility(View.VISIBLE);
            dialConti.setText(getResources().getString(R.string.report_us));
            dialConti.setOnClickListener(new SendEmailListener(this, dialog, message));
        }

        dialog.show();
    }

    private void handleAudioSelection(Bundle bundle) {

        // The picker returns a DurationMediaItem under the key audioInfo; only its path is used,
        // and it is re-read into a full AudioInfo.
        DurationMediaItem mediaItem = bundle.getParcelable("audioInfo");

        if (mediaItem != null) {
            AudioInfo audioInfo = ImageUtils.getAudioInfo(this, mediaItem.getPath());

            // A null AudioInfo shows an error and returns before the current audio player is
            // touched.
            if (audioInfo != null) {
                this.audioInfo = audioInfo;
                this.originalAudio = new AudioInfo(audioInfo);

                // The old audio player is released before the new entry is added.
                if (audioEditor != null) {
                    audioEditor.release();
                    audioEditor = null;
                }
                adapter.addItem(audioInfo);
                musicRecycler.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                showMessageDialog(getResources().getString(R.string.error_msg));
                return;
            }

            fullAudioCheck.setEnabled(true);
            checkLayout.setOnTouchListener(null);

            // Either way the box ends unchecked. On a checked box, setChecked(false) fires the
            // listener set in onCreate. On an unchecked box no callback fires, so the player is
            // rebuilt and the position reset here.
            if (fullAudioCheck.isChecked()) {
                fullAudioCheck.setChecked(false);
            } else {
                fullAudioCheck.setChecked(false);
                audioEditor = new AudioPlayer(this);
                audioEditor.initialize(this, secondPlayerView, audioInfo.getPath());
                resetPosition();
            }

        }

    }

    /**
     * Swaps the first audio entry: it releases the audio player and recreates it on the new path,
     * replaces list item 0 and rewinds the preview.
     */
    void replaceAudio(AudioInfo audioInfo) {
        if (audioEditor != null) {
            audioEditor.release();
            audioEditor = null;
        }
        adapter.removeItem(0);
        adapter.addItem(audioInfo);

        audioEditor = new AudioPlayer(this);
        audioEditor.initialize(this, secondPlayerView, audioInfo.getPath());

        audioList.set(0, audioInfo);
        adapter.notifyItemChanged(0);
        resetPosition();
    }

    final void seekToAudio(long pos, AudioInfo audioInfo) {

        // The video position is mapped into the crop range before the audio player seeks.
        pos = computeCropPosition(pos, audioInfo);
        audioEditor.seekTo(pos);

    }

    public void releaseResources() {

        // Called from onDestroy. Any Exception or Error thrown partway is logged, and the steps
        // after it do not run.
        try {

            this.videoInfo = null;
            audioPlayer.release();
            audioPlayer = null;
            uiHandler.removeCallbacks(progressTicker);
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            playHandler.removeCallbacks(stopTask);
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
            this.audioInfo = null;
            audioEditor.release();
            audioEditor = null;
            originalAudio = null;
            if (adapter != null) {
                adapter = null;
            }
            if (audioList != null) {
                audioList.clear();
                audioList = null;
            }
            // Unregistered from the application context, the same context startExtraction
            // registers it on.
            if (receiver != null) {
                Context context = this.getApplicationContext();
                context.unregisterReceiver(receiver);
            }

            // Requests finalization and garbage collection, which the runtime may ignore.
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();

        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancelable, and shows the given text with only the OK button.
     */
    private void showMessageDialog(String message) {

        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        TextView dialTxt = dialog.findViewById(R.id.txtapp);
        dialTxt.setTypeface(typeface);
        TextView content = dialog.findViewById(R.id.txt);
        content.setTypeface(typeface);
        content.setText(message);

        Button dialOk = dialog.findViewById(R.id.btn_ok);
        dialOk.setTypeface(typeface);
        dialOk.setText(getResources().getString(R.string.ok));
        dialOk.setOnClickListener(new ChangeAudioCloseDialogListener(this, dialog));

        Button dialConti = dialog.findViewById(R.id.btn_conti);
        dialConti.setTypeface(typeface);
        dialConti.setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Output is HH:MM:SS.mmm. For example, 3723456 ms gives 01:02:03.456, and 5 ms gives
     * 00:00:00.005.
     */
    String formatTime(long milliseconds) {
        return String.format("%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(milliseconds) % TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Updates only the left label and currentPosition; the players are not moved.
     */
    void updateProgress(Number pos) {

        long playPosition = pos.longValue();
        String time = formatTime(playPosition);
        leftTime.setText(time);
        currentPosition = playPosition;
    }

    // Maps a video position onto the cropped audio range, looping the audio when it is shorter.
    private long computeCropPosition(long pos, AudioInfo audioInfo) {

        long audioStartPosition;

        // A position outside the audio's span [startTime, endTime] on the video starts the audio
        // at its crop start.
        if (pos < audioInfo.getStartTime() || pos > audioInfo.getEndTime()) {
            audioStartPosition = audioInfo.getCropStartTime();
        } else {
            long audioLength = audioInfo.getCropEndTime() - audioInfo.getCropStartTime();
            long gap = pos - audioInfo.getStartTime();
            // Dividing by length + 1 keeps the crop end reachable and gives 0 for a zero-length
            // crop. Example: crop 1000..4000 gives length 3000; startTime 500 and pos 7000 give
            // gap 6500, and 6500 % 3001 = 498, so the audio position is 1498.
            gap = gap % (audioLength + 1);
            audioStartPosition = audioInfo.getCropStartTime() + gap;
        }

        return audioStartPosition;
    }


    private synchronized void startPlayback(String path, long startPos, long audioStartPos, long stopPos) {

        // A call while playing acts as stop.
        if (playing) {
            pausePlayback();
            return;
        }
        // After releaseResources the player is null, and nothing starts.
        if (audioPlayer == null) {
            return;
        }

        try {
            playing = true;
            this.audioPlayer.seekAndPlay(startPos);
            this.audioEditor.seekTo(audioStartPos);
            uiHandler.removeCallbacks(progressTicker);
            // The old ticker is removed before a new ProgressUpdater is posted for 100 ms later,
            // so only one runs at a time.
            uiHandler.postDelayed(progressTicker = new ProgressUpdater(this, audioStartPos, stopPos), 100);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void startExtraction(AudioInfo videoInfo, AudioInfo audioInfo, String fileName) {
        try {

            // Output goes to DCIM/Audio Extractor. A failed mkdirs only shows a toast, and the job
            // still goes ahead.
            File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File outputLocal = new File(direct, "Audio Extractor");

            if (!outputLocal.exists()) {
                if (!outputLocal.mkdirs()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.directory_error), Toast.LENGTH_LONG).show();
                }
            }

            File output = new File(outputLocal, fileName + ".mp4");

            videoInfo.setSavePath(output.getAbsolutePath());
            videoInfo.setFmt(".mp4");
            videoInfo.setFilename(fileName);

            // The audio end is clamped to the video length: audio placed to end at 95000 on a
            // 90000 ms video ends at 90000.
            if (audioInfo.getEndTime() >= videoInfo.getDuration()) {
                audioInfo.setEndTime(videoInfo.getDuration());
            }
            // Only one encoding job runs at a time; when the service is already running, a message
            // is shown instead.
            if (!isServiceRunning(VideoEncodeService.class)) {
                // The receiver is registered before the service starts, for the action
                // myBroadcastExtractAudio. It accepts only senders that hold the service's
                // permission.
                getApplicationContext().registerReceiver(receiver, new IntentFilter("myBroadcastExtractAudio"), VideoEncodeService.JOB_BROADCASTS, null);
                Intent intent = new Intent(this, VideoEncodeService.class);
                intent.putExtra("audioProperty", audioInfo);
                intent.putExtra("videoProperty", videoInfo);
                intent.putExtra("activity", "changeAudio");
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

    private boolean isServiceRunning(Class<?> serviceClass) {
        Context context = getApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices is deprecated, and on newer Android it returns only the caller's own
        // services. That still covers this check, because VideoEncodeService is started from this
        // app.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    boolean deleteFileAndScan(Uri uri) {
        // The URI's path is used directly as a file path.
        File file = new File(uri.getPath());
        if (file.exists()) {
            boolean deleted = file.delete();
            // The scan broadcast for the deleted file lets the media store drop its entry. The
            // method returns the delete result, or false when the file does not exist.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return deleted;
        }
        return false;
    }

    public void showBackDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.back_dialog);
        TextView txt = dialog.findViewById(R.id.txtapp);
        txt.setTypeface(typeface);
        TextView con = dialog.findViewById(R.id.txt2);
        con.setTypeface(typeface);
        Button no = dialog.findViewById(R.id.btn_no);
        no.setTypeface(typeface);
        no.setOnClickListener(new ChangeAudioDismissListener(this, dialog));
        Button yes = dialog.findViewById(R.id.btn_yes);
        yes.setTypeface(typeface);
        yes.setOnClickListener(new ChangeAudioExitListener(this, dialog));
        // The enter and exit animation style is set on the window attributes before the dialog is
        // shown.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }


}
