/*
 * Text view that draws with a typeface loaded from the asset FFONT46.TTF and a small black shadow.
 * Each constructor applies the same two settings.
 */
package com.torrolin.audioeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SimpleFontTextview extends AppCompatTextView {

    /**
     * Field initializers run after super() and before the rest of each constructor, so the font is
     * ready when setTypeface is called. Each instance loads the asset again.
     */
    Typeface font = Typeface.createFromAsset(getResources().getAssets(), "FFONT46.TTF");

    public SimpleFontTextview(Context context) {
        super(context);
        setTypeface(font);
        // Shadow blur radius 1 and offset 1 pixel right and 1 down.
        setShadowLayer(1, 1, 1, getResources().getColor(R.color.colorBlack));
    }

    public SimpleFontTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(font);
        setShadowLayer(1, 1, 1, getResources().getColor(R.color.colorBlack));
    }

    public SimpleFontTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(font);
        setShadowLayer(1, 1, 1, getResources().getColor(R.color.colorBlack));
    }
}
