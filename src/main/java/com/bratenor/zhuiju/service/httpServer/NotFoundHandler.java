/*
 * Fallback for URLs that no other handler serves. For requests that carry a body, it logs the
 * request line, headers and UTF-8 body, then replies with status 404 and a short text naming the
 * requested URI.
 */
package com.bratenor.zhuiju.service.httpServer;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;

/** 用于处理未定义的URL请求 */
public class NotFoundHandler implements HttpRequestHandler {

	public static final String TAG=NotFoundHandler.class.getSimpleName();
	
	/**
	 * Both arguments are ignored; the signature matches DownloadNotifyHandler's constructor.
	 */
	public NotFoundHandler(String uri, Context context) {
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
		// A request without an entity, such as a plain GET, skips both the logging and the 404, so
		// its response keeps whatever status was set before this handler.
		if (request instanceof HttpEntityEnclosingRequest) {
			Log.d(TAG, "<------default handler--------->");
			Log.d(TAG, "line:" + request.getRequestLine());
			Log.d(TAG, "head:" + Arrays.toString(request.getAllHeaders()));
			String body = EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity(), "UTF-8");
			Log.d(TAG, "body:" + body);

			write404Response(response, request.getRequestLine().getUri());// 返回404
		}
	}

	/**
	 * 返回 404 not found response.
	 *
	 * @param response
	 *            - HTTP response
	 * @throws UnsupportedEncodingException
	 */
	private void write404Response(HttpResponse response, String uri) throws UnsupportedEncodingException {
		response.setStatusCode(HttpStatus.SC_NOT_FOUND);
		StringEntity stringEntity = new StringEntity("404 not found:" + uri, "UTF-8");
		response.setHeader("Content-Type", "text/html");
		// Connection: close tells the client this connection ends after the reply.
		response.setHeader("Connection", "close");
		response.setEntity(stringEntity);
	}
}
