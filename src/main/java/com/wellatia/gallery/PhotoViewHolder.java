/*
 * Holds the four image, cover and indicator views of one grid row, indexed by cell.
 */
package com.wellatia.gallery;

import android.view.View;
import android.widget.ImageView;

class PhotoViewHolder {
    public ImageView[] images = new ImageView[4];
    public View[] covers = new View[4];
    public View[] indicators = new View[4];    
}
