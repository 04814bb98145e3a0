/*
 * SingleSDK keeps the one passed to setScreenCapturer in its screenCapturer field.
 */
package prj.chameleon.api;

/** Asked by the channel for a capture of the game's screen. */
public interface IScreenCaptureCallback {
    void captureImage();
}
