/*
 * Stand-in for the app's backend (the REST server behind data/api). The app's own server cannot be
 * had, so this small server answers the paths the Retrofit interfaces in
 * com.velleria.zebratrade.data.api declare ("POST <module>/<method>", form fields), on 127.0.0.1 with
 * a free port, keeping all state in memory for the life of the process (see Store).
 * Also serves uploaded files under /files/ (the folder named by the system property
 * zebra.upload.dir, which the media-upload SDK stand-in writes to), generated placeholder images
 * under /static/ and the few H5 pages the app opens under /h5/.
 * Start alone: java -cp <classpath> com.velleria.backend.BackendServer [port]
 */
package com.velleria.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Success code of the new envelope; the app treats every other code as a failure. */
    public static final int OK = 1;
    /** Code for calls that need a logged-in user and got no known token. */
    public static final int NOT_LOGGED_IN = 1001;
    /** Code for a bad or missing argument or an action the current state does not allow. */
    public static final int BAD_REQUEST = 1002;

    /** One endpoint: returns the data of a {"code":1} reply, an {@link Old} reply, or throws {@link Fail}. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A failed call: becomes {"code":code,"msg":msg,"data":data}. */
    public static class Fail extends RuntimeException {
        final int code;
        final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A reply in the old envelope {"success":..,"code":..,"msg":..,"info":"<json text>"}. */
    public static class Old {
        final boolean success;
        final int code;
        final String msg;
        final Object info;

        public Old(boolean success, int code, String msg, Object info) {
            this.success = success;
            this.code = code;
            this.msg = msg;
            this.info = info;
        }
    }

    /** An uploaded part of a multipart body. */
    public static class Part {
        public String name;
        public String fileName;
        public byte[] bytes;
    }

    /** What the app sent: form fields (body and query), multipart parts, and the user its cookie names. */
    public static class Req {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, Part> parts = new LinkedHashMap<>();
        public final Map<String, String> cookies = new HashMap<>();
        final Store store;

        Req(String path, Store store) {
            this.path = path;
            this.store = store;
        }

        /** The user named by the _WYB_TOKEN cookie; fails with NOT_LOGGED_IN when there is none. */
        public Store.User user() {
            Store.User u = userOrNull();
            if (u == null) {
                throw new Fail(NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }

        public Store.User userOrNull() {
            String token = cookies.get("_WYB_TOKEN");
            if (token == null || token.isEmpty()) {
                token = form.get("token");
            }
            return token == null ? null : store.userByToken(token);
        }

        public String str(String key) {
            String v = form.get(key);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        public String need(String key) {
            String v = str(key);
            if (v == null) {
                throw new Fail(BAD_REQUEST, "缺少参数" + key);
            }
            return v;
        }

        public long lng(String key, long def) {
            String v = str(key);
            if (v == null) {
                return def;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    throw new Fail(BAD_REQUEST, "参数" + key + "格式错误");
                }
            }
        }

        public long needLong(String key) {
            need(key);
            return lng(key, 0);
        }

        public int intv(String key, int def) {
            return (int) lng(key, def);
        }

        public Boolean bool(String key) {
            String v = str(key);
            if (v == null) {
                return null;
            }
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }
    }

    /** The state and the routes working on it; swapped whole by {@link #reset()}. */
    private static final class State {
        final Store store;
        final Map<String, Route> routes = new TreeMap<>();

        State(Store store) {
            this.store = store;
            new TradeRoutes(store).register(routes);
            new AccountRoutes(store).register(routes);
            new TeamRoutes(store).register(routes);
        }
    }

    private volatile State state;
    private HttpServer http;
    private String baseUrl;
    private File uploadDir;

    public BackendServer(Store store) {
        this.state = new State(store);
    }

    public Store store() {
        return state.store;
    }

    /** Forgets everything (a fresh Store with the configured data), keeping the port and the chat hooks. */
    public synchronized Store reset() {
        Store old = state.store;
        Store fresh = new Store();
        fresh.imSink = old.imSink;
        fresh.imAccounts = old.imAccounts;
        if (baseUrl != null) {
            fresh.configure(baseUrl, uploadDir);
        }
        state = new State(fresh);
        return fresh;
    }

    /** The paths served, e.g. "trade/getOrderStatus". */
    public java.util.Set<String> paths() {
        return state.routes.keySet();
    }

    /** "http://127.0.0.1:PORT/" once started. */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Binds 127.0.0.1 on the given port (0 = a free one) and serves. Files go to the folder of the
     * system property zebra.upload.dir (a temporary folder when unset); the properties
     * zebra.upload.dir and zebra.upload.base are set here for the upload SDK stand-in.
     */
    public synchronized BackendServer start(int port) throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String dir = System.getProperty("zebra.upload.dir");
        uploadDir = dir != null ? new File(dir) : Files.createTempDirectory("zebra-upload").toFile();
        uploadDir.mkdirs();
        System.setProperty("zebra.upload.dir", uploadDir.getAbsolutePath());
        System.setProperty("zebra.upload.base", baseUrl + "files/");
        state.store.configure(baseUrl, uploadDir);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + baseUrl + " (files in " + uploadDir + ")");
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private void serve(HttpExchange ex) throws IOException {
        State st = state;
        Store store = st.store;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, store.uploadedFile(path.substring("/files/".length())));
                return;
            }
            if (path.startsWith("/static/")) {
                byte[] png = store.staticImage(path.substring("/static/".length()));
                send(ex, png == null ? 404 : 200, png == null ? "image/png" : "image/png",
                        png == null ? new byte[0] : png);
                return;
            }
            if (path.startsWith("/h5/")) {
                String html = store.page(path.substring(1), query(ex));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = path.replaceAll("^/+", "").replaceAll("/+$", "");
            Route route = st.routes.get(key);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        envelope(404, "no such path: " + key, null).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = read(ex, key, store);
            String reply;
            try {
                Object out;
                synchronized (store) {
                    out = route.handle(req);
                }
                if (out instanceof Old) {
                    Old o = (Old) out;
                    JSONObject j = new JSONObject(true);
                    j.put("success", o.success);
                    j.put("code", o.code);
                    j.put("msg", o.msg);
                    j.put("info", o.info == null ? null
                            : (o.info instanceof String ? (String) o.info : JSON.toJSONString(o.info)));
                    reply = j.toJSONString();
                } else {
                    reply = envelope(OK, "成功", out);
                }
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), f.data);
            }
            log(key + " " + req.form + " -> " + (reply.length() > 400 ? reply.substring(0, 400) + "..." : reply));
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    envelope(500, String.valueOf(e), null).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String envelope(int code, String msg, Object data) {
        JSONObject j = new JSONObject(true);
        j.put("code", code);
        j.put("msg", msg);
        j.put("data", data);
        return JSON.toJSONString(j, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    private static Req read(HttpExchange ex, String key, Store store) throws IOException {
        Req req = new Req(key, store);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) {
                    req.cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                }
            }
        }
        req.form.putAll(query(ex));
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.form);
        }
        return req;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            parseForm(q, m);
        }
        return m;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart/form-data body on its boundary; text parts also land in the form map. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            Part p = new Part();
            for (String h : headers.split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition")) {
                    p.name = attr(h, "name");
                    p.fileName = attr(h, "filename");
                }
            }
            p.bytes = data;
            if (p.name != null) {
                req.parts.put(p.name, p);
                if (p.fileName == null) {
                    req.form.put(p.name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        for (String seg : header.split(";")) {
            String s = seg.trim();
            if (s.startsWith(name + "=")) {
                return s.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg")
                ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    /** Starts the server alone; the port is the first argument (default: a free one). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer(new Store()).start(port);
        log("paths: " + server.paths());
        log("point the app at it with -Dzebra.base.url=" + server.baseUrl()
                + " -Dzebra.web.url=" + server.baseUrl().replaceAll("/$", ""));
        Thread.currentThread().join();
    }
}
