/*
 * Host stand-in (test side): Robolectric's MediaMetadataRetriever knows nothing of real files. This
 * shadow, registered for every run in src/test/resources/robolectric.properties, describes the file
 * behind each data source the app sets (a path, a file Uri or a media store content Uri) with what
 * ffprobe reports, at the moment it is set, as a device's retriever reads the file. Where there is
 * no file, or ffprobe finds no audio or video stream in it, setDataSource fails as on a device.
 */
package host;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class MediaMetadataStandIn extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        describe(DataSource.toDataSource(path), new File(path));
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        describe(DataSource.toDataSource(context, uri), fileOf(context, uri));
        super.setDataSource(context, uri);
    }

    private static File fileOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void describe(DataSource source, File file) {
        MediaProbe probe = file == null || !file.isFile() ? null : MediaProbe.of(file);
        if (probe == null || !probe.hasAudio && !probe.hasVideo) {
            throw new RuntimeException("setDataSource failed");
        }
        // Only these six keys are set, so extractMetadata gives null for every other key, such as
        // bitrate or video rotation. A device's retriever reports those keys for most media files.
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(probe.durationMs));
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, probe.mimeType());
        if (probe.hasAudio) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        if (probe.hasVideo && !probe.isImage()) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(probe.width));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(probe.height));
        }
    }
}
