/*
 * Parcelable list of ImageItem entries that can be looked up by position or Uri and read as a map.
 * It also offers membership and index checks, removal, clearing, a position setter, refresh, and
 * an init method that takes a ContentResolver.
 */
package com.wellatia.cropimage;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.util.HashMap;

public interface IImageList extends Parcelable {
    ImageItem getItem(int position);

    ImageItem getItem(Uri uri);

    HashMap getItemMap();

    void init(ContentResolver cr);

    boolean contains(ImageItem item);

    int indexOf(ImageItem item);

    void clear();

    boolean removeAt(int position);

    int getCount();

    void setPosition(int position);

    boolean isEmpty();

    void refresh();
}
