/*
 * Holds one media folder's summary as six values fixed at construction: an id, a cover image Uri,
 * a name, a last-modified date, an item count and a path. Only the cover, count and path can be
 * read back.
 */
package app.mediapicker.model;

import android.net.Uri;

import java.util.Date;

public class MediaBucket {


    private long bucketId;
    private Uri coverUri;
    private String bucketName;
    private Date lastModified;
    private int count;
    private String bucketPath;


    public MediaBucket(long bucketId, Uri coverUri, String bucketName, Date lastModified, int count, String bucketPath) {
        this.bucketId = bucketId;
        this.coverUri = coverUri;
        this.bucketName = bucketName;
        this.lastModified = lastModified;
        this.count = count;
        this.bucketPath = bucketPath;
    }


    public Uri getCoverUri() {
        return coverUri;
    }


    public int getCount() {
        return count;
    }

    public String getBucketPath() {
        return bucketPath;
    }
}
