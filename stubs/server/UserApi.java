/*
 * Stand-in for the app's backend, account side: system_info, SMS codes and verify tokens, login /
 * registration / social login, profile (user/*), real name, my soldiers, bank accounts, fund
 * records and withdrawals, coupons, activities and invitations. Not part of the app.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Reply;
import server.StandInServer.Req;
import server.StandInServer.Route;
import server.Store.Account;
import server.Store.Fail;

class UserApi {

    private final Store st;

    UserApi(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> r) {
        // system
        r.put("system_info", q -> JSON.parseObject(st.seed.getJSONObject("system_info").toJSONString()));
        r.put("version", this::version);
        r.put("order/server_code", this::serverCodes);
        r.put("server/server_code", this::gameServers);
        r.put("home/send_verification", this::sendVerification);
        r.put("check_verification", this::checkVerification);
        r.put("home/send_verify_code_sms", this::sendVerifyCodeSms);
        // account
        r.put("account/check", this::check);
        r.put("account/login", this::login);
        r.put("account/login/verify_code", q -> finishChallenge(q));
        r.put("account/socialite_login", this::socialLogin);
        r.put("account/signup_info", this::signupInfo);
        r.put("account/register_info", this::registerInfo);
        r.put("account/reset_password", this::resetPassword);
        r.put("account/info", q -> userJson(q.user(), q.token()));
        r.put("account/logout", q -> {
            st.tokens.remove(q.token());
            return new Reply("已退出登录", new JSONObject());
        });
        r.put("account/logoff", this::logoff);
        r.put("account/register_ali_push", q -> {
            q.user().aliPushId = q.s("ali_push_id");
            return new JSONObject();
        });
        r.put("account/socialite_list", q -> {
            Account a = q.user();
            JSONObject o = new JSONObject();
            o.put("qq", a.qqToken == null ? 0 : 1);
            o.put("wx", a.wxUnionId == null ? 0 : 1);
            return o;
        });
        r.put("account/socialite_bind", this::socialBind);
        r.put("account/socialite_unbind", q -> {
            Account a = q.user();
            if ("qq".equals(q.s("type"))) a.qqToken = null;
            else if ("wx".equals(q.s("type"))) a.wxUnionId = null;
            else throw new Fail(1, "绑定类型不正确");
            return new Reply("解绑成功", new JSONObject());
        });
        // profile
        r.put("user/change_info", this::changeInfo);
        r.put("user/head_pic", q -> {
            Account a = q.user();
            String url = st.saveImage(q.s("image"));
            if (url == null) throw new Fail(1, "请选择图片");
            a.headPic = url;
            return new Reply("头像修改成功", new JSONObject());
        });
        r.put("user/bind_mobile", this::bindMobile);
        r.put("user/set_pay_pwd", this::setPayPwd);
        r.put("user/change_pay_pwd", this::changePayPwd);
        r.put("user/reset_payword", this::resetPayword);
        r.put("user/validate_truename", this::validateTruename);
        r.put("user/validate_chid", q -> {
            Account a = q.user();
            String url = st.saveImage(q.s("image"));
            if (url == null) throw new Fail(1, "请上传身份证照片");
            a.idCardPic = url;
            return new Reply("上传成功，请等待审核", new JSONObject());
        });
        r.put("user/send_registered_coupon", this::registeredCoupon);
        r.put("user/activity/lists", this::userActivity);
        r.put("service/account/offline_log", q -> {
            Account a = q.user();
            st.sysMsgs.removeIf(m -> m.acct == a.id && String.valueOf(m.id).equals(q.s("log_id")));
            return new JSONObject();
        });
        // soldiers
        r.put("my_soldier/list", this::soldierList);
        r.put("my_soldier/create", this::soldierCreate);
        r.put("my_soldier/delete", q -> soldierSet(q, null));
        r.put("my_soldier/black", q -> soldierSet(q, "Y"));
        r.put("my_soldier/cancel_black", q -> soldierSet(q, "N"));
        r.put("relation_group/lists", this::groups);
        // banks and funds
        r.put("bank/lists", this::bankList);
        r.put("bank/create", q -> bankSave(q, null));
        r.put("bank/edit", q -> bankSave(q, q.s("id")));
        r.put("bank/delete", q -> {
            Store.Bank b = ownBank(q.user(), q.s("id"));
            st.banks.remove(b.id);
            return new Reply("删除成功", new JSONObject());
        });
        r.put("finance/money_record", this::moneyRecord);
        r.put("finance/lock_record", this::lockRecord);
        r.put("finance/charge_record", this::chargeRecord);
        r.put("finance/cash_record", this::cashRecord);
        r.put("finance/withdraw", this::withdraw);
        // coupons
        r.put("coupon/list", this::couponList);
        r.put("coupon/center", this::couponCenter);
        r.put("coupon/use_list", this::couponUseList);
        // activities
        r.put("activity/activity_h5", this::activityH5);
        r.put("activity/sign_up", this::signUp);
        r.put("activity/selection", this::selection);
        r.put("activity/lists", this::rebateList);
        r.put("activity/apply", this::rebateApply);
        // invitations
        r.put("account/invite_info", this::inviteInfo);
        r.put("account/invite_statistics", this::inviteStatistics);
        r.put("account/invite_rank", this::inviteRank);
        r.put("account/invite_order", this::inviteOrder);
    }

    // ------------------------------------------------------------------ helpers

    static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static void checkPayPw(Account a, String sent) {
        if (a.payPw == null) throw new Fail(1, "请先设置支付密码");
        if (!a.payPw.equals(sent)) throw new Fail(1, "支付密码错误");
    }

    static void sameTwice(String a, String b, String what) {
        if (a.isEmpty()) throw new Fail(1, "请输入" + what);
        if (!a.equals(b)) throw new Fail(1, "两次输入的" + what + "不一致");
    }

    /** One page of rows: data{lists, total, page, pages, current_num, pagination}. */
    static JSONObject page(List<?> rows, String pageStr, String sizeStr, int defSize) {
        int page = 1, size = defSize;
        try {
            page = Math.max(1, Integer.parseInt(pageStr));
        } catch (NumberFormatException ignored) {
        }
        try {
            size = Math.max(1, Integer.parseInt(sizeStr));
        } catch (NumberFormatException ignored) {
        }
        JSONArray lists = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) lists.add(rows.get(i));
        JSONObject d = new JSONObject(true);
        d.put("total", rows.size());
        d.put("pages", (rows.size() + size - 1) / size);
        d.put("page", page);
        d.put("current_num", lists.size());
        d.put("lists", lists);
        JSONObject pg = new JSONObject(true);
        pg.put("total", rows.size());
        pg.put("page", page);
        pg.put("size", size);
        d.put("pagination", pg);
        return d;
    }

    /** start/end dates as the date pickers send them (yyyy-MM-dd, also / or . separated). */
    static boolean inDates(long at, String start, String end) {
        String day = Store.fmt(at).substring(0, 10);
        String s = normDate(start), e = normDate(end);
        return (s.isEmpty() || day.compareTo(s) >= 0) && (e.isEmpty() || day.compareTo(e) <= 0);
    }

    private static String normDate(String d) {
        if (d == null || d.trim().isEmpty()) return "";
        String[] parts = d.trim().split("[-/.年月日\\s]+");
        if (parts.length < 3) return d.trim();
        return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** The account object every login reply and account/info carry (the app stores it whole). */
    JSONObject userJson(Account a, String token) {
        JSONObject o = new JSONObject(true);
        if (token != null) o.put("access_token", token);
        o.put("master_id", a.id);
        o.put("account_id", a.id);
        o.put("account_name", a.accountName);
        o.put("nickname", a.nickname);
        o.put("head_pic", a.headPic);
        o.put("mobile", a.mobile);
        o.put("qq", a.qq);
        o.put("wx", a.wx);
        o.put("signature", a.signature);
        o.put("is_nickname_modified", a.nickModified);
        o.put("is_finish_info", a.finishInfo ? "Y" : "N");
        o.put("is_register_info", a.registered() ? "Y" : "N");
        o.put("is_pay_pwd_set", a.payPw == null ? "0" : "1");
        o.put("register_timestamp", a.created);
        o.put("truename", a.truename);
        o.put("chid_no", a.chidNo);
        o.put("truename_status", a.truenameStatus);
        o.put("truename_note", a.truenameNote);
        o.put("logoff_status", a.logoffStatus);
        o.put("money_total", Store.m(st.total(a.id)));
        o.put("money_lock", Store.m(st.locked(a.id)));
        o.put("money_available", Store.m(st.available(a.id)));
        JSONObject perm = new JSONObject(true);
        for (String k : new String[]{"profile", "pub_create", "finance", "cash", "mobile", "pay_pwd"}) perm.put(k, 1);
        o.put("permission", perm);
        JSONObject sys = st.seed.getJSONObject("system_info");
        o.put("yunkf_url", sys.getString("yunkf_url"));
        o.put("yunkf_fa_url", sys.getString("yunkf_fa_url"));
        JSONObject last = new JSONObject(true);
        last.put("order_no", "");
        Store.Order lo = null;
        for (Store.Order x : st.orders.values()) {
            boolean mine = x.pubId == a.id || (x.sdId != null && x.sdId == a.id);
            if (mine && !"deleted".equals(x.status) && (lo == null || x.createdAt >= lo.createdAt)) lo = x;
        }
        if (lo != null) {
            last.put("order_no", lo.no);
            last.put("title", lo.title);
            last.put("game_area", lo.gameArea);
            last.put("status", lo.phase());
            last.put("left_hour", OrderApi.leftHour(st, lo));
            last.put("status__desc", OrderApi.desc(lo));
        }
        o.put("last_order", last);
        return o;
    }

    private Object loggedIn(Account a, String device) {
        a.forceCheck = false;
        if (device != null && !device.isEmpty()) a.devices.add(device);
        return new Reply("登录成功", userJson(a, st.issueToken(a)));
    }

    /** A login from an unknown device (or one a test flagged) must pass an SMS check first: 10004. */
    private void deviceCheck(Account a, String device, Map<String, String> pending) {
        boolean unknown = !a.devices.isEmpty() && !a.devices.contains(device);
        if (!a.forceCheck && !unknown) return;
        Store.Verify v = new Store.Verify();
        v.mobile = a.mobile;
        v.purpose = "login";
        v.acct = a.id;
        v.pending = pending;
        String key = st.randomToken();
        st.verifies.put(key, v);
        JSONObject d = new JSONObject(true);
        d.put("mobile", mask(a.mobile));
        d.put("verify_code", key);
        throw new Fail(10004, "您正在新设备上登录，请先进行短信验证", d);
    }

    private Account register(String mobile, String invite, String tgs) {
        Account inviter = null;
        if (!invite.isEmpty()) {
            inviter = st.byName(invite);
            if (inviter == null) inviter = st.byMobile(invite);
            if (inviter == null) throw new Fail(1, "推荐码不存在");
        }
        Account a = st.newAccount(mobile);
        a.inviterId = inviter == null ? null : inviter.id;
        a.tgs = tgs;
        return a;
    }

    // ------------------------------------------------------------------ system, SMS

    private Object serverCodes(Req q) {
        JSONArray out = new JSONArray();
        for (Object o : st.games()) {
            JSONObject g = (JSONObject) o, c = new JSONObject(true);
            for (String k : new String[]{"game_id", "game_name", "code", "game_logo", "areas", "types", "dans"}) c.put(k, g.get(k));
            out.add(c);
        }
        return JSON.parseArray(out.toJSONString());
    }

    private Object gameServers(Req q) {
        JSONObject g;
        try {
            g = st.game(Integer.parseInt(q.s("game_id")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) throw new Fail(1, "游戏不存在");
        JSONArray servers = new JSONArray();
        for (Object a : g.getJSONArray("areas")) {
            for (Object s : ((JSONObject) a).getJSONArray("servers")) {
                String code = ((JSONObject) s).getString("code");
                if (code.equals(g.getString("code"))) continue;
                JSONObject sv = new JSONObject(true);
                sv.put("server_title", ((JSONObject) a).getString("area_name") + "-" + ((JSONObject) s).getString("server_name"));
                sv.put("server_code", code);
                servers.add(sv);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("servers", servers);
        d.put("order_content", g.getString("order_content"));
        return d;
    }

    private Object sendVerification(Req q) {
        String mobile = q.s("mobile"), type = q.s("type");
        checkMobile(mobile);
        Account owner = st.byMobile(mobile);
        switch (type) {
            case "captcha_login":
                break;
            case "register":
            case "bind_mobile":
                if (owner != null) throw new Fail(1, "该手机号已被注册");
                break;
            case "reset_password":
                if (owner == null) throw new Fail(1, "该手机号未注册");
                break;
            case "unbind_mobile":
            case "reset_payword":
                if (!mobile.equals(q.user().mobile)) throw new Fail(1, "请使用账号绑定的手机号");
                break;
            default:
                throw new Fail(1, "验证码类型不正确");
        }
        st.sendSms(mobile, type);
        return new Reply("验证码已发送", new JSONObject());
    }

    private Object checkVerification(Req q) {
        String mobile = q.s("mobile");
        Store.Verify v = new Store.Verify();
        v.purpose = st.useSms(mobile, null, q.s("captcha"));
        v.mobile = mobile;
        String key = st.randomToken();
        st.verifies.put(key, v);
        JSONObject d = new JSONObject();
        d.put("verify_code", key);
        return new Reply("验证成功", d);
    }

    private Object sendVerifyCodeSms(Req q) {
        Store.Verify v = st.verifies.get(q.s("verify_code"));
        if (v == null || !"login".equals(v.purpose)) throw new Fail(1, "验证已失效，请重新登录");
        st.sendSms(v.mobile, "login_verify");
        return new Reply("验证码已发送", new JSONObject());
    }

    // ------------------------------------------------------------------ account

    private Object check(Req q) {
        String id = q.s("passport").isEmpty() ? q.s("account_name") : q.s("passport");
        Account a = st.byMobile(id);
        if (a == null) a = st.byName(id);
        if (a == null) throw new Fail(1, "该账号未注册");
        JSONObject d = new JSONObject(true);
        d.put("created_timestamp", a.created);
        d.put("account_name", a.accountName);
        return d;
    }

    private Object login(Req q) {
        String device = q.s("device_id");
        if (!q.s("verify_code").isEmpty()) return finishChallenge(q);
        String passport = q.s("passport");
        if (!q.p.containsKey("captcha")) {
            Account a = st.byMobile(passport);
            if (a == null) a = st.byName(passport);
            if (a == null) throw new Fail(1, "账号或密码错误");
            if (a.loginPw == null) throw new Fail(1, "该账号未设置登录密码，请使用验证码登录");
            String sent = q.s("password");
            boolean ok = "sha1".equals(q.s("pwd_type")) ? sha1(a.loginPw + a.created).equalsIgnoreCase(sent) : a.loginPw.equals(sent);
            if (!ok) throw new Fail(1, "账号或密码错误");
            deviceCheck(a, device, null);
            return loggedIn(a, device);
        }
        checkMobile(passport);
        Account a = st.byMobile(passport);
        if (a == null && !q.s("invite").isEmpty() && st.byName(q.s("invite")) == null && st.byMobile(q.s("invite")) == null) {
            throw new Fail(1, "推荐码不存在");
        }
        st.useSms(passport, "captcha_login", q.s("captcha"));
        if (a == null) a = register(passport, q.s("invite"), q.s("tgs"));
        deviceCheck(a, device, null);
        return loggedIn(a, device);
    }

    /** The second step of a 10004 challenge: the SMS code sent by send_verify_code_sms. */
    private Object finishChallenge(Req q) {
        Store.Verify v = st.verifies.get(q.s("verify_code"));
        if (v == null || !"login".equals(v.purpose)) throw new Fail(1, "验证已失效，请重新登录");
        st.useSms(v.mobile, "login_verify", q.s("captcha"));
        st.verifies.remove(q.s("verify_code"));
        Account a = st.accounts.get(v.acct);
        if (v.pending != null) bindSocial(a, v.pending.get("bind_type"), v.pending.get("token"));
        return loggedIn(a, q.s("device_id"));
    }

    private static String socialToken(Req q) {
        String t = "qq".equals(q.s("bind_type")) || "qq".equals(q.s("type")) ? q.s("qq_token") : q.s("wx_union_id");
        if (t.isEmpty()) throw new Fail(1, "授权信息缺失，请重新授权");
        return t;
    }

    private Account bySocial(String type, String token) {
        for (Account a : st.accounts.values()) {
            if (token.equals("qq".equals(type) ? a.qqToken : a.wxUnionId)) return a;
        }
        return null;
    }

    private void bindSocial(Account a, String type, String token) {
        Account other = bySocial(type, token);
        if (other != null && other != a) throw new Fail(1, "该第三方账号已绑定其他账号");
        if ("qq".equals(type)) a.qqToken = token;
        else a.wxUnionId = token;
    }

    private Object socialLogin(Req q) {
        String type = q.s("bind_type"), device = q.s("device_id");
        if (!"qq".equals(type) && !"wx".equals(type)) throw new Fail(1, "登录方式不正确");
        String token = socialToken(q);
        if ("login".equals(q.s("login_type"))) {
            Account a = bySocial(type, token);
            if (a == null) throw new Fail(1, "请先绑定手机号");
            deviceCheck(a, device, null);
            return loggedIn(a, device);
        }
        if (!"captcha".equals(q.s("login_type"))) throw new Fail(1, "登录方式不正确");
        String mobile = q.s("passport");
        checkMobile(mobile);
        Account other = bySocial(type, token), a = st.byMobile(mobile);
        if (other != null && other != a) throw new Fail(1, "该第三方账号已绑定其他账号");
        st.useSms(mobile, "captcha_login", q.s("captcha"));
        if (a == null) a = register(mobile, q.s("invite"), q.s("tgs"));
        Map<String, String> pending = new LinkedHashMap<>();
        pending.put("bind_type", type);
        pending.put("token", token);
        deviceCheck(a, device, pending);
        bindSocial(a, type, token);
        return loggedIn(a, device);
    }

    private Object socialBind(Req q) {
        Account a = q.user();
        String type = q.s("type");
        if (!"qq".equals(type) && !"wx".equals(type)) throw new Fail(1, "绑定类型不正确");
        bindSocial(a, type, socialToken(q));
        return new Reply("绑定成功", new JSONObject());
    }

    private Object signupInfo(Req q) {
        Account a = q.user();
        sameTwice(q.s("payword"), q.s("payword_confirmation"), "支付密码");
        a.payPw = q.s("payword");
        a.finishInfo = true;
        return new Reply("设置成功", new JSONObject());
    }

    private Object registerInfo(Req q) {
        Account a = q.user();
        if (q.s("nickname").isEmpty()) throw new Fail(1, "请输入昵称");
        String url = st.saveImage(q.s("image"));
        if (url == null) throw new Fail(1, "请上传头像");
        a.nickname = q.s("nickname");
        a.headPic = url;
        return new Reply("提交成功", new JSONObject());
    }

    private Object resetPassword(Req q) {
        Store.Verify v = st.verifies.get(q.s("verify_code"));
        if (v == null) throw new Fail(1, "验证已失效，请重新获取验证码");
        Account a = st.byMobile(v.mobile);
        if (a == null) throw new Fail(1, "该手机号未注册");
        if (q.s("password").length() < 6) throw new Fail(1, "密码长度不能少于6位");
        sameTwice(q.s("password"), q.s("password_confirmation"), "密码");
        st.verifies.remove(q.s("verify_code"));
        a.loginPw = q.s("password");
        st.dropTokens(a);
        return new Reply("密码重置成功，请重新登录", new JSONObject());
    }

    private Object logoff(Req q) {
        Account a = q.user();
        if (st.total(a.id).signum() != 0) throw new Fail(1, "账户尚有资金，无法注销");
        for (Store.Order o : st.orders.values()) {
            boolean mine = o.pubId == a.id || (o.sdId != null && o.sdId == a.id);
            if (mine && (o.active() || "wait".equals(o.status))) throw new Fail(1, "您还有进行中的订单，无法注销");
        }
        a.logoffStatus = "ing";
        return new Reply("注销申请已提交，请等待客服审核", new JSONObject());
    }

    // ------------------------------------------------------------------ profile

    /** The latest version when it is newer than the app's (header X-APP-VERSION), else status 1. */
    private Object version(Req q) {
        JSONObject v = JSON.parseObject(st.seed.getJSONObject("version").toJSONString());
        if (st.latestVersion != null) v.put("version", st.latestVersion);
        String[] latest = v.getString("version").split("\\."), app = q.s("X-APP-VERSION").split("\\.");
        for (int i = 0; i < latest.length; i++) {
            int a = i < app.length && app[i].matches("\\d+") ? Integer.parseInt(app[i]) : 0;
            int l = Integer.parseInt(latest[i]);
            if (l != a) {
                if (l > a) return v;
                break;
            }
        }
        throw new Fail(1, "已是最新版本");
    }

    private Object changeInfo(Req q) {
        Account a = q.user();
        switch (q.s("field")) {
            case "nick_name":
                if (a.nickModified == 1) throw new Fail(1, "昵称只能修改一次");
                if (q.s("nick_name").isEmpty()) throw new Fail(1, "请输入昵称");
                a.nickname = q.s("nick_name");
                a.nickModified = 1;
                break;
            case "qq":
                a.qq = q.s("qq");
                break;
            case "wx":
                a.wx = q.s("wx");
                break;
            case "signature":
                a.signature = q.s("signature");
                break;
            default:
                throw new Fail(1, "修改项不正确");
        }
        return new Reply("修改成功", new JSONObject());
    }

    private Store.Verify verifyOf(Account a, String key) {
        Store.Verify v = st.verifies.get(key);
        if (v == null || !a.mobile.equals(v.mobile)) throw new Fail(1, "请先验证原手机号");
        st.verifies.remove(key);
        return v;
    }

    private Object bindMobile(Req q) {
        Account a = q.user();
        String mobile = q.s("mobile");
        checkMobile(mobile);
        Account owner = st.byMobile(mobile);
        if (owner != null) throw new Fail(1, "该手机号已被绑定");
        if (!a.mobile.isEmpty() && !st.verifies.containsKey(q.s("verify_code"))) throw new Fail(1, "请先验证原手机号");
        st.useSms(mobile, "bind_mobile", q.s("captcha"));
        if (!a.mobile.isEmpty()) verifyOf(a, q.s("verify_code"));
        a.mobile = mobile;
        return new Reply("绑定成功", new JSONObject());
    }

    private Object setPayPwd(Req q) {
        Account a = q.user();
        if (a.payPw != null) throw new Fail(1, "支付密码已设置");
        sameTwice(q.s("password"), q.s("password_confirmation"), "支付密码");
        a.payPw = q.s("password");
        return new Reply("设置成功", new JSONObject());
    }

    private Object changePayPwd(Req q) {
        Account a = q.user();
        if (a.payPw == null) throw new Fail(1, "请先设置支付密码");
        if (!a.payPw.equals(q.s("old_password"))) throw new Fail(1, "原支付密码错误");
        sameTwice(q.s("password"), q.s("password_confirmation"), "支付密码");
        a.payPw = q.s("password");
        return new Reply("修改成功", new JSONObject());
    }

    private Object resetPayword(Req q) {
        Account a = q.user();
        if (!st.verifies.containsKey(q.s("verify_code"))) throw new Fail(1, "请先验证手机号");
        sameTwice(q.s("payword"), q.s("payword_confirmation"), "支付密码");
        verifyOf(a, q.s("verify_code"));
        a.payPw = q.s("payword");
        return new Reply("支付密码重置成功", new JSONObject());
    }

    private Object validateTruename(Req q) {
        Account a = q.user();
        if ("passed".equals(a.truenameStatus)) throw new Fail(1, "您已通过实名认证");
        if ("wait".equals(a.truenameStatus)) throw new Fail(1, "实名认证审核中，请耐心等待");
        if (q.s("truename").isEmpty()) throw new Fail(1, "请输入真实姓名");
        if (!q.s("chid").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail(1, "请输入正确的身份证号");
        JSONObject d = new JSONObject();
        if ("normal".equals(q.s("type"))) {
            String url = st.saveImage(q.s("image"));
            if (url == null) throw new Fail(1, "请上传手持身份证照片");
            a.truenamePic = url;
        } else if ("zhima".equals(q.s("type"))) {
            d.put("do", st.mobileBaseUrl + "zhima/" + a.id);
        } else {
            throw new Fail(1, "认证方式不正确");
        }
        a.truename = q.s("truename");
        a.chidNo = q.s("chid");
        a.truenameStatus = "wait";
        a.truenameNote = "";
        return new Reply("提交成功，请等待审核", d);
    }

    private Object registeredCoupon(Req q) {
        Account a = q.user();
        String type = q.s("type");
        JSONArray ids = st.seed.getJSONObject("registered_coupons").getJSONArray(type);
        if (ids == null) throw new Fail(1, "礼包类型不正确");
        if (a.giftClaimed) throw new Fail(1, "您已领取过新人礼包");
        JSONArray thumbs = new JSONArray();
        for (Object id : ids) {
            JSONObject tpl = st.template((Integer) id);
            st.grant(a, tpl);
            thumbs.add(tpl.getString("thumb"));
        }
        a.giftClaimed = true;
        JSONObject d = new JSONObject(true);
        d.put("type", type);
        d.put("thumbs", thumbs);
        return new Reply("领取成功", d);
    }

    private Object userActivity(Req q) {
        Account a = q.userOrNull();
        JSONObject d = new JSONObject(true);
        d.put("registered_coupon_is_open", a != null && !a.giftClaimed ? "Y" : "N");
        d.put("home_activity_popup", st.seed.getJSONObject("home_activity_popup"));
        return d;
    }

    // ------------------------------------------------------------------ soldiers

    private Object soldierList(Req q) {
        Account a = q.user();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.relations.size() - 1; i >= 0; i--) {
            Store.Relation r = st.relations.get(i);
            if (r.pubId != a.id || (!q.s("status").isEmpty() && !q.s("status").equals(r.status))) continue;
            Account s = st.accounts.get(r.sdId);
            JSONObject o = new JSONObject(true);
            o.put("account_id", s.id);
            o.put("account_name", s.accountName);
            o.put("nickname", s.nickname);
            o.put("avatar", s.headPic);
            o.put("status", r.status);
            rows.add(o);
        }
        return page(rows, q.s("page"), q.s("pagesize"), 15);
    }

    private Object soldierCreate(Req q) {
        Account a = q.user();
        Account s = st.byName(q.s("account_name"));
        if (s == null) throw new Fail(1, "该账号不存在");
        if (s.id == a.id) throw new Fail(1, "不能添加自己为小兵");
        if (st.relation(a.id, s.id) != null) throw new Fail(1, "该小兵已在列表中");
        Store.Relation r = new Store.Relation();
        r.pubId = a.id;
        r.sdId = s.id;
        r.at = st.now();
        st.relations.add(r);
        return new Reply("添加成功", new JSONObject());
    }

    private Object soldierSet(Req q, String status) {
        Account a = q.user();
        Store.Relation r = null;
        try {
            r = st.relation(a.id, Integer.parseInt(q.s("account_id")));
        } catch (NumberFormatException ignored) {
        }
        if (r == null) throw new Fail(1, "小兵不存在");
        if (status == null) st.relations.remove(r);
        else r.status = status;
        return new Reply(status == null ? "删除成功" : "Y".equals(status) ? "已加入黑名单" : "已移出黑名单", new JSONObject());
    }

    private Object groups(Req q) {
        Account a = q.user();
        JSONArray out = new JSONArray();
        String[][] gs = {{"N", "我的小兵"}, {"Y", "黑名单"}};
        for (int i = 0; i < gs.length; i++) {
            int n = 0;
            for (Store.Relation r : st.relations) if (r.pubId == a.id && gs[i][0].equals(r.status)) n++;
            JSONObject g = new JSONObject(true);
            g.put("id", i + 1);
            g.put("title", gs[i][1]);
            g.put("status", gs[i][0]);
            g.put("num", n);
            out.add(g);
        }
        JSONObject d = new JSONObject();
        d.put("lists", out);
        return d;
    }

    // ------------------------------------------------------------------ banks and funds

    private Object bankList(Req q) {
        Account a = q.user();
        JSONArray out = new JSONArray();
        for (Store.Bank b : st.banks.values()) {
            if (b.acct != a.id) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", b.id);
            o.put("bank_account", b.account);
            o.put("bank_true_name", b.truename);
            o.put("bank_type", b.type);
            o.put("note", b.note);
            out.add(o);
        }
        return out;
    }

    private Store.Bank ownBank(Account a, String id) {
        Store.Bank b = null;
        try {
            b = st.banks.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (b == null || b.acct != a.id) throw new Fail(1, "收款账户不存在");
        return b;
    }

    private Object bankSave(Req q, String id) {
        Account a = q.user();
        Store.Bank b = id == null ? new Store.Bank() : ownBank(a, id);
        if (q.s("bank_account").isEmpty()) throw new Fail(1, "请输入收款账号");
        if (q.s("bank_truename").isEmpty()) throw new Fail(1, "请输入收款人姓名");
        if ("passed".equals(a.truenameStatus) && !a.truename.equals(q.s("bank_truename"))) {
            throw new Fail(1, "收款人姓名须与实名认证姓名一致");
        }
        b.acct = a.id;
        b.account = q.s("bank_account");
        b.type = q.s("bank_type").isEmpty() ? "支付宝" : q.s("bank_type");
        b.truename = q.s("bank_truename");
        b.note = q.s("note");
        if (id == null) {
            b.id = st.nextId();
            st.banks.put(b.id, b);
        }
        return new Reply("保存成功", new JSONObject());
    }

    private Object moneyRecord(Req q) {
        Account a = q.user();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.money.size() - 1; i >= 0; i--) {
            Store.Money r = st.money.get(i);
            if (r.acct != a.id || !inDates(r.at, q.s("start_date"), q.s("end_date"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", r.id);
            o.put("type", r.type);
            o.put("status_desc", r.desc);
            o.put("order_no", r.orderNo);
            o.put("created_at", Store.fmt(r.at));
            o.put("amount", Store.m(r.amount));
            rows.add(o);
        }
        return page(rows, q.s("page"), q.s("pagesize"), 15);
    }

    private static final Map<String, String> LOCK_DESC = Map.of("publish", "发单冻结", "speed", "效率保证金",
            "safe", "安全保证金", "cash", "提现冻结", "unlock", "解冻");

    private Object lockRecord(Req q) {
        Account a = q.user();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.locks.size() - 1; i >= 0; i--) {
            Store.Lock l = st.locks.get(i);
            if (l.acct != a.id || !inDates(l.at, q.s("start_date"), q.s("end_date"))) continue;
            if (!q.s("status").isEmpty() && !q.s("status").equals(l.type)) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", l.id);
            o.put("type", l.type);
            o.put("type_desc", LOCK_DESC.get(l.type));
            o.put("status_desc", l.desc);
            o.put("order_no", l.orderNo);
            o.put("amount", ("unlock".equals(l.type) ? "-" : "") + Store.m(l.amount));
            o.put("created_at", Store.fmt(l.at));
            rows.add(o);
        }
        return page(rows, q.s("page"), q.s("pagesize"), 15);
    }

    private Object chargeRecord(Req q) {
        Account a = q.user();
        List<JSONObject> rows = new ArrayList<>();
        List<Store.Charge> all = new ArrayList<>(st.charges.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Charge c = all.get(i);
            if (c.acct != a.id || !inDates(c.at, q.s("start_date"), q.s("end_date"))) continue;
            if (!q.s("status").isEmpty() && !q.s("status").equals(c.status)) continue;
            JSONObject o = new JSONObject(true);
            o.put("charge_no", c.no);
            o.put("charge_type", c.type);
            o.put("charge_type_desc", "alipay".equals(c.type) ? "支付宝" : "transfer".equals(c.type) ? "转账充值" : c.type);
            o.put("created_at", Store.fmt(c.at));
            o.put("status", c.status);
            o.put("status_desc", "over".equals(c.status) ? "充值成功" : "待支付");
            o.put("amount", Store.m(c.amount));
            rows.add(o);
        }
        return page(rows, q.s("page"), q.s("pagesize"), 15);
    }

    private static final Map<String, String> CASH_DESC = Map.of("create", "提现中", "over", "提现成功",
            "reject", "拒绝提现", "fail", "提现失败");

    static BigDecimal cashFee(BigDecimal amount) {
        BigDecimal fee = amount.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
        return fee.max(BigDecimal.ONE).min(new BigDecimal("50"));
    }

    private Object cashRecord(Req q) {
        Account a = q.user();
        List<JSONObject> rows = new ArrayList<>();
        List<Store.Cash> all = new ArrayList<>(st.cashes.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Cash c = all.get(i);
            if (c.acct != a.id || !inDates(c.at, q.s("start_date"), q.s("end_date"))) continue;
            if (!q.s("status").isEmpty() && !q.s("status").equals(c.status)) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", c.id);
            o.put("status", CASH_DESC.get(c.status));
            o.put("state", c.status);
            o.put("bank_type", c.bankType);
            o.put("bank_account", c.bankAccount);
            o.put("created_at", Store.fmt(c.at));
            o.put("amount", Store.m(c.amount));
            o.put("fee", Store.m(cashFee(c.amount)));
            o.put("note", c.note);
            rows.add(o);
        }
        return page(rows, q.s("page"), q.s("pagesize"), 15);
    }

    private Object withdraw(Req q) {
        Account a = q.user();
        if (!"passed".equals(a.truenameStatus)) throw new Fail(1, "请先完成实名认证");
        Store.Bank b = ownBank(a, q.s("bank_id"));
        BigDecimal amount = Store.dec(q.s("amount"), "提现金额");
        if (amount.compareTo(new BigDecimal("2")) < 0) throw new Fail(1, "提现金额不能少于2元");
        checkPayPw(a, q.s("pay_pwd"));
        if (st.available(a.id).compareTo(amount) < 0) throw new Fail(1, "可提现金额不足");
        Store.Cash c = new Store.Cash();
        c.id = st.nextId();
        c.acct = a.id;
        c.bankId = b.id;
        c.bankType = b.type;
        c.bankAccount = b.account;
        c.amount = amount;
        c.at = st.now();
        c.lock = st.lock(a.id, "cash", amount, "提现冻结", "");
        st.cashes.put(c.id, c);
        return new Reply("提现申请已提交", new JSONObject());
    }

    /** Test control: a withdrawal is paid out (over) or refused (reject/fail, unlocked). */
    void finishCash(int id, String status, String note) {
        Store.Cash c = st.cashes.get(id);
        if (c == null || !"create".equals(c.status)) throw new IllegalArgumentException("no open withdrawal " + id);
        if (!CASH_DESC.containsKey(status) || "create".equals(status)) throw new IllegalArgumentException(status);
        st.release(c.lock);
        c.status = status;
        c.note = note == null ? "" : note;
        if ("over".equals(status)) {
            st.pay(c.acct, "cash", c.amount.negate(), "提现(手续费" + Store.m(cashFee(c.amount)) + "元)", "");
            st.sysMsg(c.acct, "提现成功", "您的提现" + Store.m(c.amount) + "元已到账", "");
        } else {
            st.sysMsg(c.acct, CASH_DESC.get(status), c.note, "");
        }
    }

    // ------------------------------------------------------------------ coupons

    private Object couponList(Req q) {
        Account a = q.user();
        List<JSONObject> rows = new ArrayList<>();
        List<Store.Coupon> all = new ArrayList<>(st.coupons.values());
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).acct == a.id) rows.add(st.couponJson(all.get(i)));
        JSONObject d = page(rows, q.s("page"), q.s("pagesize"), 10);
        d.put("note", st.seed.getString("coupon_note"));
        return d;
    }

    private Object couponCenter(Req q) {
        Account a = q.userOrNull();
        JSONArray out = new JSONArray();
        for (Object o : st.seed.getJSONArray("coupons")) {
            JSONObject t = (JSONObject) o;
            if (Boolean.FALSE.equals(t.getBoolean("center"))) continue;
            boolean got = false;
            if (a != null) for (Store.Coupon c : st.coupons.values()) got |= c.acct == a.id && c.tpl == t;
            JSONObject c = new JSONObject(true);
            c.put("id", t.getIntValue("id"));
            c.put("title", t.getString("title"));
            c.put("reduction", t.getString("reduction"));
            c.put("satisfy", "满" + t.getString("satisfy_money") + "元可用");
            c.put("level", t.getString("level"));
            c.put("game", t.getString("game"));
            c.put("vld", "领取后" + t.getString("valid_days") + "天内有效");
            c.put("type", t.getString("type"));
            c.put("thumb", t.getString("thumb"));
            c.put("is_received", got ? "Y" : "N");
            out.add(c);
        }
        return out;
    }

    private Object couponUseList(Req q) {
        Account a = q.user();
        String type = q.s("type");
        int gameId;
        BigDecimal price;
        Store.Order o = st.orders.get(q.s("order_no"));
        if (o != null) {
            gameId = o.gameId;
            price = o.price;
        } else {
            JSONObject[] sv = st.server(q.s("server_code"));
            try {
                gameId = Integer.parseInt(q.s("game_id"));
            } catch (NumberFormatException e) {
                gameId = sv == null ? 0 : sv[0].getIntValue("game_id");
            }
            price = Store.dec(q.s("order_price"), "订单价格");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Coupon c : st.coupons.values()) {
            if (c.acct != a.id || !type.equals(c.tpl.getString("type")) || !"unused".equals(st.couponStatus(c))) continue;
            int g = c.tpl.getIntValue("game_id");
            if ((g != 0 && g != gameId) || price.compareTo(c.tpl.getBigDecimal("satisfy_money")) < 0) continue;
            rows.add(st.couponJson(c));
        }
        return page(rows, q.s("page"), q.s("size"), 1000);
    }

    // ------------------------------------------------------------------ activities

    private Object activityH5(Req q) {
        Account a = q.userOrNull();
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : st.seed.getJSONArray("h5_activities")) {
            JSONObject act = JSON.parseObject(((JSONObject) o).toJSONString());
            boolean signed = a != null && a.signedActs.contains(act.getIntValue("act_id"));
            act.put("is_sign_up", signed ? "N" : "Y"); // Y: open for signing up (MessageAdapter's join gate)
            act.put("sign_up_desc", signed ? "已报名" : "立即报名");
            rows.add(act);
        }
        return page(rows, q.s("page"), q.s("size"), 5);
    }

    private Object signUp(Req q) {
        Account a = q.user();
        boolean known = false;
        for (Object o : st.seed.getJSONArray("h5_activities")) known |= q.s("act_id").equals(((JSONObject) o).getString("act_id"));
        if (!known) throw new Fail(1, "活动不存在");
        if (!a.signedActs.add(Integer.parseInt(q.s("act_id")))) throw new Fail(1, "您已报名该活动");
        return new Reply("报名成功", new JSONObject());
    }

    private Object selection(Req q) {
        Map<String, JSONObject> byGame = new LinkedHashMap<>();
        for (Object o : st.seed.getJSONArray("activities")) {
            JSONObject act = (JSONObject) o;
            if (!q.s("group").isEmpty() && !q.s("group").equals(act.getString("group"))) continue;
            JSONObject g = byGame.computeIfAbsent(act.getString("game_id"), k -> {
                JSONObject n = new JSONObject(true);
                n.put("game_id", act.getIntValue("game_id"));
                n.put("game_title", act.getString("game_title"));
                n.put("activity", new JSONArray());
                return n;
            });
            JSONObject item = new JSONObject(true);
            item.put("id", act.getIntValue("id"));
            item.put("title", act.getString("title"));
            g.getJSONArray("activity").add(item);
        }
        return new JSONArray(new ArrayList<>(byGame.values()));
    }

    private static final Map<String, String> REBATE_DESC = Map.of("0", "未申请", "1", "审核中", "2", "已返利", "3", "已驳回");

    /** The rebate rows: each activity x each order the user took and finished that meets it. */
    private List<Store.Rebate> rebateRows(Account a) {
        for (Object o : st.seed.getJSONArray("activities")) {
            JSONObject act = (JSONObject) o;
            for (Store.Order x : st.orders.values()) {
                if (x.sdId == null || x.sdId != a.id || !"over".equals(x.status) || x.gameId != act.getIntValue("game_id")) continue;
                if (x.price.compareTo(act.getBigDecimal("min_price")) < 0) continue;
                String key = act.getIntValue("id") + ":" + x.no;
                if (st.rebates.containsKey(key)) continue;
                Store.Rebate r = new Store.Rebate();
                r.id = st.nextId();
                r.actId = act.getIntValue("id");
                r.acct = a.id;
                r.orderNo = x.no;
                r.amount = x.price.multiply(act.getBigDecimal("rebate_rate")).setScale(2, RoundingMode.HALF_UP);
                r.at = x.overAt;
                st.rebates.put(key, r);
            }
        }
        List<Store.Rebate> out = new ArrayList<>();
        for (Store.Rebate r : st.rebates.values()) if (r.acct == a.id) out.add(r);
        return out;
    }

    private JSONObject activity(int id) {
        for (Object o : st.seed.getJSONArray("activities")) if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        return null;
    }

    private Object rebateList(Req q) {
        Account a = q.user();
        String want = "1".equals(q.s("is_rebate")) ? "2" : "2".equals(q.s("is_apply")) ? "3" : q.s("is_apply");
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Rebate r : rebateRows(a)) {
            JSONObject act = activity(r.actId);
            Store.Order x = st.orders.get(r.orderNo);
            if (!want.isEmpty() && !want.equals(r.status)) continue;
            if (!q.s("activity_id").isEmpty() && !q.s("activity_id").equals(String.valueOf(r.actId))) continue;
            if (!q.s("game_id").isEmpty() && !q.s("game_id").equals(String.valueOf(x.gameId))) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", r.id);
            o.put("order_title", x.title);
            o.put("order_status", OrderApi.desc(x));
            o.put("order_no", x.no);
            o.put("game_name", x.gameName);
            o.put("title", act.getString("title"));
            o.put("assigned_at", Store.fmt(x.assignedAt));
            o.put("rebate_price", Store.m(r.amount));
            o.put("is_apply", REBATE_DESC.get(r.status));
            o.put("remark", r.remark);
            rows.add(o);
            sum = sum.add(r.amount);
        }
        JSONObject d = page(rows, q.s("page"), q.s("pagesize"), 15);
        d.put("money", Store.m(sum));
        return d;
    }

    private Object rebateApply(Req q) {
        Account a = q.user();
        for (Store.Rebate r : rebateRows(a)) {
            if (!String.valueOf(r.id).equals(q.s("id"))) continue;
            if (!"0".equals(r.status)) throw new Fail(1, "该订单已申请");
            r.status = "1";
            return new Reply("申请成功，请等待审核", new JSONObject());
        }
        throw new Fail(1, "返利记录不存在");
    }

    void finishRebate(int id, boolean ok, String remark) {
        for (Store.Rebate r : st.rebates.values()) {
            if (r.id != id) continue;
            if (!"1".equals(r.status)) throw new IllegalArgumentException("rebate " + id + " not applied");
            r.status = ok ? "2" : "3";
            r.remark = remark == null ? "" : remark;
            if (ok) st.pay(r.acct, "rebate", r.amount, "活动返利", r.orderNo);
            return;
        }
        throw new IllegalArgumentException("no rebate " + id);
    }

    // ------------------------------------------------------------------ invitations

    private long[] range(String name) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(st.now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, 1);
        long month = c.getTimeInMillis();
        c.add(Calendar.MONTH, -1);
        long lastMonth = c.getTimeInMillis();
        switch (name) {
            case "today":
                return new long[]{today, today + 86400000L};
            case "yesterday":
                return new long[]{today - 86400000L, today};
            case "present_month":
            case "current":
                return new long[]{month, Long.MAX_VALUE};
            case "last_month":
            case "last":
                return new long[]{lastMonth, month};
            default:
                return new long[]{0, Long.MAX_VALUE};
        }
    }

    private static boolean in(long at, long[] r) {
        return at >= r[0] && at < r[1];
    }

    private List<Account> invitees(List<Account> of) {
        List<Account> out = new ArrayList<>();
        for (Account x : st.accounts.values()) for (Account p : of) if (x.inviterId != null && x.inviterId == p.id) out.add(x);
        return out;
    }

    private BigDecimal earn(Account a, String kind, long[] r) {
        BigDecimal t = BigDecimal.ZERO;
        for (Store.InviteEarn e : st.inviteEarns) {
            if (e.to == a.id && (kind == null || kind.equals(e.kind)) && in(e.at, r)) t = t.add(e.amount);
        }
        return t;
    }

    private int earnCount(Account a, String kind, long[] r) {
        int n = 0;
        for (Store.InviteEarn e : st.inviteEarns) if (e.to == a.id && kind.equals(e.kind) && in(e.at, r)) n++;
        return n;
    }

    private int registered(List<Account> who, long[] r) {
        int n = 0;
        for (Account x : who) if (in(x.created * 1000, r)) n++;
        return n;
    }

    private int clicks(List<Account> inviters, long[] r) {
        int n = 0;
        for (long[] c : st.inviteClicks) for (Account p : inviters) if (c[0] == p.id && in(c[1], r)) n++;
        return n;
    }

    private JSONObject report(Account a, long[] r) {
        List<Account> me = List.of(a), direct = invitees(me);
        JSONObject spread = new JSONObject(true), team = new JSONObject(true), o = new JSONObject(true);
        spread.put("earn", Store.m(earn(a, "self", r)));
        spread.put("click_num", clicks(me, r));
        spread.put("register_num", registered(direct, r));
        spread.put("order_num", earnCount(a, "self", r));
        team.put("earn", Store.m(earn(a, "team", r)));
        team.put("click_num", clicks(direct, r));
        team.put("register_num", registered(invitees(direct), r));
        team.put("order_num", earnCount(a, "team", r));
        o.put("earn", Store.m(earn(a, null, r)));
        o.put("spread_info", spread);
        o.put("team_info", team);
        return o;
    }

    private Object inviteInfo(Req q) {
        Account a = q.user();
        JSONObject inv = st.seed.getJSONObject("invite"), d = new JSONObject(true);
        d.put("spread_pictures", inv.getJSONArray("spread_pictures"));
        d.put("spread_words", inv.getJSONArray("spread_words"));
        d.put("spread_url", st.mobileBaseUrl + "invite?code=" + a.accountName);
        d.put("invite_code", a.accountName);
        return d;
    }

    private Object inviteStatistics(Req q) {
        Account a = q.user();
        List<Account> direct = invitees(List.of(a));
        JSONObject d = new JSONObject(true), team = new JSONObject(true), reports = new JSONObject(true);
        d.put("nickname", a.showName());
        d.put("earn", Store.m(earn(a, null, range(""))));
        d.put("last_month_earn", Store.m(earn(a, null, range("last_month"))));
        d.put("rules", st.seed.getJSONObject("invite").getString("rules"));
        team.put("today", registered(direct, range("today")));
        team.put("yesterday", registered(direct, range("yesterday")));
        team.put("invite_num", direct.size());
        team.put("junior_num", invitees(direct).size());
        d.put("team_info", team);
        for (String k : new String[]{"today", "yesterday", "present_month", "last_month"}) reports.put(k, report(a, range(k)));
        d.put("reports", reports);
        return d;
    }

    private Object inviteRank(Req q) {
        q.user();
        long[] r = range("last".equals(q.s("type")) ? "last" : "current");
        List<JSONObject> rows = new ArrayList<>();
        for (Account x : st.accounts.values()) {
            BigDecimal e = earn(x, null, r);
            if (e.signum() == 0) continue;
            JSONObject o = new JSONObject(true);
            o.put("nickname", x.showName());
            o.put("earn", Store.m(e));
            o.put("team_num", registered(invitees(List.of(x)), r));
            o.put("order_num", earnCount(x, "self", r) + earnCount(x, "team", r));
            o.put("avatar", x.headPic);
            rows.add(o);
        }
        rows.sort((x, y) -> y.getBigDecimal("earn").compareTo(x.getBigDecimal("earn")));
        return new JSONArray(new ArrayList<>(rows.subList(0, Math.min(20, rows.size()))));
    }

    private Object inviteOrder(Req q) {
        Account a = q.user();
        List<Account> direct = invitees(List.of(a));
        List<Account> who = "team".equals(q.s("type")) ? invitees(direct) : direct;
        long[] r = range(q.s("range"));
        List<JSONObject> rows = new ArrayList<>();
        List<Store.Order> all = new ArrayList<>(st.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.Order x = all.get(i);
            Account party = null;
            for (Account w : who) if (x.pubId == w.id || (x.sdId != null && x.sdId == w.id)) party = w;
            if (party == null || !in(x.createdAt, r) || "wait".equals(x.status) || x.active()) continue;
            BigDecimal e = BigDecimal.ZERO;
            for (Store.InviteEarn ie : st.inviteEarns) if (ie.to == a.id && ie.orderNo.equals(x.no)) e = e.add(ie.amount);
            boolean valid = e.signum() > 0;
            if (("valid".equals(q.s("order_type")) && !valid) || ("invalid".equals(q.s("order_type")) && valid)) continue;
            JSONObject o = new JSONObject(true);
            o.put("order_no", x.no);
            o.put("order_title", x.title);
            o.put("nickname", party.showName());
            o.put("avatar", party.headPic);
            o.put("order_price", Store.m(x.price));
            o.put("earn", Store.m(e));
            o.put("is_valid", valid ? "Y" : "N");
            o.put("status_desc", valid ? "有效订单" : "无效订单");
            o.put("created_at", Store.fmt(x.createdAt));
            rows.add(o);
        }
        return page(rows, q.s("page"), q.s("pagesize"), 15);
    }
}
