/*
 * Delivers a successful FriendsResult to the loader's listener when run; the listener field is
 * read at run time, not when posted.
 */
package com.wellatia.data;

class SuccessRunnable implements Runnable {

    final FriendsDataLoader owner;

    final FriendsResult result;

    SuccessRunnable(FriendsDataLoader loader, FriendsResult r) {
        owner = loader;
        result = r;
    }

    @Override
    public void run() {
        owner.listener.onResult(result);
    }
}
