// Stand-in for the app's backend, which cannot be reached here: part of the local test server (see LocalServer).
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend (the real one cannot be reached here): a small working server on
 * the JDK's HttpServer, bound to an ephemeral loopback port. It answers every path of
 * {@code com.renvavik.yikao.net.request.Request} with the envelope {code, msg, data} from seed data
 * and in-memory state, and serves its own placeholder media (media/*) and pages (page/*).
 * Media paths in the data go out as absolute URLs on this server.
 */
public final class LocalServer {

    /** A refusal: the envelope carries this code and message and data "". */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** One request: its parameters (query first, then form/JSON/multipart body), user and file. */
    static final class Call {
        final Map<String, String> q = new HashMap<>();
        Store.User user;
        byte[] file;
        String fileName;

        /** The parameter, or null when it was not sent. */
        String p(String k) {
            return q.get(k);
        }

        /** The parameter, or "" when it was not sent. */
        String s(String k) {
            String v = q.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user; only called from [A] routes, which already answered 102 for guests. */
        Store.User me() {
            if (user == null) {
                throw new Fail(102, "请先登录");
            }
            return user;
        }
    }

    interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        final boolean auth;
        final Handler h;

        Route(boolean auth, Handler h) {
            this.auth = auth;
            this.h = h;
        }
    }

    /** Marks a route that answers 102 without a valid token. */
    static final boolean A = true;
    /** Marks a route open to guests (the token, when sent, still personalises). */
    static final boolean O = false;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final String url;
    /** Every request's path and query, as an access log records them. */
    private final List<String> requestLog = new ArrayList<>();
    /** The path whose next call fails with HTTP 500, or null. */
    private String failing;
    Store store;

    private LocalServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on an ephemeral loopback port. */
    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Goes back to the seed data: users, tokens, codes and orders made since are forgotten. */
    public synchronized void reset() {
        store = new Store();
        new AccountApi(store).routes(this);
        new CatalogApi(store).routes(this);
        new DrillApi(store).routes(this);
        new OrderApi(store).routes(this);
        requestLog.clear();
        failing = null;
    }

    /** The path and query of each request since the last reset. */
    public synchronized List<String> requestLog() {
        return new ArrayList<>(requestLog);
    }

    /** Makes the next call to this path fail with HTTP 500, as a dropped or broken request would. */
    public synchronized void failNext(String path) {
        failing = path;
    }

    /** The base URL, "http://127.0.0.1:&lt;port&gt;/". */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for (phone, type), or null. */
    public synchronized String lastCode(String phone, String type) {
        return store.codes.get(phone + "|" + type);
    }

    /** The feedback stored so far, as JSON: [{userId, content, phone, createTime}, ...]. */
    public synchronized String feedback() {
        return JSON.toJSONString(store.feedback);
    }

    /** A fresh login token for the user with this phone, as api/user/login would give. */
    public synchronized String tokenFor(String phone) {
        Store.User u = store.byPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return store.login(u);
    }

    /** The push registration id the user with this phone last sent (api/user/auth/updateUserJgId), or "". */
    public synchronized String jgIdOf(String phone) {
        Store.User u = store.byPhone(phone);
        return u == null ? "" : u.jgId;
    }

    /** How many visits the catalogue item with this id has counted (its addVisitNo endpoint). */
    public synchronized int visits(String id) {
        return store.byId.get(id).getIntValue("visitNo");
    }

    void on(String path, boolean auth, Handler h) {
        routes.put(path, new Route(auth, h));
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex);
            if (path.startsWith("media/") || path.startsWith("page/")) {
                serveFile(ex, path);
                return;
            }
            Call c = new Call();
            parseForm(ex.getRequestURI().getRawQuery(), c);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, c);
            JSONObject env = new JSONObject(true);
            Object data = "";
            int code = 100;
            String msg = "成功";
            Route r = routes.get(path);
            synchronized (this) {
                requestLog.add(ex.getRequestURI().toString());
                if (path.equals(failing)) {
                    failing = null;
                    throw new IllegalStateException("failed on purpose: " + path);
                }
                try {
                    if (r == null) {
                        throw new Fail(404, "接口不存在");
                    }
                    c.user = store.user(store.tokens.get(ex.getRequestHeaders().getFirst("token")));
                    if (r.auth) {
                        c.me();
                    }
                    data = r.h.handle(c);
                } catch (Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                }
            }
            env.put("code", code);
            env.put("msg", msg);
            env.put("data", data == null ? "" : data);
            String json = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect)
                    .replace("\"media/", "\"" + url + "media/").replace("\"page/", "\"" + url + "page/");
            send(ex, r == null ? 404 : 200, "application/json;charset=UTF-8",
                    json.getBytes(StandardCharsets.UTF_8), false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", ("{\"code\":500,\"msg\":\"服务器错误\",\"data\":\"\"}")
                    .getBytes(StandardCharsets.UTF_8), false);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Call c) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            c.q.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Fills parameters the query lacked from a form, JSON or multipart body. */
    private static void parseBody(String type, byte[] body, Call c) {
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), c);
        } else if (type.startsWith("application/json")) {
            try {
                JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (String k : o.keySet()) {
                    c.q.putIfAbsent(k, o.getString(k));
                }
            } catch (RuntimeException ignored) {
                // not a JSON object: keep the query parameters only
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type, body, c);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits multipart/form-data: a part with a filename is the file, other parts are parameters. */
    private static void parseMultipart(String type, byte[] body, Call c) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher fm = FILENAME.matcher(head), nm = NAME.matcher(head);
            if (fm.find()) {
                c.file = data;
                c.fileName = fm.group(1);
            } else if (nm.find()) {
                c.q.putIfAbsent(nm.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends bytes, honouring a single "Range: bytes=a-b" when ranged (media players seek with it). */
    private static void send(HttpExchange ex, int status, String type, byte[] b, boolean ranged) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        int from = 0, to = b.length - 1;
        String range = ranged ? ex.getRequestHeaders().getFirst("Range") : null;
        if (range != null && range.startsWith("bytes=") && b.length > 0) {
            String[] ft = range.substring(6).split("-", -1);
            from = ft[0].isEmpty() ? Math.max(0, b.length - Integer.parseInt(ft[1])) : Integer.parseInt(ft[0]);
            to = ft[0].isEmpty() || ft[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(ft[1]));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        if (ranged) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        int len = Math.max(0, to - from + 1);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : len == 0 ? -1 : len);
        if (!head && len > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b, from, len);
            }
        }
    }

    // ---------------------------------------------------------------- placeholder media and pages

    /**
     * media/* and page/* by extension: png/jpg a solid-colour image (colour from the name), wav/mp3 a
     * short tone, mp4 a one-second clip, musicxml/xml a short score, txt/lrc the lyrics of the song
     * whose id the name holds, html the seed page of that name (else a generic page). Uploaded
     * avatars are served as stored.
     */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        JSONObject files = store.seed.getJSONObject("files");
        byte[] b;
        String type;
        synchronized (this) {
            b = store.uploads.get(path);
        }
        if (b != null) {
            type = "image/png";
        } else if (ext.equals("png") || ext.equals("jpg")) {
            b = png(0xff000000 | name.hashCode() & 0x7f7f7f | 0x404040);
            type = "image/png";
        } else if (ext.equals("wav") || ext.equals("mp3")) {
            b = wav();
            type = "audio/wav";
        } else if (ext.equals("mp4")) {
            b = Store.resource("clip.mp4");
            type = "video/mp4";
        } else if (ext.equals("musicxml") || ext.equals("xml")) {
            b = files.getString("score.musicxml").getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.recordare.musicxml+xml";
        } else if (ext.equals("txt") || ext.equals("lrc")) {
            b = store.get(name.replaceAll("\\D", ""), "song").getString("lyrics").getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=UTF-8";
        } else if (ext.equals("html")) {
            String page = files.getString(name);
            b = (page != null ? page : files.getString("page.html")).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        send(ex, 200, type, b, true);
    }

    /** A 16×16 PNG of one colour. */
    static byte[] png(int argb) throws IOException {
        int w = 16;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (argb >> 16);
                raw[i + 1] = (byte) (argb >> 8);
                raw[i + 2] = (byte) argb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(w);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Two seconds of a 440 Hz tone: 8 kHz, 8-bit mono PCM WAV. */
    static byte[] wav() throws IOException {
        int n = 16000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + n));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 8));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(n));
        for (int i = 0; i < n; i++) {
            d.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.toByteArray();
    }
}
