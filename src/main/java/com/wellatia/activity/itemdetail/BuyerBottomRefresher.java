/*
 * Runnable that asks the buyer bottom fragment to refresh its parent activity, and skips the
 * refresh while the bargain view is showing.
 */
package com.wellatia.activity.itemdetail;

/**
* 统一刷新宝贝
*/
class BuyerBottomRefresher implements Runnable {

    final BuyerBottomFragment fragment;

    BuyerBottomRefresher(BuyerBottomFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isBargainShowing()){
            fragment.refreshParentActivity();
        }
    }
}
