/*
 * Receives confirmed slot removals by index, and taps on the grid's add slot.
 */
package com.wellatia.community;

public interface ThumbnailGridListener {

    public void onRemove(int index);

    public void onAddClick();

}
