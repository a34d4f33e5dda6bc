/*
 * Passes onShowCustomView straight to WebChromeClient, so it behaves like the default chrome
 * client.
 */
package com.zalsarel.finewine.share.webview;

import android.view.View;
import android.webkit.WebChromeClient;

public class CustomViewChromeClient extends WebChromeClient {

    public CustomViewChromeClient() {
        super();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

}
