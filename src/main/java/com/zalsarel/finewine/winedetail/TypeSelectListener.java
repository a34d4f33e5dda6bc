/*
 * Records the wine type picked in SearchFragment's dialog: the clicked position becomes typeIndex,
 * with 0 being the "all" entry, and that position's label becomes typeName and the button text.
 */
package com.zalsarel.finewine.winedetail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class TypeSelectListener implements OnClickListener {
    final SearchFragment owner;
    final CharSequence[] items;

    TypeSelectListener(SearchFragment owner, CharSequence[] data) {
        this.owner = owner;
        this.items = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.typeIndex = which;
        owner.typeName = items[which].toString();
        owner.typeButton.setText(items[which]);
    }
}
