/*
 * Handles a tap on a video in the gallery grid. It reads the video's AudioInfo and, depending on
 * comingActivity, opens the extract screen or the change-audio screen, passing the infos in a
 * Bundle under "bundle". If no AudioInfo can be read, or in the addVideo case the audio chosen
 * earlier cannot be read, a short error toast appears instead.
 */
package com.torrolin.audioextractor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;

class VideoPickerOpenListener implements AdapterView.OnItemClickListener {
    final VideoPickerActivity videoPickerActivity;

    VideoPickerOpenListener(VideoPickerActivity videoPickerActivity) {
        this.videoPickerActivity = videoPickerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        //selecting a video from the gallery
        Uri mlist = (Uri) videoPickerActivity.galleryAdapter.getItem(pos);
        // A null Uri means nothing happens, not even a toast.
        if (mlist != null) {
            AudioInfo audioInfo = ImageUtils.getAudioInfo(videoPickerActivity, mlist.getPath());
            if (audioInfo != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("videoInfo", audioInfo);
                // For example "extractAudio" sends only videoInfo to ExtractAudioFromVideo; an
                // unknown value falls to default and nothing opens.
                switch (videoPickerActivity.comingActivity) {
                    case "extractAudio":
                        Intent intent = new Intent(videoPickerActivity, ExtractAudioFromVideo.class);
                        intent.putExtra("bundle", bundle2);
                        videoPickerActivity.startActivity(intent);
                        break;
                    case "changeAudio":
                        // Both keys carry the same info, so ChangeAudio starts with the video's
                        // own sound as its audio.
                        bundle2.putParcelable("audioInfo", audioInfo);
                        Intent intent1 = new Intent(videoPickerActivity, ChangeAudio.class);
                        intent1.putExtra("bundle", bundle2);
                        videoPickerActivity.startActivity(intent1);
                        break;
                    case "addVideo":
                        // The audio comes from audioPath, chosen earlier, while the tapped video
                        // supplies videoInfo.
                        AudioInfo audioInfo1 = ImageUtils.getAudioInfo(videoPickerActivity, videoPickerActivity.audioPath);
                        if (audioInfo1 != null) {
                            if (audioInfo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("audioInfo", audioInfo1);
                                bundle.putParcelable("videoInfo", audioInfo);
                                Intent intentToChangeAudio = new Intent(videoPickerActivity, ChangeAudio.class);
                                intentToChangeAudio.putExtra("bundle", bundle);
                                videoPickerActivity.startActivity(intentToChangeAudio);
                            } else
                                Toast.makeText(videoPickerActivity.getApplicationContext(), videoPickerActivity.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            // A failed read of the earlier audio shows the same generic error
                            // toast as a failed video read.
                            Toast.makeText(videoPickerActivity.getApplicationContext(), videoPickerActivity.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(videoPickerActivity.getApplicationContext(), videoPickerActivity.getResources().getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
