package com.zalsarel.finewine.share.view.custom;

/**
 * Callback for a started refresh. The implementer must call stopRefresh on the list, or the list
 * keeps blocking touches.
 */
public interface OnRefreshListener
{

    /**
     * Starting event which should perform reload action.
     * @param listView The list view which called the method.
     */
    public void onRefresh(RefreshableListView listView);
}
