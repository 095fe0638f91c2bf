/*
 * Lets the user pick a crop range inside one audio track, preview it, and return the range to the
 * caller. onCreate reads an AudioInfo and a position from the "bundle" extra, fills the time
 * labels and the range seekbar from the stored crop bounds, and sends every click to onClick.
 * Seekbar drags arrive through RangeChangeHandler and FinalRangeHandler, which write straight into
 * this activity's package-visible fields. cropStartTime and cropEndTime hold the selection shared
 * by the step buttons, the time dialog and those handlers, mostly updated through updateRange.
 * startPlayback posts a PlaybackTicker every 100 ms and pausePlayback removes it. The player is
 * created in onCreate but only given the path in onResume.
 */
package com.torrolin.audioeditor.audioEditing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.torrolin.audioeditor.AnimRes;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioeditor.DimenRes;
import com.torrolin.audioeditor.DrawableRes;
import com.torrolin.audioeditor.LayoutRes;
import com.torrolin.audioeditor.ViewIdResources;
import com.torrolin.audioeditor.rangeBar.widgets.BubbleThumbRangeSeekbar;

import java.util.concurrent.TimeUnit;

public class AudioTrimmerActivity extends Activity implements View.OnClickListener {
    /**
     * True between startPlayback and pausePlayback; the play button, the dialog openers, the
     * cancel and upload buttons and the ticker read it to decide whether to pause first.
     */
    boolean playing = false;
    private ImageView cancelButton;
    private ImageView uploadButton;
    ImageView playButton;
    TextView startText;
    private ImageView startIncButton;
    private ImageView startDecButton;
    /**
     * Current selection in milliseconds, kept in step with the seekbar thumbs and the audioInfo
     * crop values by updateRange and FinalRangeHandler.
     */
    long cropStartTime;
    long cropEndTime;
    TextView endText;
    private ImageView endIncButton;
    private ImageView endDecButton;
    CheckBox loopCheckBox;
    TextView durationText;
    /**
     * Read from "audioPos" and returned unchanged in the result Intent.
     */
    private int audioPosition = 0;
    String audioPath;
    TextView totalText;
    TextView titleText;
    TextView gapText;
    TextView leftText;
    TextView rightText;
    /**
     * Distance in milliseconds that each increment or decrement button moves a bound.
     */
    private long stepMillis = 100;
    /**
     * When only the end thumb moves, FinalRangeHandler starts the preview this many milliseconds
     * before the new end, so 3000 previews the last three seconds of the selection.
     */
    long minRangeMillis = 3000;
    AudioInfo audioInfo;
    Handler handler;
    private Runnable progressRunnable;
    BubbleThumbRangeSeekbar rangeSeekbar;
    private PlayerView playerView;

    RelativeLayout trimLayout;
    RelativeLayout headerLayout;
    AudioPlayer player;
    /**
     * Preview window; PlaybackTicker loops or pauses once the player position reaches playEndTime.
     */
    long playStartTime = 0;
    long playEndTime = 0;

    View progressView;
    /**
     * Set by FinalRangeHandler after it places progressView itself, so the next alignProgressView
     * call skips one reposition and clears the flag.
     */
    boolean ignoreThumbMove = false;

    @Override
    public void onBackPressed() {
        // No setResult here, so the caller receives RESULT_CANCELED.
        finish();
        // Called after finish() to replace the default exit animation with a slide to the bottom.
        overridePendingTransition(AnimRes.stay, AnimRes.bottom_slide);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            // Pausing first stops the ticker before the activity closes; no result is set, as with
            // back.
            if (playing) pausePlayback();
            finish();
            overridePendingTransition(AnimRes.stay, AnimRes.bottom_slide);
        } else if (v == playButton) {
            // The icon flips before startPlayback, which is itself a toggle: when already playing
            // it only pauses.
            if (!playing)
                playButton.setBackgroundResource(DrawableRes.pause);
            else
                playButton.setBackgroundResource(DrawableRes.play);

            // The preview uses the seekbar's selected thumb values rather than cropStartTime and
            // cropEndTime.
            long startTime = rangeSeekbar.getSelectedMinValue().longValue();
            long endTime = (int) rangeSeekbar.getSelectedMaxValue().longValue();
            if (startTime == rangeSeekbar.getSelectedMaxValue().longValue()) {
                startTime = rangeSeekbar.getSelectedMinValue().longValue();
            }

            startPlayback(audioPath, startTime, endTime);

        } else if (v == uploadButton) {
            if (playing)
                pausePlayback();
            // The result carries the seekbar's current thumbs in milliseconds under
            // "cropStartTime" and "cropEndTime", plus the incoming position under "audioPos".
            long startTime = rangeSeekbar.getSelectedMinValue().longValue();
            long endTime = rangeSeekbar.getSelectedMaxValue().longValue();
            Intent in = new Intent();
            in.putExtra("cropStartTime", startTime);
            in.putExtra("cropEndTime", endTime);
            in.putExtra("audioPos", audioPosition);
            setResult(RESULT_OK, in);
            finish();
            overridePendingTransition(AnimRes.stay, AnimRes.bottom_slide);
        } else if (v == endIncButton) {
            // Steps move a bound by 100 ms and are ignored past the duration, below zero or past
            // the other bound.
            long end = cropEndTime + stepMillis;
            // For example, with a 5000 ms track and the end at 4950, the next end would be 5050,
            // which fails this check, so nothing changes.
            if (end <= audioInfo.getDuration()) {
                long start = cropStartTime;
                String value = formatTime(end);
                updateRange(endText, value, start, end);
            }
        } else if (v == endDecButton) {
            long end = cropEndTime - stepMillis;
            // A decrement may bring the end down to the start itself, leaving a zero-length
            // selection.
            if (end >= cropStartTime) {
                long start = cropStartTime;
                String value = formatTime(end);
                updateRange(endText, value, start, end);
            }
        } else if (v == startIncButton) {
            long start = cropStartTime + stepMillis;
            if (start <= cropEndTime) {
                long end = cropEndTime;
                String value = formatTime(start);
                updateRange(startText, value, start, end);
            }
        } else if (v == startDecButton) {
            long start = cropStartTime - stepMillis;
            if (start >= 0) {
                long end = cropEndTime;
                String value = formatTime(start);
                updateRange(startText, value, start, end);
            }
        } else if (v == startText) {
            // The dialog is seeded with this label's current text and capped by the total
            // duration; the opposite bound is passed so it stays fixed when the dialog is
            // confirmed.
            if (playing)
                pausePlayback();
            String totalTime = formatTime(audioInfo.getDuration());
            String startTime = startText.getText().toString();
            showTimePickerDialog(startText, cropEndTime, totalTime, startTime);
        } else if (v == endText) {
            if (playing)
                pausePlayback();
            String totalTime = formatTime(audioInfo.getDuration());
            String endTime = endText.getText().toString();
            showTimePickerDialog(endText, cropStartTime, totalTime, endTime);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.activity_audio_trim);
        titleText = findViewById(ViewIdResources.txtAudioEditTitle);
        cancelButton = findViewById(ViewIdResources.txtAudioCancel);
        uploadButton = findViewById(ViewIdResources.txtAudioUpload);
        playButton = findViewById(ViewIdResources.txtAudioPlay);
        durationText = findViewById(ViewIdResources.txtAudioRecordTimeUpdate);
        totalText = findViewById(ViewIdResources.txtDuration);
        gapText = findViewById(ViewIdResources.text_gap);
        rangeSeekbar = findViewById(ViewIdResources.rangeSeekbar5);
        leftText = findViewById(ViewIdResources.text_left);
        rightText = findViewById(ViewIdResources.text_right);
        trimLayout = findViewById(ViewIdResources.audio_trim_lay);
        headerLayout = findViewById(ViewIdResources.header);
        startText = findViewById(ViewIdResources.txt_start);
        endText = findViewById(ViewIdResources.txt_end);
        startIncButton = findViewById(ViewIdResources.img_st_inc);
        startDecButton = findViewById(ViewIdResources.img_st_dec);
        endIncButton = findViewById(ViewIdResources.img_et_inc);
        endDecButton = findViewById(ViewIdResources.img_et_dec);
        loopCheckBox = findViewById(ViewIdResources.checkbox_loop);
        progressView = findViewById(ViewIdResources.progress_view);
        handler = new Handler();

        Intent in = getIntent();
        // Expects a Bundle under "bundle" holding "audioInfo" and, optionally, "audioPos", which
        // defaults to 0.
        Bundle bundle = in.getBundleExtra("bundle");
        audioInfo = bundle.getParcelable("audioInfo");
        audioPosition = bundle.getInt("audioPos", 0);

        // Without track data there is nothing to edit, so the activity closes before a player is
        // created.
        if (audioInfo == null) {
            finish();
            return;
        }
        audioPath = audioInfo.getPath();

        player = new AudioPlayer(AudioTrimmerActivity.this);
        // The PlayerView built here is handed to the player in onResume and is not added to the
        // layout in this code.
        playerView = new PlayerView(this);
        cropStartTime = audioInfo.getCropStartTime();
        cropEndTime = audioInfo.getCropEndTime();

        startText.setText(formatTime(cropStartTime));
        endText.setText(formatTime(cropEndTime));
        // Shown next to the title as " (hh:mm:ss.mmm)" with the full track length.
        String total = " (" + formatTime(audioInfo.getDuration()) + ")";
        durationText.setText(total);

        titleText.setText(audioInfo.getAudioName());

        rangeSeekbar.setBarHeight(getResources().getDimension(DimenRes.rangeseekbar_height));
        // The bar spans the whole track, the thumbs start at the stored crop bounds, and apply()
        // follows the setters, the same order updateRange uses.
        rangeSeekbar.setRange(audioInfo.getDuration());
        rangeSeekbar.setDataType(1);
        rangeSeekbar.setMinValue(100.0F);
        rangeSeekbar.setMinStartValue(audioInfo.getCropStartTime());
        rangeSeekbar.setMaxStartValue(audioInfo.getCropEndTime());
        rangeSeekbar.setMaxValue(audioInfo.getDuration());
        rangeSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        rangeSeekbar.apply();

        cancelButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        startIncButton.setOnClickListener(this);
        startDecButton.setOnClickListener(this);
        endIncButton.setOnClickListener(this);
        endDecButton.setOnClickListener(this);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        // onClick has no branch for the checkbox; PlaybackTicker reads its checked state each time
        // playback reaches playEndTime.
        loopCheckBox.setOnClickListener(this);

        // Live drag updates go to RangeChangeHandler; released values go to FinalRangeHandler,
        // which may also start playback.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new RangeChangeHandler(this));
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new FinalRangeHandler(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, initializing the player with the path read in onCreate.
        player.initialize(AudioTrimmerActivity.this, playerView, audioPath);
        // Posted so it runs after layout, when titleText, durationText and headerLayout have real
        // widths.
        titleText.post(new TitleWidthAdjuster(this));
    }

    /**
     * Synchronized on this activity together with startPlayback. It resets the play icon and, when
     * a player exists, hides gapText, stops the ticker, resets playStartTime to cropStartTime and
     * moves progressView back under the left thumb.
     */
    synchronized final void pausePlayback() {
        playButton.setBackgroundResource(DrawableRes.play);
        if (player != null) {
            player.pause();
            gapText.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(progressRunnable);
            playStartTime = cropStartTime;
            // This realignment is skipped once if ignoreThumbMove is set.
            alignProgressView(progressView, rangeSeekbar.getLeftThumbRect().left);
        }
        playing = false;
    }

    /**
     * Works as a toggle: a call while playing pauses instead. Otherwise it shows gapText at the
     * start time, sets playEndTime, seeks and plays, then replaces any pending ticker with a new
     * PlaybackTicker that first runs after 100 ms.
     */
    synchronized final void startPlayback(String audioPath, long startTime, long endTime) {
        if (playing) {
            pausePlayback();
            return;
        }
        if (player == null)
            return;
        try {
            playing = true;
            gapText.setVisibility(View.VISIBLE);
            gapText.setText(formatTime(startTime));
            playEndTime = endTime;
            player.seekAndPlay(startTime);
            // Removing the old runnable first keeps a single ticker chain posting itself.
            handler.removeCallbacks(progressRunnable);
            progressRunnable = new PlaybackTicker(AudioTrimmerActivity.this);
            handler.postDelayed(progressRunnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops audioInfo, the player and the handler after clearing all of the handler's pending
     * callbacks. Any exception or error along the way is printed instead of thrown.
     */
    public void releaseResources() {
        try {
            audioInfo = null;
            player.release();
            player = null;
            handler.removeCallbacks(progressRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as hh:mm:ss.mmm in the default locale, without wrapping hours; 3723045
     * gives 01:02:03.045. showTimePickerDialog and TimeInputConfirmListener rely on this exact
     * shape.
     */
    public String formatTime(long millis) {
        return String.format("%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(millis) % TimeUnit.SECONDS.toMillis(1)
        );
    }

    /**
     * Centers progressView on the left thumb: x is the thumb's left edge, plus half the thumb
     * width, minus half the view width. A thumb at 40 that is 20 wide and a view 4 wide put the
     * view at 48.
     */
    final void alignProgressView(View progressView, float x) {
        if (ignoreThumbMove) {
            ignoreThumbMove = false;
        } else {
            progressView.setX(x + rangeSeekbar.getLeftThumbRect().width() / 2 - progressView.getWidth() / 2);

        }
    }


    /**
     * The path by which the step buttons and the time dialog apply a range. It sets the label,
     * rebuilds the seekbar thumbs, copies the bounds into cropStartTime, cropEndTime and
     * audioInfo, moves playEndTime and seeks the player to the new start. It does no bounds checks
     * of its own and needs a live player.
     */
    void updateRange(TextView textView, String text, long startPosition, long endPosition) {
        Log.i("addedValue", "text " + text + " startPos " + startPosition + " endPos " + endPosition);

        textView.setText(text);
        rangeSeekbar.setMinValue(100.0F);
        rangeSeekbar.setMinStartValue(startPosition);
        rangeSeekbar.setMaxStartValue(endPosition);
        rangeSeekbar.setMaxValue(audioInfo.getDuration());
        rangeSeekbar.apply();
        cropStartTime = startPosition;
        cropEndTime = endPosition;
        audioInfo.setStartTime(startPosition);
        audioInfo.setEndTime(endPosition);
        playEndTime = endPosition;

        player.seekTo(startPosition);
    }

    /**
     * startPosition is the bound that stays fixed, and endText is the current text of the label
     * being edited, whichever side that is. Both strings must have formatTime's hh:mm:ss.mmm
     * shape, since they are split on ':' and '.' and parsed as integers.
     */
    private void showTimePickerDialog(TextView textView, long startPosition, String totalText, String endText) {

        Dialog dialog = new Dialog(AudioTrimmerActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes.pop_up_timer);
        NumberPicker hourPicker = dialog.findViewById(ViewIdResources.pick_hour);
        NumberPicker minPicker = dialog.findViewById(ViewIdResources.pick_min);
        NumberPicker secPicker = dialog.findViewById(ViewIdResources.pick_sec);
        NumberPicker mSecPicker = dialog.findViewById(ViewIdResources.pick_msec);
        hourPicker.setFormatter(new HourFormatter(AudioTrimmerActivity.this));
        minPicker.setFormatter(new MinuteFormatter(AudioTrimmerActivity.this));
        secPicker.setFormatter(new TwoDigitFormatter(AudioTrimmerActivity.this));
        mSecPicker.setFormatter(new ThreeDigitFormatter(AudioTrimmerActivity.this));
        TextView okTextView = dialog.findViewById(ViewIdResources.btn_ok);

        // A total of 00:03:25.500 gives total_hour 0, total_min 3, total_sec 25 and total_ms 500.
        String[] totalParts = totalText.split(":");
        String[] endParts = endText.split(":");
        String[] secondParts;
        int total_hour = Integer.parseInt(totalParts[0]);
        int end_hour = Integer.parseInt(endParts[0]);
        int total_min = Integer.parseInt(totalParts[1]);
        int end_min = Integer.parseInt(endParts[1]);

        // The dot is escaped because split takes a regular expression, where a bare "." matches
        // any character.
        secondParts = totalParts[2].split("\\.");
        int total_sec = Integer.parseInt(secondParts[0]);
        int total_ms = Integer.parseInt(secondParts[1]);
        secondParts = endParts[2].split("\\.");
        int end_sec = Integer.parseInt(secondParts[0]);
        int end_ms = Integer.parseInt(secondParts[1]);

        hourPicker.setMinValue(0);
        hourPicker.setWrapSelectorWheel(true);
        minPicker.setMinValue(0);
        minPicker.setWrapSelectorWheel(true);
        secPicker.setMinValue(0);
        secPicker.setWrapSelectorWheel(true);
        mSecPicker.setMinValue(0);
        mSecPicker.setWrapSelectorWheel(true);
        // Each lower field gets its full range while a higher field is below the total, and is
        // capped by the total's own field when all higher fields equal theirs.
        hourPicker.setMaxValue(total_hour);

        // With a total of 00:03:25.500 and a current value of 00:02:10.000, equal hours first cap
        // the minutes at 3 and the seconds at 25. Then end_min 2 < 3 reopens the seconds to 59 and
        // the milliseconds to 999.
        if (end_hour < total_hour) {
            minPicker.setMaxValue(59);
            secPicker.setMaxValue(59);
            mSecPicker.setMaxValue(999);
        }
        if (end_hour == total_hour) {
            minPicker.setMaxValue(total_min);
            secPicker.setMaxValue(total_sec);
            mSecPicker.setMaxValue(total_ms);
        }
        if (end_min < total_min) {
            secPicker.setMaxValue(59);
            mSecPicker.setMaxValue(999);
        }
        if (end_hour == total_hour && end_min == total_min) {
            secPicker.setMaxValue(total_sec);
            mSecPicker.setMaxValue(total_ms);
        }
        if (end_sec < total_sec) {
            mSecPicker.setMaxValue(999);
        }
        if (end_hour == total_hour && end_min == total_min && end_sec == total_sec) {
            mSecPicker.setMaxValue(total_ms);
        }

        // Values are set after the maxima, because NumberPicker keeps its value inside its current
        // range.
        hourPicker.setValue(end_hour);
        minPicker.setValue(end_min);
        secPicker.setValue(end_sec);
        mSecPicker.setValue(end_ms);

        // Each higher picker's listener re-caps the pickers below it as it changes; hours go to
        // PickerLimitListener with the lower pickers and the total's lower parts. The millisecond
        // picker gets no listener.
        hourPicker.setOnValueChangedListener(new PickerLimitListener(
                                                     AudioTrimmerActivity.this, total_hour, minPicker, secPicker, mSecPicker,
                                                     total_min, total_sec, total_ms
                                             )
        );

        minPicker.setOnValueChangedListener(new MinutePickerListener(
                                                    AudioTrimmerActivity.this, total_min, secPicker, mSecPicker, total_sec,
                                                    total_ms, hourPicker
                                            )
        );

        secPicker.setOnValueChangedListener(new SecondPickerListener(
                                                    AudioTrimmerActivity.this, total_sec, mSecPicker, total_ms, hourPicker, minPicker
                                            )
        );

        // On OK, the picked time replaces the edited label's bound and startPosition is kept as
        // the other one.
        okTextView.setOnClickListener(new TimeInputConfirmListener(
                                              AudioTrimmerActivity.this, dialog, hourPicker, minPicker, secPicker, mSecPicker,
                                              textView, startPosition
                                      )
        );

        dialog.show();
    }


}
