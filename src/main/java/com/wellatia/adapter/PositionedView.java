/*
 * A LoadingView that can also be told to scroll to a position.
 */
package com.wellatia.adapter;

public interface PositionedView extends LoadingView {
    public void scrollToPosition(int position);
}
