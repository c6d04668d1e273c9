// Stand-in for this app's modified ViewFlow library (org.taptwo.android.widget.d, an obfuscated
// name): implemented by a looping ViewFlow adapter, a() = the number of real items, which the
// flow indicator shows (the adapter's getCount() repeats them).
package org.taptwo.android.widget;

public interface d {
    int a();
}
