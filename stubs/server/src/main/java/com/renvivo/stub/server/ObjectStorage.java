// Stand-in for Volcengine TOS object storage, which can't be had here: one bucket whose objects are kept in
// memory, served path-style (/{bucket}/{key}) on the API server's own port in the part of the TOS HTTP API
// the TOS SDK's uploadFile/downloadFile and plain reads use: multipart upload (create, parts, complete, abort),
// put, get (with Range), head and delete. Its temporary credentials come from the API's
// GET /v1/toolkit/storage/volcengine/temporary_credential; object calls must carry an issued access key.
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Router.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ObjectStorage {
    static final String BUCKET = "campus-media";

    private record Obj(byte[] data, String type, String etag, String crc, long modified) {}

    private final Map<String, Obj> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    private final String base;

    private ObjectStorage(String base) { this.base = base; }

    /** Serves the bucket on {@code http} and hands out its credentials through {@code r}. */
    static void mount(HttpServer http, Router r) {
        ObjectStorage s = new ObjectStorage("http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/" + BUCKET + "/", s::handle);
        // VolcengineUploadToken: credentials for one hour.
        r.on("GET", "/v1/toolkit/storage/volcengine/temporary_credential", c -> {
            String ak = "AK" + UUID.randomUUID().toString().replace("-", "");
            s.keys.add(ak);
            return json("accessKey", ak, "secretKey", UUID.randomUUID().toString(), "securityToken", UUID.randomUUID().toString(),
                    "endpoint", s.base, "region", "cn-local", "bucket", BUCKET, "domain", s.base + "/" + BUCKET,
                    "expiresAt", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod(), key = ex.getRequestURI().getPath().substring(BUCKET.length() + 2);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (m.equals("GET") || m.equals("HEAD")) { read(ex, key, m.equals("HEAD")); return; }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || keys.stream().noneMatch(auth::contains)) { fail(ex, 403, "AccessDenied"); return; }
            byte[] body = body(ex);
            switch (m) {
                case "POST" -> {
                    if (q.containsKey("uploads")) {
                        String id = UUID.randomUUID().toString();
                        uploads.put(id, new TreeMap<>());
                        send(ex, 200, json("Bucket", BUCKET, "Key", key, "UploadId", id), null);
                    } else if (q.containsKey("uploadId")) {
                        TreeMap<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
                        if (parts == null) { fail(ex, 404, "NoSuchUpload"); return; }
                        ByteArrayOutputStream all = new ByteArrayOutputStream();
                        for (JsonElement p : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("Parts")) {
                            byte[] part = parts.get(p.getAsJsonObject().get("PartNumber").getAsInt());
                            if (part == null) { fail(ex, 400, "InvalidPart"); return; }
                            all.write(part);
                        }
                        Obj o = put(key, all.toByteArray(), ex);
                        ex.getResponseHeaders().set("x-tos-hash-crc64ecma", o.crc);
                        send(ex, 200, json("Bucket", BUCKET, "Key", key, "ETag", o.etag, "Location", base + "/" + BUCKET + "/" + key), o.etag);
                    } else fail(ex, 400, "InvalidRequest");
                }
                case "PUT" -> {
                    if (q.containsKey("uploadId")) {
                        TreeMap<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
                        if (parts == null) { fail(ex, 404, "NoSuchUpload"); return; }
                        parts.put(Integer.parseInt(q.get("partNumber")), body);
                        ex.getResponseHeaders().set("x-tos-hash-crc64ecma", crc64(body));
                        send(ex, 200, null, etag(body));
                    } else {
                        Obj o = put(key, body, ex);
                        ex.getResponseHeaders().set("x-tos-hash-crc64ecma", o.crc);
                        send(ex, 200, null, o.etag);
                    }
                }
                case "DELETE" -> {
                    if (q.containsKey("uploadId")) uploads.remove(q.get("uploadId")); else objects.remove(key);
                    ex.sendResponseHeaders(204, -1);
                    ex.close();
                }
                default -> fail(ex, 405, "MethodNotAllowed");
            }
        } catch (RuntimeException e) {
            fail(ex, 400, "InvalidRequest");
        }
    }

    private Obj put(String key, byte[] data, HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Obj o = new Obj(data, type == null ? "application/octet-stream" : type, etag(data), crc64(data), System.currentTimeMillis());
        objects.put(key, o);
        return o;
    }

    /** GET or HEAD of an object; a "Range: bytes=a-b" read gives 206 with that slice. */
    private void read(HttpExchange ex, String key, boolean head) throws IOException {
        Obj o = objects.get(key);
        if (o == null) { fail(ex, 404, "NoSuchKey"); return; }
        long from = 0, to = o.data.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", 2);
            if (!ab[0].isEmpty()) from = Long.parseLong(ab[0]);
            if (ab.length > 1 && !ab[1].isEmpty()) to = ab[0].isEmpty() ? o.data.length - 1 : Math.min(to, Long.parseLong(ab[1]));
            if (ab[0].isEmpty() && ab.length > 1) from = Math.max(0, o.data.length - Long.parseLong(ab[1]));
            if (from > to || from >= o.data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + o.data.length);
                fail(ex, 416, "InvalidRange");
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + o.data.length);
        }
        var h = ex.getResponseHeaders();
        h.set("Content-Type", o.type);
        h.set("ETag", o.etag);
        h.set("x-tos-hash-crc64ecma", o.crc);
        h.set("Accept-Ranges", "bytes");
        h.set("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(
                java.time.ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(o.modified), java.time.ZoneOffset.UTC)));
        int len = (int) (to - from + 1);
        if (head) {
            h.set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, len);
            ex.getResponseBody().write(o.data, (int) from, len);
        }
        ex.close();
    }

    /** The request body; TOS's chunked upload form ("size;chunk-signature\r\ndata\r\n... 0\r\ntrailers") is unwrapped. */
    private static byte[] body(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String dec = ex.getRequestHeaders().getFirst("x-tos-decoded-content-length");
        if (dec == null) return raw;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length) {
            int eol = i;
            while (eol + 1 < raw.length && !(raw[eol] == '\r' && raw[eol + 1] == '\n')) eol++;
            String head = new String(raw, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(raw, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static final long[] CRC = new long[256];
    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC[n] = c;
        }
    }

    /** CRC-64/ECMA-182 (reflected, as TOS reports it in x-tos-hash-crc64ecma), unsigned decimal. */
    private static String crc64(byte[] data) {
        long c = -1;
        for (byte b : data) c = CRC[(int) ((c ^ b) & 0xff)] ^ (c >>> 8);
        return Long.toUnsignedString(~c);
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.append('"').toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, Object body, String etag) throws IOException {
        byte[] bytes = body == null ? new byte[0] : Router.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("x-tos-request-id", UUID.randomUUID().toString());
        if (etag != null) ex.getResponseHeaders().set("ETag", etag);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static void fail(HttpExchange ex, int status, String code) throws IOException {
        send(ex, status, json("Code", code, "Message", code), null);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new java.util.HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty()) q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
