/*
 * Two distinct int codes, 0 and 1, select saved or preview bitmap restoration.
 */
package com.quavitec.face.aging.utils;

public class EditorSaveConstants {
    public static final int RESTORE_SAVED_BITMAP = 0;
    public static final int RESTORE_PREVIEW_BITMAP = 1;
}
