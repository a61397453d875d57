package com.bratenor.zhuiju.host;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Wi-Fi box: its HTTP/1.1 listener on 127.0.0.1. Plain sockets rather than the
 * JDK's com.sun.net.httpserver, which refuses request targets starting with "//" (the app's
 * routerBaseUrl ends in '/' and its paths start with '/'). One thread per connection, keep-alive,
 * bodies by Content-Length or chunked.
 */
class BoxHttp {

    interface Handler {
        Response handle(BoxRequest request);
    }

    static class Response {
        final int code;
        final String type;
        final byte[] content;

        Response(int code, String type, byte[] content) {
            this.code = code;
            this.type = type;
            this.content = content;
        }
    }

    private final ServerSocket socket;
    private final ExecutorService executor;
    private final Handler handler;

    BoxHttp(Handler handler) throws IOException {
        this.handler = handler;
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "box-http");
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
        executor.shutdownNow();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        connection(client);
                    }
                });
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void connection(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                String requestLine = line(in);
                if (requestLine == null) {
                    break;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 3) {
                    write(out, new Response(400, "text/plain", "bad request".getBytes(BoxRequest.UTF_8)), false, false);
                    break;
                }
                Map<String, String> headers = new HashMap<String, String>();
                String header;
                while ((header = line(in)) != null && !header.isEmpty()) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                                header.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(BoxRequest.LATIN_1));
                    out.flush();
                }
                BoxRequest request = new BoxRequest();
                request.method = parts[0].toUpperCase(Locale.ROOT);
                request.target = parts[1];
                request.host = headers.get("host");
                String type = headers.get("content-type");
                request.contentType = type == null ? "" : type;
                request.remoteAddress = client.getInetAddress().getHostAddress();
                request.body = body(in, headers);
                String connection = headers.get("connection");
                boolean keepAlive = parts[2].equals("HTTP/1.1") ? !"close".equalsIgnoreCase(connection)
                        : "keep-alive".equalsIgnoreCase(connection);
                Response response;
                try {
                    response = handler.handle(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = new Response(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(BoxRequest.UTF_8));
                }
                write(out, response, "HEAD".equals(request.method), keepAlive);
                if (!keepAlive) {
                    break;
                }
            }
        } catch (SocketException e) {
            // the client went away
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = line(in);
                if (size == null) {
                    break;
                }
                int semicolon = size.indexOf(';');
                int length = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (length == 0) {
                    String trailer;
                    while ((trailer = line(in)) != null && !trailer.isEmpty()) {
                        // trailers are ignored
                    }
                    break;
                }
                copy(in, body, length);
                line(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Long.parseLong(headers.get("content-length").trim()));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                throw new IOException("body cut short");
            }
            to.write(buffer, 0, n);
            length -= n;
        }
    }

    /** One CRLF (or LF) terminated line, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, length, BoxRequest.LATIN_1);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : new String(line.toByteArray(), BoxRequest.LATIN_1);
    }

    private static void write(OutputStream out, Response response, boolean head, boolean keepAlive)
            throws IOException {
        StringBuilder headers = new StringBuilder();
        headers.append("HTTP/1.1 ").append(response.code).append(' ').append(reason(response.code)).append("\r\n");
        headers.append("Content-Type: ").append(response.type).append("\r\n");
        headers.append("Content-Length: ").append(response.content.length).append("\r\n");
        headers.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n");
        headers.append("\r\n");
        out.write(headers.toString().getBytes(BoxRequest.LATIN_1));
        if (!head) {
            out.write(response.content);
        }
        out.flush();
    }

    /**
     * A status other than 200, 400 or 404 still goes out with the phrase "Internal Server Error",
     * because HTTP clients read the status code rather than the phrase.
     */
    private static String reason(int code) {
        switch (code) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            default:
                return "Internal Server Error";
        }
    }
}
