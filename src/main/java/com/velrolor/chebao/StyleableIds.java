/*
 * Holds fixed integer arrays of attribute identifiers as public constants.
 */
package com.velrolor.chebao;

public final class StyleableIds {

    public static final int[] pairAttrs = {2130771977, 2130771978};
    /**
     * Order matters: a TypedArray obtained with this array reports each attribute at its position
     * here, so progress_unreached_color is index 0 and progress_text_visibility index 7.
     */
    public static final int[] progressBarAttrs = {
        R.attr.progress_unreached_color, R.attr.progress_reached_color, R.attr.progress_reached_bar_height,
        R.attr.progress_unreached_bar_height, R.attr.progress_text_size, R.attr.progress_text_color,
        R.attr.progress_text_offset, R.attr.progress_text_visibility
    };

    public static final int[] singleAttr = {2130771976};
    public static final int[] tripleAttrs = {2130771979, 2130771980, 2130771981};

    public static final int[] extendedAttrs = {
        2130771982, 2130771983, 2130771984, 2130771985,
        2130771986, 2130771987, 2130771988, 2130771989
    };

}
