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
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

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
        public String sender, name, wealthType;
        public BigDecimal total;
        public final List<BigDecimal> shares = new ArrayList<>(); // not yet drawn
        public final List<JSONObject> draws = new ArrayList<>();
    }
    public static class Part {
        public String name, filename;
        public byte[] bytes;
    }
    @SuppressWarnings("serial")
    static class Answer extends RuntimeException {
        final JSONObject json;
        Answer(JSONObject json) { super(null, null, false, false); this.json = json; }
    }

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
        String text = new String(Files.readAllBytes(Paths.get(settings.getProperty("areas.file", "stubs/server/areas.json"))), UTF_8);
        areas = JSON.parseObject(text.startsWith("//") ? text.substring(text.indexOf('\n')) : text);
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
        if (args.length > 1) try (Reader r = Files.newBufferedReader(Paths.get(args[1]), UTF_8)) { s.load(r); }
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, s);
        System.out.println("Backend stand-in on http://127.0.0.1:" + b.port());
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json;charset=utf-8";
        Object r;
        try {
            Map<String, String> f = new HashMap<>();
            Map<String, List<Part>> up = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery(), ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (q != null) form(q, f);
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), f, up);
            else form(new String(body, UTF_8), f);
            r = route(ex.getRequestURI().getPath(), f, up);
        } catch (Answer a) {
            r = a.json;
        } catch (NumberFormatException | NullPointerException | ArithmeticException e) {
            r = o("status", 0, "message", "参数错误");
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            r = o("status", 0, "message", String.valueOf(e));
        }
        if (r == null) { code = 404; r = o("status", 0, "message", "无此接口"); }
        byte[] out;
        if (r instanceof byte[]) { out = (byte[]) r; type = "application/octet-stream"; }
        else out = JSON.toJSONString(r).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    Object route(String p, Map<String, String> f, Map<String, List<Part>> up) throws IOException {
        if (p.startsWith("/photoserver/photo/")) return files.get(p.substring(19));
        if (p.startsWith("/common/loadCities/")) return areaList("cities", p.substring(19));
        if (p.startsWith("/common/loadAreas/")) return areaList("areas", p.substring(18));
        if (p.startsWith("/mobile/download/")) {
            String apk = settings.getProperty("version.file");
            return apk == null || !p.equals(downloadUrl()) ? null : Files.readAllBytes(Paths.get(apk));
        }
        String m = f.get("mobile");
        switch (p) {
            case "/common/loadProvinces":
                return areas.getJSONArray("provinces");
            case "/mobile/sendSMSCodeByReg":
            case "/mobile/sendSMSCodeByForgetPwd": {
                if (m == null || !m.matches("\\d{11}")) throw no("手机号格式不正确");
                registered(m, p.endsWith("Reg"));
                String c = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(m, c);
                System.out.println("SMS code for " + m + ": " + c);
                return ok("验证码已发送", null);
            }
            case "/mobile/register":
            case "/mobile/resetPwd": {
                boolean reg = p.endsWith("register");
                registered(m, reg);
                if (!Objects.equals(f.get("mobileCode"), smsCodes.get(m))) throw no("验证码错误");
                String pw = f.get("password");
                if (pw.length() < 6 || pw.length() > 16) throw no("密码长度为6到16位");
                if (reg) {
                    String ref = f.get("passivityExtensionId");
                    if (ref != null && !ref.isEmpty() && accounts.values().stream().noneMatch(a -> ref.equals(a.id) || ref.equals(a.mobile)))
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
                accounts.get(m).password = pw;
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
                int latest = Integer.parseInt(settings.getProperty("version.latest", "0"));
                if (latest <= Integer.parseInt(f.get("interiorVersions"))) throw no("已是最新版本");
                return ok("发现新版本", o("versions", settings.getProperty("version.name", String.valueOf(latest)), "interiorVersions", latest,
                        "versionsType", Integer.parseInt(f.get("versionsType")), "isMust", Boolean.parseBoolean(settings.getProperty("version.mustUpdate")),
                        "turnoverExplain", settings.getProperty("version.explanation", ""), "downloadUrl", downloadUrl().substring(7)));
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
                if (p.equals("/search_balance"))
                    return c == null ? o("result", res) : o("result", res, "balance", c.balance.setScale(2).toPlainString(), "validate", day(c.validUntil));
                String called = f.get("called");
                if (res.equals("0") && (called == null || !called.matches("[0-9+]{3,20}"))) res = "-2";
                if (res.equals("0")) c.calls.add(called);
                return o("result", res);
            }
            case "/recharge/service/easypay.php": {
                CallAccount c = caller(f);
                if (c == null) return o("result", -1, "message", "账户验证失败");
                Card card = cards.get(f.get("cardno"));
                if (card == null || !card.password.equals(f.get("cardpwd"))) return o("result", -2, "message", "卡号或密码错误");
                if (card.status == 1) return o("result", -3, "message", "该卡已使用");
                if (card.changeTime < System.currentTimeMillis()) return o("result", -4, "message", "该卡已过期");
                card.status = 1;
                c.balance = c.balance.add(BigDecimal.valueOf(card.value));
                c.validUntil = Math.max(c.validUntil, System.currentTimeMillis() + days("call.days", 365));
                return o("result", 0, "message", "充值成功");
            }
        }
        if (!p.startsWith("/mobile/")) return null;
        Account a = accounts.get(sessions.getOrDefault(f.get("sessionId"), "")); // every other path takes a session
        if (a == null) return o("status", -1, "message", "登录已失效，请重新登录");
        List<JSONObject> adds = addresses.computeIfAbsent(a.mobile, k -> new ArrayList<>());
        switch (p) {
            case "/mobile/user/modifyUser":
                if (blank(f.get("nickName"))) throw no("昵称不能为空");
                a.nickName = f.get("nickName");
                a.sex = f.getOrDefault("sex", a.sex);
                return ok("修改成功", null);
            case "/mobile/user/uploadImage":
                a.portraitPic = store(one(up, "file"));
                return ok("上传成功", a.portraitPic);
            case "/mobile/user/identification": {
                if (blank(f.get("realName")) || !f.get("idCard").matches("\\d{17}[0-9Xx]")) throw no("请填写正确的姓名和身份证号");
                JSONObject rec = o("mobile", a.mobile, "realName", f.get("realName"), "idCard", f.get("idCard"));
                for (String k : new String[]{"fileFront", "fileBack", "fileHand"}) rec.put(k, store(one(up, k)));
                identifications.add(rec);
                a.realName = f.get("realName");
                a.idCard = f.get("idCard");
                return ok("提交成功", null);
            }
            case "/mobile/user/userFeedBack":
                if (blank(f.get("content"))) throw no("请填写反馈内容");
                feedbacks.add(o("mobile", a.mobile, "contactInformation", f.get("contactInformation"), "content", f.get("content"), "time", System.currentTimeMillis()));
                return ok("反馈成功", null);
            case "/mobile/prod/uploadConmmentFile":
                return ok("上传成功", o("pic", "/photoserver/photo/" + store(one(up, "file"))));
            case "/mobile/prod/saveEstimate": {
                int score = Integer.parseInt(f.get("score"));
                if (score < 1 || score > 5) throw no("请评分");
                String paths = f.getOrDefault("imagesPaths", "");
                comments.add(o("mobile", a.mobile, "score", score, "content", f.get("content"), "prodId", f.get("prodId"),
                        "anonymousFlag", f.get("anonymousFlag"), "subItemId", f.get("subItemId"), "comments", f.get("comments"),
                        "imagesPaths", paths.isEmpty() ? new ArrayList<>() : Arrays.asList(paths.split(","))));
                return ok("评价成功", null);
            }
            case "/mobile/order/uploadCertificate": {
                List<String> names = new ArrayList<>();
                for (Part pt : up.getOrDefault("files", Collections.emptyList())) names.add(store(pt));
                if (names.isEmpty()) throw no("请上传凭证");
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
                if (pn == null || cn == null || an == null) throw no("请选择所在地");
                if (blank(f.get("receiver")) || blank(f.get("subAdds")) || !f.get("mobile").matches("\\d{11}")) throw no("请填写完整的收货信息");
                ad.putAll(o("userName", f.get("receiver"), "mobile", m, "subAdds", f.get("subAdds"), "subPost", f.getOrDefault("subPost", ""),
                        "provinceId", pv, "province", pn, "cityId", ci, "city", cn, "areaId", ar, "area", an, "aliasAddr", pn + cn + an + f.get("subAdds")));
                if (add) {
                    ad.put("addrId", seq++);
                    ad.put("commonAddr", adds.isEmpty() ? "1" : "0");
                    adds.add(ad);
                }
                return ok("保存成功", o("list", adds));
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
                if (a.raffled) throw new Answer(o("status", 0, "message", "您已参与过抽奖", "content", o("raffleMessage", "您已参与过抽奖")));
                a.raffled = true;
                if (random.nextDouble() >= Double.parseDouble(settings.getProperty("raffle.chance", "0.5")))
                    return o("status", 2, "message", "很遗憾，未中奖", "content", o("raffleStatus", 0, "raffleMessage", "很遗憾，未中奖"));
                Card c = new Card();
                do c.rechargeId = digits(12); while (cards.containsKey(c.rechargeId));
                c.password = digits(8);
                c.value = Integer.parseInt(settings.getProperty("raffle.value", "10"));
                c.changeTime = System.currentTimeMillis() + days("card.days", 30);
                c.mobile = a.mobile;
                cards.put(c.rechargeId, c);
                String msg = "恭喜您获得" + c.value + "元话费卡";
                return ok(msg, o("raffleStatus", 1, "rafflevalue", c.value, "raffleMessage", msg));
            }
            case "/mobile/raffle/record/list": {
                int st = Integer.parseInt(f.get("status")), page = Integer.parseInt(f.getOrDefault("curPageNO", "1")), size = 10;
                List<JSONObject> list = new ArrayList<>();
                for (Card c : cards.values())
                    if (c.mobile.equals(a.mobile) && c.status == st)
                        list.add(0, o("rechargeId", c.rechargeId, "password", c.password, "value", c.value, "changeTime", c.changeTime, "status", c.status));
                int from = Math.min(list.size(), (page - 1) * size);
                return ok("", o("resultList", list.subList(from, Math.min(list.size(), from + size)), "curPageNO", page, "totalCount", list.size()));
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
                    c.validUntil = System.currentTimeMillis() + days("call.days", 365);
                    callAccounts.put(c.uid, c);
                }
                return ok("", o("uid", c.uid, "pwd", c.pwd, "psign", c.psign, "usign", c.usign));
            }
            case "/mobile/envelope/deliver": {
                if (!a.password.equals(f.get("payPassWord"))) throw no("支付密码错误");
                String t = f.get("wealthType");
                BigDecimal bal = a.wealth.get(t), amt = new BigDecimal(f.get("wealthAmount"));
                int n = Integer.parseInt(f.get("envelopeAmount")), et = Integer.parseInt(f.get("envelopeType")), scale = "10001".equals(t) ? 2 : 0;
                if (bal == null || (et != 1001 && et != 1002)) throw no("红包类型错误");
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
                r.name = f.get("envelopeName");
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
                r.draws.add(o("mobile", a.mobile, "nickName", a.nickName, "hxUserName", a.chatId, "portraitPic", a.portraitPic,
                        "amount", v.toPlainString(), "creationTime", System.currentTimeMillis()));
                return ok("抢到" + v.toPlainString(), c);
            }
            case "/mobile/envelope/getEnvelopeDetails": {
                RedPacket r = packet(f);
                return ok("", o("envelope", o("id", r.id, "envelopeName", r.name, "wealthType", Integer.parseInt(r.wealthType),
                        "wealthAmount", r.total.toPlainString(), "envelopeType", r.envelopeType, "envelopeAmount", r.count),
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

    String downloadUrl() { return "/mobile/download/app-" + settings.getProperty("version.latest", "0") + ".apk"; }

    String store(Part pt) {
        int dot = pt.filename == null ? -1 : pt.filename.lastIndexOf('.');
        String name = hex(12) + (dot < 0 ? "" : pt.filename.substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
        files.put(name, pt.bytes);
        return name;
    }

    static Part one(Map<String, List<Part>> up, String name) {
        List<Part> l = up.get(name);
        if (l == null) throw no("请选择文件");
        return l.get(0);
    }

    long days(String key, int d) { return Long.parseLong(settings.getProperty(key, String.valueOf(d))) * 86400000L; }

    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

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

    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("[; ]filename=\"([^\"]*)\"");

    static void multipart(byte[] body, String boundary, Map<String, String> f, Map<String, List<Part>> up) {
        byte[] x = new byte[body.length + 2], d = ("\r\n--" + boundary).getBytes(ISO_8859_1), gap = "\r\n\r\n".getBytes(ISO_8859_1);
        x[0] = '\r';
        x[1] = '\n';
        System.arraycopy(body, 0, x, 2, body.length);
        for (int i = indexOf(x, d, 0); i >= 0 && i + d.length + 2 <= x.length && x[i + d.length] != '-'; ) {
            int s = i + d.length + 2, e = indexOf(x, d, s), h = indexOf(x, gap, s);
            if (e < 0 || h < 0 || h > e) break;
            String head = new String(x, s, h - s, UTF_8);
            Matcher n = NAME.matcher(head), fn = FILE.matcher(head);
            if (n.find()) {
                byte[] data = Arrays.copyOfRange(x, h + 4, e);
                if (!fn.find()) f.put(n.group(1), new String(data, UTF_8));
                else {
                    Part p = new Part();
                    p.name = n.group(1);
                    p.filename = fn.group(1);
                    p.bytes = data;
                    up.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p);
                }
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
