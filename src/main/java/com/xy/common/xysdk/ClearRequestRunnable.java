package com.xy.common.xysdk;

/**
 * Clears a target's request on the main thread.
 */
class ClearRequestRunnable implements Runnable {
    private final ImageRequestManager manager;
    private final Target<?> target;

    ClearRequestRunnable(ImageRequestManager manager, Target<?> target) {
        this.manager = manager;
        this.target = target;
    }

    @Override
    public void run() {
        manager.clear(target);
    }
}
