// Stands in for Glide's obfuscated ConnectivityMonitor (com.bumptech.glide.manager.c) and its listener c.a_2 (a = onConnectivityChanged).
package com.bumptech.glide.manager;

public interface c extends j {

    interface a_2 {
        void a(boolean isConnected);
    }
}
