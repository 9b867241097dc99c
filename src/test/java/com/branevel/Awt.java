package com.branevel;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;

/** Test helpers: trap System.exit, find the windows a job shows, and answer them. */
public class Awt {
    public static final class ExitTrapped extends SecurityException {
        public final int status;

        ExitTrapped(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
    }

    public static void untrapExit() {
        System.setSecurityManager(null);
    }

    /** Waits for a showing window of the given class, newest first. */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            for (int j = windows.length - 1; j >= 0; j--) {
                if (type.isInstance(windows[j]) && windows[j].isShowing()) {
                    return type.cast(windows[j]);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static void close(Window window) {
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }

    /** Runs a job that may block in a modal dialog; returns its thread. */
    public static Thread start(Runnable job) {
        Thread thread = new Thread(job);
        thread.start();
        return thread;
    }
}
