/*
 * Manages image requests for one lifecycle. It builds RequestBuilders for bitmaps, drawables or
 * any resource class, and records the requests it starts. c pauses them, d resumes them, and e
 * clears every tracked target and undoes the registrations made by the constructor. The
 * constructor attaches this manager and a connectivity monitor to the lifecycle, takes the
 * loader's default options and registers with the ImageLoader. Clearing a target runs either right
 * away or through the main-thread handler.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public class ImageRequestManager implements com.bumptech.glide.manager.j {

    private final com.bumptech.glide.manager.q requestTracker;

    protected final Context context;

    /**
     * 外部注册的生命周期
     */
    final com.bumptech.glide.manager.i lifecycle;

    private final com.bumptech.glide.manager.o treeNode;

    /**
     * 网络连接状态监听
     */
    private final com.bumptech.glide.manager.c connectivityMonitor;

    protected final ImageLoader glide;

    private final com.bumptech.glide.manager.p targetTracker;

    /**
     * 设置请求的默认选项
     */
    private ImageOptions requestOptions;

    /**
     * A single stored instance, so e() can remove exactly this callback from mainHandler with
     * removeCallbacks.
     */
    private final Runnable restartRunnable = new RestartRunnable(this);

    /**
     * Applied to every builder returned by asBitmap.
     */
    private static final ImageOptions bitmapOptions = ImageOptions
            .forType(Bitmap.class)
            .lock();

    // GIF 类型的选项
    private static final ImageOptions gifOptions = ImageOptions
            .forType(GifDrawable.class)
            .lock();

    private static final ImageOptions defaultOptions = ImageOptions
            .forContentType(PayFlagSetter.contentType)
            .setPriority(Priority.LOW)
            .setSkipMemoryCache(true);

    /**
     * Main-looper handler; it runs posted clears and the deferred restartRunnable on the UI
     * thread.
     */
    private final Handler mainHandler;

    ImageRequestManager(ImageLoader glide,
                        com.bumptech.glide.manager.i lifecycle,
                        com.bumptech.glide.manager.o treeNode,
                        com.bumptech.glide.manager.p targetTracker,
                        com.bumptech.glide.manager.d connectivityFactory, Context context) {
        this.requestTracker = new com.bumptech.glide.manager.q();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.targetTracker = targetTracker;
        this.context = context;

        // The monitor is given the application context rather than the caller's context. It
        // reports through NetworkStateListener, which holds targetTracker.
        this.connectivityMonitor = connectivityFactory.a(context.getApplicationContext(),
                new NetworkStateListener(targetTracker)); // 监听网络状态

        // 注册生命周期监听，需要时改由主线程处理
        if (com.bumptech.glide.util.i.c()) {
            // When the check is true, restartRunnable is posted to the main handler; otherwise
            // this manager registers with the lifecycle directly.
            mainHandler.post(restartRunnable);
        } else {
            lifecycle.a(this);
        }

        // The connectivity monitor is registered directly whichever branch ran above.
        lifecycle.a(connectivityMonitor);

        // 设置默认配置
        setRequestOptions(glide.getGlideContext().getDefaultRequestOptions());

        // 注册到 ImageLoader
        glide.registerManager(this);
    }

    /**
     * Convenience constructor: it creates a fresh targetTracker and takes the connectivity factory
     * from the loader.
     */
    public ImageRequestManager(ImageLoader glide,
                               com.bumptech.glide.manager.i lifecycle,
                               com.bumptech.glide.manager.o treeNode,
                               Context context) {
        this(glide, lifecycle, treeNode, new com.bumptech.glide.manager.p(), glide.getConnectivityMonitorFactory(), context);
    }

    protected void setRequestOptions(ImageOptions toSet) {
        requestOptions = toSet.clone().lock();
    }


    public void resumeRequests() {
        com.bumptech.glide.util.i.a();
        targetTracker.a();
    }


    public void pauseRequests() {
        com.bumptech.glide.util.i.a();
        targetTracker.b();
    }


    /**
     * Pauses through pauseRequests before calling requestTracker.c; d below does the same in the
     * resume direction.
     */
    @Override
    public void c() {
        pauseRequests();
        requestTracker.c();
    }


    @Override
    public void d() {
        resumeRequests();
        requestTracker.d();
    }


    /**
     * After requestTracker.e(), every target returned by requestTracker.a() is cleared. The
     * lifecycle, handler and loader registrations are then dropped in turn, reversing the
     * constructor.
     */
    @Override
    public void e() {
        requestTracker.e();
        for (Target<?> target : requestTracker.a()) {
            clear(target);
        }
        requestTracker.b();

        targetTracker.c();
        lifecycle.b(this);
        lifecycle.b(connectivityMonitor);
        mainHandler.removeCallbacks(restartRunnable);
        glide.unregisterManager(this);
    }


    public RequestBuilder<Bitmap> asBitmap() {
        // Bitmap builders get bitmapOptions applied; drawable builders do not.
        return asType(Bitmap.class).apply(bitmapOptions);
    }


    public RequestBuilder<Drawable> asDrawable() {
        return asType(Drawable.class);
    }


    /**
     * A URL load yields a Drawable request, not a Bitmap one.
     */
    public RequestBuilder<Drawable> load(String url) {
        return asDrawable().load(url);
    }


    public <ResourceType> RequestBuilder<ResourceType> asType(
            Class<ResourceType> resourceClass) {
        // Each call creates a new builder bound to the loader, this manager and the context.
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }


    public void clear(final Target<?> target) {
        // A null target is ignored.
        if (target == null) {
            return;
        }

        // When the util check passes, the clear happens at once. Otherwise a ClearRequestRunnable
        // is posted to the main handler, so the clear runs later.
        if (com.bumptech.glide.util.i.b()) {
            clearRequest(target);
            return;
        }
        mainHandler.post(new ClearRequestRunnable(this, target));
    }

    private void clearRequest(Target<?> target) {
        // The request is cleared directly only when removeRequest returns false, the loader does
        // not report the target as registered, and the target still holds a request.
        if (!removeRequest(target) && !glide.isRegistered(target) && target.getRequest() != null) {
            Request request = target.getRequest();
            target.setRequest(null);
            request.clear();
        }
    }

    /**
     * Returns true when the target has no request, or when targetTracker.b accepts the request; in
     * that case the target is also dropped from requestTracker and detached. A false result leaves
     * the request attached.
     */
    boolean removeRequest(Target<?> target) {
        Request request = target.getRequest();
        if (request == null) {
            return true;
        }

        if (targetTracker.b(request)) {
            requestTracker.b(target);
            target.setRequest(null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records the target with requestTracker.a and the request with targetTracker.a; removeRequest
     * later calls the matching b methods.
     */
    void runRequest(Target<?> target, Request request) {
        requestTracker.a(target);
        targetTracker.a(request);
    }

    ImageOptions getRequestOptions() {
        return requestOptions;
    }

    <T> TransitionOptions<?, T> getTransitionOptions(Class<T> transcodeClass) {
        // Transition options come from the loader context's defaults for the class, not from this
        // manager.
        return glide.getGlideContext().getDefaultTransitionOptions(transcodeClass);
    }

    @Override
    public String toString() {
        return super.toString() + "{tracker=" + targetTracker + ", treeNode=" + treeNode + "}";
    }

    /**
     * Only isConnected true calls d(); a false value is ignored. Its requestTracker field holds
     * the outer targetTracker, not the outer requestTracker.
     */
    private static class NetworkStateListener implements com.bumptech.glide.manager.c.a_2 {

        private final com.bumptech.glide.manager.p requestTracker;

        NetworkStateListener(com.bumptech.glide.manager.p requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void a(boolean isConnected) {
            if (isConnected) {
                requestTracker.d();
            }
        }
    }
}
