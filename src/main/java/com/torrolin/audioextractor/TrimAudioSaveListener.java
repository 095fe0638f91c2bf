/*
 * Checks the name typed for a trimmed file and, if accepted, hands it to TrimAudio.saveAudioFile.
 * fileName is passed both as the third argument of the existence check and to the save call.
 */
package com.torrolin.audioextractor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TrimAudioSaveListener implements View.OnClickListener {

    final TrimAudio trimAudio;
    final EditText input;
    final String fileName;
    final Dialog dialog;
    final AudioInfo audioInfo;

    TrimAudioSaveListener(TrimAudio trimAudio, EditText input, String fileName, Dialog dialog, AudioInfo audioInfo) {
        this.trimAudio = trimAudio;
        this.input = input;
        this.fileName = fileName;
        this.dialog = dialog;
        this.audioInfo = audioInfo;
    }

    @Override
    public void onClick(View v) {
        String newName = input.getText().toString();
        Pattern p = Pattern.compile("[!@#$%&*()+=|<>?{}./~-[']:]");
        Matcher m = p.matcher(newName);

        // Checks run in order: empty, already existing, forbidden punctuation. Only the first
        // failing check sets an error, and the dialog stays open until all of them pass.
        if (newName.length() == 0) {
            input.setError(trimAudio.getResources().getString(R.string.empty_number));
        } else if (ImageUtils.isFileExists(trimAudio, newName, fileName)) {
            input.setError(trimAudio.getResources().getString(R.string.file_exists));
        } else if (m.find()) {
            input.setError(trimAudio.getResources().getString(R.string.no_characters) + " ([!@#$%&*()+=|<>?{}./~-[']:]).");
        } else {
            // The keyboard and dialog are closed first; saving then receives fileName, the typed
            // name and the AudioInfo given to this listener at construction.
            trimAudio.hideKeyboard();
            dialog.dismiss();
            TrimAudio.saveAudioFile(trimAudio, fileName, newName, audioInfo);
        }
    }
}
