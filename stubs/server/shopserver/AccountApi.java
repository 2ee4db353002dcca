// Shop server stand-in for the tests and the README's manual runs: login, codes, profile, money, coupons, friends, shop application.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Fail;
import shopserver.ShopServer.Req;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import static shopserver.Store.l;
import static shopserver.Store.s;

class AccountApi {
    private final Store st;
    private final Random random = new Random();

    AccountApi(ShopServer srv) {
        st = srv.store;
        srv.on("mess/code", false, this::code);
        srv.on("app/register", false, this::register);
        srv.on("app/login", false, this::login);
        srv.on("forget", false, this::forget);
        srv.on("pwd", true, r -> {
            checkCode(r.user.get("phone").getAsString(), r.need("code", "请输入验证码"));
            r.user.addProperty("pwd", r.need("pwd", "请输入新密码"));
            return new JsonObject();
        });
        srv.on("user/info", true, this::userInfo);
        srv.on("user/info/edit", true, this::editUser);
        srv.on("account", true, this::account);
        srv.on("account/log", true, this::accountLog);
        srv.on("commission/log", true, r -> r.page(st.where("commissions", o -> s(o, "user_id").equals(r.uid())), o -> {
            JsonObject c = new JsonObject();
            for (String k : o.keySet()) c.addProperty(k, s(o, k));
            return c;
        }));
        srv.on("draw", true, this::draw);
        srv.on("draw/last", true, r -> {
            List<JsonObject> d = st.where("draws", o -> s(o, "user_id").equals(r.uid()));
            if (d.isEmpty()) return null;
            JsonObject o = new JsonObject(), last = d.get(d.size() - 1);
            for (String k : new String[]{"bank_name", "bank_account", "name"}) o.addProperty(k, s(last, k));
            return o;
        });
        srv.on("card/list", false, r -> r.page(st.rows("coupons"), c -> {
            JsonObject o = c.deepCopy();
            o.addProperty("money", s(c, "money"));
            o.addProperty("full_money", s(c, "full_money"));
            o.addProperty("has_draw", r.user != null && drawn(r.uid(), s(c, "c_id")) ? 1 : 0);
            return o;
        }));
        srv.on("card/draw", true, r -> {
            String id = r.need("c_id", "请选择优惠券");
            if (st.find("coupons", "c_id", id) == null) throw new Fail("优惠券不存在");
            if (drawn(r.uid(), id)) throw new Fail("您已领取过该优惠券");
            JsonObject d = new JsonObject();
            d.addProperty("cd_id", st.nextId("coupon_draws", "cd_id"));
            d.addProperty("user_id", r.uid());
            d.addProperty("c_id", id);
            d.addProperty("create_at", Store.now());
            st.rows("coupon_draws").add(d);
            return new JsonObject();
        });
        srv.on("friend", true, r -> {
            List<JsonObject> f = st.where("users", u -> s(u, "inviter_id").equals(r.uid()));
            f.sort((a, b) -> Long.compare(l(b, "register_at"), l(a, "register_at")));
            return r.page(f, u -> {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", s(u, "user_id"));
                o.addProperty("avatar", r.base + "uploads/" + s(u, "avatar"));
                o.addProperty("nickname", s(u, "nickname"));
                o.addProperty("phone", s(u, "phone"));
                o.addProperty("sex", l(u, "sex") == 0 ? "" : s(u, "sex"));
                o.addProperty("register_at", s(u, "register_at"));
                return o;
            });
        });
        srv.on("shop/apply/status", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", s(r.user, "shop_status").isEmpty() ? "0" : s(r.user, "shop_status"));
            o.addProperty("type", s(r.user, "shop_type"));
            return o;
        });
        srv.on("app/shop/apply", true, this::shopApply);
    }

    static String newToken(Store st, String userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, userId);
        return t;
    }

    private JsonObject token(String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("token", newToken(st, userId));
        return o;
    }

    private JsonElement code(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        st.codes.put(phone, code);
        System.out.println("[shopserver] SMS code for " + phone + ": " + code);
        return new JsonObject();
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(st.codes.get(phone))) throw new Fail("验证码错误");
    }

    private JsonElement register(Req r) {
        String phone = r.need("phone", "请输入手机号"), pwd = r.need("pwd", "请输入密码");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        checkCode(phone, r.need("code", "请输入验证码"));
        if (st.find("users", "phone", phone) != null) throw new Fail("该手机号已注册");
        String invite = r.str("invite_code", "");
        JsonObject inviter = invite.isEmpty() ? null : st.find("users", "invite_code", invite);
        if (!invite.isEmpty() && inviter == null) throw new Fail("邀请码不存在");
        JsonObject u = new JsonObject();
        String id = st.nextId("users", "user_id");
        u.addProperty("user_id", id);
        u.addProperty("phone", phone);
        u.addProperty("pwd", pwd);
        u.addProperty("nickname", "用户" + phone.substring(7));
        u.addProperty("avatar", "avatar_0.png");
        u.addProperty("sex", 0);
        u.addProperty("birthday", 0);
        u.addProperty("has_birthday", 0);
        u.addProperty("type", 2);
        u.addProperty("invite_code", "YQ" + String.format("%04d", Integer.parseInt(id)));
        u.addProperty("inviter_id", inviter == null ? "0" : s(inviter, "user_id"));
        u.addProperty("register_at", Store.now());
        u.addProperty("credits", 0);
        u.addProperty("balance", 0);
        u.addProperty("shop_status", "0");
        u.addProperty("shop_type", "");
        st.rows("users").add(u);
        return token(id);
    }

    private JsonElement login(Req r) {
        String phone = r.need("phone", "请输入手机号"), pwd = r.need("pwd", "请输入密码");
        JsonObject u = st.find("users", "phone", phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        if (!s(u, "pwd").equalsIgnoreCase(pwd)) throw new Fail("密码错误");
        return token(s(u, "user_id"));
    }

    private JsonElement forget(Req r) {
        String phone = r.need("phone", "请输入手机号"), pwd = r.need("pwd", "请输入新密码");
        checkCode(phone, r.need("code", "请输入验证码"));
        JsonObject u = st.find("users", "phone", phone);
        if (u == null) throw new Fail("该手机号尚未注册");
        u.addProperty("pwd", pwd);
        return new JsonObject();
    }

    private JsonElement userInfo(Req r) {
        JsonObject u = r.user, o = new JsonObject();
        for (String k : new String[]{"user_id", "avatar", "nickname", "phone", "invite_code", "birthday"}) o.addProperty(k, s(u, k));
        for (String k : new String[]{"type", "sex", "has_birthday"}) o.addProperty(k, l(u, k));
        return o;
    }

    private JsonElement editUser(Req r) {
        JsonObject u = r.user;
        if (r.str("nickname") != null && r.str("nickname", "").isEmpty()) throw new Fail("昵称不能为空");
        if (r.str("avatar", null) != null) u.addProperty("avatar", r.str("avatar", null));
        if (r.str("nickname", null) != null) u.addProperty("nickname", r.str("nickname", null));
        if (r.str("sex", null) != null) u.addProperty("sex", r.num("sex", 0));
        String b = r.str("birthday", null);
        if (b != null) {
            if (!b.matches("\\d+")) throw new Fail("生日格式错误");
            u.addProperty("birthday", Long.parseLong(b));
            u.addProperty("has_birthday", 1);
        }
        return new JsonObject();
    }

    private boolean drawn(String uid, String couponId) {
        return !st.where("coupon_draws", d -> s(d, "user_id").equals(uid) && s(d, "c_id").equals(couponId)).isEmpty();
    }

    private JsonElement account(Req r) {
        String uid = r.uid();
        long cards = 0, pay = 0, refund = 0;
        for (JsonObject d : st.where("coupon_draws", d -> s(d, "user_id").equals(uid))) cards += l(st.find("coupons", "c_id", s(d, "c_id")), "money");
        List<JsonObject> orders = st.where("orders", o -> s(o, "user_id").equals(uid));
        for (JsonObject o : orders) {
            if ("2345".contains(s(o, "status"))) pay += l(o, "pay_money");
            if (s(o, "status").equals("8")) refund += l(o, "pay_money");
        }
        JsonObject o = new JsonObject();
        JsonObject def = st.find("addresses", "user_id", uid);
        o.addProperty("ua_id", s(def, "ua_id"));
        o.addProperty("user_id", uid);
        o.addProperty("credits", s(r.user, "credits"));
        o.addProperty("balance", Store.yuan(l(r.user, "balance")));
        o.addProperty("card_balance", String.valueOf(cards));
        o.addProperty("friend_count", String.valueOf(st.where("users", u -> s(u, "inviter_id").equals(uid)).size()));
        o.addProperty("collect_count", String.valueOf(st.where("collects", c -> s(c, "user_id").equals(uid)).size()));
        o.addProperty("total_order", String.valueOf(orders.size()));
        o.addProperty("total_pay", String.valueOf(pay));
        o.addProperty("total_refund", String.valueOf(refund));
        return o;
    }

    /** type 1: balance log (amounts as yuan text), type 2: points log. Newest first. */
    private JsonElement accountLog(Req r) {
        String type = r.str("type", "1");
        List<JsonObject> logs = st.where("account_logs", o -> s(o, "user_id").equals(r.uid()) && s(o, "type").equals(type));
        logs.sort((a, b) -> Long.compare(l(b, "create_at"), l(a, "create_at")));
        return r.page(logs, o -> {
            JsonObject c = new JsonObject();
            c.addProperty("desc", s(o, "desc"));
            c.addProperty("create_at", s(o, "create_at"));
            c.addProperty("inc", s(o, "inc"));
            c.addProperty("num", type.equals("1") ? Store.yuan(l(o, "num")) : s(o, "num"));
            return c;
        });
    }

    static void log(Store st, String uid, int type, String desc, boolean inc, long num) {
        JsonObject o = new JsonObject();
        o.addProperty("log_id", st.nextId("account_logs", "log_id"));
        o.addProperty("user_id", uid);
        o.addProperty("type", type);
        o.addProperty("desc", desc);
        o.addProperty("inc", inc ? 1 : 0);
        o.addProperty("num", num);
        o.addProperty("create_at", Store.now());
        st.rows("account_logs").add(o);
    }

    private JsonElement draw(Req r) {
        String bank = r.need("bank_name", "请填写开户行"), account = r.need("bank_account", "请填写收款账号"), name = r.need("name", "请填写真实姓名");
        long money = r.num("money", 0);
        if (money <= 0) throw new Fail("提现金额有误");
        if (money > l(r.user, "balance")) throw new Fail("提现金额超过可提现余额");
        r.user.addProperty("balance", l(r.user, "balance") - money);
        JsonObject d = new JsonObject();
        d.addProperty("d_id", st.nextId("draws", "d_id"));
        d.addProperty("user_id", r.uid());
        d.addProperty("bank_name", bank);
        d.addProperty("bank_account", account);
        d.addProperty("name", name);
        d.addProperty("money", money);
        d.addProperty("create_at", Store.now());
        st.rows("draws").add(d);
        log(st, r.uid(), 1, "佣金提现", false, money);
        return new JsonObject();
    }

    private JsonElement shopApply(Req r) {
        String status = s(r.user, "shop_status");
        if (status.equals("1")) throw new Fail("您已提交申请，请耐心等待");
        if (status.equals("2")) throw new Fail("您已是入驻商家");
        String shop = r.need("shop_name", "请填写店铺名称"), phone = r.need("phone", "请填写手机号");
        r.need("email", "请填写电子邮箱");
        r.need("name", "请填写联系人");
        String type = r.need("type", "请选择商家类型"), gc = r.need("gc_id", "请选择经营类目");
        if (!type.equals("2") && !type.equals("3")) throw new Fail("商家类型错误");
        JsonObject cat = st.find("categories", "gc_id", gc);
        if (cat == null || !s(cat, "parent_id").equals("0")) throw new Fail("经营类目不存在");
        for (String k : new String[]{"pic1", "pic2", "pic3"}) if (r.arr(k).size() == 0) throw new Fail("请上传完整的资质图片");
        checkCode(phone, r.need("code", "请输入验证码"));
        JsonObject a = r.json.deepCopy();
        a.remove("code");
        a.addProperty("sa_id", st.nextId("shop_applies", "sa_id"));
        a.addProperty("user_id", r.uid());
        a.addProperty("shop_name", shop);
        a.addProperty("create_at", Store.now());
        st.rows("shop_applies").add(a);
        r.user.addProperty("shop_status", "1");
        r.user.addProperty("shop_type", type);
        return new JsonObject();
    }
}
