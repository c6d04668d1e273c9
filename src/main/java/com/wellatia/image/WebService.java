package com.wellatia.image;

import android.os.Handler;
import android.os.Looper;

/**
 * The Class WebService.
 *
 */

public class WebService {
    /** The Constant TAG. */
    private static final String TAG = "WebService";

    /**
     * Bound to the main looper, so results from request() reach the callback on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /** The instance. */
    private static WebService instance = null;

    /**
     * Instantiates a new web service.
     */
    private WebService() {

    }

    /**
     * Gets the single instance of WebService.
     *
     * @return single instance of WebService
     */
    public static WebService getInstance() {
        if (instance == null)
            instance = new WebService();
        return instance;
    }

    /**
     * Each call starts a new thread. There is no queue and no limit on how many loads run at once.
     */
    public void request(DataLoader loader, ResultCallback callback) {
        new Thread(new DataLoadTask(this, loader, callback)).start();
    }
}
