// Replaces xUtils 2 for this app: handle of one request started by HttpUtils; tracks its state,
// cancels it, and delivers its callbacks on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpHandler<T> {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpUriRequest request;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the request; onCancelled follows unless the request has already ended. */
    public void cancel() {
        if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
            return;
        }
        cancelled = true;
        state = State.CANCELLED;
        HttpUriRequest r = request;
        if (r != null) {
            r.abort();
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    // ---- used by HttpUtils from the worker thread ----

    /** Keeps the running request so that cancel() can abort it. */
    public void setRequest(HttpUriRequest request) {
        this.request = request;
        if (cancelled) {
            request.abort();
        }
    }

    public void notifyStart() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    state = State.STARTED;
                    callBack.onStart();
                }
            }
        });
    }

    public void notifyLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    state = State.LOADING;
                    // This stub always passes false for isUploading, while xUtils passes true when
                    // it reports upload progress.
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    public void notifySuccess(final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    state = State.SUCCESS;
                    callBack.onSuccess(new ResponseInfo<T>(result));
                }
            }
        });
    }

    public void notifyFailure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    state = State.FAILURE;
                    callBack.onFailure(error, msg);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
