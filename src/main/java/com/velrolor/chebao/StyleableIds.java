package com.velrolor.chebao;

public final class StyleableIds {

    public static final int[] pairAttrs = {2130771977, 2130771978};
    public static final int[] octetAttrs = {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
        2130771973, 2130771974, 2130771975
    };

    public static final int[] singleAttr = {2130771976};
    public static final int[] tripleAttrs = {2130771979, 2130771980, 2130771981};

    public static final int[] extendedAttrs = {
        2130771982, 2130771983, 2130771984, 2130771985,
        2130771986, 2130771987, 2130771988, 2130771989
    };

}
