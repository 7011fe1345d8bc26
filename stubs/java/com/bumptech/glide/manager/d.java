// Stands in for Glide's obfuscated ConnectivityMonitorFactory (com.bumptech.glide.manager.d): a monitor that
// listens for connectivity broadcasts while its owner is started and reports a change of state.
package com.bumptech.glide.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Unlike Glide's factory, which hands out a do-nothing monitor when the app lacks the
 * network-state permission, a() here always builds the receiver-based monitor.
 */
public class d {

    public c a(Context context, c.a_2 listener) {
        return new Monitor(context, listener);
    }

    private static class Monitor extends BroadcastReceiver implements c {
        private final Context context;
        private final c.a_2 listener;
        private boolean registered;
        private boolean connected;

        Monitor(Context context, c.a_2 listener) {
            this.context = context;
            this.listener = listener;
        }

        private boolean isConnected() {
            try {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                return info != null && info.isConnected();
            } catch (RuntimeException e) {
                return true;
            }
        }

        @Override
        public void onReceive(Context c, Intent intent) {
            boolean was = connected;
            connected = isConnected();
            if (was != connected) {
                listener.a(connected);
            }
        }

        @Override
        public void c() {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void d() {
            if (!registered) {
                connected = isConnected();
                // Glide catches a SecurityException from this registration, while here it
                // propagates.
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                registered = true;
            }
        }

        @Override
        public void e() {
        }
    }
}
