// Shop server stand-in for the tests and the README's manual runs: the in-memory state, seeded from /seed.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Tables of JsonObject rows (ids as strings), plus uploads, SMS codes and login tokens. */
class Store {
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, Long> lastId = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> seedImages = new HashSet<>();
    JsonObject conf, apk;
    final long start = now();

    Store() {
        load();
    }

    /** (Re)loads the seed, dropping everything the requests changed. */
    void load() {
        for (java.util.Collection<?> c : List.of(tables.keySet(), lastId.keySet(), files.keySet(), codes.keySet(), tokens.keySet(), seedImages)) c.clear();
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        collectImages(seed);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(idsAsStrings(r.getAsJsonObject()));
            tables.put(e.getKey(), rows);
        }
        conf = seed.getAsJsonObject("conf");
        apk = seed.getAsJsonObject("apk");
        buildSkus();
        for (JsonObject g : rows("goods")) {
            JsonObject a = g.getAsJsonObject("activity");
            if (a != null) {
                a.addProperty("start_at", start + a.get("start_in").getAsLong());
                a.addProperty("end_at", start + a.get("end_in").getAsLong());
            }
        }
        for (JsonObject c : rows("cart")) c.addProperty("gp_id", skuOf(c));
        for (JsonObject o : rows("orders")) {
            JsonObject sku = find("skus", "gp_id", skuOf(o));
            fillOrder(o, sku, o.get("num").getAsInt(), find("addresses", "ua_id", s(o, "ua_id")));
        }
        for (JsonObject o : rows("credit_orders")) {
            JsonObject g = find("credit_goods", "gi_id", s(o, "gi_id"));
            fillCreditOrder(o, g, param(g, s(o, "gip_id")), find("addresses", "ua_id", s(o, "ua_id")));
        }
    }

    // ---- tables and ids

    List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject r : rows(table)) if (s(r, key).equals(value)) return r;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    /** Next free id of a table whose id column is key. */
    String nextId(String table, String key) {
        long max = lastId.getOrDefault(table, 0L);
        for (JsonObject r : rows(table)) {
            try { max = Math.max(max, Long.parseLong(s(r, key))); } catch (NumberFormatException ignored) { }
        }
        lastId.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    static JsonObject idsAsStrings(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().endsWith("_id") && e.getValue().isJsonPrimitive()) e.setValue(new JsonPrimitive(e.getValue().getAsString()));
        }
        return o;
    }

    // ---- goods specs and SKUs: hash_key = md5 of "gpt_id-gpn_id" pairs joined by "_" in spec order

    private void buildSkus() {
        long gpt = 0, gpn = 0, gp = 0;
        for (JsonObject g : rows("goods")) {
            JsonArray params = new JsonArray();
            List<List<String>> combos = new ArrayList<>();
            combos.add(new ArrayList<>());
            JsonObject adds = g.has("adds") ? g.getAsJsonObject("adds") : new JsonObject();
            for (JsonElement se : g.getAsJsonArray("specs")) {
                JsonObject spec = se.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("gpt_id", String.valueOf(++gpt));
                p.addProperty("name", s(spec, "name"));
                JsonArray items = new JsonArray();
                JsonArray add = adds.has(s(spec, "name")) ? adds.getAsJsonArray(s(spec, "name")) : null;
                int idx = 0;
                for (JsonElement ie : spec.getAsJsonArray("items")) {
                    JsonObject it = new JsonObject();
                    it.addProperty("gpn_id", String.valueOf(++gpn));
                    it.addProperty("name", ie.getAsString());
                    it.addProperty("add", add == null ? 0 : add.get(idx).getAsLong());
                    items.add(it);
                    idx++;
                }
                p.add("items", items);
                params.add(p);
                List<List<String>> next = new ArrayList<>();
                for (List<String> c : combos) {
                    for (int i = 0; i < items.size(); i++) {
                        List<String> n = new ArrayList<>(c);
                        n.add(String.valueOf(i));
                        next.add(n);
                    }
                }
                combos = next;
            }
            g.add("params", params);
            for (List<String> c : combos) {
                StringBuilder key = new StringBuilder(), name = new StringBuilder();
                long price = l(g, "price");
                for (int i = 0; i < c.size(); i++) {
                    JsonObject p = params.get(i).getAsJsonObject();
                    JsonObject it = p.getAsJsonArray("items").get(Integer.parseInt(c.get(i))).getAsJsonObject();
                    key.append(i == 0 ? "" : "_").append(s(p, "gpt_id")).append('-').append(s(it, "gpn_id"));
                    name.append(i == 0 ? "" : " ").append(s(it, "name"));
                    price += l(it, "add");
                }
                JsonObject sku = new JsonObject();
                sku.addProperty("gp_id", String.valueOf(++gp));
                sku.addProperty("g_id", s(g, "g_id"));
                sku.addProperty("index", String.join(",", c));
                sku.addProperty("hash_key", md5(key.toString()));
                sku.addProperty("price", price);
                sku.addProperty("sku_name", name.toString());
                sku.addProperty("stock", l(g, "stock"));
                sku.addProperty("min_num", l(g, "min_num"));
                rows("skus").add(sku);
            }
        }
    }

    /** gp_id of a seed row that names its SKU by goods and spec item indexes ("g_id" + "sku":[i,j]). */
    private String skuOf(JsonObject row) {
        List<String> idx = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray("sku")) idx.add(e.getAsString());
        row.remove("sku");
        String g = s(row, "g_id"), index = String.join(",", idx);
        for (JsonObject sku : rows("skus")) if (s(sku, "g_id").equals(g) && s(sku, "index").equals(index)) return s(sku, "gp_id");
        throw new IllegalStateException("seed names a missing SKU of goods " + g);
    }

    // ---- rows as the app reads them

    JsonObject goodsRow(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"g_id", "gc_id", "goods_name", "goods_no", "pic", "sales"}) o.add(k, g.get(k));
        o.addProperty("price", s(g, "price"));
        return o;
    }

    void fillOrder(JsonObject o, JsonObject sku, int num, JsonObject addr) {
        JsonObject g = find("goods", "g_id", s(sku, "g_id"));
        long price = l(sku, "price");
        o.addProperty("g_id", s(g, "g_id"));
        o.addProperty("gp_id", s(sku, "gp_id"));
        o.addProperty("goods_name", s(g, "goods_name"));
        o.addProperty("goods_no", s(g, "goods_no"));
        o.addProperty("pic", s(g, "pic"));
        o.addProperty("sku_name", s(sku, "sku_name"));
        o.addProperty("price", String.valueOf(price));
        o.addProperty("num", num);
        o.addProperty("pay_money", String.valueOf(price * num));
        o.addProperty("credits", (long) Math.floor(g.get("money_to_credits").getAsDouble() * price * num / 100));
        o.add("address", addressSnapshot(addr));
    }

    void fillCreditOrder(JsonObject o, JsonObject g, JsonObject param, JsonObject addr) {
        o.addProperty("goods_name", s(g, "goods_name"));
        o.addProperty("pic", s(g, "pic"));
        o.addProperty("sku_name", s(param, "sku_name"));
        o.addProperty("integral", s(param, "integral"));
        o.addProperty("total_integral", String.valueOf(l(param, "integral") * l(o, "num")));
        JsonObject a = addressSnapshot(addr);
        o.addProperty("name", s(a, "name"));
        o.addProperty("phone", s(a, "phone"));
        o.addProperty("address", s(a, "address") + s(a, "address_detail"));
    }

    JsonObject param(JsonObject creditGoods, String gipId) {
        for (JsonElement e : creditGoods.getAsJsonArray("params")) if (s(e.getAsJsonObject(), "gip_id").equals(gipId)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject addressSnapshot(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("name", s(a, "name"));
        o.addProperty("phone", s(a, "phone"));
        o.addProperty("address", s(a, "p_name") + s(a, "c_name") + s(a, "a_name"));
        o.addProperty("address_detail", s(a, "address_detail"));
        return o;
    }

    /** A comment or evaluation row with the writer's current nickname and avatar. */
    JsonObject withWriter(JsonObject row) {
        JsonObject o = row.deepCopy();
        JsonObject u = user(s(row, "user_id"));
        o.addProperty("nickname", u == null ? "匿名用户" : s(u, "nickname"));
        o.addProperty("avatar", u == null ? "avatar_0.png" : s(u, "avatar"));
        return o;
    }

    // ---- helpers

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try { return (long) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) collectImages(c.getValue());
        else if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) collectImages(c);
        else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w.-]+\\.(png|jpg)")) seedImages.add(e.getAsString());
    }

    /** A stored upload, or a solid-colour placeholder PNG for a seed image name (also avatar_N.png). */
    byte[] file(String name) {
        byte[] b = files.get(name);
        if (b != null || !(seedImages.contains(name) || name.matches("avatar_\\d+\\.png"))) return b;
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        gr.fillRect(0, 0, 160, 160);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (Exception e) { throw new IllegalStateException(e); }
        files.put(name, out.toByteArray());
        return out.toByteArray();
    }
}
