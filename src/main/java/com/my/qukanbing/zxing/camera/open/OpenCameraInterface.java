/*
 * Hides how a Camera is obtained behind one open call.
 */
package com.my.qukanbing.zxing.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {
  Camera open();
}
