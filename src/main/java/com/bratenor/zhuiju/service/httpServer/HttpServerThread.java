/*
 * Runs a small HTTP server on its own thread: it binds a server socket to the given port and
 * accepts connections in a loop. It closes any connection whose peer address differs from the host
 * of MyApp.routerBaseUrl, and hands every other one to a daemon ConnectionThread that serves it
 * through one shared HttpService. That service is built once per run from response interceptors,
 * socket parameters and a registry mapping URI patterns to handlers, each given the same host and
 * context. stopServer, called from another thread, clears the running flag and closes the
 * listening socket, which unblocks accept and ends run.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class HttpServerThread extends Thread {

    private static final String TAG = HttpServerThread.class.getSimpleName();

    private int port;
    private String host;
    private Context context;
    private volatile boolean running = false;
    /**
     * Published as volatile so stopServer, running on another thread, sees the socket that run
     * opened and can close it.
     */
    private volatile ServerSocket listenSocket;

    public HttpServerThread(int port, String host, Context context) {
        this.port = port;
        this.host = host;
        this.context = context;
    }

    @Override
    public void run() {
        Log.d(TAG, "WebServerThread runing");
        ServerSocket serverSocket = null;
        try {
            // Listens on all interfaces; if binding fails, for example because the port is taken,
            // the IOException goes straight to the catch and run returns.
            serverSocket = new ServerSocket(port);
            listenSocket = serverSocket;

            HttpService httpService = createHttpService();
            running = true;
            while (running && !Thread.interrupted()) {
                // Blocks until a client connects; a close from stopServer makes this throw, which
                // is the normal way the loop ends.
                Socket socket = serverSocket.accept();
                // Only the box posts to this server: a connection from any other address is closed.
                if (!socket.getInetAddress().getHostAddress().equals(Uri.parse(MyApp.routerBaseUrl).getHost())) {
                    socket.close();
                    continue;
                }

                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
                // Binding with the service's params applies the timeout, buffer size and TCP
                // options set in createHttpService to this connection.
                conn.bind(socket, httpService.getParams());
                Thread t = new ConnectionThread(httpService, conn);
                // Daemon, so open connections do not keep the JVM from exiting once the server
                // thread is gone.
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // Reached both on real socket errors and on a deliberate stop, so the flag is cleared
            // either way.
            running = false;
            e.printStackTrace();
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    public void stopServer(){
        running = false;
        // Copies the volatile field once so the null check and the close act on the same socket;
        // if run has not opened its socket yet, only the flag changes.
        ServerSocket s = listenSocket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    private HttpService createHttpService() {
        //设置相应信息
        BasicHttpProcessor httpProcessor = new BasicHttpProcessor();
        httpProcessor.addInterceptor(new ResponseDate());
        httpProcessor.addInterceptor(new ResponseServer());
        httpProcessor.addInterceptor(new ResponseContent());
        httpProcessor.addInterceptor(new ResponseConnControl());
        //设置参数
        HttpParams params = new BasicHttpParams();
        // SO_TIMEOUT of 100000 ms gives each connection 100 seconds of read inactivity before
        // failing; 8 * 1024 gives an 8192-byte buffer, and TCP_NODELAY turns off Nagle batching
        // for small replies.
        params
                .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 100000)
                .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
                .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
                .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServerThread/1.1");
        // Patterns starting with '*' match by URI suffix, so a path such as /api/intercept reaches
        // the intercept handler, while the bare "*" sends every unmatched path to NotFoundHandler.
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        registry.register("*", new NotFoundHandler(host, context));
        registry.register("*intercept", new InterceptRequestHandler(host, context));
        registry.register("*guestapprove", new GuestConfirmHandler(host, context));
        registry.register("*hostlogin", new HostLoginRequestHandler(host, context));
        registry.register("*upgradeinfo", new UpgradeInfoRequestHandler(host,context));
        registry.register("*storeinfo", new StoreInfoRequestHandler(host,context));
        registry.register("*videodownloadinfo", new VideoDownloadInfoRequestHandler(host,context));
        // Mode 0 is private; the flag is read only while the service is built, so a later change
        // to "update" takes effect only on the next run of this thread.
        SharedPreferences spStartWx1 = context.getSharedPreferences("sharedpreferences_startwxb", 0);
        if(spStartWx1.getInt("update", 0)==1){
            LogUtil.log(TAG,"spUpdate------"+ spStartWx1.getInt("update", 0));
            registry.register("*downloadfinish", new DownloadNotifyHandler(host,context));
        }
        // DefaultConnectionReuseStrategy lets a connection stay open after a response when the
        // HTTP headers allow keep-alive.
        HttpService httpService = new HttpService(httpProcessor,
                new DefaultConnectionReuseStrategy(),
                new DefaultHttpResponseFactory());
        httpService.setParams(params);
        httpService.setHandlerResolver(registry);

        return httpService;
    }

    private void readRequest(Socket socket) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        char[] charBuffer = new char[1024];
        StringBuilder sb = new StringBuilder();
        int len;
        while ((len = br.read(charBuffer)) != -1){
            sb.append(new String(charBuffer, 0, len));
        }
        Log.d(TAG, "http内容:" + sb);
        br.reset();
    }

}
