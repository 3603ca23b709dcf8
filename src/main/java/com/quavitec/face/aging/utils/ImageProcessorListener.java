/*
 * Callback pair for processing start and end; the end callback receives a bitmap.
 */
package com.quavitec.face.aging.utils;

import android.graphics.Bitmap;

public interface ImageProcessorListener {
    void onProcessStart();
    void onProcessEnd(final Bitmap bitmap);
}
