// Replaces xUtils 2 for this app: holder of the request method enum passed to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
