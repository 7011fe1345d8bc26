package com.xy.common.xysdk;

/**
 * Adds a request manager built off the main thread to its lifecycle, on the main thread.
 */
class RestartRunnable implements Runnable {
    private final ImageRequestManager manager;

    RestartRunnable(ImageRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.lifecycle.a(manager);
    }
}
