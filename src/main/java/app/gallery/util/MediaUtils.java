package app.gallery.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaUtils {

    /**
     * Reads the DATA column for the URI. With no cursor it falls back to the URI's path, and on
     * any exception to the full URI string. The cursor is closed either way.
     */
    public static String getPathFromUri(Uri contentUri, Context context) {
        Cursor cursor = null;
        try {
            String [] proj={MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query( contentUri,
                    proj, // Which columns to return
                    null,       // WHERE clause; which rows to return (all rows)
                    null,       // WHERE clause selection arguments (none)
                    null); // Order-by clause (default)
            if (cursor == null) {
                return contentUri.getPath();
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return contentUri.toString();
    }


    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, plus 0.5 truncates to 28.
     * Returns -1 when context is null.
     */
    public static int dpToPx( Context context, int n) {
        if (context != null) {
            float f = context.getResources().getDisplayMetrics().density;
            return (int) ((n * f) + 0.5f);
        }
        return -1;
    }

    /**
     * Reads the video's _ID from the content URI, then asks MediaStore for the mini-kind thumbnail
     * with that id. No cursor gives null.
     */
    public static Bitmap getVideoThumbnail(Context context, Uri uri)
    {
        String[] projection = { MediaStore.Video.Media._ID };
        Cursor cursor = 	context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        long thumbId;
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            cursor.moveToFirst();
            // Get thumbnail data
            thumbId = cursor.getLong(column_index);
        } finally {
            // Only the id is needed, so the cursor is closed before the thumbnail lookup.
            cursor.close();
        }
        Bitmap bitmap  = MediaStore.Video.Thumbnails.getThumbnail( context.getContentResolver(), thumbId, MediaStore.Video.Thumbnails.MINI_KIND, null);
        return bitmap;
    }


}
