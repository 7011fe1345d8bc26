// Stand-in for the SDK's own backend (a loopback HTTP server for tests and the example); see the class comment.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xy.common.xysdk.util.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the SDK's own backend, for tests and the example: an HTTP server on a loopback
 * port that routes on the path alone, decodes t/o with CryptoUtils and keeps its state in memory.
 * Test hooks: lastSmsCode, markPaid, orders, reports, requestPaths, createAccount, issueToken, account,
 * setSetting, setOption (server-side switches, see OPTIONS; also "channel": the ad channel (from) of accounts
 * created from then on, and "failPath": a path answered with HTTP 503), setRiskLevel, setOneClickMobile,
 * addGift, setRealName, setClock.
 */
public class BackendStandIn {
    static final String KEY = "YOUR_AES_KEY", RESPONSE_KEY = "YOUR_RESPONSE_KEY";
    /** Server-side switches and their defaults; setOption changes them. */
    static final String[] OPTIONS = {"requireRealName", "0", "trialMinutes", "60", "minorDailyMinutes", "60",
            "latestVersion", "13.69", "payNotice", "", "payNoticeTitle", "", "paychannel", "1", "pay_entrance", "",
            "discountRate", "", "discountDesc", "", "cdk_tips", "礼包码请在游戏内兑换", "updateType", "1",
            "updateTips", "发现新版本，请更新后继续游戏", "blackApp", "", "package_id", "", "captchaVerdict", "PASS", "dynamicPassword", "0",
            "oneKeyAccount", "1"};
    static final String[] CONFIG_KEYS = {"tappid", "tappname", "kappid", "kappname", "ucappid", "ucappname",
            "baiduappid", "baiduappname", "baidusosoappid", "baidusosoappname", "gdtappid", "gdtappname", "tyappid", "tyappkey"};
    static final Set<String> REPORTS = Set.of("/h5/api/paylog", "/h5/api/reglog", "/xyapi/insdk/anderrlog",
            "/sdkv3/report/event", "/sdkv3/report/createRole", "/sdkv3/account/loginMultiple", "/sdkv3/account/onlineOut");

    static class Account {
        String uid, name, password, loginMobile = "", bindPhone = "", from = "", autotoken, realName = "", idNumber = "";
        LocalDate birth;
        boolean trial, registerReported;
        int trialMinutes, todayMinutes;
        LocalDate today;
    }

    static class Gift {
        String giftId, gid, name;
        int isMobileCdk;
        final List<String> codes = new ArrayList<>();
        final Map<String, String> claims = new LinkedHashMap<>(); // uid -> code
    }

    static class Order {
        String orderId, uid, money, productId, productName, appOrderId, payType;
        boolean paid;
        LocalDateTime created, paidAt;
    }

    /** A refusal: errNo and msg, no result. */
    static class Fail extends RuntimeException {
        final String errNo;

        Fail(String errNo, String msg) {
            super(msg);
            this.errNo = errNo;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final String base;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, String[]> tickets = new HashMap<>();
    private final Map<String, Long> resets = new HashMap<>();
    private final Map<String, String> risk = new HashMap<>();
    private final Map<String, String> riskRequests = new HashMap<>();
    private final Map<String, String> oneClick = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String[]> guestOffers = new HashMap<>();
    private final Map<String, List<Gift>> gifts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final JsonObject settings = new JsonObject();
    private final Map<String, String> options = new HashMap<>();
    private final byte[] updatePackage;
    private Clock clock = Clock.system(ZoneId.of("Asia/Shanghai"));
    private int seq;

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (int i = 0; i < OPTIONS.length; i += 2) {
            options.put(OPTIONS[i], OPTIONS[i + 1]);
        }
        defaultSettings();
        updatePackage = buildPackage();
        server.start();
    }

    public static BackendStandIn start() {
        return start(0);
    }

    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.println("set -Dxysdk.server=" + s.baseUrl() + " on the game's JVM; Ctrl-C stops");
    }

    // ---- test hooks ----

    /** The last code sent to this phone, or null. */
    public synchronized String lastSmsCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }

    /** Marks an order paid, as only a test may; false when there is no such order. */
    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return false;
        }
        o.paid = true;
        o.paidAt = LocalDateTime.now(clock);
        return true;
    }

    public synchronized List<Map<String, String>> orders() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Order o : orders.values()) {
            out.add(Map.of("orderId", o.orderId, "uid", o.uid, "money", o.money, "productId", o.productId,
                    "productName", o.productName, "appOrderId", o.appOrderId, "paytype", o.payType, "paid", o.paid ? "1" : "0"));
        }
        return out;
    }

    /** Reports, events, role reports and error logs received: each is its parameters plus "path". */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** Every path requested, in order. */
    public synchronized List<String> requestPaths() {
        return new ArrayList<>(paths);
    }

    /** Creates an account (mobile, when given, becomes its login and security phone); returns its uid. */
    public synchronized String createAccount(String account, String password, String mobile) {
        Account a = newAccount(account, password);
        if (mobile != null) {
            a.loginMobile = mobile;
            a.bindPhone = mobile;
        }
        return a.uid;
    }

    public String createAccount(String account, String password) {
        return createAccount(account, password, null);
    }

    /** A new session token of an account, as another device's login (a PC showing a QR code) holds. */
    public synchronized String issueToken(String account) {
        return newToken(byName(account));
    }

    /** What the server holds for an account name, or null. */
    public synchronized Map<String, String> account(String name) {
        Account a = byName(name);
        if (a == null) {
            return null;
        }
        return Map.of("uid", a.uid, "account", a.name, "password", a.password, "loginMobile", a.loginMobile,
                "bindPhone", a.bindPhone, "realName", a.realName, "idNumber", a.idNumber, "age", a.birth == null ? "" : "" + age(a),
                "todayMinutes", "" + minutesToday(a), "trialMinutes", "" + a.trialMinutes);
    }

    /** Sets one key of the sdkSettings payload; a List or Map value goes out as JSON. */
    public synchronized void setSetting(String key, Object value) {
        settings.add(key, gson.toJsonTree(value));
    }

    public synchronized void setOption(String key, String value) {
        options.put(key, value);
    }

    /** Risk level (PASS, VERIFY, MOBILE_VERIFY, BIND_MOBILE_VERIFY, REJECT) of an account or phone. */
    public synchronized void setRiskLevel(String accountOrMobile, String level) {
        risk.put(accountOrMobile, level);
    }

    /** The phone that a one-click (telecom) access code stands for. */
    public synchronized void setOneClickMobile(String accessCode, String mobile) {
        oneClick.put(accessCode, mobile);
    }

    /** Adds a gift with the given codes to game gid; returns its id. */
    public synchronized String addGift(String gid, String name, boolean phoneOnly, String... codes) {
        Gift g = new Gift();
        g.giftId = "" + (100 + ++seq);
        g.gid = gid;
        g.name = name;
        g.isMobileCdk = phoneOnly ? 1 : 0;
        g.codes.addAll(Arrays.asList(codes));
        gifts.computeIfAbsent(gid, k -> new ArrayList<>()).add(g);
        return g.giftId;
    }

    /** Records a passed real-name verification for an account (the ID number must be valid). */
    public synchronized void setRealName(String account, String realName, String idNumber) {
        Account a = byName(account);
        a.birth = idBirth(idNumber);
        check(a.birth != null, "1011", "身份信息有误");
        a.realName = realName;
        a.idNumber = idNumber;
    }

    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery(), true);
            Map<String, String> p = new HashMap<>(q);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true).forEach(p::putIfAbsent);
            String t = q.get("t"), o = q.get("o");
            boolean decoded = true;
            if (t != null && o != null) {
                try {
                    p.putAll(parse(CryptoUtils.decrypt(o.replace(' ', '+'), KEY, t), false));
                } catch (Exception e) {
                    decoded = false;
                }
            }
            synchronized (this) {
                paths.add(path);
                r = decoded ? route(path, p) : json(fail("1000", "参数解密失败"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(fail("500", "服务器内部错误"));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    /** Splits k=v&k=v. In a query every value is URL-decoded; in a decrypted payload only those that were encoded. */
    static Map<String, String> parse(String s, boolean query) {
        Map<String, String> m = new HashMap<>();
        if (s == null) {
            return m;
        }
        for (String piece : s.split("&")) {
            if (piece.isEmpty()) {
                continue;
            }
            int i = piece.indexOf('=');
            String k = i < 0 ? piece : piece.substring(0, i), v = i < 0 ? "" : piece.substring(i + 1);
            if (query || v.contains("%")) {
                try {
                    v = URLDecoder.decode(v, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // not encoded after all: keep it raw
                }
            }
            // The caller's own value comes first; a later empty common parameter must not clear it.
            if (!m.containsKey(k) || m.get(k).isEmpty()) {
                m.put(k, v);
            }
        }
        return m;
    }

    private Reply route(String path, Map<String, String> p) {
        try {
            return serve(path, p);
        } catch (Fail f) {
            return json(fail(f.errNo, f.getMessage()));
        }
    }

    private Reply serve(String path, Map<String, String> p) {
        if (path.equals(opt("failPath"))) {
            return new Reply(503, "application/json; charset=utf-8", fail("503", "服务暂不可用").getBytes(StandardCharsets.UTF_8));
        }
        if (REPORTS.contains(path)) {
            return report(path, p);
        }
        if (path.startsWith("/img/")) {
            return new Reply(200, "image/png", image(path.substring(5)));
        }
        if (path.startsWith("/page/")) {
            String title = pageTitle(path.substring(6).replace(".html", ""));
            return html(title, "<p>" + esc(title) + "：测试服务器提供的页面。</p>");
        }
        switch (path) {
            case "/sdkv3/sdkinit/sdkConfig": return sdkConfig(p);
            case "/sdkv3/sdkinit/getQudaoPackageId": return json(ok(KEY, "ok", obj("package_id", opt("package_id").isEmpty() ? p(p, "package") : opt("package_id"))));
            case "/sdkv3/sdkinit/sdkSettings": return sdkSettings(p);
            case "/sdkv3/sdkinit/getVerifyCodeImages": return json(ok(KEY, "ok", obj("pics", List.of(base + "/img/captcha_1.png", base + "/img/captcha_2.png", base + "/img/captcha_3.png"))));
            case "/sdkv3/sdkinit/blackApp": return json(ok(KEY, "ok", obj("list", list(opt("blackApp")))));
            case "/sdkv3/account/getRegAccount": return getRegAccount(p);
            case "/sdkv3/account/register": return register(p);
            case "/sdkv3/account/login": return login(p);
            case "/sdkv3/account/mobileLogin": return mobileLogin(p);
            case "/sdkv3/account/sdkAutoLogin": return autoLogin(p);
            case "/sdkv3/account/autoMobileLogin": return autoMobileLogin(p);
            case "/sdkv3/account/secureLogin": return secureLogin(p);
            case "/sdkv3/account/security": return security(p);
            case "/sdkv3/account/sendMobileCode": return sendMobileCode(p);
            case "/sdkv3/account/riskControl": return riskControl(p);
            case "/sdkv3/account/captchaVerify": return captchaVerify(p);
            case "/sdkv3/account/riskSendMobileCode": return riskSendMobileCode(p);
            case "/sdkv3/account/riskMobileHandle": return riskMobileHandle(p);
            case "/sdkv3/account/loginSuccess": return loginSuccess(p);
            case "/api/autoLogin/getAuthUserInfo": return oneClickLogin(p);
            case "/h5/account/webadloginn": return scanLogin(p);
            case "/sdkv3/profile/getUserStatus": return userStatus(p);
            case "/sdkv3/profile/getUserMobile": return userMobile(p);
            case "/sdkv3/profile/authCode": return authCode(p);
            case "/sdkv3/profile/pwdSet": return pwdSet(p);
            case "/sdkv3/profile/bindMobileV2": return bindMobile(p);
            case "/sdkv3/profile/changeMobilev2": return changeMobile(p);
            case "/sdkv3/profile/verifyCode": return verifyCode(p);
            case "/sdkv3/profile/verifyPwd": return verifyPwd(p);
            case "/sdkv3/profile/pwdEdit": return pwdEdit(p);
            case "/sdkv3/profile/userVerified": return userVerified(p);
            case "/sdkv3/profile/antiAddiction": return antiAddiction(p);
            case "/sdkv3/profile/onlineTimeTips": return onlineTimeTips(p);
            case "/sdkv3/profile/payTips": return payTips(p);
            case "/sdkv3/profile/userPayLimit": return userPayLimit(p);
            case "/sdkv3/report/login": return reportLogin(p);
            case "/sdkv3/report/register": return reportRegister(p);
            case "/sdkv3/report/payUser": return payUser(p);
            case "/sdkv3/cdk/getGiftList": return giftList(p, false);
            case "/sdkv3/cdk/giftReceiveList": return giftList(p, true);
            case "/sdkv3/cdk/receiveGift": return receiveGift(p);
            case "/sdkv3/forcedupdate/getUpdateTips": return json(ok(KEY, "ok", obj("tips", opt("updateTips"), "type", opt("updateType"), "link", base + "/page/update.html", "notice_url", base + "/page/notice.html")));
            case "/sdkv3/forcedupdate/checkUpdate": return checkUpdate(p);
            case "/sdkv3/forcedupdate/tokenApp": return tokenApp(p);
            case "/sdkv3/forcedupdate/download": return new Reply(200, "application/vnd.android.package-archive", updatePackage);
            case "/sdkv3/pay/payConfig": return json(ok(KEY, "ok", obj("notice", opt("payNotice"), "noticeTitle", opt("payNoticeTitle"), "resourceId", p(p, "gameid").isEmpty() ? "0" : p(p, "gameid"))));
            case "/sdkv3/pay/payChannel": return payChannel(p);
            case "/sdkv3/pay/createOrder": return createOrder(p);
            case "/sdkv3/pay/unifyOrder": return unifyOrder(p);
            case "/sdkv3/pay/payStatus": return payStatus(p);
            case "/sdkv3/pay/payReport": return payReport(p);
            case "/sdkv3/pay/discount": return discount(p);
            case "/sdkv3/pay/webPay": return webPay(p);
            case "/sdkv3/pay/qrcode": return orders.containsKey(p(p, "orderId")) ? new Reply(200, "image/png", image("qr_" + p(p, "orderId") + ".png")) : notFound(path);
            case "/kfsys": return html("客服中心", "<p>uid: " + esc(p(p, "uid")) + "　游戏: " + esc(p(p, "gid")) + "　角色: " + esc(p(p, "rolename")) + "</p><p>请描述您的问题，客服将尽快回复。</p>");
            case "/Lpage/index.html": return html("下载与帮助", "<button onclick=\"JS.appDownload()\">安卓下载</button> <button onclick=\"JS.iosToast()\">iOS下载</button>");
            case "/sdkv3/legacy/accountLogin": return legacyLogin(p, KEY);
            case "/sdkv3/legacy/login": return legacyLogin(p, RESPONSE_KEY);
            case "/sdkv3/legacy/oneKeyRegister": return legacyOneKeyRegister(p);
            case "/sdkv3/legacy/mobileCodeLogin": return legacyMobileCodeLogin(p);
            case "/sdkv3/legacy/mobileTokenLogin": return legacyMobileTokenLogin(p);
            case "/sdkv3/legacy/getRegisterAccount": return json(result("0", "ok", obj("account", freeName(), "password", randomPassword())));
            case "/sdkv3/legacy/verifyMobileCode": return legacyVerifyMobileCode(p);
            case "/sdkv3/legacy/changePassword": return pwdSet(p);
            case "/sdkv3/legacy/guest": return legacyGuest(p);
            default: return notFound(path);
        }
    }

    // ---- init ----

    private Reply sdkConfig(Map<String, String> p) {
        JsonObject c = new JsonObject();
        for (String k : CONFIG_KEYS) {
            c.addProperty(k, opt(k));
        }
        return json(ok(KEY, "ok", c));
    }

    private Reply sdkSettings(Map<String, String> p) {
        JsonObject s = settings.deepCopy();
        JsonObject appExt = s.has("risk_control_app_ext") && s.get("risk_control_app_ext").isJsonObject()
                ? s.getAsJsonObject("risk_control_app_ext") : new JsonObject();
        if (!p(p, "gameid").isEmpty() && !appExt.has(p(p, "gameid"))) {
            appExt.addProperty(p(p, "gameid"), "default");
        }
        s.add("risk_control_app_ext", appExt);
        return json(ok(KEY, "ok", s));
    }

    private void defaultSettings() {
        Object[] kv = {"agreementUrl", base + "/page/agreement.html", "agreementVersion", "1", "agreementSet", "0",
                "serviceUrl", base + "/kfsys?type=h5", "privacyUrl", base + "/page/privacy.html",
                "typrivacyUrl", base + "/page/typrivacy.html", "logoIconSet", base + "/img/logo.png",
                "floatIconSet", base + "/img/float.png", "guideUrl", base + "/page/guide.html",
                "newnoticeUrl", base + "/page/notice.html", "vAppResetPwd", "0", "autologin", "0", "game_age_notice", "12",
                "notice_show", "0", "notice_style", "1", "trigger", List.of(), "floatSwitchSet", List.of("1", "2", "3", "4"),
                "risk_control_status", "0", "risk_control_plat", "xy",
                "risk_control_ext", Map.of("orgnization", "standin", "android_public_key", ""),
                "risk_control_app_ext", Map.of(), "risk_control_select", List.of("1", "2", "3"),
                "realname_auth_content", "", "realname_auth_font_color", "333333|999999|333333",
                "realname_auth_icon", base + "/img/realname_bg.png", "realname_auth_close_icon", base + "/img/realname_close.png",
                "realname_auth_confirm_icon", base + "/img/realname_confirm.png", "realname_auth_input_icon", base + "/img/realname_input.png",
                "cancel_account_url", base + "/page/cancel.html", "adUrl", base + "/page/ad.html", "adPic", base + "/img/ad.png",
                "config_id", "1", "publicity_show", "0", "fcmurl", base + "/page/fcm.html", "cashier_type", "1",
                "alipay_angle_mark", "", "alipay_guide_title", "支付宝支付", "wechat_angle_mark", "", "wchat_guide_title", "微信支付",
                "XYTheme", "", "ball_show", "0", "nonage_limit_login", "1", "nonage_limit_pay", "1", "pay_smz", "0",
                "notice_url", base + "/page/notice.html", "notice_content", "", "pay_type_show_sort", "1,2",
                "pay_recommend_type", "", "sdk_reg_fk", "0"};
        for (int i = 0; i < kv.length; i += 2) {
            settings.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
    }

    // ---- accounts and login ----

    private Reply getRegAccount(Map<String, String> p) {
        if ("1".equals(p(p, "isonekeyusername")) && "0".equals(opt("oneKeyAccount"))) {
            // This game hands out no trial account.
            return json(ok(KEY, "ok", obj("status", "0", "verifyId", "")));
        }
        if ("1".equals(p(p, "isonekeyusername"))) {
            // A trial account, kept per device so that repeated inits hand out the same one.
            String device = device(p);
            Account a = device.isEmpty() ? null : byName(devices.get(device));
            if (a == null || !a.trial) {
                a = newAccount(freeName(), randomPassword());
                a.trial = true;
                if (!device.isEmpty()) {
                    devices.put(device, a.name);
                }
            }
            return json(ok(KEY, "ok", obj("status", "0", "verifyId", "", "onekeyusername", a.name, "onekeypassword", a.password)));
        }
        return json(ok(KEY, "ok", obj("status", "0", "verifyId", "", "account", freeName(), "password", randomPassword())));
    }

    private Reply register(Map<String, String> p) {
        String name = p(p, "account");
        checkNew(name, p(p, "password"));
        check(!blocked(name), "222", "操作存在风险，已拦截");
        Account a = newAccount(name, p(p, "password"));
        a.from = p(p, "from").isEmpty() ? a.from : p(p, "from");
        return json(ok(KEY, "注册成功", user(a, "1")));
    }

    private Reply login(Map<String, String> p) {
        String name = p(p, "account");
        Account a = byLogin(name);
        check(!blocked(name) && (a == null || !blocked(a.name)), "222", "操作存在风险，已拦截");
        check(a != null && a.password.equals(p(p, "password")), "1001", "账号或密码错误");
        JsonObject u = user(a, "0");
        if ("1".equals(opt("dynamicPassword")) && !phone(a).isEmpty() && "0".equals(u.get("status").getAsString())) {
            // Status 4: the dynamic password step; the token app's code goes to the phone (lastSmsCode).
            issueCode(phone(a));
            u.addProperty("status", "4");
        }
        return json(ok(KEY, "登录成功", u));
    }

    private Reply mobileLogin(Map<String, String> p) {
        String mobile = p(p, "mobile");
        check(!blocked(mobile), "222", "操作存在风险，已拦截");
        check(codeOk(mobile, p(p, "code")), "1004", "验证码错误或已过期");
        return mobileUser(mobile, KEY);
    }

    /** Logs in the account whose login phone this is, creating it on first use. */
    private Reply mobileUser(String mobile, String key) {
        Account a = byMobile(mobile);
        String isreg = "0";
        if (a == null) {
            a = newAccount(byName(mobile) == null ? mobile : freeName(), randomPassword());
            a.loginMobile = mobile;
            a.bindPhone = mobile;
            isreg = "1";
        }
        JsonObject u = user(a, isreg);
        u.addProperty("type", "1");
        return json(ok(key, "登录成功", u));
    }

    private Reply autoLogin(Map<String, String> p) {
        // A device's own trial account (from getRegAccount) has no token yet: it logs in by name.
        Account trial = byName(devices.get(device(p)));
        if (p(p, "uid").isEmpty() && trial != null && trial.trial && trial.name.equals(p(p, "uname"))) {
            return json(ok(KEY, "登录成功", user(trial, "0")));
        }
        Account a = accounts.get(p(p, "uid"));
        check(a != null && ownsToken(a, p(p, "token")), "1002", "登录已失效，请重新登录");
        return json(ok(KEY, "登录成功", user(a, "0")));
    }

    private Reply autoMobileLogin(Map<String, String> p) {
        Account a = byMobile(p(p, "mobile"));
        check(a != null && ownsToken(a, p(p, "token")), "1002", "登录已失效，请重新登录");
        JsonObject u = user(a, "0");
        u.addProperty("type", "1");
        return json(ok(KEY, "登录成功", u));
    }

    private Reply secureLogin(Map<String, String> p) {
        Account a = accounts.get(p(p, "uid"));
        check(a != null && a.uid.equals(tokens.get(p(p, "password"))), "1002", "登录已失效，请重新登录");
        check(codeOk(a.bindPhone, p(p, "code")) || codeOk(a.loginMobile, p(p, "code")), "1004", "验证码错误或已过期");
        return json(ok(KEY, "验证成功", obj("access_token", newToken(a), "verifyId", "", "status", "0")));
    }

    private Reply security(Map<String, String> p) {
        Account a = auth(p);
        String[] tk = tickets.get(p(p, "verifyId"));
        String code = p(p, "verifyToken");
        check(codeOk(a.bindPhone, code) || codeOk(a.loginMobile, code) || tk != null && codeOk(tk[1], code), "1004", "验证码错误或已过期");
        return json(ok(KEY, "验证成功", obj("access_token", newToken(a), "verifyId", p(p, "verifyId"), "status", "0")));
    }

    private Reply sendMobileCode(Map<String, String> p) {
        String mobile = p(p, "mobile"), type = p(p, "type");
        check(mobile.matches("1\\d{10}"), "1006", "请输入正确的手机号");
        Account a = null;
        if (type.equals("2")) {
            a = byLogin(p(p, "account"));
            check(a != null, "1001", "账号不存在");
        } else if (!type.equals("1")) {
            a = session(p);
            check(a != null, "1002", "登录已失效，请重新登录");
        }
        // Changing a phone (type 5): once the old one is verified, the new one gets a code too.
        boolean changing = type.equals("5") && !owns(a, mobile) && verified(a.uid);
        check(!List.of("2", "3", "5").contains(type) || owns(a, mobile) || changing, "1007", "手机号与账号绑定的手机不一致");
        issueCode(mobile);
        return json(ok(KEY, "验证码已发送", obj("status", "0", "verifyId", ticket(a == null ? "" : a.uid, mobile, "sms"))));
    }

    private Reply loginSuccess(Map<String, String> p) {
        Account a = auth(p);
        boolean unclaimed = false;
        for (Gift g : gameGifts(p)) {
            unclaimed |= g.isMobileCdk == 1 && !g.claims.containsKey(a.uid) && !g.codes.isEmpty();
        }
        return json(ok(KEY, "ok", obj("tips", unclaimed ? "1" : "0")));
    }

    private Reply oneClickLogin(Map<String, String> p) {
        String mobile = oneClick.get(p(p, "accessCode"));
        check(mobile != null, "1005", "一键登录失败，请使用其他方式登录");
        return mobileUser(mobile, KEY);
    }

    private Reply scanLogin(Map<String, String> p) {
        Account a = session(p);
        check(a != null, "1002", "二维码已过期");
        return json(result("0", "ok", obj("token", newToken(a), "mbtoken", newToken(a))));
    }

    // ---- risk control ----

    private Reply riskControl(Map<String, String> p) {
        String account = p(p, "account");
        String level = risk.getOrDefault(account, "PASS");
        Account a = byLogin(account);
        String id = UUID.randomUUID().toString();
        riskRequests.put(id, level);
        return json(ok(KEY, "ok", obj("riskLevel", level, "requestId", id, "bindMobile", a == null ? "" : phone(a),
                "message", level.equals("REJECT") ? "操作存在风险，已拦截" : "")));
    }

    private Reply captchaVerify(Map<String, String> p) {
        String level;
        if ("shumei".equals(p(p, "plat"))) {
            String asked = riskRequests.getOrDefault(p(p, "last_req"), p(p, "verify_type"));
            // captchaVerdict stands for Shumei's own check of a passed slide (REJECT = judged a bot).
            boolean passed = "1".equals(p(p, "slide_status")) && !"REJECT".equals(opt("captchaVerdict"));
            level = !passed ? "REJECT" : asked.equals("MOBILE_VERIFY") ? "MOBILE_VERIFY_SUCCESS" : "PASS";
        } else {
            double ms = num(p(p, "sliding_time"));
            boolean okSlide = ms >= 200 && ms <= 15000 && p(p, "sliding_value").matches("-?\\d+(\\.\\d+)?") && p(p, "m_value").matches("-?\\d+(\\.\\d+)?");
            level = okSlide ? "PASS" : "REJECT";
        }
        if (level.equals("PASS")) {
            risk.remove(p(p, "account"));
        }
        return json(ok(KEY, level.equals("REJECT") ? "验证失败，请重试" : "验证通过", obj("riskLevel", level, "requestId", p(p, "last_req"))));
    }

    private Reply riskSendMobileCode(Map<String, String> p) {
        check(p(p, "mobile").matches("1\\d{10}"), "1006", "请输入正确的手机号");
        issueCode(p(p, "mobile"));
        return json(ok(KEY, "验证码已发送", obj("status", "0")));
    }

    private Reply riskMobileHandle(Map<String, String> p) {
        check(codeOk(p(p, "mobile"), p(p, "code")), "1004", "验证码错误或已过期");
        risk.remove(p(p, "account"));
        risk.remove(p(p, "mobile"));
        return json(ok(KEY, "验证通过", obj("status", "0")));
    }

    // ---- profile ----

    private Reply userStatus(Map<String, String> p) {
        Account a = auth(p);
        JsonObject u = userFields(a, p(p, "token"), "0");
        boolean verified = !a.idNumber.isEmpty();
        obj("isbang", verified ? "1" : "0", "realname", verified ? a.realName.charAt(0) + "*".repeat(a.realName.length() - 1) : "",
                "realcard", verified ? a.idNumber.substring(0, 3) + "*".repeat(11) + a.idNumber.substring(14) : "",
                "agestatus", !verified ? "" : age(a) < 18 ? "1" : "0", "bindPhone", a.bindPhone, "loginMobile", a.loginMobile,
                "pwdPhone", phone(a), "ismodify", "0", "isetpass", a.password.isEmpty() ? "0" : "1",
                "islogin", a.loginMobile.isEmpty() ? "0" : "1").entrySet().forEach(e -> u.add(e.getKey(), e.getValue()));
        return json(ok(KEY, "ok", u));
    }

    private Reply userMobile(Map<String, String> p) {
        Account a = byLogin(p(p, "account"));
        check(a != null, "1001", "账号不存在");
        check(!phone(a).isEmpty(), "204", "该账号未绑定手机");
        return json(ok(KEY, "ok", obj("mobile", phone(a))));
    }

    private Reply authCode(Map<String, String> p) {
        Account a = byLogin(p(p, "account"));
        String mobile = p(p, "mobile");
        check(a != null && owns(a, mobile), "1007", "手机号与账号绑定的手机不一致");
        check(codeOk(mobile, p(p, "code")), "1004", "验证码错误或已过期");
        resets.put(a.name, clock.millis());
        return json(ok(KEY, "验证成功", obj("status", "0", "verifyId", "")));
    }

    /** A new password for an account whose phone was checked in the last ten minutes. */
    private Reply pwdSet(Map<String, String> p) {
        Account a = byLogin(p(p, "account"));
        check(a != null && resetAllowed(a), "1008", "请先验证手机");
        checkPassword(p(p, "password"));
        a.password = p(p, "password");
        resets.remove(a.name);
        return json(ok(KEY, "密码设置成功", obj("status", "0", "verifyId", "")));
    }

    private Reply bindMobile(Map<String, String> p) {
        Account a = auth(p);
        String mobile = p(p, "mobile");
        check(codeOk(mobile, p(p, "code")), "1004", "验证码错误或已过期");
        return setPhone(a, mobile, p(p, "type").equals("2"), "绑定成功");
    }

    private Reply changeMobile(Map<String, String> p) {
        Account a = auth(p);
        // The client sends no proof of the old phone, so the server goes by the account's verified ticket.
        check(verified(a.uid), "1008", "请先验证原手机");
        String mobile = p(p, "mobile");
        check(codeOk(mobile, p(p, "code")), "1004", "验证码错误或已过期");
        tickets.values().removeIf(t -> t[0].equals(a.uid) && t[2].equals("verified"));
        boolean login = p(p, "verify_type").equals("2") || p(p, "type").equals("2");
        if (!login) {
            a.bindPhone = mobile;
            return json(ok(KEY, "换绑成功", obj("status", "0", "verifyId", "", "islogin", a.loginMobile.isEmpty() ? "0" : "1")));
        }
        return setPhone(a, mobile, true, "换绑成功");
    }

    /** Security phone always; login phone when asked for, or when the account has none and the phone is free. */
    private Reply setPhone(Account a, String mobile, boolean login, String msg) {
        Account owner = byMobile(mobile);
        check(!login || owner == null || owner == a, "1009", "该手机号已绑定其他账号");
        a.bindPhone = mobile;
        if (login || a.loginMobile.isEmpty() && owner == null) {
            a.loginMobile = mobile;
        }
        return json(ok(KEY, msg, obj("status", "0", "verifyId", "", "islogin", mobile.equals(a.loginMobile) ? "1" : "0")));
    }

    private Reply verifyCode(Map<String, String> p) {
        Account a = auth(p);
        String mobile = p(p, "mobile");
        check(owns(a, mobile), "1007", "手机号与账号绑定的手机不一致");
        check(codeOk(mobile, p(p, "verifyToken")), "1004", "验证码错误或已过期");
        String id = ticket(a.uid, mobile, "verified");
        return json(ok(KEY, "验证成功", obj("status", "0", "verifyId", id, "verify_id", id)));
    }

    private Reply verifyPwd(Map<String, String> p) {
        Account a = auth(p);
        check(a.password.equals(p(p, "password")), "1001", "密码错误");
        String id = ticket(a.uid, "", "verified");
        return json(ok(KEY, "验证成功", obj("status", "0", "verifyId", id, "verify_id", id)));
    }

    private Reply pwdEdit(Map<String, String> p) {
        Account a = auth(p);
        String[] tk = tickets.get(p(p, "verifyId"));
        check(tk != null && tk[0].equals(a.uid) && tk[2].equals("verified"), "1008", "请先完成验证");
        String password = p(p, "password");
        checkPassword(password);
        tickets.remove(p(p, "verifyId"));
        a.password = password;
        return json(ok(KEY, "修改成功", obj("old_uid_data", obj("account", a.name, "token", newToken(a)))));
    }

    private Reply userVerified(Map<String, String> p) {
        Account a = auth(p);
        check(a.idNumber.isEmpty(), "1010", "该账号已完成实名认证");
        String name = p(p, "name").trim(), id = p(p, "idNumber").trim().toUpperCase();
        LocalDate birth = idBirth(id);
        check(name.matches("[\\u4e00-\\u9fa5·]{2,20}") && birth != null, "1011", "身份信息有误，请核对后重新输入");
        a.realName = name;
        a.idNumber = id;
        a.birth = birth;
        JsonObject lim = limits(a, false);
        return json(ok(KEY, "实名认证成功", obj("usertype", lim.get("usertype"), "is_reg", "2".equals(p(p, "behavior_type")) ? "reg" : "",
                "status", "0", "accum_limit", lim.get("accum_limit"), "spec_limit", lim.get("spec_limit"), "unsmz_limit_login", lim.get("unsmz_limit_login"))));
    }

    private Reply antiAddiction(Map<String, String> p) {
        Account a = auth(p);
        boolean heartbeat = "2".equals(p(p, "type"));
        if (heartbeat) {
            minutesToday(a);
            a.todayMinutes++;
            if (a.idNumber.isEmpty()) {
                a.trialMinutes++;
            }
        }
        return json(ok(KEY, "ok", limits(a, heartbeat)));
    }

    /** The XY2AntiAddiction of an account now: 1 not real-named, 2 adult, 3/4/5 minor under 8 / 8-15 / 16-17. */
    private JsonObject limits(Account a, boolean heartbeat) {
        int usertype, left, spec = 0, accum = 0;
        if (a.idNumber.isEmpty()) {
            usertype = 1;
            left = Math.max(0, (int) num(opt("trialMinutes")) - a.trialMinutes);
            accum = left == 0 ? 1 : 0;
        } else if (age(a) >= 18) {
            usertype = 2;
            left = -1;
        } else {
            int age = age(a);
            usertype = age < 8 ? 3 : age < 16 ? 4 : 5;
            LocalDateTime now = LocalDateTime.now(clock);
            DayOfWeek d = now.getDayOfWeek();
            boolean allowed = (d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY) && now.getHour() == 20;
            spec = allowed ? 0 : 1;
            left = Math.max(0, (int) num(opt("minorDailyMinutes")) - minutesToday(a));
            accum = left == 0 ? 1 : 0;
        }
        return obj("usertype", usertype, "onlineTimeMi", left, "unsmz_limit_login", usertype == 1 ? 1 : 0, "spec_limit", spec,
                "accum_limit", accum, "is_force_offline", heartbeat && usertype > 2 && (spec == 1 || accum == 1) ? "1" : "0");
    }

    private Reply onlineTimeTips(Map<String, String> p) {
        Account a = auth(p);
        String tips = a.idNumber.isEmpty() ? a.trialMinutes + "/" + opt("trialMinutes") + "分钟"
                : age(a) < 18 ? minutesToday(a) + "/" + opt("minorDailyMinutes") + "分钟" : "";
        return json(ok(KEY, "ok", obj("timeTips", tips)));
    }

    private Reply payTips(Map<String, String> p) {
        Account a = auth(p);
        int limit = monthlyLimit(a);
        return json(ok(KEY, "ok", obj("payTips", limit < 0 ? "" : fmt(monthSpent(a)) + "/" + limit)));
    }

    private Reply userPayLimit(Map<String, String> p) {
        Account a = auth(p);
        double money = num(p(p, "money")), spent = monthSpent(a);
        int limit = monthlyLimit(a), status = 0;
        if (limit >= 0) {
            int age = age(a);
            if (age < 8) {
                status = 1;
            } else if (money > (age < 16 ? 50 : 100)) {
                status = age < 16 ? 2 : 3;
            } else if (spent + money > limit) {
                status = age < 16 ? 4 : 5;
            }
        }
        return json(ok(KEY, "ok", obj("status", "" + status, "money", limit < 0 ? "" : fmt(Math.max(0, limit - spent)))));
    }

    /** Monthly pay limit of a minor (0 under 8, 200 to 15, 400 to 17); -1 when there is none. */
    private int monthlyLimit(Account a) {
        if (a.idNumber.isEmpty() || age(a) >= 18) {
            return -1;
        }
        return age(a) < 8 ? 0 : age(a) < 16 ? 200 : 400;
    }

    // ---- reports ----

    private Reply report(String path, Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.remove("t");
        r.remove("o");
        r.put("path", path);
        reports.add(r);
        return json(result("0", "ok", null));
    }

    private Reply reportLogin(Map<String, String> p) {
        report("/sdkv3/report/login", p);
        return json(accounts.containsKey(p(p, "uid")) ? result("0", "ok", null) : fail("1001", "用户不存在"));
    }

    private Reply reportRegister(Map<String, String> p) {
        report("/sdkv3/report/register", p);
        Account a = accounts.get(p(p, "uid"));
        check(a != null, "1001", "用户不存在");
        // An ad-channel register is reported once per account.
        String from = p(p, "from").isEmpty() ? a.from : p(p, "from");
        boolean send = !from.isEmpty() && !a.registerReported;
        a.registerReported |= send;
        return json(result("0", "ok", obj("is_send", send ? "1" : "0")));
    }

    private Reply payUser(Map<String, String> p) {
        report("/sdkv3/report/payUser", p);
        double paid = 0;
        for (Order o : orders.values()) {
            paid += o.paid && o.uid.equals(p(p, "uid")) ? num(o.money) : 0;
        }
        return json(result(paid > 0 ? "1" : "0", "ok", obj("money", "" + Math.round(paid))));
    }

    // ---- gifts ----

    private List<Gift> gameGifts(Map<String, String> p) {
        String gid = p(p, "gid").isEmpty() ? p(p, "gameid") : p(p, "gid");
        if (!gifts.containsKey(gid)) {
            String[] c = new String[6];
            for (int i = 0; i < c.length; i++) {
                c[i] = "XY" + gid + Long.toString(Math.abs(random.nextLong()), 36).toUpperCase().substring(0, 8);
            }
            addGift(gid, "新手礼包", false, Arrays.copyOfRange(c, 0, 3));
            addGift(gid, "绑定手机礼包", true, Arrays.copyOfRange(c, 3, 6));
        }
        return gifts.get(gid);
    }

    private Reply giftList(Map<String, String> p, boolean claimed) {
        Account a = auth(p);
        JsonArray list = new JsonArray();
        for (Gift g : gameGifts(p)) {
            String code = g.claims.get(a.uid);
            if (claimed && code != null) {
                list.add(obj("giftId", g.giftId, "gameName", "游戏" + g.gid, "giftName", g.name, "giftCode", code, "icon", base + "/img/gift_" + g.giftId + ".png"));
            } else if (!claimed && code == null) {
                list.add(obj("giftId", g.giftId, "gameName", "游戏" + g.gid, "giftName", g.name, "giftCode", "",
                        "icon", base + "/img/gift_" + g.giftId + ".png", "isMobileCdk", g.isMobileCdk));
            }
        }
        return json(ok(KEY, "ok", obj("cdk_tips", opt("cdk_tips"), "giftList", list)));
    }

    private Reply receiveGift(Map<String, String> p) {
        Account a = auth(p);
        Gift g = null;
        for (Gift x : gameGifts(p)) {
            g = x.giftId.equals(p(p, "giftId")) ? x : g;
        }
        check(g != null, "1012", "礼包不存在");
        check(!g.claims.containsKey(a.uid), "1013", "您已领取过该礼包");
        check(g.isMobileCdk == 0 || !a.bindPhone.isEmpty(), "1014", "绑定手机后才能领取本礼包哦~");
        check(!g.codes.isEmpty(), "1015", "礼包已领完");
        g.claims.put(a.uid, g.codes.remove(0));
        return json(ok(KEY, "领取成功", obj("status", 0)));
    }

    // ---- update ----

    private Reply checkUpdate(Map<String, String> p) {
        boolean newer = !p(p, "version").isEmpty() && compareVersions(opt("latestVersion"), p(p, "version")) > 0;
        return json(ok(KEY, "ok", obj("isUpdate", newer ? "1" : "0", "version", opt("latestVersion"),
                "downloadUrl", newer ? base + "/sdkv3/forcedupdate/download" : "", "fileMd5", newer ? md5(updatePackage) : "",
                "fileSize", newer ? "" + updatePackage.length : "0", "tips", newer ? opt("updateTips") : "")));
    }

    /** Where the mobile-token app is downloaded from. */
    private Reply tokenApp(Map<String, String> p) {
        check(p(p, "package").equals("com.xy.mobiletoken"), "1017", "应用不存在");
        return json(ok(KEY, "ok", obj("downloadUrl", base + "/sdkv3/forcedupdate/download", "fileMd5", md5(updatePackage))));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            double d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private byte[] buildPackage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/standin-update.txt"));
            zip.write(("update package " + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // ---- pay ----

    private Reply payChannel(Map<String, String> p) {
        auth(p);
        return json(result("0", "ok", obj("paychannel", opt("paychannel"), "pay_entrance", opt("pay_entrance"))));
    }

    private Reply createOrder(Map<String, String> p) {
        Account a = accounts.get(p(p, "uid"));
        double money = num(p(p, "money"));
        if (a == null || money <= 0) {
            return json(result("fail", a == null ? "用户不存在" : "金额有误", null));
        }
        Order o = new Order();
        o.created = LocalDateTime.now(clock);
        o.orderId = "XY" + o.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (1000 + ++seq);
        o.uid = a.uid;
        o.money = p(p, "money");
        o.productId = p(p, "productId");
        o.productName = p(p, "productName").isEmpty() ? "商品" + o.productId : p(p, "productName");
        o.appOrderId = p(p, "appOrderId");
        o.payType = p(p, "paytype");
        orders.put(o.orderId, o);
        return json(result("success", "ok", obj("orderId", o.orderId, "productName", o.productName,
                "payUrl", base + "/sdkv3/pay/unifyOrder?orderId=" + o.orderId + "&paytype=" + o.payType,
                "callbackUrl", base + "/sdkv3/pay/payStatus?orderId=" + o.orderId)));
    }

    private Reply unifyOrder(Map<String, String> p) {
        Order o = orders.get(p(p, "orderId"));
        JsonObject r = o == null || o.paid ? obj("ret", "1", "msg", o == null ? "订单不存在" : "订单已支付")
                : obj("ret", "0", "msg", "ok", "appPayRequest", obj("orderId", o.orderId, "amount", o.money,
                "paytype", p(p, "paytype").isEmpty() ? o.payType : p(p, "paytype"), "timestamp", "" + clock.millis() / 1000));
        return json(r);
    }

    private Reply payStatus(Map<String, String> p) {
        Order o = orders.get(p(p, "orderId"));
        check(o != null, "1016", "订单不存在");
        Account a = accounts.get(o.uid);
        boolean upgrade = o.paid && a != null && a.trial && phone(a).isEmpty();
        return json(ok(KEY, o.paid ? "支付成功" : "未支付", obj("status", o.paid ? "1" : "0", "isUpgrade", upgrade ? "1" : "0")));
    }

    private Reply payReport(Map<String, String> p) {
        report("/sdkv3/pay/payReport", p);
        int times = 0;
        for (Order o : orders.values()) {
            times += o.paid && o.uid.equals(p(p, "uid")) ? 1 : 0;
        }
        return json(result("0", "ok", obj("times", times)));
    }

    private Reply discount(Map<String, String> p) {
        double money = num(p(p, "money")), rate = num(opt("discountRate"));
        boolean on = rate > 0 && rate < 1 && money > 0;
        JsonObject r = obj("errNo", "0", "msg", "ok", "code", 0, "data", obj("id", on ? "1" : "0", "original_price", p(p, "money"),
                "pay_rmb", on ? fmt(money * rate) : p(p, "money"), "desc", on ? opt("discountDesc") : ""));
        return json(r);
    }

    private Reply webPay(Map<String, String> p) {
        Order o = orders.get(p(p, "orderId"));
        String body = o == null ? "<p>金额：" + esc(p(p, "money")) + " 元</p><p>" + esc(p(p, "productName")) + "</p>"
                : "<p>订单：" + o.orderId + "</p><p>" + esc(o.productName) + "　" + esc(o.money) + " 元</p><p>状态：" + (o.paid ? "已支付" : "待支付") + "</p>";
        return html("收银台", body);
    }

    private double monthSpent(Account a) {
        LocalDate now = LocalDate.now(clock);
        double sum = 0;
        for (Order o : orders.values()) {
            if (o.paid && o.uid.equals(a.uid) && o.paidAt.getYear() == now.getYear() && o.paidAt.getMonth() == now.getMonth()) {
                sum += num(o.money);
            }
        }
        return sum;
    }

    // ---- legacy login dialog (Retrofit AccountApi) ----

    /** Logs an existing account in, or registers the name when it is new. */
    private Reply legacyLogin(Map<String, String> p, String key) {
        String name = p(p, "username").isEmpty() ? p(p, "account") : p(p, "username"), password = p(p, "password");
        Account a = byLogin(name);
        if (a == null) {
            checkNew(name, password);
            return json(ok(key, "注册成功", user(newAccount(name, password), "1")));
        }
        check(a.password.equals(password), "1001", "账号或密码错误");
        return json(ok(key, "登录成功", user(a, "0")));
    }

    private Reply legacyOneKeyRegister(Map<String, String> p) {
        Map<String, String> q = new HashMap<>(p);
        q.put("username", p(p, "onekeyname"));
        q.put("password", p(p, "onekeypass"));
        return legacyLogin(q, KEY);
    }

    private Reply legacyMobileCodeLogin(Map<String, String> p) {
        String mobile = p(p, "mobile");
        check(mobile.matches("1\\d{10}"), "1006", "请输入正确的手机号");
        if (p(p, "code").isEmpty()) {
            issueCode(mobile);
            return json(ok(KEY, "验证码已发送", obj("status", "0")));
        }
        return mobileLogin(p);
    }

    private Reply legacyMobileTokenLogin(Map<String, String> p) {
        Account a = byMobile(p(p, "mobile"));
        String token = p(p, "token");
        check(a != null && ownsToken(a, token), "1002", "登录已失效，请重新登录");
        return mobileUser(a.loginMobile, KEY);
    }

    private Reply legacyVerifyMobileCode(Map<String, String> p) {
        Account a = byLogin(p(p, "account"));
        String mobile = p(p, "mobile");
        check(a != null && owns(a, mobile), "1007", "手机号与账号绑定的手机不一致");
        if (p(p, "code").isEmpty()) {
            issueCode(mobile);
            return json(ok(KEY, "验证码已发送", obj("status", "0")));
        }
        return authCode(p);
    }

    /** Offers this device its guest name and password; is_reg "reg" when that account exists already. */
    private Reply legacyGuest(Map<String, String> p) {
        String device = device(p);
        String[] g = guestOffers.get(device);
        if (g == null || device.isEmpty()) {
            g = new String[]{freeName(), randomPassword()};
            guestOffers.put(device, g);
        }
        Account a = byName(g[0]);
        if (a != null) {
            g[1] = a.password;
        }
        return json(ok(RESPONSE_KEY, "ok", obj("guestName", g[0], "guestPass", g[1], "is_reg", a == null ? "" : "reg")));
    }

    // ---- state helpers ----

    private Account newAccount(String name, String password) {
        Account a = new Account();
        a.uid = "" + (10000 + accounts.size() + 1);
        a.name = name;
        a.password = password;
        a.autotoken = hex(16);
        a.from = opt("channel");
        accounts.put(a.uid, a);
        return a;
    }

    private void checkNew(String name, String password) {
        check(name.matches("[A-Za-z0-9_]{6,20}"), "1003", "账号为6-20位字母、数字或下划线");
        checkPassword(password);
        check(byLogin(name) == null, "1003", "账号已存在");
    }

    private JsonObject user(Account a, String isreg) {
        return userFields(a, newToken(a), isreg);
    }

    /** The XYUserInfo of an account; status "3" sends the client through real-name first when that is required. */
    private JsonObject userFields(Account a, String token, String isreg) {
        boolean needRealName = "1".equals(opt("requireRealName")) && a.idNumber.isEmpty();
        return obj("id", a.uid, "account", a.name, "token", token, "autotoken", a.autotoken, "status", needRealName ? "3" : "0",
                "verifyId", needRealName ? ticket(a.uid, "", "realname") : "", "type", a.name.equals(a.loginMobile) ? "1" : "0",
                "isreg", isreg, "uname", a.name, "nickName", a.name, "mobile", a.loginMobile, "from", a.from,
                "ischild", a.birth != null && age(a) < 18 ? "1" : "0", "isvip", "0");
    }

    private String newToken(Account a) {
        String t = hex(16);
        tokens.put(t, a.uid);
        return t;
    }

    private static void check(boolean ok, String errNo, String msg) {
        if (!ok) {
            throw new Fail(errNo, msg);
        }
    }

    private static void checkPassword(String password) {
        check(password.length() >= 6 && password.length() <= 20, "1003", "密码长度为6-20位");
    }

    private Account auth(Map<String, String> p) {
        Account a = session(p);
        check(a != null, "1002", "登录已失效，请重新登录");
        return a;
    }

    private static boolean owns(Account a, String mobile) {
        return !mobile.isEmpty() && (mobile.equals(a.bindPhone) || mobile.equals(a.loginMobile));
    }

    private boolean ownsToken(Account a, String token) {
        return !token.isEmpty() && (a.autotoken.equals(token) || a.uid.equals(tokens.get(token)));
    }

    /** The account of a uid+token pair; every pair ever issued stays valid. */
    private Account session(Map<String, String> p) {
        String uid = tokens.get(p(p, "token"));
        return uid != null && uid.equals(p(p, "uid")) ? accounts.get(uid) : null;
    }

    private Account byName(String name) {
        for (Account a : accounts.values()) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (!mobile.isEmpty() && a.loginMobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byLogin(String name) {
        Account a = byName(name);
        return a != null ? a : byMobile(name);
    }

    private static String phone(Account a) {
        return a.bindPhone.isEmpty() ? a.loginMobile : a.bindPhone;
    }

    private boolean blocked(String accountOrMobile) {
        return "REJECT".equals(risk.get(accountOrMobile));
    }

    private boolean resetAllowed(Account a) {
        Long at = resets.get(a.name);
        return at != null && clock.millis() - at < 10 * 60_000;
    }

    private void issueCode(String mobile) {
        sms.put(mobile, new String[]{String.format("%06d", random.nextInt(1_000_000)), "" + clock.millis()});
    }

    /** Codes stay good for ten minutes and may be checked more than once (some flows check twice). */
    private boolean codeOk(String mobile, String code) {
        String[] c = sms.get(mobile);
        return c != null && !code.isEmpty() && c[0].equals(code) && clock.millis() - Long.parseLong(c[1]) < 10 * 60_000;
    }

    private boolean verified(String uid) {
        for (String[] t : tickets.values()) {
            if (t[0].equals(uid) && t[2].equals("verified")) {
                return true;
            }
        }
        return false;
    }

    private String ticket(String owner, String mobile, String kind) {
        String id = hex(8);
        tickets.put(id, new String[]{owner, mobile, kind});
        return id;
    }

    private int minutesToday(Account a) {
        LocalDate today = LocalDate.now(clock);
        if (!today.equals(a.today)) {
            a.today = today;
            a.todayMinutes = 0;
        }
        return a.todayMinutes;
    }

    private int age(Account a) {
        return Period.between(a.birth, LocalDate.now(clock)).getYears();
    }

    /** GB 11643 check: 17 digits, a mod-11 check character, and a real birth date; returns the birth date or null. */
    private LocalDate idBirth(String id) {
        if (!id.matches("[1-9]\\d{16}[\\dX]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.getYear() >= 1900 && !birth.isAfter(LocalDate.now(clock)) ? birth : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String freeName() {
        String name;
        do {
            name = "xy" + (10_000_000 + random.nextInt(90_000_000));
        } while (byLogin(name) != null);
        return name;
    }

    private String randomPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String device(Map<String, String> p) {
        for (String k : new String[]{"equip", "imei", "oaid", "device_id"}) {
            if (!p(p, k).isEmpty()) {
                return p(p, k);
            }
        }
        return "";
    }

    private String opt(String key) {
        return options.getOrDefault(key, "");
    }

    // ---- replies ----

    private String ok(String key, String msg, JsonObject payload) {
        String t = "" + clock.millis() / 1000;
        try {
            return result("0", msg, obj("o", CryptoUtils.encrypt(payload.toString(), key, t), "t", t));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String fail(String errNo, String msg) {
        return result(errNo, msg, null);
    }

    private String result(String errNo, String msg, JsonObject result) {
        JsonObject r = obj("errNo", errNo, "msg", msg);
        if (result != null) {
            r.add("result", result);
        }
        return r.toString();
    }

    private Reply json(String s) {
        return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private Reply json(JsonObject o) {
        return json(o.toString());
    }

    private Reply notFound(String path) {
        return new Reply(404, "application/json; charset=utf-8", fail("404", "no such path: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String pageTitle(String name) {
        Map<String, String> titles = Map.of("agreement", "用户协议", "privacy", "隐私政策", "typrivacy", "天翼账号服务条款",
                "guide", "新手指引", "notice", "公告", "cancel", "注销账号", "ad", "活动", "fcm", "防沉迷说明", "update", "更新说明");
        return titles.getOrDefault(name, name);
    }

    /**
     * Placeholder PNGs beside this file, one solid shape each; the image's name picks one. A backdrop
     * or an input box, which the SDK writes dark text on, is a light panel or a pale box.
     */
    private static final String[] PICTURES = {"circle.png", "square.png", "diamond.png", "triangle.png"};

    private byte[] image(String name) {
        String picture = name.contains("_bg") ? "panel.png" : name.contains("_input") ? "box.png"
                : PICTURES[Math.floorMod(name.hashCode(), PICTURES.length)];
        try (InputStream in = BackendStandIn.class.getResourceAsStream(picture)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small utilities ----

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static List<String> list(String csv) {
        return csv.isEmpty() ? List.of() : Arrays.asList(csv.split(","));
    }

    private static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? "" + (long) d : String.format("%.2f", d);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
