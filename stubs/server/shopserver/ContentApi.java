// Shop server stand-in for the tests and the README's manual runs: banners, texts, config, articles, comments, lives, wants.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.util.List;

import static shopserver.Store.l;
import static shopserver.Store.s;

class ContentApi {
    private final Store st;

    ContentApi(ShopServer srv) {
        st = srv.store;
        srv.on("banner", false, r -> {
            String bp = r.need("bp_id", "缺少广告位");
            List<JsonObject> b = st.where("banners", x -> s(x, "bp_id").equals(bp));
            b.sort((x, y) -> Long.compare(l(x, "sort"), l(y, "sort")));
            JsonArray out = new JsonArray();
            for (JsonObject x : b) out.add(x.deepCopy());
            return out;
        });
        srv.on("single", false, r -> {
            JsonObject t = st.find("singles", "s_id", r.need("s_id", "缺少参数"));
            if (t == null) throw new Fail("内容不存在");
            return t.deepCopy();
        });
        srv.on("conf", false, r -> {
            JsonElement v = st.conf.get(r.need("key", "缺少参数"));
            if (v == null) throw new Fail("配置不存在");
            return v;
        });
        srv.on("apk", false, r -> {
            JsonObject a = st.apk.deepCopy();
            a.addProperty("apk_path", r.base + "uploads/" + s(st.apk, "apk_name"));
            return a;
        });
        // articles: type 1 celebrity, 2 famous goods, 3 video centre, 4 global news, 5 good life; "x" is the to-x side
        srv.on("article", false, r -> {
            String type = r.need("type", "缺少栏目");
            return r.page(newest(st.where("articles", a -> s(a, "type").equals(type) && s(a, "x").equals(r.x)
                    && s(a, "check_status").equals("2"))), this::article);
        });
        srv.on("article/detail", false, r -> article(article(r)));
        srv.on("article/mine", true, r -> r.page(newest(st.where("articles", a -> s(a, "user_id").equals(r.uid())
                && s(a, "x").equals(r.x))), this::article));
        srv.on("article/del", true, r -> {
            st.rows("articles").remove(own(article(r), r));
            return new JsonObject();
        });
        srv.on("article/add", true, this::articleAdd);
        srv.on("article/evaluate/list", false, r -> comments("article_comments", "ae_id", "a_id", s(article(r), "a_id"), r));
        srv.on("article/evaluate/add", true, r -> addComment("article_comments", "ae_id", "a_id", s(article(r), "a_id"), r));
        // lives and the replay video
        srv.on("live", false, r -> r.page(st.where("lives", x -> s(x, "x").equals(r.x)), x -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"l_id", "title", "pic", "status", "desc"}) o.addProperty(k, s(x, k));
            return o;
        }));
        srv.on("live/detail", false, r -> {
            JsonObject x = live(r), live = new JsonObject(), rec = new JsonObject(), d = new JsonObject();
            for (String k : new String[]{"l_id", "title", "pic", "status", "desc"}) live.addProperty(k, s(x, k));
            live.addProperty("flv_url", r.base + "live/" + s(x, "l_id") + ".flv");
            rec.addProperty("play_url", r.base + "uploads/live_record_" + s(x, "l_id") + ".mp4");
            JsonArray goods = new JsonArray();
            for (JsonElement g : x.getAsJsonArray("goods")) goods.add(st.goodsRow(st.find("goods", "g_id", g.getAsString())));
            d.add("live", live);
            d.add("record", rec);
            d.add("goods", goods);
            return d;
        });
        srv.on("live/video", false, r -> {
            List<JsonObject> v = st.rows("videos");
            if (v.isEmpty()) throw new Fail("暂无回放");
            return v.get(v.size() - 1).deepCopy();
        });
        srv.on("live/video/detail", false, r -> {
            JsonObject v = st.find("videos", "v_id", r.need("v_id", "请选择视频"));
            if (v == null) throw new Fail("视频不存在");
            return v.deepCopy();
        });
        srv.on("live/mine", true, r -> {
            if (l(r.user, "type") != 3) throw new Fail("入驻商家才能开通直播");
            JsonObject x = st.find("lives", "user_id", r.uid());
            if (x == null) {
                x = new JsonObject();
                x.addProperty("l_id", st.nextId("lives", "l_id"));
                x.addProperty("user_id", r.uid());
                x.addProperty("x", "b");
                x.addProperty("title", s(r.user, "nickname") + "的直播间");
                x.addProperty("pic", s(r.user, "avatar"));
                x.addProperty("status", "1");
                x.addProperty("desc", "商家直播");
                x.add("goods", new JsonArray());
                x.addProperty("create_at", Store.now());
                st.rows("lives").add(x);
            }
            JsonObject o = new JsonObject();
            o.addProperty("l_id", s(x, "l_id"));
            o.addProperty("title", s(x, "title"));
            o.addProperty("push_url", "rtmp://" + r.base.replaceAll("^http://|:\\d+/$|/$", "") + "/live/room_" + s(x, "l_id"));
            return o;
        });
        srv.on("live/evaluate/list", false, r -> comments("live_comments", "le_id", "l_id", s(live(r), "l_id"), r));
        srv.on("live/evaluate/add", true, r -> addComment("live_comments", "le_id", "l_id", s(live(r), "l_id"), r));
        // wants (goods/purchase): status 1 under review, 2 approved, 3 refused
        srv.on("goods/purchase", false, r -> {
            String gc = r.str("gc_id", null);
            return r.page(newest(st.where("wants", w -> s(w, "status").equals("2") && s(w, "x").equals(r.x)
                    && (gc == null || s(w, "gc_id").equals(gc)))), this::want);
        });
        srv.on("goods/purchase/mine", true, r -> {
            String status = r.str("status", "0");
            return r.page(newest(st.where("wants", w -> s(w, "user_id").equals(r.uid()) && s(w, "x").equals(r.x)
                    && (status.equals("0") || s(w, "status").equals(status)))), this::want);
        });
        srv.on("goods/purchase/detail", false, r -> {
            JsonObject w = want(r), o = want(w);
            JsonObject g = new JsonObject();
            g.addProperty("g_id", s(w, "reply_g_id"));
            g.addProperty("goods_name", s(st.find("goods", "g_id", s(w, "reply_g_id")), "goods_name"));
            o.add("goods", g);
            return o;
        });
        srv.on("goods/purchase/reply", true, r -> {
            JsonObject w = want(r);
            String no = r.need("goods_no", "请输入商品编号");
            JsonObject g = st.find("goods", "goods_no", no);
            if (g == null) throw new Fail("商品编号不存在");
            w.addProperty("reply_g_id", s(g, "g_id"));
            w.addProperty("reply_user_id", r.uid());
            return new JsonObject();
        });
        srv.on("goods/purchase/add", true, this::wantAdd);
        srv.on("goods/purchase/del", true, r -> {
            st.rows("wants").remove(own(want(r), r));
            return new JsonObject();
        });
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(l(b, "create_at"), l(a, "create_at")));
        return rows;
    }

    private static JsonObject own(JsonObject row, Req r) {
        if (!s(row, "user_id").equals(r.uid())) throw new Fail("无权操作");
        return row;
    }

    private JsonObject article(Req r) {
        JsonObject a = st.find("articles", "a_id", r.need("a_id", "请选择文章"));
        if (a == null) throw new Fail("文章不存在");
        return a;
    }

    private JsonObject article(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("x");
        o.addProperty("type", s(a, "type"));
        o.addProperty("create_at", s(a, "create_at"));
        return o;
    }

    private JsonElement articleAdd(Req r) {
        String id = r.str("a_id", "0");
        String title = r.need("title", "请填写标题"), pic = r.need("pic", "请上传封面图片"), content = r.need("content", "请填写内容");
        JsonObject a;
        if (id.equals("0")) {
            a = new JsonObject();
            a.addProperty("a_id", st.nextId("articles", "a_id"));
            a.addProperty("user_id", r.uid());
            a.addProperty("x", r.x);
            a.addProperty("create_at", Store.now());
        } else {
            a = own(article(r), r);
        }
        a.addProperty("type", r.str("type", "5"));
        a.addProperty("title", title);
        a.addProperty("info", r.str("info", ""));
        a.addProperty("pic", pic);
        a.addProperty("file_path", r.str("file_path", ""));
        a.addProperty("content", content);
        a.addProperty("source", r.str("source", ""));
        a.addProperty("check_status", "1");
        if (id.equals("0")) st.rows("articles").add(a);
        JsonObject d = new JsonObject();
        d.addProperty("a_id", s(a, "a_id"));
        return d;
    }

    /** Top-level comments newest first, each with its replies (top_id = its id) oldest first as "items". */
    private JsonElement comments(String table, String idKey, String ownerKey, String ownerId, Req r) {
        List<JsonObject> top = newest(st.where(table, c -> s(c, ownerKey).equals(ownerId) && s(c, "top_id").equals("0")));
        return r.page(top, c -> {
            JsonObject o = st.withWriter(c);
            JsonArray items = new JsonArray();
            for (JsonObject reply : st.where(table, x -> s(x, "top_id").equals(s(c, idKey)) && !s(x, "top_id").equals("0"))) {
                JsonObject it = st.withWriter(reply);
                it.addProperty("reply_nickname", s(st.user(s(st.find(table, idKey, s(reply, "parent_id")), "user_id")), "nickname"));
                it.addProperty("create_at", s(reply, "create_at"));
                items.add(it);
            }
            o.addProperty("create_at", s(c, "create_at"));
            o.add("items", items);
            return o;
        });
    }

    private JsonElement addComment(String table, String idKey, String ownerKey, String ownerId, Req r) {
        String content = r.need("content", "请输入评论内容"), top = r.str("top_id", "0"), parent = r.str("parent_id", "0");
        if (!top.equals("0")) {
            JsonObject t = st.find(table, idKey, top);
            if (t == null || !s(t, ownerKey).equals(ownerId)) throw new Fail("评论不存在");
            if (!s(t, "top_id").equals("0")) top = s(t, "top_id");
            if (parent.equals("0")) parent = s(t, idKey);
        }
        JsonObject c = new JsonObject();
        c.addProperty(idKey, st.nextId(table, idKey));
        c.addProperty(ownerKey, ownerId);
        c.addProperty("user_id", r.uid());
        c.addProperty("content", content);
        c.addProperty("top_id", top);
        c.addProperty("parent_id", parent);
        c.addProperty("create_at", Store.now());
        st.rows(table).add(c);
        return new JsonObject();
    }

    private JsonObject live(Req r) {
        JsonObject x = st.find("lives", "l_id", r.need("l_id", "请选择直播"));
        if (x == null) throw new Fail("直播不存在");
        return x;
    }

    private JsonObject want(Req r) {
        JsonObject w = st.find("wants", "up_id", r.need("up_id", "请选择求购信息"));
        if (w == null) throw new Fail("求购信息不存在");
        return w;
    }

    private JsonObject want(JsonObject w) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"up_id", "gc_id", "goods_name", "pic", "name", "phone", "remark", "status", "create_at"}) o.addProperty(k, s(w, k));
        o.addProperty("cat_name", s(st.find("categories", "gc_id", s(w, "gc_id")), "name"));
        o.addProperty("price", s(w, "price"));
        o.addProperty("num", s(w, "num"));
        return o;
    }

    private JsonElement wantAdd(Req r) {
        String id = r.str("up_id", "0");
        String gc = r.need("gc_id", "请选择分类");
        JsonObject cat = st.find("categories", "gc_id", gc);
        if (cat == null || !s(cat, "parent_id").equals("0")) throw new Fail("分类不存在");
        int price = r.num("price", -1), num = r.num("num", 0);
        if (price < 0) throw new Fail("请填写期望价格");
        if (num < 1) throw new Fail("请填写求购数量");
        String name = r.need("goods_name", "请填写商品名称"), contact = r.need("name", "请填写联系人"), phone = r.need("phone", "请填写联系电话");
        JsonObject w;
        if (id.equals("0")) {
            w = new JsonObject();
            w.addProperty("up_id", st.nextId("wants", "up_id"));
            w.addProperty("user_id", r.uid());
            w.addProperty("x", r.x);
            w.addProperty("create_at", Store.now());
        } else {
            w = own(want(r), r);
        }
        w.addProperty("goods_name", name);
        w.addProperty("gc_id", gc);
        w.addProperty("price", price);
        w.addProperty("num", num);
        w.addProperty("pic", r.str("pic", ""));
        w.addProperty("name", contact);
        w.addProperty("phone", phone);
        w.addProperty("remark", r.str("remark", ""));
        w.addProperty("status", "1");
        if (id.equals("0")) st.rows("wants").add(w);
        JsonObject d = new JsonObject();
        d.addProperty("up_id", s(w, "up_id"));
        return d;
    }
}
