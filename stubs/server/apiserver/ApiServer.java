/*
 * Stand-in for the app's API server (every https host in the app's URLs stands for it): a small in-memory server
 * on the JDK's HttpServer that answers the app/... paths the app calls with {"status","info","data"}.
 * Catalogue, assistants, banks, notices and one seed user come from apiserver/data.json; the rest is kept
 * in memory while it runs. Tests and the README's start
 * command (StartApp) start it with ApiServer.start(0).
 */
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

public class ApiServer {

    private static final Set<String> PUBLIC = Set.of("app/index", "app/goods/getAllgoods", "app/goods/getTypes",
            "app/goods/getInfo", "app/assistant/index", "app/assistant/getAlltypes", "app/assistant/info",
            "app/assistant/commentlist", "app/about/index", "app/about/invite_item", "app/user/xieyi",
            "app/user/sendMcode", "app/user/regist", "app/user/login", "app/user/findpwd", "app/version/index");
    // order status -> app/order/index type
    private static final Map<String, String> TYPE = Map.of("unfinish", "1", "unserved", "1", "uncomment", "2",
            "finish", "2", "cancel", "3");
    private static final int CHILD = 1000; // 母婴: surcharge per child, as Child shows it

    private final HttpServer http;
    private final JsonObject db;
    private final JsonArray users, orders, coupons;
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random rnd = new Random();
    private int seq = 1000;
    // the request being answered (the server handles one at a time)
    private Map<String, String> q;
    private Map<String, byte[]> files;

    private ApiServer(int port) throws IOException {
        db = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), UTF_8))
                .getAsJsonObject();
        users = db.getAsJsonArray("users");
        orders = db.getAsJsonArray("orders");
        coupons = db.getAsJsonArray("coupons");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        // Plain http on loopback, where the app's own URLs name https hosts.
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The code the last SMS for action (reg, findpwd, changeBinding) to mobile brought, until it is used. */
    public String smsCode(String action, String mobile) {
        return codes.get(action + mobile);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1); // the JDK server refuses "//app/..." itself
        byte[] out = uploads.get(path);
        if (out == null) {
            q = new HashMap<>();
            files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else form(new String(body, UTF_8));
            JsonObject env = new JsonObject(), data;
            try {
                data = route(path);
                env.addProperty("status", 200);
                env.addProperty("info", "操作成功");
            } catch (RuntimeException e) { // Err, or a param that is missing or not a number
                data = new JsonObject();
                env.addProperty("status", e instanceof Err err ? err.status : 400);
                env.addProperty("info", e instanceof Err ? e.getMessage() : "参数错误");
            }
            env.add("data", data);
            out = env.toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void form(String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
            if (h < 0 || !m.find()) continue;
            byte[] raw = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) files.put(m.group(1), raw);
            else q.put(m.group(1), new String(raw, UTF_8));
        }
    }

    private JsonObject route(String path) {
        JsonObject u = find(users, "uid", p("uid"));
        if (u != null && !Objects.equals(tokens.get(p("uid")), p("token"))) u = null;
        if (u == null && !PUBLIC.contains(path)) throw new Err(502, "请先登录");
        String uid = s(u, "uid");
        switch (path) {
            // ---- user
            case "app/user/sendMcode": {
                String action = p("action");
                boolean mustBeNew = !"findpwd".equals(action);
                if ((find(users, "mobile", p("mobile")) == null) != mustBeNew) throw err(mustBeNew ? "该手机号已注册" : "该手机号未注册");
                String c = String.valueOf(100000 + rnd.nextInt(900000));
                codes.put(action + p("mobile"), c);
                System.out.println("SMS to " + p("mobile") + ": " + c); // only the SMS brings the code, not the reply
                return new JsonObject();
            }
            case "app/user/regist":
                checkCode("reg");
                users.add(obj("uid", next(), "mobile", p("mobile"), "pwd", p("pwd"), "money", "0.00", "point", "0", "auth", "0"));
                return new JsonObject();
            case "app/user/login": {
                JsonObject x = find(users, "mobile", p("mobile"));
                if (x == null || !s(x, "pwd").equalsIgnoreCase(p("pwd"))) throw err("手机号或密码错误");
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(s(x, "uid"), t);
                return obj("uid", s(x, "uid"), "token", t);
            }
            case "app/user/findpwd": {
                checkCode("findpwd");
                JsonObject x = find(users, "mobile", p("mobile"));
                x.addProperty("pwd", p("pwd"));
                tokens.remove(s(x, "uid"));
                return new JsonObject();
            }
            case "app/user/xieyi":
                return obj("url", s(db, "xieyi"));
            // ---- catalogue
            case "app/index": {
                JsonObject v = pick(find(db.getAsJsonArray("cities"), "id", s(db, "city")), "id", "cityname", "scope");
                v.add("list", db.get("cities"));
                v.add("adverList", db.get("banners"));
                return v;
            }
            case "app/goods/getAllgoods":
                return obj("list", goodsList());
            case "app/goods/getTypes": {
                JsonObject g = find(db.getAsJsonArray("goods"), "id", p("id"));
                return obj("list", g == null ? new JsonArray() : g.get("types"));
            }
            case "app/goods/getInfo":
                return must(find(db.getAsJsonArray("goods"), "id", p("id")), "服务不存在").getAsJsonObject("intro");
            case "app/version/index":
                return db.getAsJsonObject("version");
            case "app/about/index":
                return db.getAsJsonObject("about");
            case "app/about/invite_item":
                return db.getAsJsonObject("invite");
            case "app/about/invite":
                arr(db, "applies").add(new Gson().toJsonTree(q));
                return new JsonObject();
            // ---- orders
            case "app/goods/makeorder": {
                JsonObject[] gp = price(p("checkService"));
                JsonObject a = find(db.getAsJsonArray("assistants"), "id", p("shop_uid"));
                int n = Integer.parseInt(p("goods_num"));
                double unit = dbl(gp[1], "price") + (p("child_num") == null ? 0 : CHILD * Integer.parseInt(p("child_num")));
                String id = next();
                orders.add(obj("order_id", id, "uid", uid, "goods_name", s(gp[0], "name"), "goods_icon", s(gp[0], "icon"),
                        "goods_price", money(unit), "goods_num", n, "final_price", money(unit * n), "goods_lasts", s(gp[1], "lasts"),
                        "order_allocate", a == null ? "auto" : "menu", "realname", s(a, "realname"), "ship_time", p("ship_time"),
                        "ship_address", p("ship_address"), "ship_contact", p("ship_contact"), "ship_mark", p("ship_mark"),
                        "payment", "", "status", "unfinish", "comment", ""));
                notice(u, "预约成功", "您的订单" + id + "已提交,请尽快付款");
                return obj("order_id", id);
            }
            case "app/goods/orderdetail": case "app/order/info": case "app/order/cancelinfo": case "app/order/comment":
                return orderView(order(uid), u);
            case "app/goods/payment":
                return pay(u, order(uid));
            case "app/order/index": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (uid.equals(s(o, "uid")) && !o.has("deleted") && TYPE.get(s(o, "status")).equals(p("type"))) l.add(0, orderView(o, u));
                }
                int size = Integer.parseInt(or(p("pagesize"), "10")), from = (Integer.parseInt(or(p("page"), "1")) - 1) * size;
                return obj("list", new Gson().toJsonTree(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))));
            }
            case "app/order/cancel_order": {
                JsonObject o = order(uid);
                String st = s(o, "status");
                if (!"1".equals(TYPE.get(st))) throw err("该订单不能取消");
                if ("unserved".equals(st)) { // refund what the payment took
                    add(u, "money", dbl(o, "final_price"), "ledger", "订单退款");
                    add(u, "point", dbl(o, "point_num"), "points", "订单退还");
                    JsonObject c = find(coupons, "id", s(o, "coupon"));
                    if (c != null) c.addProperty("status", "未使用");
                }
                o.addProperty("status", "cancel");
                o.addProperty("cancel_item", p("cancel_item"));
                o.addProperty("cancel_reason", p("cancel_reason"));
                notice(u, "订单已取消", "您的订单" + s(o, "order_id") + "已取消");
                return new JsonObject();
            }
            case "app/order/del_order": {
                JsonObject o = order(uid);
                if ("1".equals(TYPE.get(s(o, "status")))) throw err("进行中的订单不能删除");
                o.addProperty("deleted", "1");
                return new JsonObject();
            }
            // ---- notices and collections
            case "app/notice/ordernotice": {
                JsonObject v = obj("list", arr(u, "onotices").deepCopy());
                for (JsonElement e : arr(u, "onotices")) e.getAsJsonObject().addProperty("is_read", "1");
                return v;
            }
            case "app/notice/systemnotice": {
                JsonArray l = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("notices")) {
                    if (arr(u, "cleared").contains(e.getAsJsonObject().get("id"))) continue;
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    v.addProperty("is_collect", collected(u, "2", s(v, "nid")) ? 1 : 0);
                    l.add(v);
                    arr(u, "read").add(v.get("id"));
                }
                return obj("list", l);
            }
            case "app/notice/clearnotice":
                arr(u, "cleared").add(p("id"));
                return new JsonObject();
            case "app/collect/collecting": {
                JsonObject k = obj("type", p("type"), "nid", p("nid"));
                if (!arr(u, "collects").remove(k)) arr(u, "collects").add(k);
                return new JsonObject();
            }
            case "app/collect/collectlist": {
                JsonArray l = new JsonArray();
                boolean assistants = "1".equals(p("type"));
                for (JsonElement e : arr(u, "collects")) {
                    String nid = s(e.getAsJsonObject(), "nid");
                    if (!s(e.getAsJsonObject(), "type").equals(p("type"))) continue;
                    JsonObject x = assistants ? find(db.getAsJsonArray("assistants"), "id", nid) : find(db.getAsJsonArray("notices"), "nid", nid);
                    l.add(obj("nid", nid, "title", s(x, assistants ? "realname" : "title"), "url", s(x, "url"), "icon", s(x, "icon")));
                }
                return obj("list", l);
            }
            // ---- health assistants
            case "app/assistant/getAlltypes": {
                JsonObject v = db.getAsJsonObject("alltypes").deepCopy();
                v.add("typesList", goodsList());
                return v;
            }
            case "app/assistant/index": {
                String sex = p("sex");
                sex = "男".equals(sex) ? "boy" : "女".equals(sex) ? "girl" : "不限".equals(sex) ? null : sex;
                JsonArray l = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("assistants")) {
                    JsonObject a = e.getAsJsonObject();
                    boolean ofType = p("type") == null;
                    for (JsonElement it : a.getAsJsonArray("items")) ofType |= s(price(s(it.getAsJsonObject(), "sid"))[0], "id").equals(p("type"));
                    if (ofType && s(a, "area_id").equals(p("area_id")) && (p("level") == null || p("level").equals(s(a, "level"))) && (sex == null || sex.equals(s(a, "sex")))) l.add(servicer(a, u));
                }
                return obj("list", l);
            }
            case "app/assistant/info":
                return servicer(must(find(db.getAsJsonArray("assistants"), "id", p("id")), "助理不存在"), u);
            case "app/assistant/commentlist": {
                JsonArray l = new JsonArray();
                for (JsonElement c : must(find(db.getAsJsonArray("assistants"), "id", p("wid")), "助理不存在").getAsJsonArray("comments"))
                    if ("1".equals(p("type")) || kind(c).equals(p("type"))) l.add(c);
                return obj("list", l);
            }
            case "app/assistant/subscribeinfo": {
                JsonObject a = must(find(db.getAsJsonArray("assistants"), "id", p("wid")), "助理不存在");
                JsonObject v = item(a, must(find(a.getAsJsonArray("items"), "id", p("serviceid")), "服务不存在"));
                v.addProperty("id", s(a, "id"));
                v.addProperty("realname", s(a, "realname"));
                v.addProperty("icon", s(a, "icon"));
                return v;
            }
            // ---- personal info
            case "app/info/getInfo": {
                JsonObject v = pick(u, "photo", "nickname", "realname", "auth", "mobile", "brief", "area", "email");
                v.addProperty("countAddr", arr(u, "addrs").size() + "");
                return v;
            }
            case "app/info/index": {
                boolean unread = false;
                for (JsonElement e : db.getAsJsonArray("notices"))
                    unread |= !arr(u, "read").contains(e.getAsJsonObject().get("id")) && !arr(u, "cleared").contains(e.getAsJsonObject().get("id"));
                return obj("money", s(u, "money"), "point", s(u, "point"), "couponsnum", myCoupons(u, true).size(),
                        "icon", s(u, "photo"), "realname", s(u, "realname"), "isred", unread ? "2" : "1");
            }
            case "app/info/getAddr":
                return obj("list", arr(u, "addrs"));
            case "app/info/editAddr": {
                JsonArray l = arr(u, "addrs");
                JsonObject a = p("id") == null ? null : must(find(l, "id", p("id")), "地址不存在");
                if (a == null) {
                    a = obj("id", next(), "def_addr", l.size() == 0 ? "1" : "0");
                    l.add(a);
                }
                for (String k : new String[]{"province", "city", "area", "addr"}) a.addProperty(k, p(k));
                if ("1".equals(p("isdef"))) setDefault(l, s(a, "id"));
                else if ("0".equals(p("isdef"))) a.addProperty("def_addr", "0");
                return new JsonObject();
            }
            case "app/info/setDefaddr":
                setDefault(arr(u, "addrs"), must(find(arr(u, "addrs"), "id", p("id")), "地址不存在").get("id").getAsString());
                return new JsonObject();
            case "app/info/delAddr": {
                JsonArray l = arr(u, "addrs");
                JsonObject a = must(find(l, "id", p("id")), "地址不存在");
                l.remove(a);
                if ("1".equals(s(a, "def_addr")) && l.size() > 0) setDefault(l, s(l.get(0).getAsJsonObject(), "id"));
                return new JsonObject();
            }
            case "app/info/editEmail": case "app/info/editIntroduction": case "app/info/editNickname": {
                String k = path.endsWith("Email") ? "email" : path.endsWith("Nickname") ? "nickname" : "brief";
                u.addProperty(k, p(k));
                return new JsonObject();
            }
            case "app/info/editPhoto":
                u.addProperty("photo", save(must(files.get("photo"), "请选择图片")));
                return obj("photo", s(u, "photo"));
            case "app/info/editApply":
                for (String k : new String[]{"prev_img", "back_img"}) if (files.containsKey(k)) u.addProperty(k, save(files.get(k)));
                u.addProperty("realname", p("realname"));
                u.addProperty("idcard", p("idcard"));
                u.addProperty("auth", "1");
                return new JsonObject();
            case "app/info/bindtel":
                if (find(users, "mobile", p("mobile")) != null) throw err("该手机号已注册");
                checkCode("changeBinding");
                u.addProperty("mobile", p("mobile"));
                return new JsonObject();
            case "app/info/changePwd":
                if (!s(u, "pwd").equalsIgnoreCase(p("pwd"))) throw err("原密码错误");
                u.addProperty("pwd", p("npw"));
                return new JsonObject();
            // ---- account
            case "app/account/myaccount":
                return obj("money", s(u, "money"), "list", arr(u, "ledger"));
            case "app/account/point":
                return obj("list", arr(u, "points"));
            case "app/account/recharge": {
                double m = Double.parseDouble(p("money"));
                if (m <= 0) throw err("请输入正确的金额");
                String no = "R" + next();
                return "alipay".equals(p("payment", "pay_way")) ? obj("order_no", no, "notify_url", url() + "app/pay/alinotify", "money", money(m)) : obj("wxconfig", wx(no));
            }
            case "app/account/coupons": {
                JsonArray l = new JsonArray();
                for (JsonObject c : myCoupons(u, "1".equals(p("type")))) {
                    JsonObject v = pick(c, "id", "coupon_number", "coupon_money", "coupon_type", "allocate", "endtime", "status");
                    if (!usable(c) && "未使用".equals(s(c, "status"))) v.addProperty("status", "已过期");
                    l.add(v);
                }
                return obj("list", l);
            }
            case "app/account/delcoupon":
                for (JsonObject c : myCoupons(u, false)) if (s(c, "id").equals(p("id"))) c.addProperty("deleted", "1");
                return new JsonObject();
            case "app/account/transfer": {
                JsonObject to = must(find(users, "mobile", p("mobile")), "该手机号未注册");
                if (to == u) throw err("不能转赠给自己");
                must(coupon(u, p("coupon_id")), "优惠券不可用").addProperty("uid", s(to, "uid"));
                return new JsonObject();
            }
            case "app/account/banks":
                return obj("list", db.get("banks"));
            case "app/account/mybankcards":
                return obj("list", arr(u, "cards"));
            case "app/account/addbankcard": {
                JsonObject b = must(find(db.getAsJsonArray("banks"), "bankid", p("bankid")), "请选择银行");
                JsonObject c = p("id") == null ? null : must(find(arr(u, "cards"), "id", p("id")), "银行卡不存在");
                if (c == null) arr(u, "cards").add(c = obj("id", next()));
                for (String k : new String[]{"bankid", "cardname", "cardnumber", "subname"}) c.addProperty(k, or(p(k), ""));
                c.addProperty("bankname", s(b, "bankname"));
                return new JsonObject();
            }
            default:
                throw new Err(404, "接口不存在");
        }
    }

    // balance payment spends balance, coupon and points; wechat / alipay only hand out the pay config
    private JsonObject pay(JsonObject u, JsonObject o) {
        if (!"unfinish".equals(s(o, "status"))) throw err("该订单不能支付");
        String way = p("pay_way", "payment");
        if ("alipay".equals(way)) return obj("order_id", s(o, "order_id"), "pay_url", "app/pay/alinotify", "final_price", s(o, "final_price"));
        if (!"account".equals(way)) return obj("wxcofing", wx(s(o, "order_id")));
        JsonObject c = p("coupon_id") == null ? null : must(coupon(u, p("coupon_id")), "优惠券不可用");
        int pts = Integer.parseInt(or(p("point_num"), "0"));
        if (pts < 0 || pts > Integer.parseInt(s(u, "point"))) throw err("积分不足");
        double due = Math.max(0, dbl(o, "final_price") - (c == null ? 0 : dbl(c, "coupon_money")) - pts * 0.01);
        if (due > dbl(u, "money")) throw err("余额不足");
        add(u, "money", -due, "ledger", "订单支付");
        add(u, "point", -pts, "points", "订单抵扣");
        if (c != null) {
            c.addProperty("status", "已使用");
            o.addProperty("coupon", s(c, "id"));
        }
        o.addProperty("point_num", pts + "");
        o.addProperty("final_price", money(due));
        o.addProperty("payment", "账户余额");
        o.addProperty("status", "unserved");
        notice(u, "支付成功", "您的订单" + s(o, "order_id") + "已支付" + money(due) + "元");
        return new JsonObject();
    }

    private JsonObject orderView(JsonObject o, JsonObject u) {
        JsonObject v = pick(o, "order_id", "goods_name", "goods_icon", "goods_price", "final_price", "goods_num", "goods_lasts",
                "order_allocate", "realname", "ship_address", "ship_contact", "ship_mark", "payment", "status", "comment");
        v.addProperty("icon", s(o, "goods_icon"));
        v.addProperty("price", s(o, "final_price"));
        v.addProperty("shop_uname", s(o, "realname"));
        v.addProperty("assistant", s(o, "realname"));
        v.addProperty("ship_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(s(o, "ship_time")) * 1000)));
        v.addProperty("point", s(u, "point"));
        JsonArray l = new JsonArray();
        for (JsonObject c : myCoupons(u, true)) l.add(pick(c, "id", "coupon_number", "coupon_money", "coupon_type", "allocate", "endtime", "status"));
        v.add("list", l);
        return v;
    }

    private JsonObject servicer(JsonObject a, JsonObject u) {
        JsonObject v = pick(a, "id", "realname", "icon", "qualification", "school", "introduction", "experience", "education", "professional");
        int[] n = new int[5];
        for (JsonElement c : a.getAsJsonArray("comments")) n[Integer.parseInt(kind(c))]++;
        v.addProperty("allcomment", n[2] + n[3] + n[4]);
        v.addProperty("badcomment", n[2]);
        v.addProperty("genericcomment", n[3]);
        v.addProperty("goodcomment", n[4]);
        v.addProperty("is_collect", u != null && collected(u, "1", s(a, "id")) ? 1 : 0);
        JsonArray items = new JsonArray();
        for (JsonElement it : a.getAsJsonArray("items")) items.add(item(a, it.getAsJsonObject()));
        v.add("itemList", items);
        return v;
    }

    // an assistant's service item, priced by the price entry it points to (sid)
    private JsonObject item(JsonObject a, JsonObject it) {
        JsonObject[] gp = price(s(it, "sid"));
        return obj("id", s(it, "id"), "worker_id", s(a, "id"), "goods_name", s(gp[0], "name"), "price", s(gp[1], "price"),
                "lasts", s(gp[1], "lasts"), "spec", s(gp[1], "spec"), "sid", s(gp[1], "id"));
    }

    // commentlist type of a comment: 4 good, 3 middle, 2 bad
    private static String kind(JsonElement c) {
        int score = Integer.parseInt(s(c.getAsJsonObject(), "score"));
        return score >= 4 ? "4" : score == 3 ? "3" : "2";
    }

    // {goods, price entry} of a getTypes price id
    private JsonObject[] price(String id) {
        for (JsonElement g : db.getAsJsonArray("goods"))
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("types")) {
                JsonObject e = find(t.getAsJsonObject().getAsJsonArray("price"), "id", id);
                if (e != null) return new JsonObject[]{g.getAsJsonObject(), e};
            }
        throw err("请选择服务级别");
    }

    private JsonArray goodsList() {
        JsonArray l = new JsonArray();
        for (JsonElement g : db.getAsJsonArray("goods")) l.add(pick(g.getAsJsonObject(), "id", "name"));
        return l;
    }

    private JsonObject order(String uid) {
        JsonObject o = find(orders, "order_id", p("orderid", "orderId", "order_id"));
        if (o == null || !uid.equals(s(o, "uid")) || o.has("deleted")) throw err("订单不存在");
        return o;
    }

    private List<JsonObject> myCoupons(JsonObject u, boolean usable) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : coupons) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "uid").equals(s(u, "uid")) && !c.has("deleted") && usable(c) == usable) l.add(c);
        }
        return l;
    }

    private static boolean usable(JsonObject c) {
        return "未使用".equals(s(c, "status")) && Long.parseLong(s(c, "endtime")) > now();
    }

    // a usable coupon of u by coupon_number or id
    private JsonObject coupon(JsonObject u, String id) {
        for (JsonObject c : myCoupons(u, true)) if (s(c, "coupon_number").equals(id) || s(c, "id").equals(id)) return c;
        return null;
    }

    private boolean collected(JsonObject u, String type, String nid) {
        return arr(u, "collects").contains(obj("type", type, "nid", nid));
    }

    private void checkCode(String action) {
        String key = action + p("mobile");
        if (codes.get(key) == null || !codes.get(key).equals(p("code", "mcode"))) throw err("验证码错误");
        codes.remove(key);
    }

    private void setDefault(JsonArray addrs, String id) {
        for (JsonElement a : addrs) a.getAsJsonObject().addProperty("def_addr", s(a.getAsJsonObject(), "id").equals(id) ? "1" : "0");
    }

    private void notice(JsonObject u, String title, String content) {
        arr(u, "onotices").add(obj("title", title, "content", content, "addtime", now(), "is_read", "2"));
    }

    // changes the user's money or point by d and writes a row in that ledger
    private void add(JsonObject u, String key, double d, String ledger, String descr) {
        if (d == 0) return;
        boolean m = key.equals("money");
        double v = dbl(u, key) + d;
        u.addProperty(key, m ? money(v) : String.valueOf((int) v));
        arr(u, ledger).add(obj("descr", descr, "balance", (d > 0 ? "+" : "-") + (m ? money(Math.abs(d)) : (int) Math.abs(d)),
                "createtime", now(), "status", "成功"));
    }

    private JsonObject wx(String id) {
        JsonObject w = db.getAsJsonObject("wxpay").deepCopy();
        String r = UUID.randomUUID().toString().replace("-", "");
        w.add("prepayid", new JsonPrimitive("wx" + id));
        w.add("noncestr", new JsonPrimitive(r.substring(0, 16)));
        w.add("timestamp", new JsonPrimitive(now() + ""));
        w.add("sign", new JsonPrimitive(r.toUpperCase()));
        return w;
    }

    // keeps an upload and returns the URL it is served at
    private String save(byte[] b) {
        String name = "upload/" + next() + ".jpg";
        uploads.put(name, b);
        return url() + name;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    // first given param of these names; missing, "" and "null" are not given
    private String p(String... names) {
        for (String n : names) {
            String v = q.get(n);
            if (v != null && !v.isEmpty() && !v.equals("null")) return v;
        }
        return null;
    }

    private static String or(String v, String def) {
        return v == null ? def : v;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static double dbl(JsonObject o, String k) {
        return Double.parseDouble(s(o, k));
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (v != null && v.equals(s(e.getAsJsonObject(), k))) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    // pairs of key, value; a value is a JsonElement, a number, or text (null as "")
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement e ? e : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    // copy of these keys, "" for absent ones
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    private static <T> T must(T v, String info) {
        if (v == null) throw err(info);
        return v;
    }

    private static Err err(String info) {
        return new Err(400, info);
    }

    private static class Err extends RuntimeException {
        final int status;

        Err(int status, String info) {
            super(info);
            this.status = status;
        }
    }
}
