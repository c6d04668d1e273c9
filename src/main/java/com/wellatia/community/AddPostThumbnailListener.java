/*
 * Forwards the thumbnail grid's two events to the add-post activity: a confirmed removal by slot
 * index, and a tap on the add slot, which opens the image picker.
 */
package com.wellatia.community;

class AddPostThumbnailListener implements ThumbnailGridListener {

    final AddPostActivity activity;

    AddPostThumbnailListener(AddPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(int index) {
        activity.removeImageAt(index);
    }

    @Override
    public void onAddClick() {
        activity.openImagePicker();

    }

}
