/*
 * WebViewClient that loads every navigation request in the same WebView, while the page start and
 * finish callbacks keep the default behaviour.
 */
package app.robot.core.ui.helper;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }


    // 在当前 WebView 中加载请求的地址
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (view != null) {
            view.loadUrl(String.valueOf(request != null ? request.getUrl() : null));
        }

        // Returning true tells WebView the app handled the navigation, so only the loadUrl call
        // above loads the page; true is returned even when view is null.
        return true;
    }
}
