/*
 * Host stand-in (test side): Robolectric has no media provider. This one answers the media store's
 * external audio, video and image tables for the media files under one folder, with each row's
 * values taken from the file itself (ffprobe, its size and dates, its parent folder as bucket).
 * A query on one row's content Uri returns that row, and opening it reads the file, as the
 * device's media provider does. Sort orders of the form "column [ASC|DESC]" are honoured.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] ALL_COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_added", "date_modified", "bucket_id", "bucket_display_name", "duration", "orientation"};

    File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // external/<audio|video|images>/media[/<id>]
        if (segments.size() < 3 || !segments.get(0).equals("external") || !segments.get(2).equals("media")) {
            return null;
        }
        String table = segments.get(1);
        // Row ids come from the hash of the file's path, masked to be non-negative. The device's
        // provider instead numbers rows as they are added.
        Long id = segments.size() > 3 ? Long.parseLong(segments.get(3)) : null;
        List<Object[]> rows = new ArrayList<>();
        for (File file : mediaFiles(folder)) {
            MediaProbe probe = MediaProbe.of(file);
            // selection and selectionArgs are ignored, so every row of the table, or the one id,
            // is returned. The device's provider filters by them.
            if (!table.equals(tableOf(probe)) || (id != null && id != idOf(file))) {
                continue;
            }
            rows.add(row(file, probe));
        }
        sort(rows, sortOrder);
        String[] columns = projection == null ? ALL_COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Opens the file behind one row's content Uri for reading. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(cursor.getString(0));
        cursor.close();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static String tableOf(MediaProbe probe) {
        if (probe.isImage()) {
            return "images";
        }
        return probe.hasVideo ? "video" : probe.hasAudio ? "audio" : null;
    }

    private static long idOf(File file) {
        return file.getAbsolutePath().hashCode() & 0x7fffffffL;
    }

    private static Object[] row(File file, MediaProbe probe) {
        String name = file.getName();
        File parent = file.getParentFile();
        long seconds = file.lastModified() / 1000;
        // date_added repeats date_modified and orientation is always 0. The device's provider
        // records when the file was added and the image's rotation.
        return new Object[]{idOf(file), file.getAbsolutePath(), name, name.substring(0, Math.max(0, name.lastIndexOf('.'))),
                probe.mimeType(), file.length(), seconds, seconds, String.valueOf(parent.getAbsolutePath().hashCode()),
                parent.getName(), probe.durationMs, 0};
    }

    private static int indexOf(String column) {
        for (int i = 0; i < ALL_COLUMNS.length; i++) {
            if (ALL_COLUMNS[i].equals(column)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no such column: " + column);
    }

    private static void sort(List<Object[]> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("\\s+");
        int column = indexOf(parts[0]);
        Comparator<Object[]> order = new ColumnOrder(column);
        rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
    }

    /** Orders rows by the values of one column. */
    private static final class ColumnOrder implements Comparator<Object[]> {
        private final int column;

        ColumnOrder(int column) {
            this.column = column;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public int compare(Object[] first, Object[] second) {
            return ((Comparable) first[column]).compareTo(second[column]);
        }
    }

    private static List<File> mediaFiles(File folder) {
        List<File> files = new ArrayList<>();
        File[] children = folder == null ? null : folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    files.addAll(mediaFiles(child));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is inserted, deleted or updated here, unlike the device's provider, which
        // changes its rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
