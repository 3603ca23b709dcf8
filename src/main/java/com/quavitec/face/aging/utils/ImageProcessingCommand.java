package com.quavitec.face.aging.utils;

import android.graphics.Bitmap;

/**
 * Performs an operation on a bitmap
 */

public interface ImageProcessingCommand {
    String getId();
    /**
     * The result may be the same bitmap or a new one; nothing here says which, so callers must not
     * assume the input is unchanged.
     */
    Bitmap process(final Bitmap bitmap);
}
