/*
 * Checks the file name typed into a save dialog. Only a name that is non-empty, not already taken
 * for this extension and free of the listed characters closes the dialog and is handed, with the
 * extension and AudioInfo, to the activity's saveAudio.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileNameConfirmListener implements View.OnClickListener {
    final ExtractAudioFromVideo activity;
    final EditText input;
    final String extension;
    final Dialog d;
    final AudioInfo ai;

    FileNameConfirmListener(ExtractAudioFromVideo extractAudioFromVideo, EditText input, String extension, Dialog d, AudioInfo ai) {
        this.activity = extractAudioFromVideo;
        this.input = input;
        this.extension = extension;
        this.d = d;
        this.ai = ai;
    }

    @Override
    public void onClick(View v) {
        String outFilename = input.getText().toString();
        // Any single character from the bracket class rejects the name; e.g. "my.song" fails on
        // the dot, while "my song" passes.
        Pattern pattern = Pattern.compile("[!@#$%&*()+=|<>?{}./~-[']:]");
        Matcher matcher = pattern.matcher(outFilename);
        // Checks run in order and only the first failure is shown, so an empty name never reaches
        // the existence or character tests.
        if (outFilename.length() == 0) {
            input.setError(activity.getResources().getString(R.string.empty_number));
        } else if (ImageUtils.isFileExists(activity, outFilename, extension)) {
            input.setError(activity.getResources().getString(R.string.file_exists));
        } else if (matcher.find()) {
            input.setError(activity.getResources().getString(R.string.no_characters) + " ([!@#$%&*()+=|<>?{}./~-[']:]).");
        } else {
            activity.hideKeyboard();
            d.dismiss();
            activity.saveAudio(extension, outFilename, ai);
        }
    }
}
