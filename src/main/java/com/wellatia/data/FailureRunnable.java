/*
 * Carries a failed FriendsResult to the loader's listener when run; the listener field is read at
 * run time, not when the runnable is posted.
 */
package com.wellatia.data;

class FailureRunnable implements Runnable {

    final FriendsDataLoader owner;

    final FriendsResult result;

    FailureRunnable(FriendsDataLoader loader, FriendsResult r) {
        owner = loader;
        result = r;
    }

    @Override
    public void run() {
        owner.listener.onResult(result);
    }
}
