/*
 * WebChromeClient whose progress callback only passes the call on to the default implementation.
 */
package app.robot.core.ui.helper;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
