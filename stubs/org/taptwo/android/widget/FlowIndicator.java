// Stand-in for the ViewFlow library (org.taptwo.android.widget.FlowIndicator): an indicator that
// a ViewFlow tells about page changes.
package org.taptwo.android.widget;

import android.view.View;

public interface FlowIndicator {
    void setViewFlow(ViewFlow view);

    void onSwitched(View view, int position);

    void onScrolled(int h, int v, int oldh, int oldv);
}
