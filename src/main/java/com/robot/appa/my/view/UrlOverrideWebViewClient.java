/*
 * Decides where WebView link navigations go. https links on the page's current host load in the
 * same WebView, and anything else is handed to an external activity.
 */
package com.robot.appa.my.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class UrlOverrideWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(url, "url");
        if (isSameOrigin(view.getUrl(), url)) {
            view.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is added because the WebView's context is used to start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // Both paths return true, so the WebView never loads the URL itself. An external URL with
        // no app to handle it is simply dropped.
        return true;
    }

    /**
     * Hosts are compared case-insensitively and the target scheme must be https. For example, an
     * https target on A.TEST matches a page on a.test, but an http target does not.
     */
    private static boolean isSameOrigin(String currentUrl, String url) {
        if (currentUrl == null) {
            return false;
        }
        Uri current = Uri.parse(currentUrl);
        Uri target = Uri.parse(url);
        String host = target.getHost();
        return "https".equalsIgnoreCase(target.getScheme())
                && host != null
                && host.equalsIgnoreCase(current.getHost());
    }
}
