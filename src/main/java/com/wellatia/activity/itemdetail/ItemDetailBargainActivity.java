/*
 * Item detail screen opened for a bargain message. Once the item is ready it schedules a
 * BargainFragmentRefresher a single time, and broadcastResult reports the outcome tagged with the
 * message id from the starting intent.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class ItemDetailBargainActivity extends ItemDetailActivity {
	private Handler handler = new Handler();
	private String messageId;
	BargainStateCallback bargainHelper = new BargainStateCallback(this);
	
	private boolean startPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent starter = getIntent();
        messageId = starter.getStringExtra("msg_id");
    }
    
	@Override
	protected void onItemReady() {
		// startPending lets the refresher be posted at most once per activity instance, even if
		// the item becomes ready again.
		if(!isStartActionBlocked() && startPending) {
			startPending = false;
			handler.postDelayed(new BargainFragmentRefresher(this), 100);
		}
	}

	void broadcastResult(boolean success) {
		
		// Receivers match the outcome to their message through msg_id, which is null when the
		// starting intent had no such extra.
		Intent intent = new Intent("com.wellatia.bargain_finish");
		intent.putExtra("msg_id", messageId);
		intent.putExtra("succeed", success);
		
		sendBroadcast(intent);
	}
}
