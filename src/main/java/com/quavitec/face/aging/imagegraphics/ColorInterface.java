/*
 * Declares a single no-argument, no-result callback for implementers to supply.
 */
package com.quavitec.face.aging.imagegraphics;

public interface ColorInterface {
    void seekbarDialog();
}
