// Stand-in for the android-wheel library (kankan.wheel.widget.adapters.ArrayWheelAdapter): the
// items of a WheelView from an array, shown as text (setTextSize in sp, default 24).
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    public static final int DEFAULT_TEXT_SIZE = 24;

    private final T[] items;
    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     * The context is unused here; the library's text adapter keeps it to build the item views.
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
