/*
 * Declares constant arrays of attribute resource ids; each array's order fixes the index at which
 * each attribute is found.
 */
package app.ui.attrs;

/**
 * Styleable attribute id arrays.
 */
public final class ThemeAttrs {
    /**
     * Thirteen ids: the platform minWidth and minHeight come first, at indexes 0 and 1, followed
     * by app-defined ids.
     */
    public static final int[] commonAttrs = new int[] {
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            2130968728,
            2130968730,
            2130968731,
            2130968733,
            2130968734,
            2130968737,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
    };

    /**
     * Nine app-defined ids, none of which appear in the other arrays.
     */
    public static final int[] cardAttrs = new int[] {
            2130968679,
            2130968680,
            2130968771,
            2130968992,
            2130969297,
            2130969346,
            2130969366,
            2130969367,
            2130969415,
    };

    public static final int[] chipAttrs = new int[] {
            2130968855,
            2130968856,
            2130968857,
            2130968858,
            2130968859,
            2130968860,
            2130968861,
            2130969371,
            2130969373,
            2130969440,
            2130969441,
    };

    /**
     * Fifteen ids; every id in fabAttrs and dividerAttrs also appears here.
     */
    public static final int[] buttonAttrs = new int[] {
            2130968632,
            2130968695,
            2130968696,
            2130968849,
            2130968949,
            2130968950,
            2130969032,
            2130969033,
            2130969064,
            2130969372,
            2130969386,
            2130969422,
            2130969517,
            2130969523,
            2130969525,
    };

    /**
     * Eleven ids; eight of them also appear in buttonAttrs, but in different positions, so indexes
     * do not carry over between the arrays.
     */
    public static final int[] toolbarAttrs = new int[] {
            2130968695,
            2130968696,
            2130968849,
            2130968950,
            2130969032,
            2130969033,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969422,
    };

    /**
     * A single id, also present in buttonAttrs and fabAttrs.
     */
    public static final int[] dividerAttrs = new int[] {
            2130969525,
    };

    public static final int[] fabAttrs = new int[] {
            2130968950,
            2130969033,
            2130969422,
            2130969525,
    };
}
