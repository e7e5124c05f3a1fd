// Stand-in for the app's backend (the server behind UriProvider and the Retrofit APIs of the core
// models), which can't be had: a small HTTP server on 127.0.0.1 with in-memory state (see Store).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nimlib.Deliver;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves the envelope that ServiceResult reads: {"code":200,"message":"success","data":...}.
 * code 200 is success; failures keep HTTP 200 and carry their own code (see {@link Fail});
 * an unknown path answers HTTP 404 with code 404.
 */
public class BackendServer {

    public static final int OK = 200;
    public static final int TICKET_INVALID = 401;
    public static final int NOT_FOUND = 404;
    public static final int BAN_ACCOUNT = 407;
    public static final int BAD_PARAM = 500;
    public static final int NO_ACCOUNT = 1001;
    public static final int WRONG_PASSWORD = 1002;
    public static final int WRONG_SMS_CODE = 1003;
    public static final int ACCOUNT_EXISTS = 1004;
    public static final int IN_OTHER_ROOM = 1500;
    public static final int BALANCE_NOT_ENOUGH = 2103;
    public static final int NO_PERMISSION = 3001;
    public static final int IN_BLACK_LIST = 3002;
    public static final int KEY_NOT_ENOUGH = 10000;

    /** An answer with a code other than 200; extra fields go next to code/message (e.g. reason, date). */
    public static class Fail extends RuntimeException {
        final int code;
        final Map<String, Object> extra = new LinkedHashMap<>();

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail with(String k, Object v) {
            extra.put(k, v);
            return this;
        }
    }

    /** One request: query params and form fields merged (form wins), headers lower-cased. */
    public static class Req {
        public final String path, method;
        public final Map<String, String> p = new HashMap<>(), h = new HashMap<>();

        Req(String path, String method) {
            this.path = path;
            this.method = method;
        }

        public String s(String k) {
            return p.get(k);
        }

        public String s(String k, String def) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        public String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new Fail(BAD_PARAM, "missing " + k);
            return v;
        }

        public long l(String k, long def) {
            String v = p.get(k);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    throw new Fail(BAD_PARAM, "bad number " + k);
                }
            }
        }

        public long l(String k) {
            need(k);
            return l(k, 0);
        }

        public int i(String k, int def) {
            return (int) l(k, def);
        }

        public boolean b(String k) {
            String v = p.get(k);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** The ticket: header pub_ticket (ParamsInterceptor) or a ticket field/param. */
        public String ticket() {
            String t = h.get("pub_ticket");
            return t == null || t.isEmpty() ? p.get("ticket") : t;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store = new Store();
    private final Map<String, Handler> routes = Routes.table(store);
    private HttpServer server;
    private ScheduledExecutorService clock; // what the server does on its own as time passes (crit rounds)
    static final long PUSH_DELAY_MILLIS = 200;
    private final ScheduledExecutorService pushes = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-pushes");
        t.setDaemon(true);
        return t;
    });

    /** Starts on a free port of 127.0.0.1 and returns the base URL (ending in '/'). */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        clock = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread t = new Thread(task, "backend-clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleWithFixedDelay(() -> {
            synchronized (store) {
                Routes.critRounds(store);
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
        store.servePictures(baseUrl());
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
            clock.shutdownNow();
        }
    }

    /** A request of another account (tests act as other users with it): the handler's answer, or its Fail. */
    public Object requestAs(long uid, String path, Object... params) throws Exception {
        Req r = new Req(path, "POST");
        for (int i = 0; i + 1 < params.length; i += 2) r.p.put(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        r.h.put("host", baseUrl().replaceAll("^http://|/$", ""));
        synchronized (store) {
            store.tickets.put("as:" + uid, uid);
            r.h.put("pub_ticket", "as:" + uid);
            return routes.get(path).handle(r);
        }
    }

    /**
     * What a request makes the IM server tell the app (NimServer's deliveries) reaches the app after the
     * request's answer, as from the real servers: held while the request is answered, handed to the app's
     * main looper a moment after the answer is written, which the app's HTTP thread has read by then.
     */
    private void serve(HttpExchange ex) throws IOException {
        Deliver.hold();
        try {
            answer(ex);
        } finally {
            List<Runnable> told = Deliver.release();
            if (!told.isEmpty()) pushes.schedule(() -> told.forEach(Deliver::post), PUSH_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (path.isEmpty() && contentType != null && contentType.startsWith("multipart/form-data")) {
            upload(ex, contentType);
            return;
        }
        if (path.matches("mkblk/\\d+|bput/[^/]+/\\d+|mkfile/\\d+(/.*)?")) {
            uploadInBlocks(ex, path.split("/"));
            return;
        }
        if (path.startsWith("files/") && store.uploads.containsKey(path.substring(6))) {
            send(ex, 200, "application/octet-stream", store.uploads.get(path.substring(6)));
            return;
        }
        Req r = new Req(path, ex.getRequestMethod());
        parse(ex.getRequestURI().getRawQuery(), r.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            parse(new String(body, StandardCharsets.UTF_8), r.p);
        }
        ex.getRequestHeaders().forEach((k, v) -> r.h.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Map<String, Object> env = new LinkedHashMap<>();
        int status = 200;
        Handler hd = routes.get(path);
        if (hd == null && path.contains("/")) { // one trailing path parameter, e.g. car/car/goods/{id}
            hd = routes.get(path.substring(0, path.lastIndexOf('/')) + "/{}");
            r.p.put("{}", path.substring(path.lastIndexOf('/') + 1));
        }
        if (hd == null) {
            status = 404;
            env.put("code", NOT_FOUND);
            env.put("message", "no such path: /" + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = hd.handle(r);
                }
                env.put("code", OK);
                env.put("message", "success");
                env.put("data", data);
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("message", f.getMessage());
                env.putAll(f.extra);
            } catch (Exception e) {
                env.put("code", BAD_PARAM);
                env.put("message", String.valueOf(e));
            }
        }
        env.put("timestamp", System.currentTimeMillis());
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The upload service (what the app's UploadManager posts to, form upload at the host root): keeps
     * the "file" part under the "key" field and answers {key, path} with the URL it is served at.
     */
    private void upload(HttpExchange ex, String contentType) throws IOException {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String content = part.substring(split + 4);
            fields.put(name.group(1), content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
        }
        String key = fields.get("key");
        if (key == null || fields.get("file") == null || fields.get("token") == null) {
            send(ex, 400, "application/json", gson.toJson(Map.of("error", "key, token and file are needed")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (store) {
            store.uploads.put(key, fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        }
        send(ex, 200, "application/json", gson.toJson(Map.of("key", key, "path", baseUrl() + "files/" + key)).getBytes(StandardCharsets.UTF_8));
    }

    /** A block being uploaded: its size (mkblk's) and the bytes it has so far. */
    private record Block(int size, byte[] bytes) {
    }

    private final Map<String, Block> blocks = new HashMap<>(); // by ctx; each bput's answer names the block anew

    /**
     * The upload service's resumable upload (the SDK's way for files over its threshold), with the
     * form upload's token: mkblk/{size} starts a block with the first chunk, bput/{ctx}/{offset} adds the
     * next chunk, each answering {ctx, crc32, offset} (the SDK checks the chunk's crc32); mkfile/{size}/.../key/{base64 key}
     * joins the blocks of the ctx list in its body, keeps the file under the key and answers as the form upload.
     */
    private void uploadInBlocks(HttpExchange ex, String[] path) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        byte[] body = ex.getRequestBody().readAllBytes();
        Object answer;
        int status = 200;
        synchronized (store) {
            if (auth == null || !auth.matches("UpToken \\S+")) {
                status = 401;
                answer = Map.of("error", "bad token");
            } else if (path[0].equals("mkfile")) {
                java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
                String[] ctxs = new String(body, StandardCharsets.UTF_8).split(",");
                for (String ctx : ctxs) {
                    Block b = blocks.get(ctx);
                    if (b != null && b.bytes.length == b.size) file.write(b.bytes);
                    else status = 701;
                }
                int at = Arrays.asList(path).indexOf("key");
                if (status == 701) {
                    answer = Map.of("error", "unknown or unfinished block");
                } else if (file.size() != Long.parseLong(path[1]) || at < 0 || at + 1 == path.length) {
                    status = 400;
                    answer = Map.of("error", "size or key mismatch");
                } else {
                    String key = new String(Base64.getUrlDecoder().decode(path[at + 1]), StandardCharsets.UTF_8);
                    store.uploads.put(key, file.toByteArray());
                    for (String ctx : ctxs) blocks.remove(ctx);
                    answer = Map.of("key", key, "path", baseUrl() + "files/" + key);
                }
            } else {
                Block b = path[0].equals("mkblk") ? new Block(Integer.parseInt(path[1]), new byte[0]) : blocks.get(path[1]);
                if (b == null || path[0].equals("bput") && Long.parseLong(path[2]) != b.bytes.length || b.bytes.length + body.length > b.size) {
                    status = 701;
                    answer = Map.of("error", "unknown block, wrong offset or too many bytes");
                } else {
                    byte[] joined = Arrays.copyOf(b.bytes, b.bytes.length + body.length);
                    System.arraycopy(body, 0, joined, b.bytes.length, body.length);
                    if (path[0].equals("bput")) blocks.remove(path[1]);
                    String ctx = java.util.UUID.randomUUID().toString();
                    blocks.put(ctx, new Block(b.size, joined));
                    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                    crc.update(body);
                    answer = Map.of("ctx", ctx, "crc32", crc.getValue(), "offset", joined.length);
                }
            }
        }
        send(ex, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Manual run: {@code java backend.BackendServer [port]}; seeds one account 8613800000000 / 123456. */
    public static void main(String[] args) throws Exception {
        BackendServer b = new BackendServer();
        String url = b.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        b.store.register("86", "13800000000", "123456");
        System.out.println("backend stand-in at " + url);
    }
}
