/*
 * Replaces the process-wide uncaught exception handler. On a crash it starts a CrashWriterThread
 * with the message and stack trace, then blocks the dying thread for a fixed wait. After that it
 * passes the exception on to the handler that was in place before, or ends the process.
 */
package com.wellatia.crash;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述:未捕获异常处理：提示用户，并由 CrashWriterThread 把堆栈写入文件，之后交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // install builds this object before setting it, so this captures the previous default
        // handler rather than itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 设为进程的默认未捕获异常处理
     */
    public static void install(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The writer thread gets this handler so that it can call notifyCrash and use context.
        new CrashWriterThread(this, ex.toString() + "\n", ex.getStackTrace()).start();
        // 留时间给提示和写文件
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ignored) {
        }
        // With no earlier handler, the process is killed directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 在 CrashWriterThread 的 Looper 线程里调用
     */
    void notifyCrash() {
        Toast.makeText(context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
    }
}
