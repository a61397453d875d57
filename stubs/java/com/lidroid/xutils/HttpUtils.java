// Replaces xUtils 2 for this app: asynchronous HTTP over Apache httpclient 4.5. send() and download()
// return at once; the work runs on a pool thread and the RequestCallBack is called on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Each call copies the instance's timeouts when it is made, and send also copies the retry count
 * and cache expiry, so later config calls leave queued requests alone. A GET without a body is
 * answered from the shared cache when it holds the URL, and any reply under 300 is stored there.
 * With the client's own retries off, send repeats after an IOException until retryCount extra
 * tries are spent, so 3 allows four attempts; it gives up at once when the body cannot be re-sent.
 * download does not retry, appends only on a 206 reply, and treats a 416 to its Range request as
 * complete.
 */
public class HttpUtils {

    /** Cache of GET replies, shared by all instances. */
    public static final HttpCache sHttpCache = new HttpCache();

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final int DEFAULT_POOL_SIZE = 3;
    private static final long PROGRESS_INTERVAL = 300;

    private static long defaultHttpCacheExpiry = 0;

    private static final CloseableHttpClient CLIENT;
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                private int count;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "HttpUtils #" + (++count));
                    t.setDaemon(true);
                    return t;
                }
            });

    static {
        // Plain sockets and javax SSL sockets only: org.apache.http.conn.ssl is shadowed by the
        // platform's old copy on Android and under Robolectric.
        PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new TlsSocketFactory())
                        .build());
        connManager.setMaxTotal(20);
        connManager.setDefaultMaxPerRoute(10);
        CLIENT = HttpClients.custom().setConnectionManager(connManager).disableAutomaticRetries().build();
    }

    private int connTimeout;
    private int soTimeout = DEFAULT_TIMEOUT;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private long currentHttpCacheExpiry = defaultHttpCacheExpiry;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.currentHttpCacheExpiry = expiry;
        return this;
    }

    /** Expiry for instances created later; the app calls it on an instance, so it also sets this one. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        defaultHttpCacheExpiry = expiry;
        this.currentHttpCacheExpiry = expiry;
        return this;
    }

    public HttpUtils configHttpCacheSize(int size) {
        sHttpCache.setCacheSize(size);
        return this;
    }

    /** Size of the worker pool shared by all instances. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        synchronized (EXECUTOR) {
            if (size > EXECUTOR.getMaximumPoolSize()) {
                EXECUTOR.setMaximumPoolSize(size);
                EXECUTOR.setCorePoolSize(size);
            } else {
                EXECUTOR.setCorePoolSize(size);
                EXECUTOR.setMaximumPoolSize(size);
            }
        }
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    /** Sends the request; onSuccess gets the whole reply body as text. */
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>(callBack);
        final String fullUrl = withQueryString(url, params);
        final long cacheExpiry = currentHttpCacheExpiry;
        final RequestConfig config = requestConfig();
        final int retries = retryCount;
        EXECUTOR.execute(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    return;
                }
                handler.notifyStart();
                HttpEntity body = params == null ? null : params.getEntity();
                boolean cacheable = method == HttpRequest.HttpMethod.GET && body == null;
                String cached = cacheable ? sHttpCache.get(fullUrl) : null;
                if (cached != null) {
                    handler.notifySuccess((T) cached);
                    return;
                }
                for (int attempt = 0; ; attempt++) {
                    try {
                        HttpUriRequest request = buildRequest(method.name(), fullUrl, params, body, config);
                        handler.setRequest(request);
                        HttpResponse response = CLIENT.execute(request);
                        int status = response.getStatusLine().getStatusCode();
                        HttpEntity entity = response.getEntity();
                        String text = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                        if (status < 300) {
                            if (cacheable) {
                                sHttpCache.put(fullUrl, text, cacheExpiry);
                            }
                            handler.notifySuccess((T) text);
                        } else {
                            String reason = response.getStatusLine().getReasonPhrase();
                            handler.notifyFailure(new HttpException(status, reason), text.length() > 0 ? text : reason);
                        }
                        return;
                    } catch (IOException e) {
                        if (handler.isCancelled()) {
                            return;
                        }
                        if (attempt >= retries || (body != null && !body.isRepeatable())) {
                            handler.notifyFailure(new HttpException(e), message(e));
                            return;
                        }
                    } catch (RuntimeException e) {
                        // e.g. a URL that is not a valid URI
                        handler.notifyFailure(new HttpException(e), message(e));
                        return;
                    }
                }
            }
        });
        return handler;
    }

    /**
     * Downloads url into the file at target. With autoResume an existing partial file is continued
     * (Range request); onLoading reports the full file size and bytes so far, including the resumed
     * part. The file keeps the given name (the app always passes autoRename = false).
     */
    public HttpHandler<File> download(String url, final String target, final boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>(callBack);
        final RequestConfig config = requestConfig();
        final String fullUrl = url;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    return;
                }
                handler.notifyStart();
                File file = new File(target);
                long have = autoResume && file.isFile() ? file.length() : 0;
                try {
                    HttpUriRequest request = buildRequest("GET", fullUrl, null, null, config);
                    if (have > 0) {
                        request.addHeader("Range", "bytes=" + have + "-");
                    }
                    handler.setRequest(request);
                    HttpResponse response = CLIENT.execute(request);
                    int status = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    if (status == 416 && have > 0) {
                        // The partial file is already the whole file.
                        EntityUtils.consumeQuietly(entity);
                        handler.notifyLoading(have, have);
                        handler.notifySuccess(file);
                        return;
                    }
                    if (status >= 300 || entity == null) {
                        String text = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                        String reason = response.getStatusLine().getReasonPhrase();
                        handler.notifyFailure(new HttpException(status, reason), text.length() > 0 ? text : reason);
                        return;
                    }
                    boolean append = status == 206;
                    long current = append ? have : 0;
                    long length = entity.getContentLength();
                    long total = length < 0 ? -1 : current + length;
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    InputStream in = entity.getContent();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        long lastReport = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= PROGRESS_INTERVAL) {
                                lastReport = now;
                                handler.notifyLoading(Math.max(total, current), current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (handler.isCancelled()) {
                        return;
                    }
                    if (current > 0) {
                        handler.notifyLoading(Math.max(total, current), current);
                    }
                    handler.notifySuccess(file);
                } catch (IOException e) {
                    if (!handler.isCancelled()) {
                        handler.notifyFailure(new HttpException(e), message(e));
                    }
                } catch (RuntimeException e) {
                    handler.notifyFailure(new HttpException(e), message(e));
                }
            }
        });
        return handler;
    }

    private static String message(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private RequestConfig requestConfig() {
        return RequestConfig.custom().setConnectTimeout(connTimeout).setConnectionRequestTimeout(connTimeout)
                .setSocketTimeout(soTimeout).build();
    }

    private static String withQueryString(String url, RequestParams params) {
        if (params == null || params.getQueryStringParams().isEmpty()) {
            return url;
        }
        String query = URLEncodedUtils.format(params.getQueryStringParams(), "UTF-8");
        if (url.indexOf('?') < 0) {
            return url + "?" + query;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + "&" + query;
    }

    /** The body goes out with any method, GET included (the app sends JSON bodies on GET). */
    private static HttpUriRequest buildRequest(String method, String url, RequestParams params, HttpEntity body,
            RequestConfig config) {
        RequestBuilder builder = RequestBuilder.create(method).setUri(url).setConfig(config).setEntity(body);
        if (params != null) {
            for (Header header : params.getHeaders()) {
                builder.addHeader(header);
            }
        }
        return builder.build();
    }

    /** https sockets from the platform's default SSLSocketFactory, with its default host name check. */
    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
                ssl.close();
                throw new SSLException("Host name '" + target + "' does not match the certificate");
            }
            return ssl;
        }
    }
}
