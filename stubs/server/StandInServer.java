/*
 * Stand-in for the app's backend (ApiUrls.baseUrl + "api/dailian/..." and mobileBaseUrl + "..."):
 * a small HTTP server on the JDK's com.sun.net.httpserver, started in-process on a free port of
 * 127.0.0.1 by the tests and the start command. Form POSTs in, {"status","message","data"} JSON
 * out (always HTTP 200); the H5 pages as small HTML; uploaded images served back by URL.
 * Reviews and payments move only through the test-control methods at the end. Not part of the app.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: returns the reply's data (or a Reply with its own message). */
    interface Route {
        Object handle(Req q);
    }

    static class Reply {
        final String message;
        final Object data;

        Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A request: its form fields and the account its access_token names. */
    static class Req {
        final Map<String, String> p;
        final Store st;

        Req(Map<String, String> p, Store st) {
            this.p = p;
            this.st = st;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String token() {
            return s("access_token");
        }

        Store.Account userOrNull() {
            Integer id = st.tokens.get(token());
            return id == null ? null : st.accounts.get(id);
        }

        Store.Account user() {
            Store.Account a = userOrNull();
            if (a == null) throw new Store.Fail(10001, "请先登录");
            return a;
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String baseUrl;
    final Store st;
    final Map<String, Route> routes = new HashMap<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        st = new Store(baseUrl, baseUrl + "m/");
        new UserApi(st).register(routes);
        new OrderApi(st).register(routes);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a fresh server (fresh state) on a free port of 127.0.0.1. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT/": the value for elephant.api.base. */
    public String baseUrl() {
        return baseUrl;
    }

    /** "http://127.0.0.1:PORT/m/": the value for elephant.m.base (the H5 pages). */
    public String mobileBaseUrl() {
        return st.mobileBaseUrl;
    }

    /** How many requests reached the endpoint (e.g. "system_info") since the start. */
    public int requestCount(String api) {
        return hits.getOrDefault(api, 0);
    }

    private final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            }
            String appVersion = ex.getRequestHeaders().getFirst("X-APP-VERSION");
            if (appVersion != null) p.putIfAbsent("X-APP-VERSION", appVersion);
            String api = apiName(path);
            if (api != null) hits.merge(api, 1, Integer::sum);
            if (api != null && routes.containsKey(api)) {
                send(ex, 200, "application/json;charset=utf-8", json(call(api, p)));
            } else if (api != null && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
                JSONObject r = envelope(404, "接口不存在: " + path, new JSONObject());
                send(ex, 200, "application/json;charset=utf-8", json(r));
            } else if (path.startsWith("files/")) {
                byte[] b;
                String type;
                synchronized (st) {
                    b = st.files.get(path.substring(6));
                    type = st.fileTypes.get(path.substring(6));
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, b);
            } else if (path.startsWith("static/")) {
                send(ex, 200, "image/png", PNG);
            } else {
                String html = page(path, p);
                if (html == null) send(ex, 404, "text/html;charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            JSONObject r = envelope(500, "服务异常: " + e, new JSONObject());
            send(ex, 200, "application/json;charset=utf-8", json(r));
        } finally {
            ex.close();
        }
    }

    private static String apiName(String path) {
        if (path.startsWith("api/dailian/")) return path.substring("api/dailian/".length());
        if (path.startsWith("api/service/")) return "service/" + path.substring("api/service/".length());
        return null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Shared sub-objects (e.g. the dans' "num" wheel) are written out in full, never as "$ref". */
    private static byte[] json(JSONObject o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject envelope(int status, String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("message", message);
        r.put("data", data == null ? new JSONObject() : data);
        return r;
    }

    /** Runs one endpoint against the state (the same path the HTTP requests take). */
    JSONObject call(String api, Map<String, String> p) {
        synchronized (st) {
            try {
                Object out = routes.get(api).handle(new Req(p, st));
                if (out instanceof Reply) return envelope(0, ((Reply) out).message, ((Reply) out).data);
                return envelope(0, "操作成功", out);
            } catch (Store.Fail f) {
                return envelope(f.status, f.getMessage(), f.data);
            }
        }
    }

    /** The H5 pages the app opens in its WebView, as small HTML. */
    private String page(String path, Map<String, String> q) {
        JSONObject pages = st.seed.getJSONObject("pages");
        String key = null;
        for (String k : pages.keySet()) {
            if ((path.equals(k) || path.startsWith(k + "/")) && (key == null || k.length() > key.length())) key = k;
        }
        if (key == null) return null;
        String body = "";
        synchronized (st) {
            if ("m/invite".equals(key)) {
                Store.Account inviter = st.byName(q.getOrDefault("code", ""));
                if (inviter != null) st.inviteClicks.add(new long[]{inviter.id, st.now()});
                body = "<p>邀请码: " + esc(q.getOrDefault("code", "")) + "</p>";
            } else if ("m/activity_coupon".equals(key) && path.length() > key.length() + 1) {
                JSONObject tpl = null;
                try {
                    tpl = st.template(Integer.parseInt(path.substring(key.length() + 1)));
                } catch (NumberFormatException ignored) {
                }
                if (tpl != null) {
                    body = "<p>" + esc(tpl.getString("title")) + "</p><p>满" + tpl.getString("satisfy_money")
                            + "元减" + tpl.getString("reduction") + "元</p>";
                }
            }
        }
        String title = pages.getString(key);
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ test-control methods

    /** Makes "version" offer the given version (null: back to the seed's, the app's own). */
    public void setLatestVersion(String version) {
        synchronized (st) {
            st.latestVersion = version;
        }
    }

    /** Calls an endpoint directly, e.g. call("publisher/create", token, "order_title", "x", ...). */
    public JSONObject call(String api, String accessToken, String... keyValues) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("access_token", accessToken == null ? "" : accessToken);
        for (int i = 0; i + 1 < keyValues.length; i += 2) p.put(keyValues[i], keyValues[i + 1]);
        if (!routes.containsKey(api)) throw new IllegalArgumentException("no endpoint " + api);
        return JSON.parseObject(new String(json(call(api, p)), StandardCharsets.UTF_8));
    }

    /** The last SMS code sent to this mobile (as the phone would receive it), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (st) {
            return st.lastSms.get(mobile);
        }
    }

    /**
     * A finished account (nickname, avatar, profile complete; no pay password, real name not
     * verified, no money). Returns an access token for it.
     */
    public String createAccount(String mobile, String nickname) {
        synchronized (st) {
            Store.Account a = st.byMobile(mobile);
            if (a == null) a = st.newAccount(mobile);
            a.nickname = nickname;
            a.headPic = baseUrl + "static/avatar_" + a.id + ".png";
            a.finishInfo = true;
            return st.issueToken(a);
        }
    }

    /** Stores the pay password as the app sends it (CommonUtils.getPayPwEncrypt). */
    public void setPayPassword(String mobile, String sentHash) {
        synchronized (st) {
            acct(mobile).payPw = sentHash;
        }
    }

    /** The account's register_timestamp (the app hashes passwords with it). */
    public long registerTimestamp(String mobile) {
        synchronized (st) {
            return acct(mobile).created;
        }
    }

    /** account/info as the account would receive it. */
    public JSONObject account(String mobile) {
        synchronized (st) {
            return new UserApi(st).userJson(acct(mobile), null);
        }
    }

    /** {total, locked, available} from the ledger. */
    public JSONObject balance(String mobile) {
        synchronized (st) {
            Store.Account a = acct(mobile);
            JSONObject o = new JSONObject(true);
            o.put("total", Store.m(st.total(a.id)));
            o.put("locked", Store.m(st.locked(a.id)));
            o.put("available", Store.m(st.available(a.id)));
            return o;
        }
    }

    /** A paid top-up (a charge record that is over) without Alipay. */
    public void credit(String mobile, String amount) {
        synchronized (st) {
            Store.Account a = acct(mobile);
            Store.Charge c = st.newCharge(a, new BigDecimal(amount), "transfer", "charge", new JSONObject());
            c.status = "over";
            c.consumed = true;
            st.pay(a.id, "charge", c.amount, "充值", "");
        }
    }

    /** The newest charge (Alipay order) of this account, or null. */
    public String lastChargeNo(String mobile) {
        synchronized (st) {
            String no = null;
            for (Store.Charge c : st.charges.values()) if (c.acct == acct(mobile).id) no = c.no;
            return no;
        }
    }

    /** Marks an Alipay charge as paid: the money arrives; finance/charge_check then completes its order. */
    public void markChargePaid(String chargeNo) {
        synchronized (st) {
            Store.Charge c = st.charges.get(chargeNo);
            if (c == null) throw new IllegalArgumentException("no charge " + chargeNo);
            if (!"over".equals(c.status)) {
                c.status = "over";
                st.pay(c.acct, "charge", c.amount, "支付宝充值", "");
                st.sysMsg(c.acct, "充值成功", "您充值的" + Store.m(c.amount) + "元已到账", "");
            }
        }
    }

    public void passRealName(String mobile) {
        synchronized (st) {
            Store.Account a = acct(mobile);
            a.truenameStatus = "passed";
            a.truenameNote = "";
            st.sysMsg(a.id, "实名认证通过", "您的实名认证已通过审核", "");
        }
    }

    public void failRealName(String mobile, String note) {
        synchronized (st) {
            Store.Account a = acct(mobile);
            a.truenameStatus = "failed";
            a.truenameNote = note;
            st.sysMsg(a.id, "实名认证未通过", note, "");
        }
    }

    /** Customer service rules on an order under kf: the publisher pays pubPay, the soldier sdPay. */
    public void approveKf(String orderNo, String pubPay, String sdPay) {
        synchronized (st) {
            new OrderApi(st).kfDone(orderNo, new BigDecimal(pubPay), new BigDecimal(sdPay));
        }
    }

    /** Ids of this account's withdrawals, oldest first. */
    public JSONArray withdrawals(String mobile) {
        synchronized (st) {
            JSONArray ids = new JSONArray();
            for (Store.Cash c : st.cashes.values()) if (c.acct == acct(mobile).id) ids.add(c.id);
            return ids;
        }
    }

    public void approveWithdraw(int id) {
        synchronized (st) {
            new UserApi(st).finishCash(id, "over", "");
        }
    }

    /** status "reject" (拒绝提现) or "fail" (提现失败); the amount is unlocked. */
    public void rejectWithdraw(int id, String status, String note) {
        synchronized (st) {
            new UserApi(st).finishCash(id, status, note);
        }
    }

    /** Rebate applications: approve pays the rebate, reject shows the remark. */
    public void approveRebate(int id) {
        synchronized (st) {
            new UserApi(st).finishRebate(id, true, "");
        }
    }

    public void rejectRebate(int id, String remark) {
        synchronized (st) {
            new UserApi(st).finishRebate(id, false, remark);
        }
    }

    /** Ids of the rebate applications of this account. */
    public JSONArray rebates(String mobile) {
        synchronized (st) {
            JSONArray ids = new JSONArray();
            for (Store.Rebate r : st.rebates.values()) if (r.acct == acct(mobile).id && !"0".equals(r.status)) ids.add(r.id);
            return ids;
        }
    }

    /** Claims a coupon of the center for the account (the H5 page's claim); returns the coupon id. */
    public int claimCoupon(String mobile, int templateId) {
        synchronized (st) {
            JSONObject tpl = st.template(templateId);
            if (tpl == null) throw new IllegalArgumentException("no coupon " + templateId);
            return st.grant(acct(mobile), tpl).id;
        }
    }

    /** The next login of this account must pass the SMS check (status 10004). */
    public void requireLoginCheck(String mobile) {
        synchronized (st) {
            acct(mobile).forceCheck = true;
        }
    }

    /** Sets one field of the served system info (e.g. home_bottom_recommend_type); returns the old value. */
    public String setSystemInfo(String key, String value) {
        synchronized (st) {
            return (String) st.seed.getJSONObject("system_info").put(key, value);
        }
    }

    /** Moves the server's clock forward (coupon expiry, hours left, dates). */
    public void advanceHours(long hours) {
        synchronized (st) {
            st.clockOffset += hours * 3600000L;
        }
    }

    /** order/detail as the publisher sees it, plus the raw status. */
    public JSONObject order(String orderNo) {
        synchronized (st) {
            Store.Order o = st.orders.get(orderNo);
            if (o == null) return null;
            return new OrderApi(st).detail(o, st.accounts.get(o.pubId));
        }
    }

    /** The newest order this account published, or null. */
    public String lastOrderNo(String mobile) {
        synchronized (st) {
            String no = null;
            for (Store.Order o : st.orders.values()) if (o.pubId == acct(mobile).id) no = o.no;
            return no;
        }
    }

    /** System notices the server generated for this account (newest last). */
    public JSONArray systemMessages(String mobile) {
        synchronized (st) {
            JSONArray out = new JSONArray();
            for (Store.SysMsg m : st.sysMsgs) {
                if (m.acct != acct(mobile).id) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", m.id);
                o.put("title", m.title);
                o.put("content", m.content);
                o.put("order_no", m.orderNo);
                o.put("created_at", Store.fmt(m.at));
                out.add(o);
            }
            return out;
        }
    }

    private Store.Account acct(String mobile) {
        Store.Account a = st.byMobile(mobile);
        if (a == null) throw new IllegalArgumentException("no account " + mobile);
        return a;
    }
}
