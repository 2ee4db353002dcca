// Shop server stand-in for the tests and the README's manual runs: HTTP, routing, the {code,msg,data} envelope,
// uploads, and read access to the state for the tests.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The shop server the app talks to (RequestAddress paths, POST with form params, multipart part "file", or a JSON
 * body), answering from in-memory state seeded from /seed.json. Always HTTP 200 with {code,msg,data}: code 0 success,
 * 888 when a login-only call has no known "auth-token" header, 1 for any other refusal (msg in Chinese).
 * Header "to-x" ("c" buyer, "b" business) selects articles, wants and lives of that side. Money in fen (the account
 * "balance" and balance-log amounts are yuan text, as the app reads them), times in Unix seconds.
 * GET uploads/NAME serves uploads and solid-colour placeholder PNGs for the seed's image names.
 *
 * Seed user: phone 13800138000, password 123456 (stored as lower-case hex md5), type 3 (approved shop), invite code
 * LX8800; friends 13900000002..5 (password 123456) registered with that code; new registrations are type 2 (can
 * apply for a shop). Buy-now lines (cart/add is_order=1) stay out of cart/list until ordered. Goods SKUs are built from each goods'
 * specs: gpt_id/gpn_id/gp_id numbered in seed order, hash_key = md5("gptId-gpnId_gptId-gpnId") in spec order.
 *
 * For tests (all return deep copies; phone selects the user):
 *   start(port), getPort(), getBaseUrl() ("http://127.0.0.1:PORT/"), stop(), reset() (back to the seed), lastCode(phone), login(phone) -> token,
 *   user(phone) (credits, balance in fen, type, shop_status, ...), cart(phone), orders(phone), addresses(phone),
 *   wants(phone), articles(phone), rows(table, phone) for any table with a user_id column (credit_orders,
 *   evaluations, collects, footprints, account_logs, draws, coupon_draws, article_comments, live_comments, ...),
 *   table(name) for any whole table (goods, skus, banners, lives, ...), set(table, idKey, id, field, value)
 *   to change one field (e.g. approve a want or article), setApk(field, value), approveShop(phone) (shop status 2, user type 3).
 */
public class ShopServer {
    interface Route { JsonElement handle(Req r); }

    static class Fail extends RuntimeException {
        final int code;
        private static final long serialVersionUID = 1L;
        Fail(String msg) { this(1, msg); }
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: form/query/multipart params (top-level JSON values too), the JSON body, the upload, the user. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject(), user;
        byte[] file;
        String fileName, x = "c", base;

        String str(String k) { return p.get(k); }
        String str(String k, String def) { String v = p.get(k); return v == null || v.trim().isEmpty() ? def : v.trim(); }
        String need(String k, String msg) { String v = str(k, null); if (v == null) throw new Fail(msg); return v; }
        int num(String k, int def) {
            try { return Integer.parseInt(str(k, String.valueOf(def))); } catch (NumberFormatException e) { throw new Fail("参数格式错误"); }
        }
        String uid() { return Store.s(user, "user_id"); }
        JsonArray arr(String k) { JsonElement e = json.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }

        /** One page (page from 1, limit 10) of the given rows. */
        JsonArray page(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
            int limit = Math.max(1, num("limit", 10)), from = (Math.max(1, num("page", 1)) - 1) * limit;
            JsonArray out = new JsonArray();
            for (int i = from; i < rows.size() && i < from + limit; i++) out.add(view.apply(rows.get(i)));
            return out;
        }
    }

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> loginOnly = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;

    void on(String path, boolean login, Route r) {
        routes.put(path, r);
        loginOnly.put(path, login);
    }

    public static ShopServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ShopServer s = new ShopServer();
        new AccountApi(s);
        new ShopApi(s);
        new ContentApi(s);
        s.on("upload.php", false, r -> {
            if (r.file == null) throw new Fail("请选择上传的文件");
            String ext = r.fileName != null && r.fileName.matches(".*\\.\\w{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : "";
            String name = "up_" + s.store.nextId("uploads", "n") + "_" + Long.toString(System.nanoTime() % 100000, 36) + ext.toLowerCase();
            s.store.files.put(name, r.file);
            JsonObject d = new JsonObject();
            d.addProperty("save_name", name);
            return d;
        });
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(t -> { Thread th = new Thread(t, "shopserver"); th.setDaemon(true); return th; }));
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** Back to the seed state. */
    public void reset() { synchronized (store) { store.load(); } }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in at " + s.getBaseUrl() + " (user 13800138000 / 123456)");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("uploads/")) {
                byte[] b;
                synchronized (store) { b = store.file(path.substring(8)); }
                String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg"
                        : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                if (b == null) { ex.sendResponseHeaders(404, -1); return; }
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(b); }
                return;
            }
            JsonObject env = new JsonObject();
            try {
                Req r = parse(ex);
                Route route = routes.get(path);
                if (route == null) throw new Fail(1, "接口不存在：" + path);
                JsonElement data;
                synchronized (store) {
                    String uid = store.tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("auth-token")));
                    r.user = uid == null ? null : store.user(uid);
                    if (r.user == null && loginOnly.get(path)) throw new Fail(888, "请先登录");
                    data = route.handle(r);
                }
                env.addProperty("code", 0);
                env.addProperty("msg", "成功");
                env.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (RuntimeException e) {
                if (!(e instanceof Fail)) e.printStackTrace();
                env.addProperty("code", e instanceof Fail ? ((Fail) e).code : 1);
                env.addProperty("msg", e instanceof Fail ? e.getMessage() : "服务器错误：" + e);
                env.add("data", JsonNull.INSTANCE);
            }
            byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(out); }
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        r.x = "b".equals(ex.getRequestHeaders().getFirst("to-x")) ? "b" : "c";
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.startsWith("application/json")) {
            if (body.length > 0) {
                try { r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); } catch (RuntimeException e) { throw new Fail("请求数据格式错误"); }
            }
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** Splits a multipart body on its boundary: the part named "file" becomes the upload, others params. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (name.equals("file")) {
                    r.file = content.toByteArray();
                    r.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                }
            } else {
                r.p.put(name, content.toString(StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- read and change access for the tests

    private String uidOf(String phone) {
        JsonObject u = store.find("users", "phone", phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        return Store.s(u, "user_id");
    }

    /** The last SMS code sent to the phone (it stays valid until another is sent). */
    public String lastCode(String phone) {
        synchronized (store) { return store.codes.get(phone); }
    }

    /** Logs the user in without the app and answers the token the app would keep. */
    public String login(String phone) {
        synchronized (store) { return AccountApi.newToken(store, uidOf(phone)); }
    }

    public JsonObject user(String phone) {
        synchronized (store) { return store.user(uidOf(phone)).deepCopy(); }
    }

    public JsonArray rows(String table, String phone) {
        synchronized (store) {
            String uid = uidOf(phone);
            JsonArray out = new JsonArray();
            for (JsonObject o : store.rows(table)) if (Store.s(o, "user_id").equals(uid)) out.add(o.deepCopy());
            return out;
        }
    }

    public JsonArray table(String name) {
        synchronized (store) {
            JsonArray out = new JsonArray();
            for (JsonObject o : store.rows(name)) out.add(o.deepCopy());
            return out;
        }
    }

    public JsonArray cart(String phone) { return rows("cart", phone); }
    public JsonArray orders(String phone) { return rows("orders", phone); }
    public JsonArray addresses(String phone) { return rows("addresses", phone); }
    public JsonArray wants(String phone) { return rows("wants", phone); }
    public JsonArray articles(String phone) { return rows("articles", phone); }

    /** Sets one field of the row whose idKey equals id, e.g. set("wants", "up_id", "16", "status", "2"). */
    public void set(String table, String idKey, String id, String field, String value) {
        synchronized (store) {
            JsonObject o = store.find(table, idKey, id);
            if (o == null) throw new IllegalArgumentException("no row " + idKey + "=" + id + " in " + table);
            o.addProperty(field, value);
        }
    }

    /** Sets one field of the version answer ("apk" is one object, not a table), e.g. setApk("version_num", "13"). */
    public void setApk(String field, String value) {
        synchronized (store) { store.apk.addProperty(field, value); }
    }

    /** Approves the user's shop application: shop status "2" and user type 3 (business mode and live room). */
    public void approveShop(String phone) {
        synchronized (store) {
            JsonObject u = store.user(uidOf(phone));
            u.addProperty("shop_status", "2");
            u.addProperty("type", 3);
        }
    }
}
