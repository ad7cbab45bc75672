/*
 * Holds three static arrays of attribute resource ids. toolbarAttrs names the six moreItem
 * attributes, and the other two arrays hold literal ids.
 */
package app.main;

import com.lannevik.dssl.R;

public final class AttrIds {
    public static final int[] toolbarAttrs = {R.attr.moreItemDesc, R.attr.moreItemDivider, R.attr.moreItemLogo, R.attr.moreItemNew, R.attr.moreItemShowArrow, R.attr.moreItemTitle};
    public static final int[] badgeAttrs = {2130968679, 2130968680, 2130968771, 2130968992, 2130969297, 2130969346, 2130969366, 2130969367, 2130969415};
    public static final int[] sliderAttrs = {2130968900, 2130969398};
}
