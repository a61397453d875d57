// Replaces xUtils 2 for this app: the reply handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The whole reply body as text for send(), the written file for download(). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
