/*
 * Hands out image request managers and owns what they share. That shared state is an OkHttp
 * client, a 32-entry bitmap cache, locked default options and a list of registered managers. The
 * single instance is created on the first with call and registers itself for activity lifecycle
 * callbacks. managerFor gives each live Activity its own manager, stored in two maps keyed by that
 * Activity; every other context gets one shared application manager. Start, stop and destroy
 * callbacks are forwarded to the Activity's i object, and on destroy both map entries are dropped.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import com.bumptech.glide.manager.d;
import com.bumptech.glide.manager.i;
import com.bumptech.glide.manager.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point of image loading: hands out one ImageRequestManager per Activity (following its
 * start, stop and destroy) and one for the application.
 */
public class ImageLoader implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first with call; later calls reuse it, and only the first context is used for
     * appContext.
     */
    private static ImageLoader instance;

    private final Context appContext;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * LruCache's default size of one per entry makes this limit 32 bitmaps, whatever their pixel
     * size.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);
    private final d connectivityFactory = new d();
    /**
     * Locked, so apply and the setters called on the shared default return copies instead of
     * changing it.
     */
    private final ImageOptions defaultOptions = new ImageOptions().lock();
    private final List<ImageRequestManager> managers = new ArrayList<>();
    private final Map<Activity, i> lifecycles = new HashMap<>();
    private final Map<Activity, ImageRequestManager> activityManagers = new HashMap<>();
    private ImageRequestManager appManager;

    private ImageLoader(Context context) {
        // The cast requires the application context to be an Application; registration makes the
        // callbacks below fire for every Activity.
        appContext = context.getApplicationContext();
        ((Application) appContext).registerActivityLifecycleCallbacks(this);
    }

    public static ImageRequestManager with(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance.managerFor(context);
    }

    public static ImageRequestManager withActivity(Activity activity) {
        return with(activity);
    }

    private ImageRequestManager managerFor(Context context) {
        // A destroyed Activity, a non-Activity context, or a false result from
        // com.bumptech.glide.util.i.b() all fall through to the application manager.
        if (context instanceof Activity && !((Activity) context).isDestroyed()
                && com.bumptech.glide.util.i.b()) {
            Activity activity = (Activity) context;
            ImageRequestManager manager = activityManagers.get(activity);
            if (manager == null) {
                i lifecycle = new i();
                lifecycles.put(activity, lifecycle);
                // The tag passed to o is built from activity.toString(); this i object receives
                // the start, stop and destroy calls from the callbacks below.
                manager = new ImageRequestManager(this, lifecycle, new o(activity.toString()), activity);
                activityManagers.put(activity, manager);
            }
            return manager;
        }
        if (appManager == null) {
            // The application manager's i object is kept in no map, so it never receives lifecycle
            // calls.
            appManager = new ImageRequestManager(this, new i(), new o("application"), appContext);
        }
        return appManager;
    }

    ImageLoader getGlideContext() {
        return this;
    }

    ImageOptions getDefaultRequestOptions() {
        return defaultOptions;
    }

    <T> TransitionOptions<?, T> getDefaultTransitionOptions(Class<T> transcodeClass) {
        // A new object is made on every call, whatever the transcode class.
        return new TransitionOptions<Object, T>();
    }

    synchronized void registerManager(ImageRequestManager manager) {
        managers.add(manager);
    }

    synchronized void unregisterManager(ImageRequestManager manager) {
        managers.remove(manager);
    }

    /**
     * Asks each registered manager in turn to remove the target's request and stops at the first
     * one that did, so a true answer also means the request has already been removed.
     */
    synchronized boolean isRegistered(Target<?> target) {
        for (ImageRequestManager manager : managers) {
            if (manager.removeRequest(target)) {
                return true;
            }
        }
        return false;
    }

    d getConnectivityMonitorFactory() {
        return connectivityFactory;
    }

    Call newCall(String url) {
        // Resolved on every call, so a change to xysdk.server applies to the next request.
        return client.newCall(new okhttp3.Request.Builder().url(resolve(url)).build());
    }

    Bitmap cached(String url) {
        return memoryCache.get(url);
    }

    void cache(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
    }

    /** With the System property xysdk.server set, swaps scheme, host and port; path and query stay. */
    public static String resolve(String url) {
        // Example: a request with scheme https, host A and path /p?q=1, given a server with scheme
        // http, host B and port 9000, becomes http on host B and port 9000 with /p?q=1 kept.
        String server = System.getProperty("xysdk.server");
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        // An unparsable url, or a server property that is unset or unparsable, returns the url
        // unchanged.
        if (target == null || base == null) {
            return url;
        }
        // HttpUrl.port() yields the scheme's default port when the server gives none, so the
        // original port is always replaced.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities that never got a manager have no entry and are ignored.
        i lifecycle = lifecycles.get(activity);
        if (lifecycle != null) {
            lifecycle.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        i lifecycle = lifecycles.get(activity);
        if (lifecycle != null) {
            lifecycle.onStop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Both map entries are removed before onDestroy runs, so a manager asked for after this
        // creates a fresh one.
        i lifecycle = lifecycles.remove(activity);
        activityManagers.remove(activity);
        if (lifecycle != null) {
            lifecycle.onDestroy();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
