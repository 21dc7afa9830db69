/*
 * Sends URL-encoded form posts over HttpURLConnection and reads the whole reply as one UTF-8
 * string. Both public methods only build the form and pass it to post, which opens the connection,
 * writes, reads and then disconnects in a finally block.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts forms to the game server and returns its answer. I/O errors are left to the callers.
 */
public class HttpHelper {

    public String sendPost(String url, String uid, String token) throws IOException {
        // Each value goes through encode, so a value containing & or = cannot split the form into
        // extra fields.
        return post(url, "uid=" + encode(uid) + "&token=" + encode(token));
    }

    public String sendPostPay(String url, String openId, String price, String uid, String id, String count, String sid) throws IOException {
        return post(url, "openId=" + encode(openId) + "&price=" + encode(price) + "&uid=" + encode(uid)
                + "&id=" + encode(id) + "&count=" + encode(count) + "&sid=" + encode(sid));
    }

    private String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body must be written and its stream closed before getInputStream, which
            // completes the request and waits for the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws an IOException for an error status such as 404, so a failed
            // request reaches the caller as an exception and not as a body.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 only at end of stream, and each pass copies just the n bytes it
                // read, so a short final read adds no stale buffer bytes.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // URLEncoder's UnsupportedEncodingException is an IOException, which is why the method
        // declares throws IOException.
        return URLEncoder.encode(value, "UTF-8");
    }
}
