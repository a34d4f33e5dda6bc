/*
 * Records the vintage picked in SearchFragment's dialog: the position becomes vintageIndex and the
 * label becomes the button text. Position 0, the "all" entry, sets vintageValue to 0, and any
 * other label is parsed as the year, so the label "2015" gives 2015.
 */
package com.zalsarel.finewine.winedetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class VintageSelectListener implements OnClickListener {
    final SearchFragment owner;
    final CharSequence[] items;

    VintageSelectListener(SearchFragment owner, CharSequence[] data) {
        this.owner = owner;
        this.items = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.vintageIndex = which;
        if (which == 0) {
            owner.vintageValue = 0;
        } else {
            owner.vintageValue = Integer.parseInt(items[which].toString());
        }
        owner.vintageButton.setText(items[which]);
    }
}
