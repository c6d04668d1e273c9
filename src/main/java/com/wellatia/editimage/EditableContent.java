/*
 * Content page that can hand back its edited bitmap and be flagged as changed.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;

public interface EditableContent {
    Bitmap getBitmap();

    void markEdited();
}
