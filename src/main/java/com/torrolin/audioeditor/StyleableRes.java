/*
 * Mirrors the MaxHeightLayout styleable. The two index constants are positions within the int
 * array, for TypedArray getters after obtainStyledAttributes.
 */
package com.torrolin.audioeditor;

/**
 * Styleable resources of the audio editor: the attribute array and the indices into it.
 */
public final class StyleableRes {
    public static final int[] MaxHeightLayout = R.styleable.MaxHeightLayout;
    public static final int MaxHeightLayout_mhl_HeightDimen = R.styleable.MaxHeightLayout_mhl_HeightDimen;
    public static final int MaxHeightLayout_mhl_HeightRatio = R.styleable.MaxHeightLayout_mhl_HeightRatio;
}
