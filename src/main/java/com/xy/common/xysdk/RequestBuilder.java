/*
 * Configures and runs one image load. The options start from the manager's defaults and apply can
 * merge others into them; load sets the URL, and into binds a new Load to a target. begin first
 * checks the loader's memory cache unless skipMemoryCache is set; otherwise it enqueues an OkHttp
 * call, whose callbacks decode off the main thread and post to the MAIN handler. finish runs on
 * the main thread, drops results from calls that are no longer current, and delivers the bitmap as
 * the requested type. Each ImageView target keeps its latest request in a weak map keyed by the
 * view.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds one image load: fetches the URL over HTTP, decodes it, applies the transformation and
 * hands the result to an ImageView or a Target on the main thread.
 */
public class RequestBuilder<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let an ImageView that has been garbage-collected drop out of the map. Each view
     * holds one entry: the request set on it last.
     */
    private static final Map<ImageView, Request> VIEW_REQUESTS = new WeakHashMap<>();

    private final ImageLoader loader;
    private final ImageRequestManager manager;
    private final Class<T> type;
    private final Context context;
    private ImageOptions options;
    private String url;

    public RequestBuilder(ImageLoader loader, ImageRequestManager manager, Class<T> type, Context context) {
        this.loader = loader;
        this.manager = manager;
        this.type = type;
        this.context = context;
        this.options = manager.getRequestOptions();
    }

    public RequestBuilder<T> apply(ImageOptions other) {
        options = options.apply(other);
        return this;
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public Target<T> into(ImageView view) {
        return into(new ViewTarget<T>(view));
    }

    public <Y extends Target<T>> Y into(Y target) {
        // The target's previous request is still reachable through getRequest when manager.clear
        // runs, because setRequest replaces it only on the next line.
        manager.clear(target);
        Request request = new Load(target);
        target.setRequest(request);
        manager.runRequest(target, request);
        return target;
    }

    /**
     * Only Bitmap.class gets the bitmap itself. Any other requested type gets a BitmapDrawable
     * built on the context's resources.
     */
    @SuppressWarnings("unchecked")
    private T convert(Bitmap bitmap) {
        if (type == Bitmap.class) {
            return (T) bitmap;
        }
        return (T) new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * State of one load: running while a network call is in flight, complete once a bitmap has
     * been delivered, and cleared from clear until the next begin. call marks the current network
     * call, and finish compares against it to ignore stale results.
     */
    private final class Load implements Request, Callback {
        private final Target<T> target;
        private Call call;
        private boolean running;
        private boolean complete;
        private boolean cleared;

        Load(Target<T> target) {
            this.target = target;
        }

        @Override
        public void begin() {
            // A second begin does nothing while a load is in flight or after it has delivered;
            // only clear resets complete.
            if (running || complete) {
                return;
            }
            cleared = false;
            Bitmap cached = options.skipMemoryCache ? null : loader.cached(url);
            // A cache hit finishes at once with a null call. That matches the call field, which is
            // null here, so finish accepts the bitmap and applies the transformation itself.
            if (cached != null) {
                finish(null, cached);
                return;
            }
            // running is set before enqueueing, so a begin made during the call is ignored.
            running = true;
            call = loader.newCall(url);
            call.enqueue(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            post(call, null);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Runs on OkHttp's background thread, and try-with-resources closes the body. A
            // non-2xx status, a missing body, a read error or bytes that cannot be decoded all
            // leave bitmap null.
            Bitmap bitmap = null;
            try (ResponseBody body = response.body()) {
                if (response.isSuccessful() && body != null) {
                    byte[] bytes = body.bytes();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                // The bitmap is cached before the transformation. A later cache hit is therefore
                // transformed in finish, with the options of that load.
                loader.cache(url, bitmap);
                if (options.transformation != null) {
                    bitmap = options.transformation.transform(bitmap);
                }
            }
            // A null bitmap is posted too, so that finish can reset running for this call.
            post(call, bitmap);
        }

        private void post(final Call from, final Bitmap bitmap) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    finish(from, bitmap);
                }
            });
        }

        /**
         * Runs on the main thread. A result whose call is no longer the current one is dropped
         * without touching any state. A null bitmap ends the load as neither running nor complete,
         * so a later begin tries again.
         */
        private void finish(Call from, Bitmap bitmap) {
            if (from != call) {
                return;
            }
            running = false;
            call = null;
            if (bitmap == null) {
                return;
            }
            // from == null marks the cache path, whose bitmap has not been transformed yet.
            if (from == null && options.transformation != null) {
                bitmap = options.transformation.transform(bitmap);
            }
            complete = true;
            target.onResourceReady(convert(bitmap), null);
        }

        @Override
        public void clear() {
            // Nulling call also makes any result already posted for the cancelled call fail the
            // identity check in finish.
            if (call != null) {
                call.cancel();
                call = null;
            }
            running = false;
            complete = false;
            cleared = true;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isCleared() {
            return cleared;
        }
    }

    /** Shows the image in an ImageView; the view keeps its latest request. */
    private static final class ViewTarget<Z> implements Target<Z> {
        private final ImageView view;

        ViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onResourceReady(Z resource, Transition<? super Z> transition) {
            // Any resource that is not a Bitmap is cast to Drawable. convert produces only these
            // two kinds.
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else {
                view.setImageDrawable((android.graphics.drawable.Drawable) resource);
            }
        }

        @Override
        public void setRequest(Request request) {
            VIEW_REQUESTS.put(view, request);
        }

        @Override
        public Request getRequest() {
            return VIEW_REQUESTS.get(view);
        }

        @Override
        public boolean equals(Object o) {
            // Two targets for the same view are equal, and hashCode is consistent with that,
            // matching how VIEW_REQUESTS keys its entries by view.
            return o instanceof ViewTarget && ((ViewTarget<?>) o).view == view;
        }

        @Override
        public int hashCode() {
            return view.hashCode();
        }
    }
}
