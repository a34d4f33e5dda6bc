/*
 * Records the region picked in SearchFragment's dialog: the clicked position becomes regionIndex,
 * with 0 being the leading "all" entry, and that position's label becomes regionName and the
 * button text.
 */
package com.zalsarel.finewine.winedetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RegionSelectListener implements OnClickListener {
    final SearchFragment owner;
    final CharSequence[] items;

    RegionSelectListener(SearchFragment owner, CharSequence[] data) {
        this.owner = owner;
        this.items = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.regionIndex = which;
        owner.regionName = items[which].toString();
        owner.regionButton.setText(items[which]);
    }
}
