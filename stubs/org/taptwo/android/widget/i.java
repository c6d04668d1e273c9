// Stand-in for this app's modified ViewFlow library (org.taptwo.android.widget.i, an obfuscated
// name): the ViewFlow's touch start / end listener, a() = a touch on the flow starts, b() = it ends.
package org.taptwo.android.widget;

public interface i {
    void a();

    void b();
}
