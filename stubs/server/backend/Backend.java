// Stands in for the app's backend, call-back phone service and card-recharge service: one small local HTTP server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs one in-memory HTTP server on the loopback address, after loading area data from
 * stubs/server/areas.json. Each request passes through the synchronized handle, which reads the
 * body as multipart or URL-encoded fields and gives them to route, a dispatch on the path. Route
 * replies with JSON or raw bytes, or throws Answer, whose JSON is sent as is. Any other exception
 * becomes a status 0 reply, and a null result a 404. All state lives in its maps, so a restart
 * forgets it. Unmatched /mobile/ paths need a sessionId that login created.
 */
public class Backend {
    public static class Account {
        public String id, mobile, password, nickName, sex = "", portraitPic = "", realName = "", idCard = "", shopId = "", gradeId = "1", referrer, chatId, chatPassword;
        public final Map<String, BigDecimal> wealth = new HashMap<>(); // by wealthType: 10001 cash, 10002 and 10003 scores
        public boolean raffled;
    }
    public static class CallAccount {
        public String uid, pwd, psign, usign, mobile;
        public BigDecimal balance;
        public long validUntil;
        public boolean frozen;
        public final List<String> calls = new ArrayList<>();
    }
    public static class Card {
        public String rechargeId, password, mobile;
        public int value, status; // status 0 unused, 1 used
        public long changeTime;   // expiry
    }
    public static class RedPacket {
        public int id, count, envelopeType;
        public String sender, wealthType;
        public BigDecimal total;
        public final List<BigDecimal> shares = new ArrayList<>(); // not yet drawn
        public final List<JSONObject> draws = new ArrayList<>();
    }
    @SuppressWarnings("serial")
    static class Answer extends RuntimeException {
        final JSONObject json;
        Answer(JSONObject json) { super(null, null, false, false); this.json = json; }
    }

    static final long DAY = 86400000L;

    public final Properties settings;
    public final Map<String, Account> accounts = new LinkedHashMap<>();      // by mobile
    public final Map<String, String> sessions = new HashMap<>();             // sessionId -> mobile
    public final Map<String, String> smsCodes = new HashMap<>();             // mobile -> last code
    public final Map<String, List<JSONObject>> addresses = new HashMap<>();  // mobile -> AddressBean list items
    public final Map<String, Card> cards = new LinkedHashMap<>();            // by rechargeId
    public final Map<String, CallAccount> callAccounts = new LinkedHashMap<>(); // by uid
    public final Map<Integer, RedPacket> redPackets = new LinkedHashMap<>();
    public final List<JSONObject> feedbacks = new ArrayList<>(), comments = new ArrayList<>(),
            identifications = new ArrayList<>(), certificates = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();          // stored name -> bytes, served at /photoserver/photo/NAME
    final JSONObject areas;
    final Random random = new Random();
    int seq = 1;
    HttpServer server;

    Backend(Properties settings) throws IOException {
        this.settings = settings;
        areas = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/areas.json")), UTF_8));
    }

    public static Backend start(int port, Properties settings) {
        try {
            Backend b = new Backend(settings);
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.server.createContext("/", b::handle);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        Properties s = new Properties();
        try (Reader r = Files.newBufferedReader(Paths.get(args[1]), UTF_8)) { s.load(r); }
        System.out.println("Backend stand-in on http://127.0.0.1:" + start(Integer.parseInt(args[0]), s).port());
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    synchronized void handle(HttpExchange ex) throws IOException {
        Object r;
        try {
            Map<String, String> f = new HashMap<>();
            Map<String, List<byte[]>> up = new HashMap<>();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), f, up);
            else form(new String(body, UTF_8), f);
            r = route(ex.getRequestURI().getPath(), f, up);
        } catch (Answer a) {
            r = a.json;
        } catch (Exception e) {
            e.printStackTrace();
            r = o("status", 0, "message", "参数错误");
        }
        byte[] out = r instanceof byte[] ? (byte[]) r : JSON.toJSONString(r == null ? o("status", 0, "message", "无此接口") : r).getBytes(UTF_8);
        ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    Object route(String p, Map<String, String> f, Map<String, List<byte[]>> up) throws IOException {
        if (p.startsWith("/photoserver/photo/")) return files.get(p.substring(19));
        if (p.startsWith("/common/loadCities/")) return areaList("cities", p.substring(19));
        if (p.startsWith("/common/loadAreas/")) return areaList("areas", p.substring(18));
        if (p.startsWith("/mobile/download/")) {
            String apk = settings.getProperty("version.file");
            return apk == null ? null : Files.readAllBytes(Paths.get(apk));
        }
        String m = f.get("mobile");
        switch (p) {
            case "/common/loadProvinces":
                return areas.getJSONArray("provinces");
            case "/mobile/sendSMSCodeByReg":
            case "/mobile/sendSMSCodeByForgetPwd": {
                registered(m, p.endsWith("Reg"));
                String c = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(m, c);
                // The code is only printed to standard output and kept in smsCodes, where
                // smsCode() reads it; no message is sent anywhere.
                System.out.println("SMS code for " + m + ": " + c);
                return ok("验证码已发送", null);
            }
            case "/mobile/register":
            case "/mobile/resetPwd": {
                boolean reg = p.endsWith("register");
                registered(m, reg);
                if (!Objects.equals(f.get("mobileCode"), smsCodes.get(m))) throw no("验证码错误");
                if (reg) {
                    String ref = f.get("passivityExtensionId");
                    if (ref != null && accounts.values().stream().noneMatch(a -> ref.equals(a.id) || ref.equals(a.mobile)))
                        throw no("推荐人不存在");
                    Account a = new Account();
                    a.id = String.valueOf(seq++);
                    a.mobile = m;
                    a.nickName = m;
                    a.referrer = ref;
                    a.chatId = "u" + a.id;
                    a.chatPassword = hex(8);
                    a.wealth.put("10001", new BigDecimal(settings.getProperty("cash", "0")));
                    a.wealth.put("10002", new BigDecimal(settings.getProperty("score", "0")));
                    a.wealth.put("10003", new BigDecimal(settings.getProperty("happiness", "0")));
                    accounts.put(m, a);
                }
                accounts.get(m).password = f.get("password");
                smsCodes.remove(m);
                return ok(reg ? "注册成功" : "密码已重置", null);
            }
            case "/mobile/login": {
                Account a = accounts.get(m);
                if (a == null || !a.password.equals(f.get("password"))) throw no("手机号或密码错误");
                String s = hex(16);
                sessions.put(s, m);
                return ok("登录成功", o("sessionId", s, "id", a.id, "userName", a.mobile, "nickName", a.nickName, "phone", a.mobile,
                        "sex", a.sex, "portraitPic", a.portraitPic, "shopId", a.shopId, "gradeId", a.gradeId, "realName", a.realName,
                        "idCard", a.idCard, "availablePredeposit", a.wealth.get("10001").toPlainString(), "freezePredeposit", "0",
                        "easeId", a.chatId, "easePassWord", a.chatPassword));
            }
            case "/mobile/appVersions/getNewVersions": {
                String latest = settings.getProperty("version.latest", "0");
                if (Integer.parseInt(latest) <= Integer.parseInt(f.get("interiorVersions"))) throw no("已是最新版本");
                return ok("发现新版本", o("versions", latest, "isMust", Boolean.parseBoolean(settings.getProperty("version.mustUpdate")),
                        "turnoverExplain", settings.getProperty("version.explanation", ""), "downloadUrl", "/download/app-" + latest + ".apk"));
            }
            case "/raffle/rechage/rechageReturn": {
                Card c = cards.get(f.get("id"));
                if (c == null) throw no("充值卡不存在");
                if (!"1".equals(f.get("state"))) return ok("充值未成功，话费卡仍可使用", null);
                c.status = 1;
                return ok("充值成功", null);
            }
            case "/search_balance":
            case "/call": {
                CallAccount c = caller(f);
                String res = c == null ? "-1" : c.frozen ? "-10" : c.validUntil < System.currentTimeMillis() ? "-8" : c.balance.signum() <= 0 ? "-9" : "0";
                if (p.equals("/search_balance")) return o("result", res, "balance", res.equals("0") ? c.balance.setScale(2).toPlainString() : null);
                String called = f.get("called");
                if (res.equals("0") && (called == null || called.isEmpty())) res = "-2";
                if (res.equals("0")) c.calls.add(called);
                return o("result", res);
            }
            case "/recharge/service/easypay.php": {
                CallAccount c = caller(f);
                Card card = cards.get(f.get("cardno"));
                if (c == null || card == null || !card.password.equals(f.get("cardpwd")) || card.status == 1) return o("result", -1);
                card.status = 1;
                c.balance = c.balance.add(BigDecimal.valueOf(card.value));
                c.validUntil = Math.max(c.validUntil, System.currentTimeMillis() + 365 * DAY);
                return o("result", 0);
            }
        }
        if (!p.startsWith("/mobile/")) return null;
        Account a = accounts.get(sessions.getOrDefault(f.get("sessionId"), "")); // every other path takes a session
        if (a == null) return o("status", -1, "message", "登录已失效，请重新登录");
        List<JSONObject> adds = addresses.computeIfAbsent(a.mobile, k -> new ArrayList<>());
        switch (p) {
            case "/mobile/user/modifyUser":
                a.nickName = f.get("nickName");
                a.sex = f.get("sex");
                return ok("修改成功", null);
            case "/mobile/user/uploadImage":
                a.portraitPic = store(up.get("file").get(0));
                return ok("上传成功", a.portraitPic);
            case "/mobile/user/identification": {
                JSONObject rec = o("mobile", a.mobile, "realName", f.get("realName"), "idCard", f.get("idCard"));
                for (String k : new String[]{"fileFront", "fileBack", "fileHand"}) rec.put(k, store(up.get(k).get(0)));
                identifications.add(rec);
                a.realName = f.get("realName");
                a.idCard = f.get("idCard");
                return ok("提交成功", null);
            }
            case "/mobile/user/userFeedBack":
                feedbacks.add(o("mobile", a.mobile, "contactInformation", f.get("contactInformation"), "content", f.get("content")));
                return ok("反馈成功", null);
            case "/mobile/prod/uploadConmmentFile":
                return ok("上传成功", o("pic", "/photoserver/photo/" + store(up.get("file").get(0))));
            case "/mobile/prod/saveEstimate": {
                int score = Integer.parseInt(f.get("score"));
                if (score < 1 || score > 5) throw no("请评分");
                String paths = f.get("imagesPaths");
                comments.add(o("mobile", a.mobile, "score", score, "content", f.get("content"), "prodId", f.get("prodId"),
                        "anonymousFlag", f.get("anonymousFlag"), "subItemId", f.get("subItemId"), "comments", f.get("comments"),
                        "imagesPaths", paths.isEmpty() ? new ArrayList<>() : Arrays.asList(paths.split(","))));
                return ok("评价成功", null);
            }
            case "/mobile/order/uploadCertificate": {
                List<String> names = new ArrayList<>();
                for (byte[] b : up.get("files")) names.add(store(b));
                certificates.add(o("mobile", a.mobile, "remarks", f.get("remarks"), "shopCarItems", f.get("shopCarItems"), "files", names));
                return ok("凭证已提交", null);
            }
            case "/mobile/addressManger/list":
                return ok("", o("list", adds));
            case "/mobile/addressManger/add":
            case "/mobile/addressManger/updateAddr": {
                boolean add = p.endsWith("add");
                JSONObject ad = add ? new JSONObject() : address(adds, f);
                String pv = f.get("provinceId"), ci = f.get("cityId"), ar = f.get("areaId");
                String pn = areaName(areas.getJSONArray("provinces"), pv), cn = areaName(areaList("cities", pv), ci), an = areaName(areaList("areas", ci), ar);
                ad.putAll(o("userName", f.get("receiver"), "mobile", m, "subAdds", f.get("subAdds"), "subPost", f.get("subPost"),
                        "provinceId", pv, "province", pn, "cityId", ci, "city", cn, "areaId", ar, "area", an, "aliasAddr", pn + cn + an + f.get("subAdds")));
                if (add) {
                    ad.put("addrId", seq++);
                    ad.put("commonAddr", adds.isEmpty() ? "1" : "0");
                    adds.add(ad);
                }
                return ok("保存成功", null);
            }
            case "/mobile/addressManger/delAddr": {
                adds.remove(address(adds, f));
                if (!adds.isEmpty() && adds.stream().noneMatch(x -> "1".equals(x.get("commonAddr")))) adds.get(0).put("commonAddr", "1");
                return ok("删除成功", o("list", adds));
            }
            case "/mobile/addressManger/consigneeAddress": {
                JSONObject ad = address(adds, f);
                for (JSONObject x : adds) x.put("commonAddr", x == ad ? "1" : "0");
                return ok("已设为默认地址", o("list", adds));
            }
            case "/mobile/raffle/to": {
                if (a.raffled) throw no("您已参与过抽奖");
                a.raffled = true;
                if (random.nextDouble() >= Double.parseDouble(settings.getProperty("raffle.chance", "0.5")))
                    return o("status", 2, "message", "很遗憾，未中奖", "content", o("raffleMessage", "很遗憾，未中奖"));
                Card c = new Card();
                do c.rechargeId = digits(12); while (cards.containsKey(c.rechargeId));
                c.password = digits(8);
                c.value = 10;
                c.changeTime = System.currentTimeMillis() + 30 * DAY;
                c.mobile = a.mobile;
                cards.put(c.rechargeId, c);
                String msg = "恭喜您获得" + c.value + "元话费卡";
                return ok(msg, o("raffleMessage", msg));
            }
            case "/mobile/raffle/record/list": {
                int st = Integer.parseInt(f.get("status"));
                List<JSONObject> list = new ArrayList<>();
                for (Card c : cards.values())
                    if (c.mobile.equals(a.mobile) && c.status == st)
                        list.add(o("rechargeId", c.rechargeId, "password", c.password, "value", c.value, "changeTime", c.changeTime, "status", c.status));
                return ok("", o("resultList", list));
            }
            case "/mobile/call/get": {
                CallAccount c = callAccounts.values().stream().filter(x -> x.mobile.equals(a.mobile)).findFirst().orElse(null);
                if (c == null) {
                    c = new CallAccount();
                    c.uid = String.valueOf(800000 + callAccounts.size() + 1);
                    c.pwd = digits(6);
                    c.psign = hex(16);
                    c.usign = hex(16);
                    c.mobile = a.mobile;
                    c.balance = new BigDecimal(settings.getProperty("call.balance", "0"));
                    c.validUntil = System.currentTimeMillis() + 365 * DAY;
                    callAccounts.put(c.uid, c);
                }
                return ok("", o("uid", c.uid, "pwd", c.pwd, "psign", c.psign, "usign", c.usign));
            }
            case "/mobile/envelope/deliver": {
                if (!a.password.equals(f.get("payPassWord"))) throw no("支付密码错误");
                String t = f.get("wealthType");
                BigDecimal bal = a.wealth.get(t), amt = new BigDecimal(f.get("wealthAmount"));
                int n = Integer.parseInt(f.get("envelopeAmount")), et = Integer.parseInt(f.get("envelopeType")), scale = "10001".equals(t) ? 2 : 0;
                if (n < 1 || amt.signum() <= 0 || amt.stripTrailingZeros().scale() > scale) throw no("红包金额或个数不正确");
                RedPacket r = new RedPacket();
                if (et == 1001) {
                    for (int i = 0; i < n; i++) r.shares.add(amt.setScale(scale));
                    r.total = amt.multiply(BigDecimal.valueOf(n)).setScale(scale);
                } else {
                    long units = amt.movePointRight(scale).longValueExact(), rest = units - n;
                    if (rest < 0) throw no("每个红包至少" + BigDecimal.ONE.movePointLeft(scale));
                    long[] cut = new long[n + 1];
                    for (int i = 1; i < n; i++) cut[i] = (long) (random.nextDouble() * (rest + 1));
                    cut[n] = rest;
                    Arrays.sort(cut, 1, n);
                    for (int i = 1; i <= n; i++) r.shares.add(BigDecimal.valueOf(1 + cut[i] - cut[i - 1], scale));
                    r.total = amt.setScale(scale);
                }
                if (bal.compareTo(r.total) < 0) throw no("余额不足");
                a.wealth.put(t, bal.subtract(r.total));
                r.id = seq++;
                r.count = n;
                r.envelopeType = et;
                r.sender = a.mobile;
                r.wealthType = t;
                redPackets.put(r.id, r);
                return ok("发送成功", o("id", r.id));
            }
            case "/mobile/envelope/drawEnvelope": {
                RedPacket r = packet(f);
                Account s = accounts.get(r.sender);
                JSONObject c = o("nickName", s.nickName, "portraitPic", s.portraitPic, "hxUserName", s.chatId, "envelopeId", r.id);
                if (r.draws.stream().anyMatch(d -> a.mobile.equals(d.get("mobile"))))
                    throw new Answer(o("status", 0, "message", "您已领取过该红包", "content", c));
                if (r.shares.isEmpty()) throw new Answer(o("status", 0, "message", "红包已被领完", "content", c));
                BigDecimal v = r.shares.remove(0);
                a.wealth.merge(r.wealthType, v, BigDecimal::add);
                r.draws.add(o("mobile", a.mobile, "nickName", a.nickName, "portraitPic", a.portraitPic,
                        "amount", v.toPlainString(), "creationTime", System.currentTimeMillis()));
                return ok("抢到" + v.toPlainString(), c);
            }
            case "/mobile/envelope/getEnvelopeDetails": {
                RedPacket r = packet(f);
                return ok("", o("envelope", o("wealthAmount", r.total.toPlainString(), "envelopeType", r.envelopeType),
                        "envelopeGet", r.draws, "envelopeAllot", o("collarSize", r.draws.size(), "drawSize", r.shares.size())));
            }
        }
        return null;
    }

    void registered(String m, boolean mustBeNew) {
        if (mustBeNew == accounts.containsKey(m)) throw no(mustBeNew ? "该手机号已注册" : "该手机号未注册");
    }

    CallAccount caller(Map<String, String> f) {
        CallAccount c = callAccounts.get(f.getOrDefault("uid", ""));
        return c != null && c.pwd.equals(f.get("pwd")) && c.usign.equals(f.get("sign")) ? c : null;
    }

    RedPacket packet(Map<String, String> f) {
        RedPacket r = redPackets.get(Integer.valueOf(f.get("envelopeId")));
        if (r == null) throw no("红包不存在");
        return r;
    }

    JSONObject address(List<JSONObject> adds, Map<String, String> f) {
        for (JSONObject x : adds) if (x.get("addrId").toString().equals(f.get("addrId"))) return x;
        throw no("地址不存在");
    }

    JSONArray areaList(String kind, String parent) {
        JSONArray l = areas.getJSONObject(kind).getJSONArray(parent);
        return l == null ? new JSONArray() : l;
    }

    static String areaName(JSONArray list, String key) {
        for (Object x : list) if (((JSONObject) x).getString("key").equals(key)) return ((JSONObject) x).getString("value");
        return null;
    }

    String store(byte[] bytes) {
        String name = hex(12);
        files.put(name, bytes);
        return name;
    }

    String rnd(int n, int radix) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(Character.forDigit(random.nextInt(radix), radix));
        return sb.toString();
    }

    String hex(int bytes) { return rnd(2 * bytes, 16); }

    String digits(int n) { return rnd(n, 10); }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject ok(String message, Object content) { return o("status", 1, "message", message, "content", content); }

    static Answer no(String message) { return new Answer(o("status", 0, "message", message)); }

    static void form(String s, Map<String, String> f) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    static void multipart(byte[] body, String boundary, Map<String, String> f, Map<String, List<byte[]>> up) {
        byte[] x = new byte[body.length + 2], d = ("\r\n--" + boundary).getBytes(ISO_8859_1), gap = "\r\n\r\n".getBytes(ISO_8859_1);
        x[0] = '\r';
        x[1] = '\n';
        System.arraycopy(body, 0, x, 2, body.length);
        for (int i = indexOf(x, d, 0); i >= 0 && i + d.length + 2 <= x.length && x[i + d.length] != '-'; ) {
            int s = i + d.length + 2, e = indexOf(x, d, s), h = indexOf(x, gap, s);
            if (e < 0 || h < 0 || h > e) break;
            String head = new String(x, s, h - s, UTF_8);
            Matcher n = NAME.matcher(head);
            if (n.find()) {
                byte[] data = Arrays.copyOfRange(x, h + 4, e);
                if (head.contains("filename=")) up.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(data);
                else f.put(n.group(1), new String(data, UTF_8));
            }
            i = e;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
