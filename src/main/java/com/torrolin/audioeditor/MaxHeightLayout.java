/*
 * FrameLayout that caps its own measured height. The cap is a fraction of the default display's
 * height, optionally lowered by a fixed dimension from XML. Constructors that receive attributes
 * read them first and then call updateMaxHeight. The single-argument constructor uses only the 0.6
 * ratio. onMeasure turns the cap into a height measure spec before measuring the children.
 */
package com.torrolin.audioeditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MaxHeightLayout extends FrameLayout {

    private float heightRatio = 0.6f;
    private float maxHeight = 0;

    public MaxHeightLayout(Context context) {
        super(context);
        updateMaxHeight();
    }

    /**
     * Only attributes present in XML appear in the index list, so missing ones keep their field
     * defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MaxHeightLayout);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);

            if (attr == StyleableRes.MaxHeightLayout_mhl_HeightRatio) {
                heightRatio = a.getFloat(attr, 0.6f);
            } else if (attr == StyleableRes.MaxHeightLayout_mhl_HeightDimen) {
                maxHeight = a.getDimension(attr, 0);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // EXACTLY and AT_MOST clamp the same way and keep their mode; UNSPECIFIED, which has
            // no size, becomes AT_MOST the cap. The cast truncates, so a 1151.9 cap gives 1151.
            heightSpecSize = (int) (heightSpecSize > maxHeight ? maxHeight : heightSpecSize);
        }

        // With no limit from the parent, the cap itself becomes the upper bound.
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = (int) maxHeight;
            heightSpecMode = MeasureSpec.AT_MOST;
        }

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = (int) (heightSpecSize > maxHeight ? maxHeight : heightSpecSize);
        }

        // Only the height spec changes. Width is passed through untouched.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    /**
     * Must run after readAttributes. With a 1920 px screen and ratio 0.6 the cap is 1152. With a
     * HeightDimen of 800 it becomes min(800, 1152) = 800. A zero or negative dimension counts as
     * unset.
     */
    private void updateMaxHeight() {
        if (maxHeight <= 0) {
            maxHeight = getScreenHeight(getContext()) * heightRatio;
        } else {
            //Get the min values from Ratio and max set
            maxHeight = Math.min(maxHeight, (getScreenHeight(getContext()) * heightRatio));
        }
    }

    /**
     * Height in pixels of the default display, taken from the WindowManager service.
     */
    private int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getHeight();
    }

}
