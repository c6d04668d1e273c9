// Stand-in for the android-wheel library (kankan.wheel.widget.OnWheelScrollListener): told when
// the user starts and stops turning a WheelView.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
