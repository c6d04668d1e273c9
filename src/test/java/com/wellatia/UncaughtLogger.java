/*
 * Replaces the JVM's default uncaught-exception handler once, when the JUnit run starts, with one
 * that prints the stack trace, so an uncaught exception ends only its own thread.
 */
package com.wellatia;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: gives the test JVM a default uncaught-exception handler that only prints, so
 * that the app's CrashHandler, which hands a crash on to the handler it found and otherwise exits
 * the process, cannot end the whole test run.
 */
public class UncaughtLogger extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }
}
