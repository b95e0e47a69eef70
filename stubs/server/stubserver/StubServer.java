// Stand-in for the app's backend (the default base URL and the "ymf" and "xmk" domains, routed by path):
// one local HTTP server on 127.0.0.1 with real state. SMS delivery is replaced by logging the code.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final long TTL = 5 * 60_000L; // SMS codes, reverse verification and passed checks
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private interface Handler { JsonObject run(Req r) throws Exception; }
    private record Route(boolean auth, Handler h) {}
    private record Code(String code, long at) {
        boolean live() { return System.currentTimeMillis() - at <= TTL; }
    }
    private static final class Req {
        String method, path;
        Headers h;
        Map<String, String> q = new HashMap<>();
        byte[] file;
        String fileName;
        JsonObject user;
        String p(String k) { return q.getOrDefault(k, ""); }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();   // phone -> user record
    private final Map<String, String> tokens = new HashMap<>();      // token -> phone
    private final Map<String, Code> sms = new HashMap<>();           // phone|purpose -> code
    private final Map<String, String> lastSms = new HashMap<>();     // phone -> last code sent
    private final Map<String, Long> verified = new HashMap<>();      // phone -> time an SMS check passed
    private final Map<String, Code> reverse = new HashMap<>();       // phone -> reverse verification started
    private final Map<String, String> captchas = new HashMap<>();    // vcode -> text
    private final Map<String, Headers> lastHeaders = new HashMap<>();
    private final Map<String, String> lastQueries = new HashMap<>();
    private final Map<String, Integer> failing = new HashMap<>();   // path -> requests left to answer HTTP 500
    private final Random rnd = new Random();
    private String captcha;
    private int nextId = 1;

    static { System.setProperty("java.awt.headless", "true"); }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = JsonParser.parseString(readData().replace("{base}", base)).getAsJsonObject();
        routes();
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }

    /** The text of the last picture captcha issued. */
    public synchronized String captchaText() { return captcha; }

    /** Creates the user if absent (with the seeded messages, bills, flows and credit), sets the password if
     *  non-null, and returns a fresh login token. */
    public synchronized String addUser(String phone, String password) {
        JsonObject u = users.containsKey(phone) ? users.get(phone) : newUser(phone);
        if (password != null) u.addProperty("password", password);
        return token(phone);
    }

    /** The live record of a user (mobile_number, password, nickname, gender, avatar (Base64), avatar_name,
     *  avatar_url, push_token, credit, withdraw, messages, bills, flows), or null; tests may read and change it. */
    public synchronized JsonObject user(String phone) { return users.get(phone); }

    public synchronized boolean tokenValid(String token) { return tokens.containsKey(token); }

    /** The headers of the last request to this path (relative, e.g. "api/v1/messages"), or null. */
    public synchronized Headers lastHeaders(String path) { return lastHeaders.get(path); }

    /** The raw query string of the last request to this path, or null when it had none. */
    public synchronized String lastQuery(String path) { return lastQueries.get(path); }

    /** The next n requests to this path (relative) fail with HTTP 500, as a broken server would. */
    public synchronized void failNext(String path, int n) { failing.put(path, n); }

    // ---- routes

    private void route(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path, new Route(auth, h));
    }

    private void routes() {
        // SMS, sign-in, reverse verification, sign-out, push token
        route("POST", "api/v1/accounts/send_sms", false, r -> {
            String phone = r.p("mobile_number").trim();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
            String code = String.format("%06d", rnd.nextInt(1_000_000));
            sms.put(phone + "|" + r.p("type"), new Code(code, System.currentTimeMillis()));
            lastSms.put(phone, code);
            System.out.println("[stubserver] SMS to " + phone + " (" + r.p("type") + "): " + code);
            return ok("验证码已发送");
        });
        route("POST", "api/v1/accounts/signin/sms_code", false, r -> {
            String phone = r.p("mobile_number").trim();
            String err = checkSms(phone, "", r.p("sms_code"));
            if (err != null) return fail(err);
            if (!users.containsKey(phone)) newUser(phone);
            return o("status", 0, "status_text", "登录成功", "data", o("token", token(phone)));
        });
        route("GET", "api/v1/accounts/reverse_verification", false, r -> {
            String phone = r.p("mobile_number").trim();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
            String code = Long.toString(rnd.nextInt(1 << 30), 36).toUpperCase();
            reverse.put(phone, new Code(code, System.currentTimeMillis()));
            System.out.println("[stubserver] reverse verification for " + phone + ": send " + code);
            return o("status", 0, "status_text", "请发送短信完成验证", "data",
                    o("mobile_number", phone, "up_number", data.get("up_number"), "real_code", code));
        });
        route("POST", "api/v1/accounts/reverse_verify", false, r -> {
            String phone = r.p("mobile_number").trim();
            Code c = reverse.remove(phone);
            if (c == null || !c.live()) return fail("请先获取验证短信");
            if (!users.containsKey(phone)) newUser(phone);
            return o("status", 0, "status_text", "验证成功", "data", o("token", token(phone)));
        });
        route("POST", "api/v1/accounts/sign_out", false, r -> {
            tokens.remove(r.h.getFirst("X-Token"));
            return ok("退出成功");
        });
        route("POST", "api/v1/user_xinge_infos/update", false, r -> {
            if (r.user == null) return fail("未登录");
            r.user.addProperty("push_token", String.valueOf(r.h.getFirst("X-Android-Token")));
            return ok("ok");
        });
        // accounts: captcha, checks, register, passwords
        route("GET", "api/mobile/v1/accounts/captcha", false, r -> captchaReply(null));
        route("GET", "api/mobile/v1/accounts/captcha_picture", false, r -> captchaReply(r.p("vcode")));
        route("POST", "api/mobile/v1/accounts/verify_image_captcha", false, r -> {
            String text = captchas.remove(r.p("vcode"));
            if (text == null) return fail("图形验证码已失效");
            if (!text.equalsIgnoreCase(r.p("code").trim())) return fail("图形验证码错误");
            return users.containsKey(r.p("mobile_number").trim()) ? ok("验证通过") : fail("该手机号未注册");
        });
        Handler isMobile = r -> users.containsKey(r.p("mobile_number").trim()) ? ok("该手机号已注册") : fail("该手机号未注册");
        route("GET", "api/mobile/v1/accounts/check_is_mobile", false, isMobile);
        route("GET", "api/mobile/v1/users/check_mobile_number_valid", false, r -> {
            String phone = r.p("mobile_number").trim();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
            return users.containsKey(phone) ? fail("该手机号已被绑定") : ok("手机号可用");
        });
        route("POST", "api/mobile/v1/accounts/verify_sms_code", false, r -> {
            String phone = r.p("mobile_number").trim();
            String err = checkSms(phone, r.p("type"), r.p("code"));
            if (err != null) return fail(err);
            verified.put(phone, System.currentTimeMillis());
            return ok("验证成功");
        });
        route("POST", "api/mobile/v1/accounts/register", false, r -> {
            String phone = r.p("mobile_number").trim(), pwd = r.p("password");
            JsonObject u = users.get(phone);
            if (u != null && u.has("password")) return fail("该手机号已注册");
            String err = checkVerifiedAndPassword(phone, pwd);
            if (err != null) return fail(err);
            (u == null ? newUser(phone) : u).addProperty("password", pwd);
            return ok("注册成功");
        });
        route("POST", "api/mobile/v1/accounts/find_password", false, r -> {
            String phone = r.p("mobile_number").trim(), pwd = r.p("password");
            if (!users.containsKey(phone)) return fail("该手机号未注册");
            String err = checkVerifiedAndPassword(phone, pwd);
            if (err != null) return fail(err);
            users.get(phone).addProperty("password", pwd);
            return ok("密码重置成功");
        });
        route("POST", "api/mobile/v1/users/reset_password", true, r -> {
            JsonObject u = r.user;
            if (!u.has("password") || !u.get("password").getAsString().equals(r.p("old_password"))) return fail("原密码错误");
            if (!passwordOk(r.p("new_password"))) return fail("密码须为6-16位字母或数字");
            u.addProperty("password", r.p("new_password"));
            return ok("密码修改成功");
        });
        // profile
        route("POST", "api/mobile/v1/users/update_mobile_number", true, r -> {
            String phone = r.p("mobile_number").trim(), old = r.user.get("mobile_number").getAsString();
            if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
            if (users.containsKey(phone)) return fail("该手机号已被绑定");
            String err = checkSms(phone, "change_mobile", r.p("sms_code"));
            if (err != null) return fail(err);
            users.put(phone, users.remove(old));
            r.user.addProperty("mobile_number", phone);
            tokens.replaceAll((t, p) -> p.equals(old) ? phone : p);
            return ok("手机号修改成功");
        });
        route("POST", "api/mobile/v1/users/update_nickname", true, r -> {
            String name = r.p("nickname").trim();
            if (name.length() < 2) return fail("昵称至少两个字符");
            r.user.addProperty("nickname", name);
            return ok("修改成功");
        });
        route("POST", "api/mobile/v1/users/update_gender", true, r -> {
            if (!r.p("gender").matches("[0-2]")) return fail("性别参数错误");
            r.user.addProperty("gender", Integer.parseInt(r.p("gender")));
            return ok("修改成功");
        });
        route("POST", "api/mobile/v1/users/update_avatar", true, r -> {
            if (r.file == null || r.file.length == 0) return fail("请选择头像");
            String url = base + "avatar/" + r.user.get("id").getAsInt() + "?t=" + System.currentTimeMillis();
            r.user.addProperty("avatar", Base64.getEncoder().encodeToString(r.file));
            r.user.addProperty("avatar_name", String.valueOf(r.fileName));
            r.user.addProperty("avatar_url", url);
            return o("status", 0, "status_text", "上传成功", "data", o("avatar", url));
        });
        // home, credit
        route("GET", "api/v1/focus_pictures", false, r ->
                o("status", 0, "status_text", "ok", "data", o("focus_pictures", data.get("focus_pictures"))));
        Handler credit = r -> o("status", 0, "status_text", "ok", "data", r.user.get("credit"));
        route("GET", "api/mobile/v1/home/infos", true, credit);
        route("GET", "api/v1/loan_limits", true, credit);
        route("GET", "api/v1/weixin/withdraw_status", false, r -> r.user == null ? fail("未登录") : r.user.getAsJsonObject("withdraw"));
        route("GET", "v1/app_tab/", false, r -> {
            JsonObject tab = data.getAsJsonObject("app_tab").deepCopy();
            tab.addProperty("status", 0);
            tab.addProperty("status_text", "ok");
            return tab;
        });
        route("GET", "api/mobile/v1/installments/scan", false, r -> {
            for (JsonElement e : data.getAsJsonArray("scans")) {
                JsonObject s = e.getAsJsonObject();
                if (!s.get("qr_url").getAsString().equals(r.p("qr_url"))) continue;
                int st = s.get("status").getAsInt();
                return o("status", st, "status_text", st == 0 ? "ok" : st == 3 ? "二维码已过期" : "无法识别", "data", s);
            }
            return fail("无法识别该二维码");
        });
        route("GET", "api/mobile/v1/messages/notification", false, r -> o("results", data.get("notifications")));
        Handler update = r -> {
            String sent = r.p("version");
            JsonObject up = data.getAsJsonObject("update");
            if (!sent.matches("\\d+(\\.\\d+)*")) return fail("缺少版本号");
            if (compareVersions(sent, up.get("version").getAsString()) >= 0) return fail("已是最新版本");
            return o("status", 0, "status_text", "发现新版本", "url", up.get("download_url"), "data", up);
        };
        route("GET", "api/v1/equipment/check_update", false, update);
        route("POST", "api/v1/equipment/check_update", false, update);
        // bills and transaction flows
        route("GET", "api/v1/installments/lists_statistic", true, r -> {
            int paying = bills(r.user, "paying").size(), overdue = bills(r.user, "overdue").size(),
                    finished = bills(r.user, "finished").size();
            return o("status", 0, "status_text", "ok", "statistic", o("paying", paying, "overdue", overdue,
                    "finished", finished, "overdue_bills_count", overdue, "paid_bills_count", finished,
                    "not_paid_bills_count", paying + overdue));
        });
        route("GET", "api/v1/installments/lists", true, r -> o("status", 0, "status_text", "ok", "data", bills(r.user, r.p("status"))));
        route("GET", "api/v1/transaction_flows", true, r -> {
            int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
            int days = r.p("days").matches("\\d+") ? Integer.parseInt(r.p("days")) : Integer.MAX_VALUE;
            JsonArray all = new JsonArray(), out = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("flows")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                int ago = f.remove("days_ago").getAsInt();
                if (ago > days) continue;
                f.addProperty("date", LocalDate.now().minusDays(ago) + " " + f.remove("time").getAsString());
                all.add(f);
            }
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) out.add(all.get(i));
            return o("status", 0, "status_text", "ok", "current_page", page,
                    "total_pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "data", out);
        });
        // messages
        route("GET", "api/v1/messages/message_statistic", true, r -> {
            int unread = 0;
            for (JsonElement e : r.user.getAsJsonArray("messages")) if (e.getAsJsonObject().get("unread").getAsBoolean()) unread++;
            return o("status", 0, "status_text", "ok", "data", o("unread", unread));
        });
        route("GET", "api/v1/messages", true, r -> o("status", 0, "status_text", "ok", "data", o("messages", r.user.get("messages"))));
        route("POST", "api/v1/messages/update_all_messages", true, r -> {
            for (JsonElement e : r.user.getAsJsonArray("messages")) e.getAsJsonObject().addProperty("unread", false);
            return ok("ok");
        });
        route("POST", "api/v1/messages/update_unit_message", true, r -> {
            JsonObject m = message(r.user, r.p("id"));
            if (m == null) return fail("消息不存在");
            m.addProperty("unread", false);
            return ok("ok");
        });
        route("GET", "api/v1/messages/{id}", true, r -> {
            JsonObject m = message(r.user, r.path.substring("api/v1/messages/".length()));
            if (m == null) return fail("消息不存在");
            return o("status", 0, "status_text", "ok", "data", o("message",
                    o("title", m.has("content") ? m.get("content") : m.get("title"), "infos", m.get("infos"))));
        });
    }

    // ---- state helpers

    private JsonObject newUser(String phone) {
        JsonObject u = o("id", nextId++, "mobile_number", phone, "nickname", "", "gender", 0);
        for (String k : new String[] {"credit", "withdraw", "bills", "flows"}) u.add(k, data.get(k).deepCopy());
        JsonArray msgs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", nextId++);
            msgs.add(m);
        }
        u.add("messages", msgs);
        users.put(phone, u);
        return u;
    }

    private String token(String phone) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, phone);
        return t;
    }

    private String checkSms(String phone, String purpose, String code) {
        String key = sms.containsKey(phone + "|" + purpose) ? phone + "|" + purpose : phone + "|";
        Code c = sms.get(key);
        if (c == null) return "请先获取验证码";
        if (!c.live()) return "验证码已过期，请重新获取";
        if (!c.code.equals(code.trim())) return "验证码错误";
        sms.remove(key);
        return null;
    }

    private String checkVerifiedAndPassword(String phone, String pwd) {
        Long at = verified.get(phone);
        if (at == null || System.currentTimeMillis() - at > TTL) return "请先验证手机号";
        if (!passwordOk(pwd)) return "密码须为6-16位字母或数字";
        verified.remove(phone);
        return null;
    }

    private static boolean passwordOk(String pwd) { return pwd.matches("[A-Za-z0-9]{6,16}"); }

    private JsonObject captchaReply(String vcode) throws IOException {
        if (vcode == null || !captchas.containsKey(vcode)) {
            vcode = Long.toHexString(rnd.nextLong());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32)));
            captchas.put(vcode, captcha = sb.toString());
            System.out.println("[stubserver] captcha " + vcode + ": " + captcha);
        }
        String img = Base64.getEncoder().encodeToString(png(120, 44, captchas.get(vcode)));
        return o("status", 0, "status_text", "ok", "data", o("vcode", vcode, "base64_image", img));
    }

    /** A bill filter ("" all, paying, overdue, finished, payed, overdue_not_payed) by the bill's status. */
    private static JsonArray bills(JsonObject user, String filter) {
        String want = switch (filter) {
            case "" -> null;
            case "paying" -> "normal";
            case "overdue", "overdue_not_payed" -> "overdue";
            case "finished", "payed" -> "repayed";
            default -> "?";
        };
        JsonArray out = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("bills"))
            if (want == null || want.equals(e.getAsJsonObject().get("status").getAsString())) out.add(e);
        return out;
    }

    private static JsonObject message(JsonObject user, String id) {
        for (JsonElement e : user.getAsJsonArray("messages"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.h = ex.getRequestHeaders();
            parseParams(r.q, ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(r.h.getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) parseParams(r.q, new String(body, UTF_8));
            if (ct.startsWith("multipart/form-data")) multipart(r, body, ct);
            JsonObject res;
            synchronized (this) {
                lastHeaders.put(path, r.h);
                lastQueries.put(path, ex.getRequestURI().getRawQuery());
                if (failing.getOrDefault(path, 0) > 0) {
                    failing.merge(path, -1, Integer::sum);
                    ex.sendResponseHeaders(500, -1);
                    return;
                }
                if (path.startsWith("img/")) {
                    send(ex, "image/png", png(intOr(r.p("w"), 96), intOr(r.p("h"), 48), path.substring(4).replace(".png", "")));
                    return;
                }
                if (path.startsWith("avatar/")) {
                    for (JsonObject u : users.values())
                        if (u.has("avatar") && path.equals("avatar/" + u.get("id").getAsString())) {
                            send(ex, "image/png", Base64.getDecoder().decode(u.get("avatar").getAsString()));
                            return;
                        }
                }
                if (path.startsWith("h5/")) {
                    String name = path.substring(3);
                    send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + name
                            + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(UTF_8));
                    return;
                }
                if (path.startsWith("download/")) {
                    send(ex, "application/vnd.android.package-archive", "stub apk".getBytes(UTF_8));
                    return;
                }
                res = dispatch(r);
            }
            byte[] out = GSON.toJson(res == null ? fail("not found") : res).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(res == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JsonObject dispatch(Req r) throws Exception {
        Route rt = routes.get(r.method + " " + r.path);
        if (rt == null && r.method.equals("GET") && r.path.matches("api/v1/messages/\\d+")) rt = routes.get("GET api/v1/messages/{id}");
        if (rt == null) return null;
        String phone = tokens.get(String.valueOf(r.h.getFirst("X-Token")));
        r.user = phone == null ? null : users.get(phone);
        if (rt.auth && r.user == null) return o("status", 2, "status_text", "登录已失效，请重新登录");
        return rt.h.run(r);
    }

    private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static void parseParams(Map<String, String> q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** Multipart: a part with a filename (or one named "avatar") is the upload; other parts become parameters. */
    private static void multipart(Req r, byte[] body, String ct) {
        byte[] sep = ("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")).getBytes(ISO_8859_1);
        for (int i = indexOf(body, sep, 0), next; i >= 0; i = next) {
            next = indexOf(body, sep, i + sep.length);
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), i);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String hdr = new String(body, i, hdrEnd - i, UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, next - 2);
            String name = attr(hdr, "name"), file = attr(hdr, "filename");
            if (file != null || "avatar".equals(name) && r.file == null) {
                r.file = content;
                r.fileName = file;
            } else if (name != null) {
                r.q.put(name, new String(content, UTF_8));
            }
        }
    }

    private static String attr(String hdr, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(hdr);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static int intOr(String s, int d) { return s.matches("\\d{1,4}") ? Integer.parseInt(s) : d; }

    /** A small PNG: a colour from the text, the text drawn on it. */
    private static byte[] png(int w, int h, String text) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | text.hashCode() & 0x7f7f7f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, h / 2)));
        g.drawString(text, 4, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String readData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        try (InputStream s = in != null ? in : new FileInputStream("stubs/server/stubserver/data.json")) {
            return new String(s.readAllBytes(), UTF_8);
        }
    }

    // ---- JSON helpers

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(String text) { return o("status", 0, "status_text", text); }

    private static JsonObject fail(String text) { return o("status", 1, "status_text", text); }
}
