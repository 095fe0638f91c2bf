/*
 * Holds a ratio as two floats, built from two numbers or from text such as "16:9", and prints as
 * "16.0:9.0".
 */
package app.gallery.recycler;

import androidx.annotation.NonNull;

public class AspectRatio {


    float ratioX;
    float ratioY;


    public AspectRatio(float x, float y)
    {
        ratioX = x;
        ratioY = y;
    }

    public float getRatioY() {
        return ratioY;
    }

    public float getRatioX() {
        return ratioX;
    }

    @Override
    @NonNull
    public String toString()
    {
        return ratioX+":"+ratioY;
    }

    /**
     * Splits on ':' and reads only the first two parts, so any later parts are ignored.
     */
    public AspectRatio(String aspect)
    {
        String [] split = aspect.split(":");
        ratioX = Float.parseFloat(split[0]);
        ratioY = Float.parseFloat(split[1]);
    }
}
