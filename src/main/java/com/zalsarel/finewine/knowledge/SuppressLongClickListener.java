/*
 * Consumes every long press on its view by returning true, so no further long-click handling runs.
 */
package com.zalsarel.finewine.knowledge;

import android.view.View;

class SuppressLongClickListener implements View.OnLongClickListener{
    final GrapeDetailFragment owner;

    SuppressLongClickListener(GrapeDetailFragment owner){
        this.owner = owner;
    }

    public boolean onLongClick(final View view){
        return true;
    }
}
