/*
 * Receives the string that SlideJsBridge gets from page JavaScript.
 */
package app.robot.core.ui.helper;

public interface SlideDataCallback {
    void onSlideData(String callData);
}
