// Stand-in for the object storage the app uploads to and downloads from (Volcengine TOS; also what plain
// HTTP GETs of a file's link reach). Path-style requests on the API server's port, /<bucket>/<key>, as the
// TOS SDK sends them to an IP endpoint: PUT object, multipart (POST ?uploads, PUT ?partNumber&uploadId,
// POST ?uploadId), GET (with Range), HEAD and DELETE. The bytes are kept in memory per server.
package com.renvivo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStorage {
    private static final Map<Store, ObjectStorage> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** The storage of the server that owns {@code store}. */
    public static ObjectStorage of(Store store) { return ALL.computeIfAbsent(store, k -> new ObjectStorage()); }

    private HttpServer http;
    private final Set<String> buckets = new LinkedHashSet<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private int nextUpload;

    /** Serves every bucket named so far, and later ones, on {@code http}. */
    public synchronized void mount(HttpServer http) {
        this.http = http;
        for (String b : buckets) http.createContext("/" + b + "/", this::handle);
    }

    /** The bucket for a storage code ("cloud_disk" -> "cloud-disk"), served from now on. */
    public synchronized String bucket(String code) {
        String b = code.toLowerCase().replace('_', '-');
        if (buckets.add(b) && http != null) http.createContext("/" + b + "/", this::handle);
        return b;
    }

    /** http://host:port of the server the call came in on. */
    public String endpoint(Router.Call c) { return "http://" + c.header("Host"); }

    public String url(Router.Call c, String bucket, String key) { return endpoint(c) + "/" + bucket + "/" + key; }

    public void put(String bucket, String key, byte[] bytes) { objects.put(bucket(bucket) + "/" + key, bytes); }

    public byte[] get(String bucket, String key) { return objects.get(bucket + "/" + key); }

    public void delete(String bucket, String key) { objects.remove(bucket + "/" + key); }

    public static String mime(String ext) {
        return switch (ext.toLowerCase()) {
            case "jpg", "jpeg" -> "image/jpeg";
            case "png" -> "image/png";
            case "gif" -> "image/gif";
            case "mp4" -> "video/mp4";
            case "mp3" -> "audio/mpeg";
            case "pdf" -> "application/pdf";
            case "txt" -> "text/plain";
            default -> "application/octet-stream";
        };
    }

    /**
     * No signature or Authorization header is checked on any request, whereas TOS rejects unsigned
     * or wrongly signed requests to a private bucket.
     */
    private void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(1);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        String method = ex.getRequestMethod(), key = path.substring(path.indexOf('/') + 1);
        byte[] body = ex.getRequestBody().readAllBytes();
        var h = ex.getResponseHeaders();
        h.set("x-tos-request-id", Long.toHexString(System.nanoTime()));
        System.out.println("[storage] " + method + " /" + path + (raw == null ? "" : "?" + raw));
        switch (method) {
            case "PUT" -> {
                if (q.containsKey("uploadId")) {
                    Map<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
                    if (parts == null) { error(ex, 404, "NoSuchUpload"); return; }
                    parts.put(Integer.parseInt(q.get("partNumber")), body);
                } else objects.put(path, body);
                h.set("ETag", etag(body));
                h.set("x-tos-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
                send(ex, 200, new byte[0], null);
            }
            case "POST" -> {
                String bucket = path.substring(0, path.indexOf('/'));
                if (q.containsKey("uploads")) {
                    String id;
                    synchronized (this) { id = "up" + (++nextUpload); }
                    uploads.put(id, new TreeMap<>());
                    send(ex, 200, Router.json("Bucket", bucket, "Key", key, "UploadId", id).toString().getBytes(StandardCharsets.UTF_8), "application/json");
                } else if (q.containsKey("uploadId")) {
                    Map<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
                    if (parts == null) { error(ex, 404, "NoSuchUpload"); return; }
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    JsonElement listed = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("Parts");
                    if (listed != null && listed.isJsonArray() && !listed.getAsJsonArray().isEmpty()) {
                        for (JsonElement p : listed.getAsJsonArray()) {
                            byte[] b = parts.get(p.getAsJsonObject().get("PartNumber").getAsInt());
                            if (b == null) { error(ex, 400, "InvalidPart"); return; }
                            all.write(b);
                        }
                    } else for (byte[] b : parts.values()) all.write(b);
                    byte[] bytes = all.toByteArray();
                    objects.put(path, bytes);
                    h.set("x-tos-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
                    send(ex, 200, Router.json("Bucket", bucket, "Key", key, "ETag", etag(bytes), "Location",
                            "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + path).toString().getBytes(StandardCharsets.UTF_8), "application/json");
                } else error(ex, 400, "InvalidRequest");
            }
            case "GET", "HEAD" -> {
                byte[] bytes = objects.get(path);
                if (bytes == null) { error(ex, 404, "NoSuchKey"); return; }
                h.set("ETag", etag(bytes));
                // Last-Modified here is the time of each GET or HEAD, not the time the object was
                // written, as TOS reports it.
                h.set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
                h.set("x-tos-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
                h.set("Accept-Ranges", "bytes");
                String range = ex.getRequestHeaders().getFirst("Range");
                int status = 200;
                if (range != null && range.startsWith("bytes=")) {
                    String[] r = range.substring(6).split("-", -1);
                    // A range that can't be met, such as a start past the end or a suffix form
                    // like bytes=-500, fails here instead of getting the 416 answer HTTP range
                    // handling defines.
                    int from = Integer.parseInt(r[0]), to = r[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(r[1]), bytes.length - 1);
                    h.set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                    bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
                    status = 206;
                }
                String ext = path.substring(path.lastIndexOf('.') + 1);
                if (method.equals("HEAD")) {
                    h.set("Content-Type", mime(ext));
                    h.set("Content-Length", String.valueOf(bytes.length));
                    ex.sendResponseHeaders(status, -1);
                    ex.close();
                } else send(ex, status, bytes, mime(ext));
            }
            case "DELETE" -> {
                objects.remove(path);
                send(ex, 204, new byte[0], null);
            }
            default -> error(ex, 405, "MethodNotAllowed");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        send(ex, status, Router.json("Code", code, "Message", code, "RequestId", "stub").toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as TOS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] bytes) {
        long crc = ~0L;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}
