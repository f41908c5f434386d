package com.hikvision.common.logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the maker's crash logger: an uncaught exception is written to a file in the given
 * folder, then handed to the handler that was there before.
 */
public final class CrashLogger implements Thread.UncaughtExceptionHandler {

    private static final CrashLogger INSTANCE = new CrashLogger();

    private Thread.UncaughtExceptionHandler previous;
    private File crashDir;

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String dir) {
        crashDir = new File(dir);
        if (previous == null) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        crashDir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, "crash-" + System.currentTimeMillis() + ".log")))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            PLog.e(e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
