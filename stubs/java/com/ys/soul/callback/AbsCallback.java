// Stands in for the callback base of the vendor's HTTP helper com.ys.soul. convertResponse runs
// on the worker thread; onSuccess or onError, then onFinish, run on the main thread.
package com.ys.soul.callback;

import com.ys.soul.model.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
