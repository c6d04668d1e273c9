/*
 * Grid callback for the reply dialog: a remove tap's index is forwarded as a picture selection,
 * and add clicks are ignored.
 */
package com.wellatia.widget;

import com.wellatia.community.ThumbnailGridListener;

class ThumbnailPanelListenerImpl implements ThumbnailGridListener {
	final ReplyPicturesDialog owner;
	
	ThumbnailPanelListenerImpl(final ReplyPicturesDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onRemove(int index) {
		owner.notifyPictureSelected(index);
	}
	@Override
	public void onAddClick() {
	}
}
