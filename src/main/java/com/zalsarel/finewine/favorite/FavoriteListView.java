/*
 * Single callback through which a favorites list can be told to reload its data.
 */
package com.zalsarel.finewine.favorite;

public interface FavoriteListView {
    public void onReload();
}
