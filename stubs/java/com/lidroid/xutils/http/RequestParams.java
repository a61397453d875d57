// Replaces xUtils 2 for this app: the parameters of one request: query string, headers, and a body
// that is either a given entity, url-encoded form fields, or multipart form fields plus files.
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<FilePart> fileParams = new ArrayList<FilePart>();
    private final List<Header> headers = new ArrayList<Header>();
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    /** Never null; empty when no query parameter was added. */
    public List<NameValuePair> getQueryStringParams() {
        // xUtils creates this list only when the first parameter is added and returns null before
        // that.
        return queryStringParams;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        // Files keep their add order, and a repeated name adds another part. xUtils keeps files in
        // a map keyed by name, so a later file with the same name replaces the earlier one.
        fileParams.add(new FilePart(name, file, mimeType));
    }

    /** Declares UnsupportedEncodingException: the app's callers build the entity in the same try. */
    public void setBodyEntity(HttpEntity bodyEntity) throws UnsupportedEncodingException {
        this.bodyEntity = bodyEntity;
    }

    /** The request body: the given entity, else a multipart body when files were added, else form fields; null if none. */
    public HttpEntity getEntity() {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        if (!fileParams.isEmpty()) {
            return new MultipartEntity(bodyParams, fileParams);
        }
        if (!bodyParams.isEmpty()) {
            return new UrlEncodedFormEntity(bodyParams, UTF_8);
        }
        return null;
    }

    private static final class FilePart {
        final String name;
        final File file;
        final String mimeType;

        FilePart(String name, File file, String mimeType) {
            this.name = name;
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    /** multipart/form-data body: text fields, then files streamed from disk. */
    private static final class MultipartEntity extends AbstractHttpEntity {
        private final String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
        private final List<byte[]> heads = new ArrayList<byte[]>();
        private final List<FilePart> files;
        private final byte[] textPart;
        private final byte[] tail;

        MultipartEntity(List<NameValuePair> fields, List<FilePart> files) {
            this.files = files;
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            for (NameValuePair field : fields) {
                byte[] b = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getName()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + field.getValue() + "\r\n").getBytes(UTF_8);
                text.write(b, 0, b.length);
            }
            textPart = text.toByteArray();
            for (FilePart part : files) {
                heads.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name
                        + "\"; filename=\"" + part.file.getName() + "\"\r\nContent-Type: " + part.mimeType
                        + "\r\n\r\n").getBytes(UTF_8));
            }
            tail = ("--" + boundary + "--\r\n").getBytes(UTF_8);
            setContentType("multipart/form-data; boundary=" + boundary);
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public long getContentLength() {
            long length = textPart.length + tail.length;
            for (int i = 0; i < files.size(); i++) {
                length += heads.get(i).length + files.get(i).file.length() + 2;
            }
            return length;
        }

        @Override
        public InputStream getContent() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return new java.io.ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(textPart);
            byte[] buf = new byte[8192];
            for (int i = 0; i < files.size(); i++) {
                out.write(heads.get(i));
                InputStream in = new FileInputStream(files.get(i).file);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write('\r');
                out.write('\n');
            }
            out.write(tail);
            out.flush();
        }

        @Override
        public boolean isStreaming() {
            return false;
        }
    }
}
