/*
 * Shows a LoadTask's result on the main thread, unless the task was cancelled or the view now
 * belongs to another task.
 */
package com.wellatia.gallery;

import android.widget.ImageView;

class ResultPostRunnable implements Runnable {
    final LoadTask loadTask;
    
    ResultPostRunnable(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // Cancellation can happen between the post and this run, so it is checked again here.
        if (loadTask.cancelled) {
            loadTask.result = null;
        }
        
        ImageView imageView = loadTask.getTargetView();
        if (null != loadTask.result && null != imageView) {
            loadTask.loader.fadeIn(imageView, loadTask.result);
        }
    }
}
