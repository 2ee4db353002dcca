// Shop server stand-in for the tests and the README's manual runs: catalogue, goods, cart, addresses, orders, points mall.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.Store.l;
import static shopserver.Store.s;

class ShopApi {
    private final Store st;

    ShopApi(ShopServer srv) {
        st = srv.store;
        // catalogue
        srv.on("goods/cat", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("categories", c -> s(c, "parent_id").equals("0"))) {
                JsonObject o = cat(c);
                JsonArray sec = new JsonArray();
                for (JsonObject c2 : st.where("categories", x -> s(x, "parent_id").equals(s(c, "gc_id")))) sec.add(cat(c2));
                o.add("seconds", sec);
                out.add(o);
            }
            return out;
        });
        srv.on("goods/cat/first", false, r -> all(st.where("categories", c -> s(c, "parent_id").equals("0")), this::cat));
        srv.on("goods/brand", false, r -> all(st.rows("brands"), JsonObject::deepCopy));
        srv.on("goods/price/label", false, r -> all(st.rows("price_labels"), JsonObject::deepCopy));
        srv.on("goods/index", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("categories", c -> s(c, "parent_id").equals("0"))) {
                List<JsonObject> g = st.where("goods", x -> inCat(x, s(c, "gc_id")));
                if (g.isEmpty()) continue;
                g.sort(Comparator.comparingLong(x -> -l(x, "sales")));
                JsonObject o = cat(c);
                o.add("goods", all(g.subList(0, Math.min(6, g.size())), st::goodsRow));
                out.add(o);
            }
            return out;
        });
        srv.on("goods/activity", false, r -> {
            List<JsonObject> g = st.where("goods", x -> x.has("activity"));
            long now = Store.now();
            g.sort(Comparator.comparingLong(x -> l(x.getAsJsonObject("activity"), "start_at")
                    + (l(x.getAsJsonObject("activity"), "end_at") < now ? 1L << 40 : 0)));
            return r.page(g, x -> {
                JsonObject o = st.goodsRow(x), a = x.getAsJsonObject("activity");
                o.addProperty("market_price", s(x, "price"));
                o.addProperty("price", s(a, "price"));
                o.addProperty("start_at", s(a, "start_at"));
                o.addProperty("end_at", s(a, "end_at"));
                return o;
            });
        });
        srv.on("goods/lovely", false, r -> {
            List<JsonObject> g = new ArrayList<>(st.rows("goods"));
            g.sort(Comparator.comparingLong(x -> -l(x, "sales")));
            return all(g.subList(0, Math.min(10, g.size())), st::goodsRow);
        });
        srv.on("goods/list", false, this::goodsList);
        srv.on("goods/detail", false, this::goodsDetail);
        srv.on("goods/param", false, r -> {
            JsonArray out = goods(r).getAsJsonArray("params").deepCopy();
            for (JsonElement p : out) for (JsonElement i : p.getAsJsonObject().getAsJsonArray("items")) i.getAsJsonObject().remove("add");
            return out;
        });
        srv.on("goods/price", false, r -> all(st.where("skus", k -> s(k, "g_id").equals(s(goods(r), "g_id"))), k -> {
            JsonObject o = k.deepCopy();
            o.remove("index");
            o.addProperty("price", s(k, "price"));
            return o;
        }));
        srv.on("goods/evaluate", false, r -> {
            List<JsonObject> e = st.where("evaluations", x -> s(x, "g_id").equals(s(goods(r), "g_id")));
            e.sort((a, b) -> Long.compare(l(b, "create_at"), l(a, "create_at")));
            return r.page(e, this::evaluation);
        });
        srv.on("goods/evaluate/count", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", st.where("evaluations", x -> s(x, "g_id").equals(s(goods(r), "g_id"))).size());
            return o;
        });
        srv.on("evaluate/mine", true, r -> {
            List<JsonObject> e = mine("evaluations", r);
            e.sort((a, b) -> Long.compare(l(b, "create_at"), l(a, "create_at")));
            return r.page(e, this::evaluation);
        });
        // collections and footprints
        srv.on("goods/collect", true, r -> {
            String g = s(goods(r), "g_id");
            if (collected(r, g) == null) st.rows("collects").add(mark(r, g));
            return new JsonObject();
        });
        srv.on("goods/collect/cancel", true, r -> {
            JsonArray ids = r.arr("g_ids");
            if (ids.size() == 0) throw new Fail("请选择要取消收藏的商品");
            for (JsonElement id : ids) st.rows("collects").remove(collected(r, id.getAsString()));
            return new JsonObject();
        });
        srv.on("goods/collect/list", true, r -> r.page(newest(mine("collects", r)), c -> st.goodsRow(st.find("goods", "g_id", s(c, "g_id")))));
        srv.on("goods/foot/list", true, r -> r.page(newest(mine("footprints", r)), c -> st.goodsRow(st.find("goods", "g_id", s(c, "g_id")))));
        // cart
        srv.on("cart/add", true, this::cartAdd);
        srv.on("cart/list", true, r -> r.page(newest(st.where("cart", c -> s(c, "user_id").equals(r.uid()) && !c.has("buy_now"))), this::cartRow));
        srv.on("cart/del", true, r -> {
            List<JsonObject> lines = lines(r);
            st.rows("cart").removeAll(lines);
            return new JsonObject();
        });
        // addresses
        srv.on("address/list", true, r -> all(mine("addresses", r), this::address));
        srv.on("address/detail", true, r -> address(addr(r, r.need("ua_id", "请选择地址"))));
        srv.on("address/default", true, r -> {
            for (JsonObject a : mine("addresses", r)) if (l(a, "is_default") == 1) return address(a);
            throw new Fail("请先添加收货地址");
        });
        srv.on("address/add", true, this::addressAdd);
        srv.on("address/del", true, r -> {
            JsonObject a = addr(r, r.need("ua_id", "请选择地址"));
            st.rows("addresses").remove(a);
            List<JsonObject> left = mine("addresses", r);
            if (l(a, "is_default") == 1 && !left.isEmpty()) left.get(0).addProperty("is_default", 1);
            return new JsonObject();
        });
        // orders
        srv.on("order/check/data", true, r -> all(lines(r), c -> {
            JsonObject o = cartRow(c), g = st.find("goods", "g_id", s(c, "g_id"));
            o.addProperty("total_price", s(o, "price"));
            o.addProperty("money_to_credits", s(g, "money_to_credits"));
            o.addProperty("discount_money", "0");
            return o;
        }));
        srv.on("order/create", true, this::orderCreate);
        srv.on("order/pay", true, this::orderPay);
        srv.on("order/list", true, r -> {
            int tab = r.num("status", 0);
            List<JsonObject> o = st.where("orders", x -> s(x, "user_id").equals(r.uid())
                    && (tab == 0 || s(x, "status").equals(String.valueOf(tab)) || tab == 7 && s(x, "status").equals("8")));
            o.sort((a, b) -> Long.compare(l(b, "create_at"), l(a, "create_at")));
            return r.page(o, this::orderRow);
        });
        srv.on("order/detail", true, r -> {
            JsonObject o = order(r), d = new JsonObject();
            d.add("order", orderRow(o));
            d.add("address", o.get("address").deepCopy());
            return d;
        });
        srv.on("order/cancel", true, r -> move(order(r), "1", "6", "当前订单不能取消"));
        srv.on("order/confirm", true, r -> move(order(r), "3", "4", "当前订单不能确认收货"));
        srv.on("order/remind", true, r -> {
            JsonObject o = order(r);
            if (!s(o, "status").equals("2")) throw new Fail("当前订单无需提醒发货");
            o.addProperty("remind_at", Store.now());
            return new JsonObject();
        });
        srv.on("order/del", true, r -> {
            JsonObject o = order(r);
            if (!"568".contains(s(o, "status"))) throw new Fail("当前订单不能删除");
            st.rows("orders").remove(o);
            return new JsonObject();
        });
        srv.on("order/count", true, r -> {
            JsonObject o = new JsonObject();
            String[] keys = {"order_pay", "order_send", "order_confirm", "order_evaluate"};
            for (int i = 0; i < 4; i++) {
                String stt = String.valueOf(i + 1);
                o.addProperty(keys[i], st.where("orders", x -> s(x, "user_id").equals(r.uid()) && s(x, "status").equals(stt)).size());
            }
            return o;
        });
        srv.on("order/express", true, r -> {
            JsonObject o = order(r);
            if (!o.has("express")) throw new Fail("暂无物流信息");
            JsonObject d = new JsonObject();
            d.add("routeResps", o.get("express").deepCopy());
            return d;
        });
        srv.on("order/after/apply", true, r -> {
            JsonObject o = order(r);
            if (!"2345".contains(s(o, "status"))) throw new Fail("当前订单不能申请售后");
            String type = r.need("type", "请选择售后类型");
            if (!type.equals("1") && !type.equals("2")) throw new Fail("售后类型错误");
            JsonObject a = new JsonObject();
            a.addProperty("type", type);
            a.addProperty("reason", r.need("reason", "请选择售后原因"));
            a.addProperty("remark", r.str("remark", ""));
            a.add("pics", r.arr("pics").deepCopy());
            a.addProperty("before_status", s(o, "status"));
            a.addProperty("create_at", Store.now());
            o.add("after", a);
            o.addProperty("status", "7");
            return new JsonObject();
        });
        srv.on("order/evaluate", true, this::orderEvaluate);
        // points mall
        srv.on("credits/cat", false, r -> all(st.rows("credit_cats"), JsonObject::deepCopy));
        srv.on("credits/goods", false, r -> {
            String cat = r.str("gic_id", null);
            return r.page(st.where("credit_goods", g -> cat == null || s(g, "gic_id").equals(cat)), this::creditRow);
        });
        srv.on("credits/goods/detail", false, r -> {
            JsonObject g = creditGoods(r.need("gi_id", "请选择商品")), o = creditRow(g);
            o.addProperty("create_at", s(g, "create_at"));
            JsonArray pics = new JsonArray();
            int i = 0;
            for (JsonElement p : g.getAsJsonArray("detail_pics")) {
                JsonObject d = new JsonObject();
                d.addProperty("ap_id", s(g, "gi_id") + "0" + (++i));
                d.addProperty("a_id", s(g, "gi_id"));
                d.addProperty("pic", p.getAsString());
                d.addProperty("pic_name", s(g, "goods_name"));
                d.addProperty("width", "750");
                d.addProperty("height", "750");
                d.addProperty("size", "0");
                d.addProperty("pic_time", s(g, "create_at"));
                pics.add(d);
            }
            o.add("pic_detail", pics);
            JsonArray params = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("params")) {
                JsonObject q = new JsonObject();
                for (String k : new String[]{"gip_id", "sku_name", "stock", "integral"}) q.addProperty(k, s(p.getAsJsonObject(), k));
                params.add(q);
            }
            o.add("params", params);
            return o;
        });
        srv.on("credits/goods/exchange", true, this::exchange);
        srv.on("credits/order", true, r -> {
            int tab = r.num("status", 0);
            List<JsonObject> o = st.where("credit_orders", x -> s(x, "user_id").equals(r.uid()) && (tab == 0 || s(x, "status").equals(String.valueOf(tab))));
            o.sort((a, b) -> Long.compare(l(b, "create_at"), l(a, "create_at")));
            return r.page(o, this::creditOrderRow);
        });
        srv.on("credits/order/detail", true, r -> creditOrderRow(creditOrder(r)));
        srv.on("credits/order/confirm", true, r -> move(creditOrder(r), "2", "3", "当前订单不能确认收货"));
    }

    // ---- helpers

    private static JsonArray all(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) out.add(view.apply(o));
        return out;
    }

    private List<JsonObject> mine(String table, Req r) {
        return st.where(table, o -> s(o, "user_id").equals(r.uid()));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    private JsonObject move(JsonObject o, String from, String to, String msg) {
        if (!s(o, "status").equals(from)) throw new Fail(msg);
        o.addProperty("status", to);
        return new JsonObject();
    }

    private JsonObject cat(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"gc_id", "name", "ename", "pic"}) o.addProperty(k, s(c, k));
        return o;
    }

    private boolean inCat(JsonObject g, String gc) {
        JsonObject c = st.find("categories", "gc_id", s(g, "gc_id"));
        return s(g, "gc_id").equals(gc) || s(c, "parent_id").equals(gc);
    }

    private JsonObject goods(Req r) {
        JsonObject g = st.find("goods", "g_id", r.need("g_id", "请选择商品"));
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private JsonObject mark(Req r, String gId) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", r.uid());
        o.addProperty("g_id", gId);
        o.addProperty("create_at", Store.now());
        return o;
    }

    private JsonObject collected(Req r, String gId) {
        for (JsonObject c : mine("collects", r)) if (s(c, "g_id").equals(gId)) return c;
        return null;
    }

    private long yuanToFen(Req r, String k) {
        String v = r.str(k, null);
        if (v == null) return -1;
        try { return Math.round(Double.parseDouble(v) * 100); } catch (NumberFormatException e) { throw new Fail("价格格式错误"); }
    }

    /** Filters gc_id (own or parent category), label, gb_id, gpl_id, price range in yuan, search; rank 1 sales, 2 price desc, 3 price asc. */
    private JsonElement goodsList(Req r) {
        String gc = r.str("gc_id", null), label = r.str("label", null), gb = r.str("gb_id", null), gpl = r.str("gpl_id", null);
        String word = r.str("search", "").toLowerCase();
        long min = yuanToFen(r, "min_price"), max = yuanToFen(r, "max_price");
        List<JsonObject> g = st.where("goods", x -> (gc == null || inCat(x, gc))
                && (label == null || ("," + s(x, "labels") + ",").contains("," + label + ","))
                && (gb == null || s(x, "gb_id").equals(gb)) && (gpl == null || s(x, "gpl_id").equals(gpl))
                && (min < 0 || l(x, "price") >= min) && (max < 0 || l(x, "price") <= max)
                && (s(x, "goods_name").toLowerCase().contains(word) || s(x, "goods_no").toLowerCase().contains(word)));
        switch (r.str("rank", "")) {
            case "1": g.sort(Comparator.comparingLong(x -> -l(x, "sales"))); break;
            case "2": g.sort(Comparator.comparingLong(x -> -l(x, "price"))); break;
            case "3": g.sort(Comparator.comparingLong(x -> l(x, "price"))); break;
            default: break;
        }
        return r.page(g, st::goodsRow);
    }

    private JsonElement goodsDetail(Req r) {
        JsonObject g = goods(r), o = st.goodsRow(g);
        String gId = s(g, "g_id");
        o.addProperty("has_collect", r.user != null && collected(r, gId) != null ? 1 : 0);
        o.add("money_to_credits", g.get("money_to_credits"));
        JsonArray banner = new JsonArray(), detail = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("pics")) banner.add(pic(p.getAsString(), s(g, "goods_name")));
        for (JsonElement p : g.getAsJsonArray("detail_pics")) detail.add(pic(p.getAsString(), s(g, "goods_name")));
        o.add("pic_banner", banner);
        o.add("pic_detail", detail);
        o.addProperty("stock", st.where("skus", k -> s(k, "g_id").equals(gId)).stream().mapToLong(k -> l(k, "stock")).sum());
        if (r.user != null) {
            st.rows("footprints").removeIf(f -> s(f, "user_id").equals(r.uid()) && s(f, "g_id").equals(gId));
            st.rows("footprints").add(mark(r, gId));
        }
        return o;
    }

    private static JsonObject pic(String name, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("pic", name);
        o.addProperty("pic_name", title);
        o.addProperty("width", "750");
        o.addProperty("height", "750");
        return o;
    }

    private JsonObject evaluation(JsonObject e) {
        JsonObject o = st.withWriter(e);
        o.addProperty("goods_name", s(st.find("goods", "g_id", s(e, "g_id")), "goods_name"));
        o.addProperty("create_at", s(e, "create_at"));
        return o;
    }

    private JsonElement cartAdd(Req r) {
        JsonObject sku = st.find("skus", "gp_id", r.need("gp_id", "请选择商品规格"));
        if (sku == null) throw new Fail("商品规格不存在");
        int num = r.num("num", 1);
        if (num < Math.max(1, l(sku, "min_num"))) throw new Fail(Math.max(1, l(sku, "min_num")) + "件起购");
        boolean buyNow = r.str("is_order", "0").equals("1");
        JsonObject line = null;
        if (!buyNow) {
            for (JsonObject c : mine("cart", r)) if (s(c, "gp_id").equals(s(sku, "gp_id")) && !c.has("buy_now")) line = c;
        }
        int total = num + (line == null ? 0 : line.get("num").getAsInt());
        if (total > l(sku, "stock")) throw new Fail("库存不足");
        if (line == null) {
            line = new JsonObject();
            line.addProperty("c_id", st.nextId("cart", "c_id"));
            line.addProperty("user_id", r.uid());
            line.addProperty("g_id", s(sku, "g_id"));
            line.addProperty("gp_id", s(sku, "gp_id"));
            if (buyNow) line.addProperty("buy_now", 1);
            st.rows("cart").add(line);
        }
        line.addProperty("num", total);
        line.addProperty("create_at", Store.now());
        JsonObject d = new JsonObject();
        d.addProperty("c_id", s(line, "c_id"));
        d.addProperty("count", mine("cart", r).size());
        return d;
    }

    private JsonObject cartRow(JsonObject c) {
        JsonObject sku = st.find("skus", "gp_id", s(c, "gp_id")), g = st.find("goods", "g_id", s(c, "g_id")), o = new JsonObject();
        o.addProperty("c_id", s(c, "c_id"));
        o.addProperty("num", c.get("num").getAsInt());
        o.addProperty("g_id", s(g, "g_id"));
        o.addProperty("gp_id", s(sku, "gp_id"));
        o.addProperty("pic", s(g, "pic"));
        o.addProperty("goods_name", s(g, "goods_name"));
        o.addProperty("goods_no", s(g, "goods_no"));
        o.addProperty("stock", s(sku, "stock"));
        o.addProperty("min_num", s(sku, "min_num"));
        o.addProperty("sku_name", s(sku, "sku_name"));
        o.addProperty("price", s(sku, "price"));
        return o;
    }

    /** The user's cart lines named by the JSON body's c_ids. */
    private List<JsonObject> lines(Req r) {
        JsonArray ids = r.arr("c_ids");
        if (ids.size() == 0) throw new Fail("请选择商品");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject c = st.find("cart", "c_id", id.getAsString());
            if (c == null || !s(c, "user_id").equals(r.uid())) throw new Fail("购物车商品不存在");
            out.add(c);
        }
        return out;
    }

    private JsonObject address(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("is_default", l(a, "is_default"));
        o.addProperty("delete_at", "0");
        return o;
    }

    private JsonObject addr(Req r, String uaId) {
        JsonObject a = st.find("addresses", "ua_id", uaId);
        if (a == null || !s(a, "user_id").equals(r.uid())) throw new Fail("收货地址不存在");
        return a;
    }

    private JsonElement addressAdd(Req r) {
        String id = r.str("ua_id", "0");
        String[] need = {"name", "phone", "p_name", "c_name", "a_name", "address_detail"};
        String[] msg = {"请填写收货人", "请填写手机号", "请选择所在地区", "请选择所在地区", "请选择所在地区", "请填写详细地址"};
        String[] vals = new String[need.length];
        for (int i = 0; i < need.length; i++) vals[i] = r.need(need[i], msg[i]);
        JsonObject a;
        if (id.equals("0")) {
            a = new JsonObject();
            a.addProperty("ua_id", st.nextId("addresses", "ua_id"));
            a.addProperty("user_id", r.uid());
        } else {
            a = addr(r, id);
        }
        for (int i = 0; i < need.length; i++) a.addProperty(need[i], vals[i]);
        for (String k : new String[]{"p_code", "c_code", "a_code"}) a.addProperty(k, r.str(k, ""));
        List<JsonObject> mine = mine("addresses", r);
        boolean def = r.str("is_default", "0").equals("1") || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a;
        if (def) for (JsonObject o : mine) o.addProperty("is_default", 0);
        a.addProperty("is_default", def ? 1 : l(a, "is_default"));
        if (id.equals("0")) st.rows("addresses").add(a);
        JsonObject d = new JsonObject();
        d.addProperty("ua_id", s(a, "ua_id"));
        return d;
    }

    private JsonElement orderCreate(Req r) {
        List<JsonObject> lines = lines(r);
        JsonObject a = addr(r, r.need("ua_id", "请选择收货地址"));
        JsonArray ids = new JsonArray();
        for (JsonObject c : lines) {
            JsonObject sku = st.find("skus", "gp_id", s(c, "gp_id"));
            int num = c.get("num").getAsInt();
            if (num > l(sku, "stock")) throw new Fail("库存不足");
        }
        for (JsonObject c : lines) {
            JsonObject sku = st.find("skus", "gp_id", s(c, "gp_id")), o = new JsonObject();
            int num = c.get("num").getAsInt();
            String id = st.nextId("orders", "o_id");
            o.addProperty("o_id", id);
            o.addProperty("user_id", r.uid());
            o.addProperty("order_no", "NO" + Store.now() + id);
            o.addProperty("status", "1");
            o.addProperty("create_at", Store.now());
            o.addProperty("ua_id", s(a, "ua_id"));
            for (String k : new String[]{"invoice_type", "company_name", "invoice_num"}) o.addProperty(k, r.str(k, ""));
            st.fillOrder(o, sku, num, a);
            sku.addProperty("stock", l(sku, "stock") - num);
            st.rows("orders").add(o);
            st.rows("cart").remove(c);
            ids.add(id);
        }
        JsonObject d = new JsonObject();
        d.add("o_ids", ids);
        return d;
    }

    /** Answers the pay request ("2" an Alipay order string, "1" the WeChat fields); the order stays unpaid until the pay result. */
    private JsonElement orderPay(Req r) {
        JsonArray ids = r.arr("o_ids");
        if (ids.size() == 0) throw new Fail("请选择订单");
        long total = 0;
        StringBuilder nos = new StringBuilder();
        for (JsonElement id : ids) {
            JsonObject o = st.find("orders", "o_id", id.getAsString());
            if (o == null || !s(o, "user_id").equals(r.uid())) throw new Fail("订单不存在");
            if (!s(o, "status").equals("1")) throw new Fail("订单不是待付款状态");
            total += l(o, "pay_money");
            nos.append(nos.length() == 0 ? "" : ",").append(s(o, "order_no"));
        }
        String method = r.str("pay_method", "");
        // The sign at the end of this order string is just the first 16 characters of Store.md5
        // over the order numbers and the current time, and the app id is a fixed value. Alipay's
        // app pay instead expects a signature made with the merchant's private key, so Alipay
        // would not accept this string.
        String nonce = Store.md5(nos + "-" + Store.now()).substring(0, 16);
        if (method.equals("2")) {
            return new com.google.gson.JsonPrimitive("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Store.now()
                    + "&biz_content={\"out_trade_no\":\"" + nos + "\",\"total_amount\":\"" + Store.yuan(total) + "\",\"subject\":\"商城订单\"}&sign=" + nonce);
        }
        if (!method.equals("1")) throw new Fail("不支持的支付方式");
        JsonObject d = new JsonObject();
        d.addProperty("appid", "wx0000000000000000");
        d.addProperty("partnerid", "1900000000");
        d.addProperty("prepayid", "wx" + nonce);
        d.addProperty("app_package", "Sign=WXPay");
        d.addProperty("noncestr", nonce);
        d.addProperty("timestamp", String.valueOf(Store.now()));
        // WeChat Pay computes the app pay sign over all the sorted request fields together with
        // the merchant key. Here it is only Store.md5 of the nonce and the total in upper case,
        // and appid and partnerid are fixed values, so these fields cannot start a real payment.
        d.addProperty("sign", Store.md5(nonce + total).toUpperCase());
        return d;
    }

    private JsonObject order(Req r) {
        JsonObject o = st.find("orders", "o_id", r.need("o_id", "请选择订单"));
        if (o == null || !s(o, "user_id").equals(r.uid())) throw new Fail("订单不存在");
        return o;
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("address");
        c.remove("express");
        c.remove("after");
        return c;
    }

    private JsonElement orderEvaluate(Req r) {
        JsonObject o = order(r);
        if (!s(o, "status").equals("4")) throw new Fail("当前订单不能评价");
        int star = r.num("star", 0);
        if (star < 1 || star > 5) throw new Fail("请选择评分");
        List<String> pics = new ArrayList<>();
        for (JsonElement p : r.arr("pics")) pics.add(p.getAsString());
        JsonObject e = new JsonObject();
        e.addProperty("e_id", st.nextId("evaluations", "e_id"));
        e.addProperty("user_id", r.uid());
        e.addProperty("g_id", s(o, "g_id"));
        e.addProperty("o_id", s(o, "o_id"));
        e.addProperty("star", star);
        e.addProperty("content", r.need("content", "请填写评价内容"));
        e.addProperty("pics", String.join(",", pics));
        e.addProperty("sku_name", s(o, "sku_name"));
        e.addProperty("create_at", Store.now());
        st.rows("evaluations").add(e);
        o.addProperty("status", "5");
        return new JsonObject();
    }

    private JsonObject creditGoods(String id) {
        JsonObject g = st.find("credit_goods", "gi_id", id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private JsonObject creditRow(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"gi_id", "gic_id", "goods_name", "pic"}) o.addProperty(k, s(g, k));
        long min = Long.MAX_VALUE;
        for (JsonElement p : g.getAsJsonArray("params")) min = Math.min(min, l(p.getAsJsonObject(), "integral"));
        o.addProperty("integral", String.valueOf(min));
        return o;
    }

    private JsonElement exchange(Req r) {
        String gip = r.need("gip_id", "请选择规格");
        JsonObject g = null, p = null;
        for (JsonObject x : st.rows("credit_goods")) if ((p = st.param(x, gip)) != null) { g = x; break; }
        if (g == null) throw new Fail("商品规格不存在");
        JsonObject a = addr(r, r.need("ua_id", "请选择收货地址"));
        int num = r.num("num", 1);
        if (num < 1) throw new Fail("兑换数量有误");
        if (num > l(p, "stock")) throw new Fail("库存不足");
        long cost = l(p, "integral") * num;
        if (cost > l(r.user, "credits")) throw new Fail("积分不足");
        r.user.addProperty("credits", l(r.user, "credits") - cost);
        p.addProperty("stock", l(p, "stock") - num);
        JsonObject o = new JsonObject();
        String id = st.nextId("credit_orders", "oi_id");
        o.addProperty("oi_id", id);
        o.addProperty("user_id", r.uid());
        o.addProperty("order_no", "JF" + Store.now() + id);
        o.addProperty("status", "1");
        o.addProperty("create_at", Store.now());
        o.addProperty("gi_id", s(g, "gi_id"));
        o.addProperty("gip_id", gip);
        o.addProperty("num", num);
        o.addProperty("ua_id", s(a, "ua_id"));
        st.fillCreditOrder(o, g, p, a);
        st.rows("credit_orders").add(o);
        AccountApi.log(st, r.uid(), 2, "积分兑换：" + s(g, "goods_name"), false, cost);
        JsonObject d = new JsonObject();
        d.addProperty("oi_id", id);
        return d;
    }

    private JsonObject creditOrder(Req r) {
        JsonObject o = st.find("credit_orders", "oi_id", r.need("oi_id", "请选择订单"));
        if (o == null || !s(o, "user_id").equals(r.uid())) throw new Fail("订单不存在");
        return o;
    }

    private JsonObject creditOrderRow(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.addProperty("num", l(o, "num"));
        return c;
    }
}
