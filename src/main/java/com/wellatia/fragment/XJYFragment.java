/*
 * Tracks the fragment's own lifecycle state and owns one loading dialog. onCreate and onDestroy
 * set the destroyed flag, and onResume and onPause set the paused flag. showLoading and
 * dismissLoading do nothing once the fragment is destroyed. The dialog is built from the current
 * activity on the first showLoading and reused after that.
 */
package com.wellatia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.widget.LoadingDialog;

public class XJYFragment extends Fragment {
    private boolean destroyed = false;
    private boolean userVisible = false;
    private LoadingDialog loadingDialog;
    private boolean paused = false;

    /**
     * Only this setter changes userVisible; no lifecycle method touches it.
     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public boolean isUserVisible() {
        return this.userVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public void onResume() {
        this.paused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    public boolean isDestroyedFlag() {
        return destroyed;
    }

    public boolean isPaused() {
        return paused;
    }

    public void showLoading() {
        if (!destroyed) {
            // Creating the dialog lazily means a fragment that never shows loading never builds
            // one.
            ensureDialog();
            this.loadingDialog.show();
        }
    }

    private void ensureDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(getActivity());
        }
    }

    public void dismissLoading() {
        if (!destroyed && this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
