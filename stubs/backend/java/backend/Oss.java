// Stand-in for the app's backend: the Aliyun STS token service and the OSS object store that
// date.OssUploader talks to through the real OSS SDK. GET /sts/ (on the main port) hands out
// temporary keys in the JSON the SDK's OSSAuthCredentialsProvider reads. Objects are written on a
// port of their own, meant as the SDK's HTTP proxy (ClientConfiguration proxy host/port, the real
// endpoint kept): the SDK reads the reply headers ETag, x-oss-request-id and x-oss-hash-crc64ecma
// with their exact spelling, which com.sun.net.httpserver cannot send (it recases header names),
// so this port speaks plain HTTP/1.1 itself. A PUT, virtual-host style (Host "<bucket>.oss-...",
// path /<key>) or path style (/<bucket>/<key>), is checked by its OSS signature against the STS
// keys; the bytes are stored and the reply carries the ETag and the CRC-64 the SDK verifies. GET
// serves objects back on either port; /<bucket>/<key> on the main port is the app's download URL.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Oss {
    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long c = i;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ POLY : c >>> 1;
            TABLE[i] = c;
        }
    }

    /** An HTTP reply: status, headers in their exact spelling, body. */
    static final class Reply {
        int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    private static final class Key {
        String secret;
        String token;
        long expires;
    }

    private static final class StoredObject {
        byte[] bytes;
        String type;
        String etag;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Key> keys = new ConcurrentHashMap<>();
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final ServerSocket socket;

    /** Opens the object port on a free local port; connections are served on pool. */
    Oss(ExecutorService pool) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "oss-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    /** A temporary key pair and security token, valid for an hour. */
    Map<String, Object> sts() {
        Key key = new Key();
        String id = "STS." + hex(8);
        key.secret = hex(16);
        key.token = hex(32);
        key.expires = System.currentTimeMillis() + 3600_000L;
        keys.put(id, key);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("StatusCode", 200);
        reply.put("AccessKeyId", id);
        reply.put("AccessKeySecret", key.secret);
        reply.put("SecurityToken", key.token);
        reply.put("Expiration", iso.format(new Date(key.expires)));
        return reply;
    }

    /** PUT or GET of an object; headers are keyed in lower case. */
    Reply object(String method, String path, Map<String, String> headers, byte[] body) {
        String name = objectPath(path, headers.get("host"));
        if (method.equals("PUT")) {
            if (name == null) return error(400, "InvalidObjectName", "The object path must be /<bucket>/<key>.");
            String denied = checkSignature(method, name, headers);
            if (denied != null) {
                return error(403, denied.startsWith("The request signature") ? "SignatureDoesNotMatch" : "AccessDenied", denied);
            }
            StoredObject object = new StoredObject();
            object.bytes = body;
            object.type = headers.get("content-type");
            object.etag = "\"" + md5Hex(body) + "\"";
            objects.put(name, object);
            Reply r = reply(200);
            r.headers.put("ETag", object.etag);
            r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
            return r;
        }
        if (method.equals("GET") || method.equals("HEAD")) {
            StoredObject object = name == null ? null : objects.get(name);
            if (object == null) return error(404, "NoSuchKey", "The specified key does not exist.");
            Reply r = reply(200);
            r.headers.put("Content-Type", object.type == null ? "application/octet-stream" : object.type);
            r.headers.put("ETag", object.etag);
            r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object.bytes)));
            r.body = object.bytes;
            return r;
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    /** One request on the object port (Content-Length bodies), answered and the connection closed. */
    private void serve(Socket s) {
        try (Socket c = s; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            c.setSoTimeout(30000);
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) throw new IOException("body cut short");
                n += r;
            }
            Reply reply = request.length < 3 ? error(400, "InvalidRequest", "Bad request line.")
                    : object(request[0], URI.create(request[1]).getPath(), headers, body);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n");
            for (Map.Entry<String, String> e : reply.headers.entrySet()) {
                head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            head.append("Content-Length: ").append(reply.body.length).append("\r\nConnection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!request[0].equals("HEAD")) out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what this port does not read; nothing to answer
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("connection closed");
            if (c != '\r') b.write(c);
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * The OSS header signature: Authorization "OSS AccessKeyId:Base64(HMAC-SHA1(secret,
     * VERB\nContent-MD5\nContent-Type\nDate\n + x-oss-* headers + /bucket/key))". Returns why the
     * request is refused, or null when it is signed with a live key and its token.
     */
    private String checkSignature(String method, String name, Map<String, String> h) {
        String auth = h.get("authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "Anonymous access is forbidden for this operation.";
        }
        Key key = keys.get(auth.substring(4, auth.lastIndexOf(':')));
        if (key == null || key.expires < System.currentTimeMillis()) {
            return "The OSS Access Key Id you provided does not exist in our records.";
        }
        if (!key.token.equals(h.get("x-oss-security-token"))) {
            return "The security token you provided is invalid.";
        }
        StringBuilder s = new StringBuilder(method).append('\n')
                .append(h.getOrDefault("content-md5", "")).append('\n')
                .append(h.getOrDefault("content-type", "")).append('\n')
                .append(h.getOrDefault("date", "")).append('\n');
        for (Map.Entry<String, String> e : new TreeMap<>(h).entrySet()) {
            if (e.getKey().startsWith("x-oss-")) s.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        s.append(name);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
            if (!expected.equals(auth.substring(auth.lastIndexOf(':') + 1))) {
                return "The request signature we calculated does not match the signature you provided.";
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /**
     * The object's /<bucket>/<key>: the bucket from a virtual host name (the first label of a Host
     * that is neither an IP address nor localhost), else from the path. Null when there is no key.
     */
    private static String objectPath(String path, String host) {
        host = String.valueOf(host).replaceFirst(":\\d+$", "");
        if (host.contains(".") && !host.matches("[\\d.]+")) {
            path = "/" + host.substring(0, host.indexOf('.')) + path;
        }
        int slash = path.indexOf('/', 1);
        return slash < 0 || slash == path.length() - 1 ? null : path;
    }

    private Reply reply(int status) {
        Reply r = new Reply();
        r.status = status;
        r.headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        return r;
    }

    private Reply error(int status, String code, String message) {
        Reply r = reply(status);
        r.headers.put("Content-Type", "application/xml");
        r.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + r.headers.get("x-oss-request-id")
                + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n").getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** CRC-64/ECMA-182 as OSS reports it: reflected, init and final xor all ones. */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) crc = TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        return ~crc;
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", b));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
