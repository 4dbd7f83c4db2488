/*
 * Stand-in for the app's backend, order side: standard-order conditions and prices, the order
 * hall, publishing, taking, the order's life (examine, exception, revocation, customer service,
 * lock, add money/time, completion, rating), order chat and progress pictures, and the Alipay
 * charge of an order. Every amount moves through the ledger in Store. Not part of the app.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer.Reply;
import server.StandInServer.Req;
import server.StandInServer.Route;
import server.Store.Account;
import server.Store.Fail;
import server.Store.Order;

class OrderApi {

    private final Store st;

    OrderApi(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> r) {
        r.put("publisher/condition", this::condition);
        r.put("publisher/calculate", this::calculate);
        r.put("home/recommend_order", q -> cards(hall(q.userOrNull(), null, 5), q.userOrNull()));
        r.put("home/hall", this::hallPage);
        r.put("order/similar", q -> {
            Order o = order(q.s("order_no"));
            List<Order> rows = new ArrayList<>();
            for (Order x : hall(q.userOrNull(), null, 0)) if (x != o && x.gameId == o.gameId && rows.size() < 5) rows.add(x);
            return cards(rows, q.userOrNull());
        });
        r.put("order/detail", q -> detail(order(q.s("order_no")), q.userOrNull()));
        r.put("order/detail_check", q -> {
            Order o = order(q.s("order_no"));
            JSONObject d = new JSONObject(true);
            d.put("order_no", o.no);
            d.put("is_handled", "wait".equals(o.status) ? "N" : "Y");
            d.put("status", o.phase());
            d.put("order_status_desc", desc(o));
            return d;
        });
        r.put("order/visit_history", q -> {
            JSONArray out = new JSONArray();
            for (String no : q.s("order_no").split(",")) {
                Order o = st.orders.get(no.trim());
                if (o == null || "deleted".equals(o.status)) continue;
                JSONObject d = new JSONObject(true);
                d.put("order_no", o.no);
                d.put("is_handled", "wait".equals(o.status) ? "N" : "Y");
                out.add(d);
            }
            return out;
        });
        r.put("order/share", this::share);
        r.put("order/parse", q -> {
            for (Order o : st.orders.values()) {
                if (o.shareKey != null && o.shareKey.equals(q.s("key")) && !"deleted".equals(o.status)) {
                    JSONObject d = new JSONObject();
                    d.put("order_no", o.no);
                    return d;
                }
            }
            throw new Fail(1, "未找到该订单");
        });
        // taking and the soldier's actions
        r.put("soldier/handle_check", q -> {
            takeChecks(q.user(), order(q.s("order_no")));
            return new Reply("可以接单", new JSONObject());
        });
        r.put("soldier/handle", q -> {
            handle(q.user(), q.p, true);
            return new Reply("接单成功", new JSONObject());
        });
        r.put("soldier/my", q -> myList(q, false));
        r.put("soldier/examine", this::examine);
        r.put("soldier/cancel_examine", q -> back(q, "examine", "接单者取消了验收"));
        r.put("soldier/exception", this::exception);
        r.put("soldier/cancel_exception", q -> back(q, "exception", "接单者取消了异常"));
        r.put("soldier/star", q -> star(q, "sd"));
        // the publisher's actions
        r.put("publisher/check", q -> {
            Account a = q.user();
            if (!a.registered()) throw new Fail(12006, "请先完善昵称和头像");
            Order o = q.s("order_no").isEmpty() ? new Order() : ownWait(a, q.s("order_no"));
            fill(a, q.p, q.s("order_no").isEmpty() ? o : copy(o));
            return new Reply("订单信息正确", new JSONObject());
        });
        r.put("publisher/create", q -> {
            create(q.user(), q.p, true);
            return new Reply("订单发布成功", new JSONObject());
        });
        r.put("publisher/edit", q -> {
            edit(q.user(), q.p, true);
            return new Reply("订单修改成功", new JSONObject());
        });
        r.put("publisher/my", q -> myList(q, true));
        r.put("publisher/delete", this::delete);
        r.put("publisher/lock", q -> lock(q, true));
        r.put("publisher/unlock", q -> lock(q, false));
        r.put("publisher/change_account", this::changeAccount);
        r.put("publisher/add_time", this::addTime);
        r.put("publisher/add_money", this::addMoney);
        r.put("publisher/over", this::over);
        r.put("publisher/star", q -> star(q, "pub"));
        // either party
        r.put("order/revocation", this::revocation);
        r.put("order/cancel_revocation", this::cancelRevocation);
        r.put("order/agree_revocation", this::agreeRevocation);
        r.put("order/kf_apply", this::kfApply);
        r.put("order/kf_revocation", this::kfRevocation);
        r.put("order/progress_create", this::progressCreate);
        r.put("order/progress_list", this::progressList);
        r.put("order/message_list", this::messageList);
        r.put("order/message_create", this::messageCreate);
        // paying an order by Alipay
        r.put("finance/charge", this::charge);
        r.put("finance/charge_check", this::chargeCheck);
    }

    // ------------------------------------------------------------------ derived fields

    static String desc(Order o) {
        switch (o.phase()) {
            case "wait":
                return "待接单";
            case "ing":
                return "代练中";
            case "examine":
                return "待验收";
            case "exception":
                return "异常";
            case "revocation":
                return "撤销中";
            case "kf":
                return "客服介入中";
            case "over":
                return "订单完成";
            case "revoked":
                return "撤销完成";
            case "kf_done":
                return "客服处理完成";
            default:
                return "已删除";
        }
    }

    static String leftHour(Store st, Order o) {
        if (!o.active() || o.assignedAt == 0) return "";
        long left = o.hours * 3600000L - (st.now() - o.assignedAt);
        return left <= 0 ? "已超时" : "剩余" + ((left + 3599999L) / 3600000L) + "小时";
    }

    private Order order(String no) {
        Order o = st.orders.get(no);
        if (o == null || "deleted".equals(o.status)) throw new Fail(1, "订单不存在");
        return o;
    }

    private static boolean isSd(Order o, Account a) {
        return a != null && o.sdId != null && o.sdId == a.id;
    }

    private static boolean isPub(Order o, Account a) {
        return a != null && o.pubId == a.id;
    }

    private static String role(Order o, Account a) {
        return isPub(o, a) ? "pub" : isSd(o, a) ? "sd" : "guest";
    }

    private Order party(Req q) {
        Order o = order(q.s("order_no"));
        Account a = q.user();
        if (!isPub(o, a) && !isSd(o, a)) throw new Fail(1, "您不是该订单的发单者或接单者");
        return o;
    }

    private Order asSd(Req q, String... statuses) {
        Order o = order(q.s("order_no"));
        if (!isSd(o, q.user())) throw new Fail(1, "您不是该订单的接单者");
        return inStatus(o, statuses);
    }

    private Order asPub(Req q, String... statuses) {
        Order o = order(q.s("order_no"));
        if (!isPub(o, q.user())) throw new Fail(1, "您不是该订单的发单者");
        return inStatus(o, statuses);
    }

    private static Order inStatus(Order o, String... statuses) {
        for (String s : statuses) if (s.equals(o.status)) return o;
        throw new Fail(1, "订单当前状态（" + desc(o) + "）不能进行此操作");
    }

    private static boolean pending(Order o) {
        return "ing".equals(o.cancelStatus) || "ing".equals(o.kfStatus);
    }

    private void log(Order o, Integer author, String text) {
        Store.Msg m = new Store.Msg();
        m.id = st.nextId();
        m.orderNo = o.no;
        m.author = author;
        m.content = text;
        m.at = st.now();
        st.msgs.add(m);
    }

    private boolean hasPics(Order o) {
        for (Store.Progress p : st.progress) if (p.orderNo.equals(o.no)) return true;
        return false;
    }

    /** {all_num, over_rate, kf_rate} of an account as publisher (pub) or taker. */
    private JSONObject person(Account a, boolean asPub, Order o, boolean reveal) {
        int all = 0, done = 0, over = 0, kf = 0;
        for (Order x : st.orders.values()) {
            if ("deleted".equals(x.status) || (asPub ? x.pubId != a.id : x.sdId == null || x.sdId != a.id)) continue;
            all++;
            if (x.finished()) done++;
            if ("over".equals(x.status)) over++;
            if (x.everKf) kf++;
        }
        JSONObject p = new JSONObject(true);
        p.put("account_id", a.id);
        p.put("account_name", a.accountName);
        p.put("nickname", a.showName());
        p.put("avatar", a.headPic);
        p.put("qq", !reveal ? "" : asPub && o != null ? o.orderQq : a.qq);
        p.put("mobile", !reveal ? "" : asPub && o != null ? o.orderMobile : a.mobile);
        if (asPub && o != null) p.put("validate_mobile", reveal ? o.validateMobile : "");
        p.put("all_num", String.valueOf(all));
        p.put("over_rate", done == 0 ? "100" : String.valueOf(over * 100 / done));
        p.put("kf_rate", all == 0 ? "0" : String.valueOf(kf * 100 / all));
        return p;
    }

    private JSONArray policy(Order o, Account v) {
        JSONArray p = new JSONArray();
        String me = role(o, v);
        if ("guest".equals(me)) return p;
        if ("wait".equals(o.status)) {
            if ("pub".equals(me)) {
                p.add("pub_edit");
                p.add("pub_delete");
                p.add("pub_change_game_pwd");
            }
            return p;
        }
        if (o.active()) {
            p.add("order_message");
            if ("ing".equals(o.cancelStatus)) p.add(me.equals(o.cancelBy) ? me + "_cancel_revocation" : me + "_handle_revocation");
            if ("ing".equals(o.kfStatus)) {
                if (me.equals(o.kfBy)) p.add("order_kf_revocation");
            } else {
                p.add(me + "_kf");
                if (!"ing".equals(o.cancelStatus)) p.add(me + "_revocation");
            }
            if ("sd".equals(me)) {
                if (!"examine".equals(o.status)) p.add("order_progress");
                if ("ing".equals(o.status) && !hasPics(o)) p.add("order_first_pic");
                if (!pending(o)) {
                    if ("ing".equals(o.status)) {
                        p.add("sd_exception");
                        p.add("sd_examine");
                    }
                    if ("exception".equals(o.status)) p.add("sd_cancel_exception");
                    if ("examine".equals(o.status)) p.add("sd_cancel_examine");
                }
            } else {
                p.add(o.locked ? "pub_unlock" : "pub_lock");
                p.add("pub_add_money");
                p.add("pub_add_time");
                p.add("pub_change_game_pwd");
                if (!pending(o)) p.add("pub_over");
            }
        } else if (o.finished() && ("pub".equals(me) ? o.starByPub : o.starBySd) == null) {
            p.add(me + "_star");
        }
        return p;
    }

    private JSONObject card(Order o, Account v) {
        Account pub = st.accounts.get(o.pubId), sd = o.sdId == null ? null : st.accounts.get(o.sdId);
        JSONObject c = new JSONObject(true);
        c.put("order_no", o.no);
        c.put("order_title", o.title);
        c.put("game_id", o.gameId);
        c.put("game_name", o.gameName);
        c.put("game_area", o.gameArea);
        c.put("server_code", o.serverCode);
        c.put("pub_avatar", pub.headPic);
        c.put("pub_nickname", pub.showName());
        c.put("sd_avatar", sd == null ? "" : sd.headPic);
        c.put("sd_nickname", sd == null ? "" : sd.showName());
        c.put("safe_money", Store.m(o.safe));
        c.put("speed_money", Store.m(o.speed));
        c.put("order_price", Store.m(o.price));
        c.put("order_hours", o.hours);
        boolean rich = o.price.compareTo(st.seed.getBigDecimal("great_price")) >= 0;
        c.put("is_rich", rich ? "Y" : "N");
        c.put("is_play", rich ? "N" : "Y");
        c.put("is_private", "user".equals(o.publishType) ? "Y" : "N");
        c.put("status", o.phase());
        c.put("order_status", o.status);
        c.put("order_status_desc", desc(o));
        c.put("left_hour", leftHour(st, o));
        JSONArray handle = new JSONArray();
        if (isPub(o, v) && "wait".equals(o.status)) {
            handle.add("pub_edit");
            handle.add("pub_delete");
        }
        c.put("handle", handle);
        c.put("is_handled", "wait".equals(o.status) ? "N" : "Y");
        c.put("created_at", Store.fmt(o.createdAt));
        return c;
    }

    private JSONArray cards(List<Order> os, Account v) {
        JSONArray a = new JSONArray();
        for (Order o : os) a.add(card(o, v));
        return a;
    }

    /** order/detail: basic, pub, sd and the viewer's policy. */
    JSONObject detail(Order o, Account v) {
        String me = role(o, v);
        boolean party = !"guest".equals(me);
        JSONObject game = st.game(o.gameId);
        JSONObject b = card(o, v);
        b.put("created_at", Store.fmt(o.createdAt));
        b.put("assigned_at", Store.fmt(o.assignedAt));
        b.put("examine_at", Store.fmt(o.examineAt));
        b.put("over_at", Store.fmt(o.overAt));
        b.put("identity", me);
        b.put("order_current", o.current);
        b.put("order_content", o.content);
        b.put("help_title", game.getString("help_title"));
        b.put("help_id", game.getString("help_id"));
        b.put("game_account", party ? o.gameAccount : "");
        b.put("game_pwd", party ? encrypt(o.gamePwd, "AES_KEY_PLACEHOLDER") : "");
        b.put("game_actor", o.gameActor);
        b.put("validate_mobile", party ? o.validateMobile : "");
        b.put("is_show_pwd", "pub".equals(me) || (isSd(o, v) && !o.locked) ? 1 : 0);
        b.put("is_lock", o.locked ? "Y" : "N");
        b.put("lock_reason", o.lockReason);
        b.put("is_public", "user".equals(o.publishType) ? "N" : "Y");
        b.put("private_soldier", new JSONArray(new ArrayList<>(o.privateIds)));
        b.put("reference_price", Store.m(o.referencePrice));
        b.put("dan_count", o.danCount);
        Store.Coupon pc = o.pubCouponId == null ? null : st.coupons.get(o.pubCouponId);
        b.put("coupon_id", pc == null ? 0 : pc.id);
        b.put("coupon_title", pc == null ? "" : pc.tpl.getString("title"));
        b.put("discount", pc == null ? "0.00" : pc.tpl.getString("reduction"));
        b.put("coupon_satisfy", pc == null ? "" : "满" + pc.tpl.getString("satisfy_money") + "元可用");
        BigDecimal pubPay = "kf_done".equals(o.status) ? o.kfPubPay : o.cancelPubPay;
        BigDecimal sdPay = "kf_done".equals(o.status) ? o.kfSdPay : o.cancelSdPay;
        b.put("pub_pay", pubPay == null ? "" : Store.m(pubPay));
        b.put("sd_pay", sdPay == null ? "" : Store.m(sdPay));
        b.put("cancel_status", o.cancelStatus);
        b.put("cancel_type", o.cancelType);
        b.put("revocation_reason", o.cancelReason);
        b.put("kf_status", o.kfStatus);
        b.put("kf_reason", o.kfReason);
        b.put("exception_reason", o.exceptionReason);
        b.put("examine_content", o.examineContent);
        b.put("is_money_enough", v != null && st.available(v.id).compareTo(o.safe.add(o.speed)) >= 0 ? "Y" : "N");
        JSONObject d = new JSONObject(true);
        d.put("basic", b);
        d.put("pub", person(st.accounts.get(o.pubId), true, o, party));
        if (o.sdId != null) d.put("sd", person(st.accounts.get(o.sdId), false, null, party));
        d.put("policy", policy(o, v));
        return d;
    }

    /**
     * The game password as the detail screens read it (AesUtil.decrypt with the key they pass):
     * AES/ECB/PKCS5Padding, the key's UTF-8 bytes padded or cut to 16, Base64.
     */
    static String encrypt(String text, String key) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.util.Arrays.copyOf(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 16), "AES"));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ catalogue and prices

    private JSONObject standardGame(String gameId) {
        JSONObject g;
        try {
            g = st.game(Integer.parseInt(gameId));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null || g.getJSONObject("condition") == null) throw new Fail(1, "该游戏暂无标准订单");
        return g;
    }

    private Object condition(Req q) {
        JSONObject g = standardGame(q.s("game_id"));
        JSONArray servers = new JSONArray();
        for (Object a : g.getJSONArray("areas")) {
            JSONArray list = new JSONArray();
            for (Object s : ((JSONObject) a).getJSONArray("servers")) {
                JSONObject sv = (JSONObject) s;
                if (sv.getString("code").equals(g.getString("code"))) continue;
                JSONObject o = new JSONObject(true);
                o.put("title", sv.getString("server_name"));
                o.put("code", sv.getString("code"));
                o.put("zh", sv.getString("server_name"));
                o.put("py", sv.getString("py"));
                o.put("pinyin", sv.getString("pinyin"));
                list.add(o);
            }
            if (list.isEmpty()) continue;
            JSONObject area = new JSONObject(true);
            area.put("title", ((JSONObject) a).getString("area_name"));
            area.put("server", list);
            servers.add(area);
        }
        JSONObject d = new JSONObject(true);
        d.put("servers", servers);
        JSONObject cond = g.getJSONObject("condition");
        if (cond.containsKey("team_types")) d.put("team_types", cond.getJSONArray("team_types"));
        d.put("types", cond.getJSONArray("types"));
        return d;
    }

    /** "黄金 IV" for a dan id of the game's condition. */
    private static String danTitle(JSONArray groups, String id, String parent) {
        for (Object o : groups) {
            JSONObject g = (JSONObject) o;
            if (id.equals(g.getString("id"))) return (parent.isEmpty() ? "" : parent + " ") + g.getString("title");
            for (String k : new String[]{"dan", "child"}) {
                if (!g.containsKey(k)) continue;
                String t = danTitle(g.getJSONArray(k), id, "dan".equals(k) ? "" : g.getString("title"));
                if (t != null) return t;
            }
        }
        return null;
    }

    private static int num(Req q, String k) {
        try {
            return Integer.parseInt(q.s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object calculate(Req q) {
        JSONObject[] sv = st.server(q.s("server_code"));
        if (sv == null) throw new Fail(1, "请选择区服");
        JSONObject g = sv[0], cond = g.getJSONObject("condition");
        JSONObject rule = g.getJSONObject("calculate") == null ? null : g.getJSONObject("calculate").getJSONObject(q.s("type"));
        if (cond == null || rule == null) throw new Fail(1, "该代练类型暂不支持自动计价");
        JSONObject type = null;
        for (Object t : cond.getJSONArray("types")) if (q.s("type").equals(((JSONObject) t).getString("type"))) type = (JSONObject) t;
        BigDecimal price;
        int hours, count;
        String title;
        switch (q.s("type")) {
            case "rank": {
                int start = num(q, "dan_start"), end = num(q, "dan_end");
                String from = danTitle(type.getJSONArray("dans"), q.s("dan_start"), "");
                String to = danTitle(type.getJSONArray("end_dans"), q.s("dan_end"), "");
                if (from == null || to == null || end <= start) throw new Fail(1, "请选择正确的段位");
                count = end - start;
                BigDecimal step = rule.getBigDecimal("step_price");
                price = step.multiply(BigDecimal.valueOf(count))
                        .subtract(step.multiply(BigDecimal.valueOf(Math.min(100, num(q, "point")))).divide(BigDecimal.valueOf(100)));
                hours = count * rule.getIntValue("step_hours");
                title = "排位 " + from + "→" + to;
                break;
            }
            case "position": {
                count = num(q, "need_num");
                if (count <= 0) throw new Fail(1, "请选择定位局数");
                price = rule.getBigDecimal("game_price").multiply(BigDecimal.valueOf(count));
                hours = count * rule.getIntValue("game_hours");
                title = "定位赛 " + count + "局";
                break;
            }
            case "upgrade": {
                String dan = danTitle(type.getJSONArray("dans"), q.s("dan_start"), "");
                if (dan == null) throw new Fail(1, "请选择正确的段位");
                count = 1;
                price = rule.getBigDecimal("base_price").subtract(rule.getBigDecimal("win_price").multiply(BigDecimal.valueOf(num(q, "win_num"))));
                hours = rule.getIntValue("base_hours");
                title = "晋级赛 " + dan;
                break;
            }
            default:
                throw new Fail(1, "该代练类型暂不支持自动计价");
        }
        JSONObject common = st.seed.getJSONObject("calculate_common");
        JSONObject d = new JSONObject(true);
        d.put("reference_price", Store.m(price.max(BigDecimal.ONE)));
        d.put("reference_time", String.valueOf(hours));
        d.put("server_title", sv[1].getString("area_name") + "-" + sv[2].getString("server_name"));
        d.put("order_title", title);
        String team = "";
        if (cond.containsKey("team_types")) {
            for (Object t : cond.getJSONArray("team_types")) if (q.s("team_type").equals(((JSONObject) t).getString("type"))) team = ((JSONObject) t).getString("title");
        }
        d.put("team_desc", team);
        d.put("safe_money", common.getString("safe_money"));
        d.put("speed_money", common.getString("speed_money"));
        d.put("rate", common.getJSONObject("rate"));
        d.put("min_hour", String.valueOf(hours));
        d.put("dan_count", String.valueOf(count));
        return d;
    }

    // ------------------------------------------------------------------ hall and lists

    private boolean visible(Order o, Account v) {
        if (!"wait".equals(o.status)) return false;
        if (v == null) return !"user".equals(o.publishType);
        if (o.pubId == v.id || st.blacked(o.pubId, v.id)) return false;
        return !"user".equals(o.publishType) || o.privateIds.contains(v.id);
    }

    private List<Order> hall(Account v, String serverCode, int limit) {
        List<Order> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(st.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (visible(o, v) && Store.codeMatches(serverCode, o.serverCode) && (limit == 0 || rows.size() < limit)) rows.add(o);
        }
        return rows;
    }

    private int rate(Order o, String key) {
        return Integer.parseInt(person(st.accounts.get(o.pubId), true, null, false).getString(key));
    }

    private long examineTime(int pubId) {
        long sum = 0, n = 0;
        for (Order x : st.orders.values()) {
            if (x.pubId == pubId && "over".equals(x.status) && x.examineAt > 0) {
                sum += x.overAt - x.examineAt;
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private Object hallPage(Req q) {
        Account v = q.userOrNull();
        List<Order> rows = new ArrayList<>();
        BigDecimal great = st.seed.getBigDecimal("great_price");
        for (Order o : hall(v, q.s("server_code"), 0)) {
            if (!q.s("kw").isEmpty() && !o.title.contains(q.s("kw")) && !o.no.equals(q.s("kw"))) continue;
            if (!q.s("price_start").isEmpty() && o.price.compareTo(Store.dec(q.s("price_start"), "价格")) < 0) continue;
            if (!q.s("price_end").isEmpty() && o.price.compareTo(Store.dec(q.s("price_end"), "价格")) > 0) continue;
            if ("play".equals(q.s("type")) && o.price.compareTo(great) >= 0) continue;
            if ("great".equals(q.s("type")) && o.price.compareTo(great) < 0) continue;
            if ("private".equals(q.s("type")) && !"user".equals(o.publishType)) continue;
            if (!q.s("kf_rate").isEmpty() && rate(o, "kf_rate") > num(q, "kf_rate")) continue;
            rows.add(o);
        }
        Comparator<Order> sort = null;
        switch (q.s("order")) {
            case "price_desc":
                sort = (a, b) -> b.price.compareTo(a.price);
                break;
            case "price_asc":
                sort = Comparator.comparing(a -> a.price);
                break;
            case "examine_asc":
                sort = Comparator.comparingLong(a -> examineTime(a.pubId));
                break;
            case "guarantee_asc":
                sort = Comparator.comparing(a -> a.safe.add(a.speed));
                break;
            case "kf_rate_asc":
                sort = Comparator.comparingInt(a -> rate(a, "kf_rate"));
                break;
            case "hour_desc":
                sort = (a, b) -> b.hours - a.hours;
                break;
            default:
        }
        if (sort != null) rows.sort(sort);
        JSONObject d = UserApi.page(cards(rows, v), q.s("page"), q.s("pagesize"), 10);
        JSONObject publish = new JSONObject(true);
        for (Object g : st.games()) {
            String code = ((JSONObject) g).getString("code");
            publish.put(code, hall(v, code, 0).size());
        }
        d.put("publish", publish);
        return d;
    }

    private Object myList(Req q, boolean asPub) {
        Account a = q.user();
        List<Order> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(st.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if ("deleted".equals(o.status) || !(asPub ? isPub(o, a) : isSd(o, a))) continue;
            if (!q.s("status").isEmpty() && !q.s("status").equals(o.phase())) continue;
            if (Store.codeMatches(q.s("server_code"), o.serverCode)) rows.add(o);
        }
        return UserApi.page(cards(rows, a), q.s("page"), q.s("pagesize"), 15);
    }

    private Object share(Req q) {
        Order o = order(q.s("order_no"));
        if (o.shareKey == null) o.shareKey = st.randomToken().substring(0, 8);
        JSONObject d = new JSONObject();
        d.put("content", "【星途代练】" + o.title + "，" + o.gameArea + "，代练费" + Store.m(o.price) + "元。复制整段信息打开星途APP查看订单 @"
                + o.shareKey + "@ GAME20");
        return d;
    }

    // ------------------------------------------------------------------ publishing

    private static Order copy(Order o) {
        Order c = new Order();
        c.no = o.no;
        c.pubCouponId = o.pubCouponId;
        return c;
    }

    /** Checks the publish form and writes it into o. */
    private void fill(Account a, Map<String, String> p, Order o) {
        Req q = new Req(p, st);
        if (q.s("order_title").isEmpty()) throw new Fail(1, "请输入订单标题");
        JSONObject[] sv = st.server(q.s("server_code"));
        if (sv == null) throw new Fail(1, "请选择正确的区服");
        BigDecimal price = Store.dec(q.s("order_price"), "订单价格");
        if (price.signum() <= 0) throw new Fail(1, "请输入订单价格");
        BigDecimal safe = Store.dec(q.s("safe_money"), "安全保证金"), speed = Store.dec(q.s("speed_money"), "效率保证金");
        if (safe.signum() < 0 || speed.signum() < 0) throw new Fail(1, "保证金不能为负数");
        int hours;
        try {
            hours = (int) Math.round(Double.parseDouble(q.s("order_hours")));
        } catch (NumberFormatException e) {
            hours = 0;
        }
        if (hours <= 0) throw new Fail(1, "请输入代练时间");
        if (q.s("game_account").isEmpty()) throw new Fail(1, "请输入游戏账号");
        if (q.s("game_pwd").isEmpty()) throw new Fail(1, "请输入游戏密码");
        if (q.s("order_mobile").isEmpty()) throw new Fail(1, "请输入联系手机");
        List<Integer> ids = new ArrayList<>();
        if ("user".equals(q.s("publish_type"))) {
            for (String s : q.s("publish_value").split(",")) {
                if (s.trim().isEmpty()) continue;
                Account x = null;
                try {
                    x = st.accounts.get(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                }
                if (x == null || x.id == a.id) throw new Fail(1, "私有订单的小兵不存在");
                ids.add(x.id);
            }
            if (ids.isEmpty()) throw new Fail(1, "私有订单请选择小兵");
        } else if (!q.s("publish_type").isEmpty() && !"public".equals(q.s("publish_type"))) {
            throw new Fail(1, "发布方式不正确");
        }
        o.pubId = a.id;
        o.title = q.s("order_title");
        o.serverCode = q.s("server_code");
        o.gameId = sv[0].getIntValue("game_id");
        o.gameName = sv[0].getString("game_name");
        o.gameArea = o.gameName + "/" + sv[1].getString("area_name") + "/" + sv[2].getString("server_name");
        o.price = price;
        o.safe = safe;
        o.speed = speed;
        o.hours = hours;
        o.gameAccount = q.s("game_account");
        o.gamePwd = q.s("game_pwd");
        o.gameActor = q.s("game_actor");
        o.current = q.s("order_current");
        o.content = q.s("order_content");
        o.orderMobile = q.s("order_mobile");
        o.orderQq = q.s("order_qq");
        o.validateMobile = q.s("validate_mobile");
        o.publishType = "user".equals(q.s("publish_type")) ? "user" : "public";
        o.privateIds = ids;
        if (!q.s("reference_price").isEmpty()) {
            o.referencePrice = Store.dec(q.s("reference_price"), "参考价格");
            BigDecimal min = o.referencePrice.multiply(st.seed.getJSONObject("calculate_common").getJSONObject("rate").getBigDecimal("min"))
                    .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            if (price.compareTo(min) < 0) throw new Fail(1, "订单价格不能低于" + Store.m(min) + "元");
        }
        if (!q.s("dan_count").isEmpty()) o.danCount = q.s("dan_count");
    }

    private Order ownWait(Account a, String no) {
        Order o = order(no);
        if (o.pubId != a.id) throw new Fail(1, "您不是该订单的发单者");
        return inStatus(o, "wait");
    }

    private static BigDecimal reduction(Store st, Order o) {
        Store.Coupon c = o.pubCouponId == null ? null : st.coupons.get(o.pubCouponId);
        return c == null ? BigDecimal.ZERO : c.tpl.getBigDecimal("reduction");
    }

    Order create(Account a, Map<String, String> p, boolean checkPw) {
        if (!a.registered()) throw new Fail(12006, "请先完善昵称和头像");
        Order o = new Order();
        fill(a, p, o);
        if (checkPw) UserApi.checkPayPw(a, p.get("pay_pwd"));
        Store.Coupon c = st.usableCoupon(a, p.get("coupon_id"), "fadan", o.gameId, o.price);
        BigDecimal need = o.price.subtract(c == null ? BigDecimal.ZERO : c.tpl.getBigDecimal("reduction")).max(BigDecimal.ZERO);
        if (st.available(a.id).compareTo(need) < 0) throw new Fail(1, "可用资金不足，请先充值");
        o.no = "XT" + new SimpleDateFormat("yyyyMMdd").format(new Date(st.now())) + st.nextId();
        o.createdAt = st.now();
        if (c != null) {
            o.pubCouponId = c.id;
            c.status = "ing";
            c.orderNo = o.no;
        }
        o.pubLocks.add(st.lock(a.id, "publish", need, "发布订单", o.no));
        st.orders.put(o.no, o);
        log(o, null, "订单已发布，等待接单");
        return o;
    }

    void edit(Account a, Map<String, String> p, boolean checkPw) {
        Order o = ownWait(a, p.get("order_no"));
        Order n = copy(o);
        fill(a, p, n);
        if (checkPw) UserApi.checkPayPw(a, p.get("pay_pwd"));
        BigDecimal need = n.price.subtract(reduction(st, o)).max(BigDecimal.ZERO);
        if (st.available(a.id).add(Store.sum(o.pubLocks)).compareTo(need) < 0) throw new Fail(1, "可用资金不足，请先充值");
        fill(a, p, o);
        for (Store.Lock l : o.pubLocks) st.release(l);
        o.pubLocks.clear();
        o.pubLocks.add(st.lock(a.id, "publish", need, "修改订单", o.no));
        log(o, null, "发单者修改了订单");
    }

    private Object delete(Req q) {
        Order o = ownWait(q.user(), q.s("order_no"));
        for (Store.Lock l : o.pubLocks) st.release(l);
        returnCoupon(o.pubCouponId);
        o.status = "deleted";
        return new Reply("订单已删除", new JSONObject());
    }

    private void returnCoupon(Integer id) {
        Store.Coupon c = id == null ? null : st.coupons.get(id);
        if (c != null && "ing".equals(c.status)) {
            c.status = "unused";
            c.orderNo = "";
        }
    }

    private void useCoupon(Integer id) {
        Store.Coupon c = id == null ? null : st.coupons.get(id);
        if (c != null) c.status = "used";
    }

    // ------------------------------------------------------------------ taking

    void takeChecks(Account a, Order o) {
        if (!a.registered()) throw new Fail(12006, "请先完善昵称和头像");
        if (o.pubId == a.id) throw new Fail(1, "不能接自己发布的订单");
        if (!"wait".equals(o.status)) throw new Fail(1, "该订单已被接");
        if (st.blacked(o.pubId, a.id)) throw new Fail(1, "您暂时无法接该发单者的订单");
        if ("user".equals(o.publishType) && !o.privateIds.contains(a.id)) throw new Fail(1, "该订单为私有订单，您无权接单");
        if ("wait".equals(a.truenameStatus)) throw new Fail(11010, "您的实名认证正在审核中，上传身份证照片可加快审核");
        if (!"passed".equals(a.truenameStatus)) throw new Fail(11007, "您还未通过实名认证，请先完成实名认证");
        BigDecimal deposit = o.safe.add(o.speed);
        if (st.available(a.id).compareTo(deposit) < 0) throw new Fail(11012, "可用资金不足，接单需冻结保证金" + Store.m(deposit) + "元");
    }

    void handle(Account a, Map<String, String> p, boolean checkPw) {
        Order o = order(p.get("order_no"));
        takeChecks(a, o);
        if (checkPw) UserApi.checkPayPw(a, p.get("pay_pwd"));
        Store.Coupon c = st.usableCoupon(a, p.get("coupon_id"), "jiedan", o.gameId, o.price);
        if (o.safe.signum() > 0) o.sdLocks.add(st.lock(a.id, "safe", o.safe, "安全保证金", o.no));
        if (o.speed.signum() > 0) o.sdLocks.add(st.lock(a.id, "speed", o.speed, "效率保证金", o.no));
        if (c != null) {
            o.sdCouponId = c.id;
            c.status = "ing";
            c.orderNo = o.no;
        }
        o.sdId = a.id;
        o.status = "ing";
        o.assignedAt = st.now();
        log(o, null, "接单者" + a.showName() + "已接单，开始代练");
        st.sysMsg(o.pubId, "订单已被接", "您的订单" + o.no + "已被接单", o.no);
    }

    private Object examine(Req q) {
        Order o = asSd(q, "ing");
        if (pending(o)) throw new Fail(1, "订单撤销或客服处理中，不能提交验收");
        List<String> images = st.saveImages(q.p);
        if (images.isEmpty()) throw new Fail(1, "请上传验收截图");
        o.status = "examine";
        o.examineAt = st.now();
        o.examineContent = q.s("content");
        o.examineImages = images;
        Store.Progress p = new Store.Progress();
        p.id = st.nextId();
        p.author = o.sdId;
        p.orderNo = o.no;
        p.desc = "提交验收：" + q.s("content");
        p.images = images;
        p.at = st.now();
        st.progress.add(p);
        log(o, null, "接单者提交了验收，请发单者确认");
        st.sysMsg(o.pubId, "订单待验收", "您的订单" + o.no + "已提交验收", o.no);
        return new Reply("提交验收成功", new JSONObject());
    }

    private Object back(Req q, String from, String text) {
        Order o = asSd(q, from);
        o.status = "ing";
        log(o, null, text);
        return new Reply("操作成功", new JSONObject());
    }

    private Object exception(Req q) {
        Order o = asSd(q, "ing");
        String reason = q.s("exception_reason").isEmpty() ? q.s("type") : q.s("exception_reason");
        if (reason.isEmpty()) throw new Fail(1, "请选择异常原因");
        o.status = "exception";
        o.exceptionReason = reason;
        o.exceptionContent = q.s("content");
        log(o, null, "接单者提交了异常：" + reason);
        st.sysMsg(o.pubId, "订单异常", "您的订单" + o.no + "被提交异常：" + reason, o.no);
        return new Reply("提交成功", new JSONObject());
    }

    private Object star(Req q, String by) {
        Order o = order(q.s("order_no"));
        if (!("pub".equals(by) ? isPub(o, q.user()) : isSd(o, q.user()))) throw new Fail(1, "您不能评价该订单");
        if (!o.finished()) throw new Fail(1, "订单完成后才能评价");
        if (("pub".equals(by) ? o.starByPub : o.starBySd) != null) throw new Fail(1, "您已评价过该订单");
        if (!q.s("type").matches("good|normal|bad")) throw new Fail(1, "请选择评价");
        JSONObject s = new JSONObject(true);
        s.put("type", q.s("type"));
        s.put("content", q.s("content"));
        s.put("created_at", Store.fmt(st.now()));
        if ("pub".equals(by)) o.starByPub = s;
        else o.starBySd = s;
        return new Reply("评价成功", new JSONObject());
    }

    // ------------------------------------------------------------------ the publisher's actions

    private Object lock(Req q, boolean lock) {
        Order o = asPub(q, "ing", "examine", "exception");
        if (o.locked == lock) throw new Fail(1, lock ? "订单已锁定" : "订单未锁定");
        o.locked = lock;
        o.lockReason = lock ? q.s("reason") : "";
        log(o, null, lock ? "发单者锁定了账号：" + q.s("reason") : "发单者解除了锁定");
        return new Reply(lock ? "锁定成功" : "解锁成功", new JSONObject());
    }

    private Object changeAccount(Req q) {
        Order o = asPub(q, "wait", "ing", "examine", "exception");
        if (q.s("game_pwd").isEmpty()) throw new Fail(1, "请输入新的游戏密码");
        o.gamePwd = q.s("game_pwd");
        log(o, null, "发单者修改了游戏密码");
        return new Reply("修改成功", new JSONObject());
    }

    private Object addTime(Req q) {
        Order o = asPub(q, "ing", "examine", "exception");
        int h = num(q, "hour");
        if (h <= 0) throw new Fail(1, "请输入正确的小时数");
        o.hours += h;
        log(o, null, "发单者增加了" + h + "小时代练时间");
        return new Reply("增加时间成功", new JSONObject());
    }

    private Object addMoney(Req q) {
        Order o = asPub(q, "ing", "examine", "exception");
        Account a = q.user();
        BigDecimal money = Store.dec(q.s("money"), "金额");
        if (money.signum() <= 0) throw new Fail(1, "请输入正确的金额");
        UserApi.checkPayPw(a, q.s("pay_pwd"));
        if (st.available(a.id).compareTo(money) < 0) throw new Fail(1, "可用资金不足，请先充值");
        o.pubLocks.add(st.lock(a.id, "publish", money, "订单加价", o.no));
        o.price = o.price.add(money);
        log(o, null, "发单者为订单加价" + Store.m(money) + "元");
        return new Reply("加价成功", new JSONObject());
    }

    private Object over(Req q) {
        Order o = asPub(q, "ing", "examine", "exception");
        if (pending(o)) throw new Fail(1, "订单撤销或客服处理中，不能确认完成");
        UserApi.checkPayPw(q.user(), q.s("pay_pwd"));
        for (Store.Lock l : o.pubLocks) st.release(l);
        for (Store.Lock l : o.sdLocks) st.release(l);
        BigDecimal paid = o.price.subtract(reduction(st, o)).max(BigDecimal.ZERO);
        st.pay(o.pubId, "pay", paid.negate(), "订单支付", o.no);
        st.pay(o.sdId, "earn", o.price, "代练收入", o.no);
        Store.Coupon sc = o.sdCouponId == null ? null : st.coupons.get(o.sdCouponId);
        if (sc != null) st.pay(o.sdId, "coupon", sc.tpl.getBigDecimal("reduction"), "接单优惠券奖励", o.no);
        useCoupon(o.pubCouponId);
        useCoupon(o.sdCouponId);
        o.status = "over";
        o.overAt = st.now();
        log(o, null, "发单者确认完成，订单完成");
        st.sysMsg(o.sdId, "订单完成", "订单" + o.no + "已完成，代练费" + Store.m(o.price) + "元已到账", o.no);
        inviteRewards(o);
        return new Reply("订单已完成", new JSONObject());
    }

    private void inviteRewards(Order o) {
        JSONObject inv = st.seed.getJSONObject("invite");
        for (Integer id : new Integer[]{o.pubId, o.sdId}) {
            Account x = st.accounts.get(id);
            Account up = x.inviterId == null ? null : st.accounts.get(x.inviterId);
            for (String kind : new String[]{"self", "team"}) {
                if (up == null) break;
                BigDecimal amt = o.price.multiply(inv.getBigDecimal(kind + "_rate")).setScale(2, RoundingMode.HALF_UP);
                if (amt.signum() > 0) {
                    Store.InviteEarn e = new Store.InviteEarn();
                    e.to = up.id;
                    e.from = x.id;
                    e.orderNo = o.no;
                    e.kind = kind;
                    e.amount = amt;
                    e.at = st.now();
                    st.inviteEarns.add(e);
                    st.pay(up.id, "invite", amt, "self".equals(kind) ? "推广奖励" : "团队奖励", o.no);
                }
                up = up.inviterId == null ? null : st.accounts.get(up.inviterId);
            }
        }
    }

    // ------------------------------------------------------------------ revocation, customer service

    private Object revocation(Req q) {
        Order o = party(q);
        inStatus(o, "ing", "examine", "exception");
        if (pending(o)) throw new Fail(1, "订单正在撤销或客服处理中");
        Account a = q.user();
        String me = role(o, a);
        if (q.s("revocation_type").isEmpty()) throw new Fail(1, "请选择撤销原因");
        BigDecimal pubPay = Store.dec(q.s("publisher_pay"), "代练费用"), sdPay = Store.dec(q.s("soldier_pay"), "保证金");
        if (pubPay.signum() < 0 || pubPay.compareTo(o.price) > 0) throw new Fail(1, "支付的代练费用不能超过订单价格");
        if (sdPay.signum() < 0 || sdPay.compareTo(o.safe.add(o.speed)) > 0) throw new Fail(1, "赔付的保证金不能超过已冻结的保证金");
        UserApi.checkPayPw(a, q.s("pay_pwd"));
        List<String> images = st.saveImages(q.p);
        if (images.isEmpty()) throw new Fail(1, "请上传凭证截图");
        o.cancelStatus = "ing";
        o.cancelBy = me;
        o.cancelType = me + "_deal";
        o.cancelReason = q.s("revocation_type") + (q.s("reason").isEmpty() ? "" : "：" + q.s("reason"));
        o.cancelPubPay = pubPay;
        o.cancelSdPay = sdPay;
        o.cancelImages = images;
        log(o, null, ("pub".equals(me) ? "发单者" : "接单者") + "申请撤销订单：" + o.cancelReason);
        st.sysMsg("pub".equals(me) ? o.sdId : o.pubId, "对方申请撤销", "订单" + o.no + "的对方申请了撤销", o.no);
        return new Reply("撤销申请已提交", new JSONObject());
    }

    private Object cancelRevocation(Req q) {
        Order o = party(q);
        if (!"ing".equals(o.cancelStatus)) throw new Fail(1, "订单没有进行中的撤销");
        if (!role(o, q.user()).equals(o.cancelBy)) throw new Fail(1, "只有申请方可以取消撤销");
        o.cancelStatus = "cancel";
        o.cancelPubPay = null;
        o.cancelSdPay = null;
        log(o, null, "撤销申请已取消");
        return new Reply("已取消撤销", new JSONObject());
    }

    private Object agreeRevocation(Req q) {
        Order o = party(q);
        if (!"ing".equals(o.cancelStatus)) throw new Fail(1, "订单没有进行中的撤销");
        if (role(o, q.user()).equals(o.cancelBy)) throw new Fail(1, "需由对方同意撤销");
        UserApi.checkPayPw(q.user(), q.s("pay_pwd"));
        settle(o, o.cancelPubPay, o.cancelSdPay, "revoked");
        o.cancelStatus = "done";
        log(o, null, "双方同意撤销，订单撤销完成");
        return new Reply("已同意撤销", new JSONObject());
    }

    /** Ends an order by agreement or ruling: the publisher pays pubPay, the soldier sdPay; the rest is unlocked. */
    private void settle(Order o, BigDecimal pubPay, BigDecimal sdPay, String status) {
        for (Store.Lock l : o.pubLocks) st.release(l);
        for (Store.Lock l : o.sdLocks) st.release(l);
        if (pubPay.signum() > 0) {
            st.pay(o.pubId, "pay", pubPay.negate(), "撤销订单支付代练费", o.no);
            st.pay(o.sdId, "earn", pubPay, "撤销订单代练费收入", o.no);
        }
        if (sdPay.signum() > 0) {
            st.pay(o.sdId, "bond_pay", sdPay.negate(), "赔付保证金", o.no);
            st.pay(o.pubId, "bond_refund", sdPay, "保证金赔付收入", o.no);
        }
        returnCoupon(o.pubCouponId);
        returnCoupon(o.sdCouponId);
        o.status = status;
        o.overAt = st.now();
        st.sysMsg(o.pubId, desc(o), "订单" + o.no + desc(o), o.no);
        st.sysMsg(o.sdId, desc(o), "订单" + o.no + desc(o), o.no);
    }

    private Object kfApply(Req q) {
        Order o = party(q);
        inStatus(o, "ing", "examine", "exception");
        if ("ing".equals(o.kfStatus)) throw new Fail(1, "客服已介入，请耐心等待");
        if (q.s("reason").isEmpty()) throw new Fail(1, "请输入申请原因");
        o.kfStatus = "ing";
        o.kfBy = role(o, q.user());
        o.kfReason = q.s("reason");
        o.kfImages = st.saveImages(q.p);
        o.everKf = true;
        log(o, null, ("pub".equals(o.kfBy) ? "发单者" : "接单者") + "申请了客服介入：" + o.kfReason);
        return new Reply("已申请客服介入", new JSONObject());
    }

    private Object kfRevocation(Req q) {
        Order o = party(q);
        if (!"ing".equals(o.kfStatus)) throw new Fail(1, "客服未介入该订单");
        if (!role(o, q.user()).equals(o.kfBy)) throw new Fail(1, "只有申请方可以取消客服介入");
        o.kfStatus = "";
        log(o, null, "客服介入申请已取消");
        return new Reply("已取消客服介入", new JSONObject());
    }

    /** Test control: customer service rules on an order under kf. */
    void kfDone(String orderNo, BigDecimal pubPay, BigDecimal sdPay) {
        Order o = st.orders.get(orderNo);
        if (o == null || !"ing".equals(o.kfStatus)) throw new IllegalArgumentException("no kf on " + orderNo);
        o.kfPubPay = pubPay.setScale(2, RoundingMode.HALF_UP);
        o.kfSdPay = sdPay.setScale(2, RoundingMode.HALF_UP);
        if ("ing".equals(o.cancelStatus)) o.cancelStatus = "cancel";
        settle(o, o.kfPubPay, o.kfSdPay, "kf_done");
        o.kfStatus = "done";
        log(o, null, "客服处理完成：发单者支付" + Store.m(pubPay) + "元，接单者赔付" + Store.m(sdPay) + "元");
    }

    // ------------------------------------------------------------------ progress pictures and chat

    private Object progressCreate(Req q) {
        Order o = asSd(q, "ing", "exception");
        List<String> images = st.saveImages(q.p);
        if (images.isEmpty()) throw new Fail(1, "请上传进度截图");
        Store.Progress p = new Store.Progress();
        p.id = st.nextId();
        p.author = o.sdId;
        p.orderNo = o.no;
        p.desc = q.s("content");
        p.images = images;
        p.at = st.now();
        st.progress.add(p);
        return new Reply("上传成功", new JSONObject());
    }

    private Object progressList(Req q) {
        Order o = party(q);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.progress.size() - 1; i >= 0; i--) {
            Store.Progress p = st.progress.get(i);
            if (!p.orderNo.equals(o.no)) continue;
            JSONObject r = new JSONObject(true);
            r.put("id", p.id);
            r.put("account_name", st.accounts.get(p.author).showName());
            r.put("created_at", Store.fmt(p.at));
            r.put("pic_desc", p.desc);
            r.put("images", new JSONArray(new ArrayList<>(p.images)));
            rows.add(r);
        }
        return UserApi.page(rows, q.s("page"), q.s("pagesize"), 10);
    }

    private Object messageList(Req q) {
        Order o = party(q);
        Account me = q.user();
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Msg m : st.msgs) {
            if (!m.orderNo.equals(o.no)) continue;
            Account au = m.author == null ? null : st.accounts.get(m.author);
            JSONObject r = new JSONObject(true);
            r.put("id", m.id);
            r.put("log_content", m.content);
            r.put("position", au == null ? "center" : au.id == me.id ? "right" : "left");
            r.put("log_type", au == null ? "system" : "user");
            r.put("account_name", au == null ? "系统消息" : au.showName());
            r.put("head_pic", au == null ? "" : au.headPic);
            r.put("created_at", Store.fmtMin(m.at));
            rows.add(r);
        }
        return UserApi.page(rows, q.s("page"), q.s("pagesize"), 20);
    }

    private Object messageCreate(Req q) {
        Order o = party(q);
        if ("wait".equals(o.status)) throw new Fail(1, "订单尚未被接，不能留言");
        if (q.s("content").isEmpty()) throw new Fail(1, "请输入留言内容");
        log(o, q.user().id, q.s("content"));
        return new Reply("留言成功", new JSONObject());
    }

    // ------------------------------------------------------------------ Alipay

    private Object charge(Req q) {
        Account a = q.user();
        BigDecimal amount = Store.dec(q.s("amount"), "金额");
        if (amount.signum() <= 0) throw new Fail(1, "支付金额不正确");
        if (!"alipay".equals(q.s("type"))) throw new Fail(1, "支付方式不正确");
        JSONObject forData = q.s("for_data").isEmpty() ? new JSONObject() : JSONObject.parseObject(q.s("for_data"));
        Store.Charge c = st.newCharge(a, amount, "alipay", q.s("for_type"), forData);
        JSONObject d = new JSONObject(true);
        d.put("param", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + c.no + "&total_amount=" + Store.m(amount)
                + "&subject=" + ("handle".equals(c.forType) ? "接单保证金" : "publish".equals(c.forType) ? "发布订单" : "账户充值"));
        d.put("charge_no", c.no);
        return d;
    }

    private Object chargeCheck(Req q) {
        Account a = q.user();
        Store.Charge c = null;
        Matcher m = Pattern.compile("CZ\\d+").matcher(q.s("result"));
        while (m.find() && c == null) c = st.charges.get(m.group());
        if (c == null) {
            for (Store.Charge x : st.charges.values()) if (x.acct == a.id && "alipay".equals(x.type) && !x.consumed) c = x;
        }
        if (c == null || c.acct != a.id) throw new Fail(1, "支付结果无效");
        JSONObject d = new JSONObject(true);
        d.put("for_type", c.forType);
        d.put("charge_no", c.no);
        d.put("for_result", "fail");
        d.put("for_reason", "");
        if (!"over".equals(c.status)) {
            d.put("for_reason", "支付未完成");
            return d;
        }
        if (c.consumed) {
            d.put("for_reason", "该笔支付已处理");
            return d;
        }
        c.consumed = true;
        Map<String, String> p = new LinkedHashMap<>();
        for (String k : c.forData.keySet()) p.put(k, c.forData.getString(k));
        try {
            if ("handle".equals(c.forType)) handle(a, p, false);
            else if ("publish".equals(c.forType) && p.containsKey("order_no") && !p.get("order_no").isEmpty()) edit(a, p, false);
            else if ("publish".equals(c.forType)) d.put("order_no", create(a, p, false).no);
            d.put("for_result", "success");
        } catch (Fail f) {
            d.put("for_reason", f.getMessage() + "，支付金额已存入账户余额");
        }
        return d;
    }
}
