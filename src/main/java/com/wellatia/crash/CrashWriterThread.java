/*
 * Background thread that reports a crash, then appends the message and stack frames to a
 * timestamped log file under the app's external files directory. It prepares a Looper first so
 * that notifyCrash has one on this thread. After writing, it blocks in Looper.loop, so the thread
 * does not end on its own.
 */
package com.wellatia.crash;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 描述:将崩溃堆栈信息写入文件
 */
class CrashWriterThread extends Thread {

    final CrashHandler crashHandler;
    final String message;
    final StackTraceElement[] elements;

    CrashWriterThread(CrashHandler crashHandler, String message, StackTraceElement[] elements) {
        super();
        this.crashHandler = crashHandler;
        this.message = message;
        this.elements = elements;
    }

    @Override
    public void run() {

        Looper.prepare();
        crashHandler.notifyCrash();

        // 保存LOG到本地
        String fileName = "xjylog/crash-" + System.currentTimeMillis() + ".log";
        File file = new File(crashHandler.context.getExternalFilesDir(null), fileName);
        file.getParentFile().mkdirs();

        try {
            FileOutputStream fos = new FileOutputStream(file, true);
            fos.write(message.getBytes());
            for (int i = 0; i < elements.length; i++) {
                fos.write(elements[i].toString().getBytes());
            }
            fos.flush();
            fos.close();
        } catch(Exception ignored) {
        }
        Looper.loop();
    }
}
