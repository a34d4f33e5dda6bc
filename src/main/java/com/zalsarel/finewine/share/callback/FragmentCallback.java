/*
 * Declares two callbacks: one for completion and one that reports a PageType result.
 */
package com.zalsarel.finewine.share.callback;

import com.zalsarel.finewine.fragment.PageType;

public interface FragmentCallback {
    public void onComplete();
    public void onResult(PageType type);
}
