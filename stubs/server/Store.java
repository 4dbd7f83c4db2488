/*
 * Stand-in for the app's backend (api/dailian/...): the in-memory state of the local test server
 * (accounts, tokens, SMS codes, orders, money ledger, coupons, soldiers, banks, files, messages)
 * and the seed data read from seed.json beside this file. Not part of the app.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    /** A reply with a non-zero status, thrown by handlers. */
    static class Fail extends RuntimeException {
        final int status;
        final Object data;

        Fail(int status, String message) {
            this(status, message, new JSONObject());
        }

        Fail(int status, String message, Object data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    static class Account {
        int id;
        String accountName, mobile = "", nickname = "", headPic = "", qq = "", wx = "", signature = "";
        int nickModified;
        long created;
        String loginPw, payPw;
        boolean finishInfo;
        String truename = "", chidNo = "", truenameStatus = "none", truenameNote = "", truenamePic = "", idCardPic = "";
        String logoffStatus = "";
        String qqToken, wxUnionId, aliPushId, tgs = "";
        Integer inviterId;
        Set<String> devices = new HashSet<>();
        boolean forceCheck, giftClaimed;
        Set<Integer> signedActs = new HashSet<>();

        boolean registered() {
            return !nickname.isEmpty() && !headPic.isEmpty();
        }

        String showName() {
            return nickname.isEmpty() ? accountName : nickname;
        }
    }

    static class Order {
        String no, serverCode, gameArea, gameName, title, gameAccount = "", gamePwd = "", gameActor = "", current = "",
                content = "", orderMobile = "", orderQq = "", validateMobile = "", publishType = "public";
        int pubId, gameId, hours;
        Integer sdId, pubCouponId, sdCouponId;
        List<Integer> privateIds = new ArrayList<>();
        BigDecimal price, safe, speed, referencePrice = BigDecimal.ZERO;
        String danCount = "";
        String status = "wait";        // wait ing examine exception over revoked kf_done deleted
        boolean locked;
        String lockReason = "";
        String cancelStatus = "", cancelBy = "", cancelType = "", cancelReason = "";
        BigDecimal cancelPubPay, cancelSdPay;
        List<String> cancelImages = new ArrayList<>();
        String kfStatus = "", kfBy = "", kfReason = "";
        BigDecimal kfPubPay, kfSdPay;
        List<String> kfImages = new ArrayList<>();
        String examineContent = "", exceptionReason = "", exceptionContent = "";
        List<String> examineImages = new ArrayList<>();
        boolean everKf;
        long createdAt, assignedAt, examineAt, overAt;
        JSONObject starByPub, starBySd;
        String shareKey;
        List<Lock> pubLocks = new ArrayList<>(), sdLocks = new ArrayList<>();

        boolean active() {
            return "ing".equals(status) || "examine".equals(status) || "exception".equals(status);
        }

        boolean finished() {
            return "over".equals(status) || "revoked".equals(status) || "kf_done".equals(status);
        }

        /** The status as the lists filter and show it. */
        String phase() {
            if (active() && "ing".equals(kfStatus)) return "kf";
            if (active() && "ing".equals(cancelStatus)) return "revocation";
            return status;
        }
    }

    static class Money {
        int id, acct;
        String type, desc, orderNo;
        BigDecimal amount;
        long at;
    }

    static class Lock {
        int id, acct;
        String type, desc, orderNo;
        BigDecimal amount;
        long at;
        boolean released;
    }

    static class Charge {
        String no, type, forType;
        int acct;
        BigDecimal amount;
        JSONObject forData;
        String status = "create";
        boolean consumed;
        long at;
    }

    static class Cash {
        int id, acct, bankId;
        String bankType, bankAccount, status = "create", note = "";
        BigDecimal amount;
        Lock lock;
        long at;
    }

    static class Bank {
        int id, acct;
        String account, type, truename, note;
    }

    static class Coupon {
        int id, acct;
        JSONObject tpl;
        String status = "unused";
        String orderNo = "";
        long at, expires;
    }

    static class Relation {
        int pubId, sdId;
        String status = "N";
        long at;
    }

    static class Msg {
        int id;
        String orderNo, content;
        Integer author;
        long at;
    }

    static class Progress {
        int id, author;
        String orderNo, desc;
        List<String> images = new ArrayList<>();
        long at;
    }

    static class SysMsg {
        int id, acct;
        String title, content, orderNo;
        long at;
    }

    static class Rebate {
        int id, actId, acct;
        String orderNo, status = "0", remark = "";
        BigDecimal amount;
        long at;
    }

    static class InviteEarn {
        int to, from;
        String orderNo, kind;
        BigDecimal amount;
        long at;
    }

    static class Verify {
        String mobile, purpose;
        Integer acct;
        Map<String, String> pending;   // social binding waiting for the SMS check
    }

    // ---- state ----
    final JSONObject seed;
    String latestVersion;
    final String baseUrl, mobileBaseUrl;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Map<String, String>> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Verify> verifies = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Money> money = new ArrayList<>();
    final List<Lock> locks = new ArrayList<>();
    final Map<String, Charge> charges = new LinkedHashMap<>();
    final Map<Integer, Cash> cashes = new LinkedHashMap<>();
    final Map<Integer, Bank> banks = new LinkedHashMap<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final List<Relation> relations = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Progress> progress = new ArrayList<>();
    final List<SysMsg> sysMsgs = new ArrayList<>();
    final Map<String, Rebate> rebates = new LinkedHashMap<>();
    final List<InviteEarn> inviteEarns = new ArrayList<>();
    final List<long[]> inviteClicks = new ArrayList<>();   // {inviterId, at}
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    long clockOffset;
    int seq = 1000;

    Store(String baseUrl, String mobileBaseUrl) {
        this.baseUrl = baseUrl;
        this.mobileBaseUrl = mobileBaseUrl;
        this.seed = JSON.parseObject(readSeed().replace("{base}", baseUrl).replace("{m}", mobileBaseUrl));
        resolveDanSets();
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty("elephant.seed");
            for (String p : new String[]{prop, "stubs/server/seed.json"}) {
                if (p != null && Files.exists(Paths.get(p))) {
                    return new String(Files.readAllBytes(Paths.get(p)), StandardCharsets.UTF_8);
                }
            }
            try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Path here = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = here; d != null; d = d.getParent()) {
                Path f = d.resolve("stubs/server/seed.json");
                if (Files.exists(f)) return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        throw new IllegalStateException("seed.json not found (set -Delephant.seed=path)");
    }

    /** "@lol_dans" in a game's condition stands for the dan set; every dan gets the win/loss wheel "num". */
    private void resolveDanSets() {
        JSONObject sets = seed.getJSONObject("dan_sets");
        JSONArray nums = seed.getJSONArray("win_nums");
        for (String k : sets.keySet()) addNums(sets.getJSONArray(k), nums);
        for (Object g : seed.getJSONArray("games")) {
            JSONObject cond = ((JSONObject) g).getJSONObject("condition");
            if (cond == null) continue;
            for (Object t : cond.getJSONArray("types")) {
                JSONObject type = (JSONObject) t;
                for (String key : new String[]{"dans", "end_dans"}) {
                    Object v = type.get(key);
                    if (v instanceof String && ((String) v).startsWith("@")) {
                        type.put(key, JSON.parseArray(sets.getJSONArray(((String) v).substring(1)).toJSONString()));
                    }
                }
            }
        }
    }

    private static void addNums(JSONArray groups, JSONArray nums) {
        for (Object o : groups) {
            JSONObject g = (JSONObject) o;
            if (g.containsKey("dan")) addNums(g.getJSONArray("dan"), nums);
            if (g.containsKey("child")) {
                for (Object c : g.getJSONArray("child")) ((JSONObject) c).put("num", nums);
            }
        }
    }

    // ---- time, ids, numbers ----
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String fmt(long t) {
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String fmtMin(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    int nextId() {
        return ++seq;
    }

    String randomToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static BigDecimal dec(String s, String what) {
        if (s == null || s.trim().isEmpty()) return BigDecimal.ZERO.setScale(2);
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail(1, what + "格式不正确");
        }
    }

    static String m(BigDecimal v) {
        return v == null ? "0.00" : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- accounts ----
    Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    Account byName(String name) {
        for (Account a : accounts.values()) if (a.accountName.equals(name)) return a;
        return null;
    }

    Account newAccount(String mobile) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.accountName = "XT" + (100000 + a.id);
        a.mobile = mobile;
        a.created = now() / 1000;
        accounts.put(a.id, a);
        return a;
    }

    String issueToken(Account a) {
        String t = randomToken();
        tokens.put(t, a.id);
        return t;
    }

    void dropTokens(Account a) {
        tokens.values().removeIf(id -> id == a.id);
    }

    String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.computeIfAbsent(mobile, k -> new HashMap<>()).put(type, code);
        lastSms.put(mobile, code);
        return code;
    }

    /** Uses up the code sent to mobile for type (any type when type is null); returns the type it was sent for. */
    String useSms(String mobile, String type, String code) {
        Map<String, String> codes = sms.get(mobile);
        if (codes != null && code != null && !code.isEmpty()) {
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if ((type == null || type.equals(e.getKey())) && e.getValue().equals(code.trim())) {
                    codes.remove(e.getKey());
                    return e.getKey();
                }
            }
        }
        throw new Fail(1, "验证码错误");
    }

    // ---- ledger ----
    Money pay(int acct, String type, BigDecimal amount, String desc, String orderNo) {
        Money r = new Money();
        r.id = nextId();
        r.acct = acct;
        r.type = type;
        r.amount = amount.setScale(2, RoundingMode.HALF_UP);
        r.desc = desc;
        r.orderNo = orderNo == null ? "" : orderNo;
        r.at = now();
        money.add(r);
        return r;
    }

    Lock lock(int acct, String type, BigDecimal amount, String desc, String orderNo) {
        Lock l = new Lock();
        l.id = nextId();
        l.acct = acct;
        l.type = type;
        l.amount = amount.setScale(2, RoundingMode.HALF_UP);
        l.desc = desc;
        l.orderNo = orderNo == null ? "" : orderNo;
        l.at = now();
        locks.add(l);
        return l;
    }

    void release(Lock l) {
        if (l == null || l.released) return;
        l.released = true;
        Lock u = lock(l.acct, "unlock", l.amount, "解冻:" + l.desc, l.orderNo);
        u.released = true;
    }

    BigDecimal total(int acct) {
        BigDecimal t = BigDecimal.ZERO;
        for (Money r : money) if (r.acct == acct) t = t.add(r.amount);
        return t.setScale(2, RoundingMode.HALF_UP);
    }

    BigDecimal locked(int acct) {
        BigDecimal t = BigDecimal.ZERO;
        for (Lock l : locks) if (l.acct == acct && !l.released) t = t.add(l.amount);
        return t.setScale(2, RoundingMode.HALF_UP);
    }

    BigDecimal available(int acct) {
        return total(acct).subtract(locked(acct));
    }

    void needMoney(Account a, BigDecimal amount) {
        if (available(a.id).compareTo(amount) < 0) throw new Fail(11012, "可用资金不足，请先充值");
    }

    static BigDecimal sum(List<Lock> ls) {
        BigDecimal t = BigDecimal.ZERO;
        for (Lock l : ls) if (!l.released) t = t.add(l.amount);
        return t;
    }

    void sysMsg(int acct, String title, String content, String orderNo) {
        SysMsg s = new SysMsg();
        s.id = nextId();
        s.acct = acct;
        s.title = title;
        s.content = content;
        s.orderNo = orderNo == null ? "" : orderNo;
        s.at = now();
        sysMsgs.add(s);
    }

    Charge newCharge(Account a, BigDecimal amount, String type, String forType, JSONObject forData) {
        Charge c = new Charge();
        c.no = "CZ" + new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + nextId();
        c.acct = a.id;
        c.amount = amount.setScale(2, RoundingMode.HALF_UP);
        c.type = type;
        c.forType = forType;
        c.forData = forData;
        c.at = now();
        charges.put(c.no, c);
        return c;
    }

    // ---- files ----
    /** Stores a base64 upload (raw or data: URL) and returns the URL this server serves it under. */
    String saveImage(String b64) {
        if (b64 == null || b64.trim().isEmpty()) return null;
        String type = "image/jpeg", data = b64.trim();
        if (data.startsWith("data:")) {
            int comma = data.indexOf(',');
            String head = data.substring(5, Math.max(5, comma));
            if (head.contains(";")) type = head.substring(0, head.indexOf(';'));
            data = data.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Fail(1, "图片格式不正确");
        }
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') type = "image/png";
        String id = "f" + nextId() + (type.endsWith("png") ? ".png" : ".jpg");
        files.put(id, bytes);
        fileTypes.put(id, type);
        return baseUrl + "files/" + id;
    }

    List<String> saveImages(Map<String, String> p) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String u = saveImage(p.get("image[" + i + "]"));
            if (u != null) urls.add(u);
        }
        return urls;
    }

    // ---- catalogue ----
    JSONArray games() {
        return seed.getJSONArray("games");
    }

    JSONObject game(int id) {
        for (Object g : games()) if (((JSONObject) g).getIntValue("game_id") == id) return (JSONObject) g;
        return null;
    }

    /** {game, area, server} for a specific server code, or null. */
    JSONObject[] server(String code) {
        if (code == null || code.isEmpty()) return null;
        for (Object g : games()) {
            for (Object a : ((JSONObject) g).getJSONArray("areas")) {
                for (Object s : ((JSONObject) a).getJSONArray("servers")) {
                    JSONObject sv = (JSONObject) s;
                    if (code.equals(sv.getString("code")) && !code.equals(((JSONObject) g).getString("code"))) {
                        return new JSONObject[]{(JSONObject) g, (JSONObject) a, sv};
                    }
                }
            }
        }
        return null;
    }

    /** A filter code matches the codes below it: "000100000000" all of game 1, "000100010000" one area. */
    static boolean codeMatches(String filter, String code) {
        if (filter == null || filter.isEmpty()) return true;
        String f = filter;
        while (f.endsWith("0000") && f.length() > 4) f = f.substring(0, f.length() - 4);
        return code != null && code.startsWith(f);
    }

    JSONObject template(int id) {
        for (Object c : seed.getJSONArray("coupons")) if (((JSONObject) c).getIntValue("id") == id) return (JSONObject) c;
        return null;
    }

    Coupon grant(Account a, JSONObject tpl) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.acct = a.id;
        c.tpl = tpl;
        c.at = now();
        c.expires = c.at + tpl.getLongValue("valid_days") * 86400000L;
        coupons.put(c.id, c);
        return c;
    }

    String couponStatus(Coupon c) {
        if ("unused".equals(c.status) && now() > c.expires) return "expired";
        return c.status;
    }

    JSONObject couponJson(Coupon c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.id);
        o.put("title", c.tpl.getString("title"));
        o.put("reduction", c.tpl.getString("reduction"));
        o.put("satisfy", "满" + c.tpl.getString("satisfy_money") + "元可用");
        o.put("satisfy_money", c.tpl.getString("satisfy_money"));
        o.put("level", c.tpl.getString("level"));
        o.put("game", c.tpl.getString("game"));
        o.put("vld", fmt(c.at).substring(0, 10) + "至" + fmt(c.expires).substring(0, 10));
        o.put("status", couponStatus(c));
        o.put("type", c.tpl.getString("type"));
        o.put("order_no", c.orderNo);
        return o;
    }

    /** Coupon cid of a for type, usable on an order of gameId and price. */
    Coupon usableCoupon(Account a, String cid, String type, int gameId, BigDecimal price) {
        if (cid == null || cid.trim().isEmpty() || "0".equals(cid.trim()) || "null".equals(cid.trim())) return null;
        Coupon c;
        try {
            c = coupons.get(Integer.parseInt(cid.trim()));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null || c.acct != a.id || !type.equals(c.tpl.getString("type")) || !"unused".equals(couponStatus(c))) {
            throw new Fail(1, "优惠券不可用");
        }
        int g = c.tpl.getIntValue("game_id");
        if ((g != 0 && g != gameId) || price.compareTo(c.tpl.getBigDecimal("satisfy_money")) < 0) {
            throw new Fail(1, "订单不满足优惠券使用条件");
        }
        return c;
    }

    // ---- soldiers ----
    Relation relation(int pubId, int sdId) {
        for (Relation r : relations) if (r.pubId == pubId && r.sdId == sdId) return r;
        return null;
    }

    boolean blacked(int pubId, int sdId) {
        Relation r = relation(pubId, sdId);
        return r != null && "Y".equals(r.status);
    }
}
