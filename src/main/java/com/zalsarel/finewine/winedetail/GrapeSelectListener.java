/*
 * Records the grape picked in SearchFragment's dialog: the clicked position becomes grapeIndex,
 * with 0 being the leading "all" entry, and that position's label becomes grapeName and the button
 * text.
 */
package com.zalsarel.finewine.winedetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class GrapeSelectListener implements OnClickListener {
    final SearchFragment owner;
    final CharSequence[] items;

    GrapeSelectListener(SearchFragment owner, CharSequence[] data) {
        this.owner = owner;
        this.items = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.grapeIndex = which;
        owner.grapeName = items[which].toString();
        owner.grapeButton.setText(items[which]);
    }
}
