/*
 * Sends every link the WebView would navigate to out to another app through an ACTION_VIEW intent.
 * It does nothing on page start and page finish events.
 */
package com.zalsarel.finewine.share.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExternalLinkWebViewClient extends WebViewClient {

    private Activity activity = null;

    public ExternalLinkWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ex) {
                // No installed app opens this link, so it is left unopened.
            }
        }

        // Returning true stops the WebView from loading the url itself, even when there is no
        // activity or no app could open the link.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favIcon) {
    }

}
