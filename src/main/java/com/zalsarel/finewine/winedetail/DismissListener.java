/*
 * Closes the dialog whose button was pressed; WineDetailFragment's alerts use it for their OK
 * button.
 */
package com.zalsarel.finewine.winedetail;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
    final WineDetailFragment owner;

    DismissListener(WineDetailFragment owner){
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialog, final int which){
        dialog.dismiss();
    }
}
