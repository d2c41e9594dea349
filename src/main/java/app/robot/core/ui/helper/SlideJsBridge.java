/*
 * Object exposed to WebView JavaScript that passes the string it receives on to an optional
 * callback.
 */
package app.robot.core.ui.helper;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class SlideJsBridge {
  public final SlideDataCallback callback;

  public SlideJsBridge(SlideDataCallback callback) {
    super();
    this.callback = callback;
  }

  /**
   * Annotated so page script can call it; WebView runs such calls off the UI thread.
   */
  @JavascriptInterface
  public final void getSlideData(String callData) {
    Intrinsics.checkNotNullParameter(callData, "callData");
    SlideDataCallback callback = this.callback;
    // When no callback is set, the data is dropped.
    if (callback != null) {
      callback.onSlideData(callData);
    }
  }
}
