/*
 * Runs when region data finishes loading for InputAddressFragment. It clears the fragment's
 * loadingCities flag and shows one of two toasts, depending on whether RegionLoader reports the
 * data as loaded.
 */
package com.wellatia.fragment;

import com.wellatia.data.LoadListener;
import com.wellatia.data.RegionLoader;
import com.wellatia.util.AppUtils;

class InputAddressDataCallback implements LoadListener {
    final InputAddressFragment fragment;

    InputAddressDataCallback(InputAddressFragment inputaddressfragment) {
        super();
        fragment = inputaddressfragment;
    }

    public void onLoaded() {
        if (!fragment.destroyed) {
            // Cleared whether or not the load succeeded.
            fragment.loadingCities = false;
            if (RegionLoader.isDataLoaded())
                AppUtils.showShortToast(fragment.getActivity(), "\u8BFB\u53D6\u6570\u636E\u6210\u529F\uFF0C\u53EF\u4EE5\u6B63\u5E38\u4F7F\u7528\u4E86~");
            else
                AppUtils.showShortToast(fragment.getActivity(), "\u8BFB\u53D6\u6570\u636E\u5931\u8D25\uFF0C\u8BF7\u8054\u7CFB\u5BA2\u670D");
        }
    }
}
