// Stand-in for the android-wheel library (kankan.wheel.widget.OnWheelChangedListener): told when
// a WheelView's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
