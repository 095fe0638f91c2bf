/*
 * Closes the selection screen with RESULT_OK as soon as the watched button becomes checked,
 * returning the activity's videoPath and a bundle whose "info" is 0 in place of a chosen track.
 */
package com.torrolin.audioeditor.audioSelection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

class CheckedReturnListener implements CompoundButton.OnCheckedChangeListener

{
    final private SelectAudio activity;

    CheckedReturnListener(SelectAudio activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Unchecking does nothing; only a change to checked returns a result.
        if (isChecked)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("info", 0);
            Intent intent = new Intent();
            intent.putExtra("bundle", bundle);
            intent.putExtra("videoPath", this.activity.videoPath);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
