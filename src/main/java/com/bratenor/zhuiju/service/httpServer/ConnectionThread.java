/*
 * Serves one accepted HTTP server connection on its own thread. Each request is handed to the
 * shared HttpService with one context reused across requests. This continues until the thread is
 * interrupted, the connection closes, or an error ends the loop, and the connection is then shut
 * down.
 */
package com.bratenor.zhuiju.service.httpServer;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

public class ConnectionThread extends Thread {

	private final HttpService service;
	private final HttpServerConnection conn;

	public ConnectionThread(HttpService service, HttpServerConnection conn) {
		this.service = service;
		this.conn = conn;
	}

	@Override
	public void run() {
		HttpContext context = new BasicHttpContext();
		try {
			// Both conditions are checked only before each request, so an interrupt takes effect
			// between requests, not during one.
			while (!Thread.interrupted() && this.conn.isOpen()) {
				this.service.handleRequest(this.conn, context);
			}
		} catch (ConnectionClosedException ex) {
			System.err.println("Client closed connection");
		} catch (IOException ex) {
			System.err.println("I/O error: " + ex.getMessage());
		} catch (HttpException ex) {
			System.err.println("Unrecoverable HTTP protocol violation: " + ex.getMessage());
		} finally {
			try {
				// Runs after a normal exit and after each caught error alike; an IOException while
				// shutting down is ignored.
				this.conn.shutdown();
			} catch (IOException ignore) {}
		}
	}

}
