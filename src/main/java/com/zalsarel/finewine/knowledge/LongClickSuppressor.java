/*
 * Consumes every long click on the view it is attached to, so the WebView in
 * WineTastingDetailFragment does nothing on long press.
 */
package com.zalsarel.finewine.knowledge;

import android.view.View;

class LongClickSuppressor implements View.OnLongClickListener
{
    final WineTastingDetailFragment owner;
    
    LongClickSuppressor(WineTastingDetailFragment owner)
    {
        this.owner = owner;
    }
   
    @Override
    public boolean onLongClick(View v)
    {
       // Consume long clicks on the web view
       return true;
    }
}
