package com.my.qukanbing.zxing.camera.open;

import android.hardware.Camera;

/**
 * Simple implementation of {@link OpenCameraInterface} which opens the default camera.
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
  /**
   * The deprecation is suppressed because android.hardware.Camera is the deprecated camera API.
   */
  @SuppressWarnings("deprecation")
  @Override
  public Camera open() {
    return Camera.open();
  }
}
