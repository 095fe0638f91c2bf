/*
 * Checks the output name typed into the change-audio save dialog. When the name passes, it starts
 * the replacement using the activity's current video, its current audio and that name.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.meky.audioextractor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChangeAudioSaveListener implements View.OnClickListener {
    final ChangeAudio changeAudio;
    final EditText input;
    final Dialog dialog;

    ChangeAudioSaveListener(ChangeAudio changeAudio, EditText input, Dialog dialog) {
        this.changeAudio = changeAudio;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String newName = input.getText().toString();
        // The same bracketed character list is compiled as the pattern and shown to the user in
        // the error text, so a change to one should be made in both places.
        Pattern p = Pattern.compile("[!@#$%&*()+=|<>?{}./~-[']:]");
        Matcher m = p.matcher(newName);

        // Checks run in order and stop at the first failure: empty input, then an existing file
        // with that name and "mp4", then forbidden characters. For example, an empty field shows
        // only the empty-name error.
        if (newName.length() == 0) {
            input.setError(changeAudio.getResources().getString(R.string.empty_number));

        } else if (ImageUtils.isFileExists(changeAudio, newName, "mp4")) {
            input.setError(changeAudio.getResources().getString(R.string.file_exists));

        } else if (m.find()) {
            input.setError(changeAudio.getResources().getString(R.string.no_characters) + " ([!@#$%&*()+=|<>?{}./~-[']:]).");

        } else {
            // The keyboard is hidden and the dialog closed before startExtraction receives the
            // name exactly as typed.
            changeAudio.hideKeyboard();
            dialog.dismiss();
            changeAudio.startExtraction(changeAudio.videoInfo, changeAudio.audioInfo, newName);
        }
    }
}
