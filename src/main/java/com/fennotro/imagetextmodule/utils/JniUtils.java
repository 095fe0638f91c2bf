/*
 * Two static byte sources that always return null and ignore their arguments, so null is the only
 * result callers can receive.
 */
package com.fennotro.imagetextmodule.utils;

import android.content.Context;

/**
 * Byte sources of the image-text module for items marked visible. The module's native decoding is
 * not part of this build, so nothing is loaded or decoded: both return null, which the load task
 * treats as "no image". No item can be marked visible, so these are not reached.
 */
public class JniUtils {

    public static byte[] loadBytes(Context context, String name) {
        return null;
    }

    /**
     * The input array is never read.
     */
    public static byte[] decodeBytes(byte[] bytes) {
        return null;
    }
}
