/*
 * Tests NotFoundHandler by calling handle directly with an Apache HttpCore request and a response
 * preset to 200 OK. A POST gets status 404 and a body naming the URI, while a GET leaves the
 * preset response unchanged.
 */
package com.bratenor.zhuiju.service.httpServer;

import static org.junit.Assert.assertEquals;


import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)

public class NotFoundHandlerTest {

    private HttpResponse handle(org.apache.http.HttpRequest request) throws Exception {
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        // The tests rely on handle using neither the null second constructor argument nor the null
        // HttpContext on these paths.
        new NotFoundHandler("*", null).handle(request, response, null);
        return response;
    }

    @Test
    public void postToUnknownPathAnswers404WithUri() throws Exception {
        BasicHttpEntityEnclosingRequest post = new BasicHttpEntityEnclosingRequest("POST", "/nothing");
        post.setEntity(new StringEntity("{}"));
        HttpResponse response = handle(post);
        assertEquals(404, response.getStatusLine().getStatusCode());
        // The body is "404 not found:" followed directly by the request URI.
        assertEquals("404 not found:/nothing", EntityUtils.toString(response.getEntity()));
    }

    @Test
    public void getIsLeftAsEmpty200() throws Exception {
        HttpResponse response = handle(new BasicHttpRequest("GET", "/nothing"));
        assertEquals(200, response.getStatusLine().getStatusCode());
        // A null entity shows the handler wrote no body for a GET.
        assertEquals(null, response.getEntity());
    }
}
