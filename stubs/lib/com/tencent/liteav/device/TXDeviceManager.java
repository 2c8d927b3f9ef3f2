/* Stand-in for the TRTC SDK's device manager (com.tencent.liteav.device.TXDeviceManager): keeps the camera in use and the torch. */
package com.tencent.liteav.device;

/**
 * Only stores the settings, unlike the SDK, whose calls switch the camera and light the torch.
 */
public class TXDeviceManager {
    public boolean frontCamera, torch;

    public void switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void enableCameraTorch(boolean enable) {
        torch = enable;
    }
}
