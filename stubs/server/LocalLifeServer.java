/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine
 * (JDK com.sun.net.httpserver) that serves every endpoint the app calls. It decodes the form field
 * `p` with the app's Des3, answers {"stat_code":200,"stat_msg":"…","data":{…}} (an error: another
 * stat_code and no data) and keeps its state in Store. Start: main(port).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.locallife.utils.Des3;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class LocalLifeServer {
    static final int PAGE_SIZE = 5;

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String host, token, path;
        Store.User sessionUser;

        String get(String key) {
            return params.get(key);
        }

        Store.User user() {
            if (sessionUser == null) throw new Store.Failure(1001, "请先登录");
            return sessionUser;
        }
    }

    /** Raw bytes answered as they are, for pages and images. */
    static class Raw {
        final String contentType;
        final byte[] body;
        final int status;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalLifeServer server = new LocalLifeServer();
        server.start(port);
        System.out.println("LocalLife stand-in server on http://127.0.0.1:" + server.port());
    }

    public LocalLifeServer() {
        registerAccounts();
        registerContent();
        registerCoins();
        registerMine();
        registerPages();
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------- HTTP ----------

    private void exchange(HttpExchange ex) throws IOException {
        Request request = new Request();
        String path = ex.getRequestURI().getPath();
        request.host = "http://" + ex.getRequestHeaders().getFirst("Host");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("userpass")) request.token = kv[1];
            }
        }
        request.sessionUser = store.session(request.token);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        Object result;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), request.params);
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            if (request.params.containsKey("p")) {
                JSONObject p = JSON.parseObject(Des3.decode(request.params.get("p")));
                for (String key : p.keySet()) request.params.put(key, p.getString(key));
            }
            // 视频详情的地址形如 /v/2.0/video/detail,<rowkey>
            int comma = path.indexOf(',');
            if (comma > 0) {
                request.params.put("rowkey", path.substring(comma + 1));
                path = path.substring(0, comma);
            }
            request.path = path;
            Handler handler = routes.get(path);
            if (handler == null) {
                handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            result = handler == null ? new Raw(404, "text/plain", "not found".getBytes()) : handler.handle(request);
            if (!(result instanceof Raw)) result = envelope(200, "成功", result == null ? new LinkedHashMap<>() : result);
        } catch (Store.Failure f) {
            result = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            result = envelope(500, "服务器错误", null);
        }
        if (request.token != null && request.sessionUser != null && path.equals("/v/2.0/user/logout")) {
            ex.getResponseHeaders().add("Set-Cookie", "userpass=; Path=/; Max-Age=0");
        }
        String newToken = (String) request.params.get("__set_cookie");
        if (newToken != null) ex.getResponseHeaders().add("Set-Cookie", "userpass=" + newToken + "; Path=/");
        Raw raw = result instanceof Raw ? (Raw) result
                : new Raw(200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().add("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("stat_code", code);
        map.put("stat_msg", msg);
        if (data != null) map.put("data", data);
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            if (name == null) continue;
            if (headers.contains("filename=\"")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) return null;
        int j = s.indexOf(end, i + start.length());
        return j < 0 ? null : s.substring(i + start.length(), j);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static int intParam(Request r, String key, int def) {
        String value = r.get(key);
        return value == null || value.isEmpty() ? def : Integer.parseInt(value);
    }

    private static <T> List<T> page(List<T> list, int start, int count) {
        int from = Math.min(Math.max(start, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + count, list.size())));
    }

    private String absolute(Request r, String url) {
        return url == null || url.startsWith("http") ? url : r.host + url;
    }

    // ---------- entities ----------

    private Map<String, Object> homeItem(Request r, Store.Article a) {
        String liker = likerOf(r);
        List<String> images = new ArrayList<>();
        for (String image : a.images) images.add(absolute(r, image));
        return map("type", a.type, "rowkey", a.rowkey, "title", a.title, "source", a.source,
                "publish_time", a.publishTime, "images", images, "commentcnt", a.commentCount,
                "read_num", a.readNum, "is_like", a.likedBy.contains(liker) ? 1 : 0, "like_count", a.likedBy.size(),
                "author", a.author, "anthology", a.anthology, "url", r.host + "/article/" + a.rowkey + ".html",
                "video_path", absolute(r, a.videoPath), "playtype", a.isVideo() ? "online" : a.type,
                "is_video", a.isVideo() ? 1 : 0, "isvideo", a.isVideo() ? "1" : "0",
                "timestamp", a.publishTime, "laudcnt", String.valueOf(a.likedBy.size()));
    }

    private Map<String, Object> videoItem(Request r, Store.Article a) {
        List<String> images = new ArrayList<>();
        for (String image : a.images) images.add(absolute(r, image));
        return map("rowkey", a.rowkey, "title", a.title, "source", a.source, "video_path", absolute(r, a.videoPath),
                "imgs", images, "commentcnt", a.commentCount, "timestamp", a.publishTime, "isvideo", "1",
                "playtype", "online");
    }

    private Map<String, Object> homeEntity(Request r, List<Store.Article> all, int start, int count, String nextToken) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Article a : page(all, start, count)) list.add(homeItem(r, a));
        return map("list", list, "pagetoken", nextToken, "totalCount", all.size(), "startIndex", start,
                "itemCount", count, "currentPage", count == 0 ? 0 : start / count, "totalPage",
                count == 0 ? 0 : (all.size() + count - 1) / count);
    }

    private Map<String, Object> videoEntity(Request r, List<Store.Article> all, int start, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Article a : page(all, start, count)) list.add(videoItem(r, a));
        return map("list", list, "totalCount", all.size(), "startIndex", start, "itemCount", count,
                "currentPage", count == 0 ? 0 : start / count, "totalPage", count == 0 ? 0 : (all.size() + count - 1) / count);
    }

    private static String likerOf(Request r) {
        if (r.sessionUser != null) return "u" + r.sessionUser.id;
        return "d" + r.get("android_id");
    }

    // ---------- routes ----------

    private void registerAccounts() {
        routes.put("/live/grass/user/phone/code", r -> {
            store.issueSmsCode(r.get("phone_number"));
            return map();
        });
        routes.put("/live/grass/user/login/vcode", r -> login(r, store.loginByCode(r.get("phone_number"), r.get("vcode"))));
        routes.put("/v/2.0/user/wechat/login", r -> login(r, store.wechatLogin(r.params)));
        routes.put("/v/2.0/user/register", r -> {
            store.register(r.get("phone_number"), r.get("code"), r.get("pwd"), r.get("rpwd"), r.get("share_code"));
            return map();
        });
        routes.put("/v/2.0/user/forgetpwd", r -> {
            store.resetPassword(r.get("phone_number"), r.get("code"), r.get("pwd"), r.get("rpwd"));
            return map();
        });
        routes.put("/v/2.0/user/updatepwd", r -> {
            store.changePassword(r.user(), r.get("oldpwd"), r.get("pwd"), r.get("rpwd"));
            return map();
        });
        routes.put("/v/2.0/user/logout", r -> {
            store.logout(r.token);
            return map();
        });
        routes.put("/v/2.0/user/profile", r -> {
            Store.User u = r.user();
            return map("integral", String.valueOf(u.integral), "money", u.money.toPlainString(),
                    "total_money", u.totalMoney.toPlainString(), "headimgurl", u.headimgurl, "nick_name", u.nickname,
                    "phone_number", u.phone, "birthday", u.birthday, "sex", u.sex, "career", u.career,
                    "wechat_bind", u.wechatOpenid == null ? "0" : "1");
        });
        routes.put("/v/2.0/user/profile/career", r -> map("list", store.data.get("careers")));
        routes.put("/v/2.0/user/profile/set", r -> {
            Store.User u = r.user();
            String cmd = r.get("cmd");
            if ("headimage".equals(cmd)) {
                byte[] image = r.files.get("headimage");
                if (image == null || image.length == 0) throw new Store.Failure(400, "请选择头像");
                String name = u.id + "-" + System.currentTimeMillis() + ".png";
                synchronized (store) {
                    store.uploads.put(name, image);
                }
                store.setProfile(u, cmd, r.host + "/upload/" + name);
            } else {
                store.setProfile(u, cmd, r.get(cmd));
            }
            return map();
        });
    }

    private Object login(Request r, String token) {
        r.params.put("__set_cookie", token);
        return map("token", token, "share_code", store.session(token).shareCode);
    }

    private void registerContent() {
        routes.put("/live/grass/article/channel", r -> {
            List<Object> channels = new ArrayList<>();
            for (JsonElement e : store.data.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.add("cate_ad", new com.google.gson.JsonArray());
                channels.add(c);
            }
            return map("channels", channels);
        });
        Handler feed = r -> {
            List<Store.Article> list = store.channel(r.get("code"));
            int start = r.path.endsWith("refresh") ? 0 : intParam(r, "pagetoken", 0);
            int next = Math.min(start + PAGE_SIZE, list.size());
            return homeEntity(r, list, start, PAGE_SIZE, String.valueOf(next));
        };
        routes.put("/live/grass/article/refresh", feed);
        routes.put("/live/grass/article/loadmore", feed);
        routes.put("/v/2.0/article/search", r -> {
            List<Store.Article> found = store.search(r.get("keyword"));
            return homeEntity(r, found, intParam(r, "startIndex", 0), intParam(r, "itemCount", 20), null);
        });
        routes.put("/live/grass/article/detail", r -> {
            Store.Article a = store.article(r.get("rowkey"));
            synchronized (store) {
                a.readNum++;
            }
            Map<String, Object> item = homeItem(r, a);
            return map("detail", map("awardToken", store.awardToken(r.sessionUser, a.rowkey), "contents", a.contents,
                    "publish_time", a.publishTime, "rowkey", a.rowkey, "title", a.title, "type", a.type,
                    "images", item.get("images"), "is_video", a.isVideo() ? "1" : "0",
                    "islike", String.valueOf(item.get("is_like")), "commentcnt", String.valueOf(a.commentCount),
                    "source", a.source));
        });
        routes.put("/live/grass/article/like", r -> {
            Store.Article a = store.article(r.get("rowkey"));
            List<Store.Article> others = store.channel(a.channel);
            others.remove(a);
            return homeEntity(r, others, 0, PAGE_SIZE, null);
        });
        routes.put("/live/grass/user/reward", r -> map("integral", String.valueOf(store.readAward(r.user(), r.get("awardToken")))));
        routes.put("/live/grass/task/currentTime", r -> {
            synchronized (store) {
                return map("reward_remain_time", store.readsLeft(r.user()));
            }
        });
        routes.put("/v/2.0/article/like", r -> store.toggleLike(likerOf(r), r.get("rowkey")));
        routes.put("/v/2.0/article/shouc/add", r -> {
            store.addFavorite(r.user(), r.get("rowkey"));
            return map();
        });
        routes.put("/v/2.0/article/shouc/sub", r -> {
            store.cancelFavorite(r.user(), r.get("rowkey"));
            return map();
        });
        routes.put("/v/2.0/article/shouc/items", r -> {
            int start = intParam(r, "startIndex", 0), count = intParam(r, "itemCount", 20);
            synchronized (store) {
                if ("video".equals(r.get("type"))) return videoEntity(r, store.favorites(r.user(), true), start, count);
                return homeEntity(r, store.favorites(r.user(), false), start, count, null);
            }
        });
        routes.put("/v/2.0/video/pull", r -> {
            int count = intParam(r, "itemCount", 20);
            int page = "up".equals(r.get("direction")) ? intParam(r, "startIndex", 0) : 0;
            return videoEntity(r, store.videos(), page * count, count);
        });
        routes.put("/v/2.0/video/detail", r -> {
            Store.Article a = store.article(r.get("rowkey"));
            List<Object> recommended = new ArrayList<>();
            for (Store.Article v : store.videos()) if (v != a) recommended.add(videoItem(r, v));
            return map("datail", videoItem(r, a), "tuijian", recommended);
        });
        routes.put("/v/2.0/comment/add", r -> {
            store.addComment(r.sessionUser, r.get("rowkey"), r.get("context"), r.get("reply_id"));
            return map();
        });
    }

    private void registerCoins() {
        routes.put("/v/2.0/task/items", r -> {
            synchronized (store) {
                return coinTasks(r, r.sessionUser);
            }
        });
        routes.put("/v/2.0/task/submit", r -> map("toast", store.completeTask(r.user(), r.get("action"), System.currentTimeMillis())));
        routes.put("/v/2.0/user/reclamp", r -> {
            synchronized (store) {
                return map("list", page(store.marquee, 0, 20));
            }
        });
    }

    private Map<String, Object> coinTasks(Request r, Store.User u) throws Exception {
        long now = System.currentTimeMillis();
        java.time.LocalDate today = java.time.LocalDate.now();
        long lastBox = u == null ? 0 : u.lastBox;
        Map<String, Object> box = task("box", "开宝箱", "每4小时可开启一次宝箱", "开启", "activity", "", Store.BOX_AWARD);
        box.put("disabled", u != null && now - lastBox < Store.BOX_INTERVAL ? 1 : 0);
        box.put("last_time", lastBox);
        boolean signed = u != null && today.equals(u.lastSign);
        int streak = u == null ? 0 : signed || today.minusDays(1).equals(u.lastSign) ? u.signStreak : 0;
        if (!signed && streak >= Store.SIGN_AWARDS.length) streak = 0;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < Store.SIGN_AWARDS.length; i++) {
            days.add(task("sign_" + (i + 1), "第" + (i + 1) + "天", "", "", "activity", "", Store.SIGN_AWARDS[i]));
        }
        Map<String, Object> current = task("sign", "签到", "", "", "activity", "",
                Store.SIGN_AWARDS[Math.min(streak, Store.SIGN_AWARDS.length - 1)]);
        current.put("current_integral", u == null ? 0 : u.integral);
        current.put("current_time", streak);
        current.put("disabled", signed ? 1 : 0);
        current.put("next_sign_integral", String.valueOf(Store.SIGN_AWARDS[Math.min(streak, Store.SIGN_AWARDS.length - 1)]));
        List<Object> normal = new ArrayList<>();
        if (u == null || u.wechatOpenid == null) {
            normal.add(task("bind_wx", "绑定微信", "绑定微信后可提现到微信", "去绑定", "wechat", "/coin/wxbind", Store.BIND_WX_AWARD));
        }
        if (u == null || u.parent == null) {
            Map<String, Object> invite = task("invitation", "填写邀请码", "填写好友的邀请码领取现金红包", "去填写", "activity",
                    "/mine/invitation", 0);
            invite.put("award_type", "money");
            invite.put("task_money", Store.INVITEE_AWARD.toPlainString());
            normal.add(invite);
        }
        List<Object> daily = new ArrayList<>();
        String shareUrl = r.host + "/share/register.html?share_code=" + (u == null ? "" : u.shareCode);
        daily.add(task("share_article", "分享文章", "分享到朋友圈，好友阅读你也有奖励", "去分享", "activity",
                "/coin/task_share?path=" + URLEncoder.encode(shareUrl, "UTF-8") + "&action=share_article&title="
                        + URLEncoder.encode("本地乐享，阅读赚金币", "UTF-8") + "&platform=wechat_circle", Store.SHARE_AWARD));
        daily.add(task("read", "阅读文章", "阅读文章超过30%可获得金币，每天" + Store.DAILY_READ_AWARDS + "次", "去阅读",
                "activity", "/main/home?page=home", Store.READ_AWARD));
        return map("box", box, "sign", map("current", current, "list", days), "normal", normal, "daily", daily);
    }

    private static Map<String, Object> task(String id, String name, String desc, String button, String actionType,
                                            String target, int integral) {
        return map("task_id", id, "task_name", name, "task_desc", desc, "task_btn_text", button,
                "action_type", actionType, "target", target, "award_type", "integral",
                "task_integral", String.valueOf(integral), "task_money", "0");
    }

    private void registerMine() {
        routes.put("/v/2.0/user/finance/history", r -> {
            Store.User u = r.user();
            synchronized (store) {
                List<Object> money = new ArrayList<>(), integral = new ArrayList<>();
                int id = 0;
                for (Store.Record rec : u.records) {
                    Map<String, Object> item = map("id", String.valueOf(++id), "money", rec.money.toPlainString(),
                            "integral", String.valueOf(rec.integral), "trace_name", rec.name, "trace_type", rec.type,
                            "trace_desc", rec.desc, "created_time", rec.time, "account_money", u.money.toPlainString(),
                            "user_id", u.id, "user_integral", String.valueOf(u.integral));
                    ("money".equals(rec.type) ? money : integral).add(item);
                }
                BigDecimal yesterday = BigDecimal.ZERO;
                String day = java.time.LocalDate.now().minusDays(1).toString();
                for (Store.Record rec : u.records) {
                    if ("money".equals(rec.type) && rec.time.startsWith(day) && rec.money.signum() > 0) yesterday = yesterday.add(rec.money);
                }
                return map("user", map("integral", String.valueOf(u.integral), "money", u.money.toPlainString(),
                        "total_money", u.totalMoney.toPlainString(), "yesterday_money", yesterday.setScale(2).toPlainString()),
                        "money", money, "integral", integral);
            }
        });
        routes.put("/v/2.0/user/finance/payinfo", r -> {
            Store.User u = r.user();
            List<Object> list = new ArrayList<>();
            int code = 0;
            for (JsonElement amount : store.data.getAsJsonArray("withdraw_amounts")) {
                list.add(map("money", amount.getAsString(), "code", String.valueOf(++code),
                        "state", u.money.compareTo(new BigDecimal(amount.getAsString())) >= 0 ? "1" : "0"));
            }
            return map("money", u.money.toPlainString(), "ali_bind", u.aliAccount == null ? "N" : "Y",
                    "ali_account", u.aliAccount, "ali_realname", u.aliRealname,
                    "wechat_bind", u.wechatOpenid == null ? "N" : "Y", "wechat_realname", u.wechatRealname,
                    "wechat_nickname", u.wechatNickname, "list", list);
        });
        routes.put("/v/2.0/user/finance/pay", r -> {
            store.withdraw(r.user(), r.get("type"), r.get("code"));
            return map();
        });
        routes.put("/v/2.0/user/finance/record", r -> {
            synchronized (store) {
                return map("record_list", new ArrayList<>(r.user().withdrawals));
            }
        });
        routes.put("/v/2.0/user/finance/wechat", r -> {
            store.bindWechat(r.user(), r.get("openid"), r.get("nickname"), r.get("realname"));
            return map();
        });
        routes.put("/v/2.0/user/finance/ali", r -> {
            store.bindAlipay(r.user(), r.get("realname"), r.get("account"));
            return map();
        });
        routes.put("/v/2.0/user/parent/bind", r -> {
            store.bindParent(r.user(), r.get("share_code"));
            return map("toast", map("money", Store.INVITEE_AWARD.toPlainString(), "integral", "0", "award_type", "money",
                    "title", "邀请码填写成功", "desc", "获得" + Store.INVITEE_AWARD.toPlainString() + "元现金红包"));
        });
        routes.put("/v/2.0/user/parent/find", r -> {
            Store.User u = r.user();
            return map("share_code", u.parent == null ? "" : u.parent.shareCode);
        });
        routes.put("/v/2.0/user/parent/info", r -> {
            Store.User u = r.user();
            synchronized (store) {
                int grandsons = 0;
                for (Store.User son : store.apprentices(u)) grandsons += store.apprentices(son).size();
                return map("son", String.valueOf(store.apprentices(u).size()), "grandson", String.valueOf(grandsons),
                        "income_money", u.incomeFromApprentices.toPlainString(), "share_code", u.shareCode);
            }
        });
        routes.put("/v/2.0/user/parent/record", r -> {
            Store.User u = r.user();
            synchronized (store) {
                List<Object> list = new ArrayList<>();
                for (Store.User son : store.apprentices(u)) {
                    list.add(map("grand_son", String.valueOf(store.apprentices(son).size()), "read_num",
                            String.valueOf(son.readsToday), "money", Store.INVITER_AWARD.toPlainString(),
                            "phone_number", son.maskedPhone()));
                }
                return map("record_list", list);
            }
        });
        routes.put("/v/2.0/user/message", r -> {
            synchronized (store) {
                return map("list", page(r.user().messages, intParam(r, "startIndex", 0), intParam(r, "itemCount", 20)));
            }
        });
        routes.put("/v/2.0/user/notice", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : store.data.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                list.add(Store.message(n.get("title").getAsString(), n.get("content").getAsString()));
            }
            return map("list", page(list, intParam(r, "startIndex", 0), intParam(r, "itemCount", 20)));
        });
        routes.put("/v/2.0/user/advise", r -> {
            if (r.get("content") == null || r.get("content").trim().isEmpty()) throw new Store.Failure(400, "请输入意见");
            if (r.get("email") == null || r.get("email").trim().isEmpty()) throw new Store.Failure(400, "请输入联系方式");
            synchronized (store) {
                store.feedback.add(map("user", r.sessionUser == null ? "" : r.sessionUser.id, "email", r.get("email"),
                        "content", r.get("content"), "created_time", Store.now()));
            }
            return map();
        });
        routes.put("/v/2.0/app/versionUp", r -> {
            JsonObject v = store.data.getAsJsonObject("version");
            return map("isUpdate", intParam(r, "versionCode", 0) < store.latestVersionCode,
                    "updateContent", v.get("updateContent").getAsString(), "versionName", v.get("versionName").getAsString(),
                    "updateAddress", absolute(r, v.get("updateAddress").getAsString()), "versionCode", store.latestVersionCode);
        });
        routes.put("/v/2.0/getui/init", r -> {
            if (r.get("client_id") == null || r.get("client_id").isEmpty()) throw new Store.Failure(400, "client_id 为空");
            synchronized (store) {
                store.pushClients.add(r.get("client_id"));
            }
            return map();
        });
        routes.put("/v/2.0/app/popBox", r -> {
            JsonObject box = store.data.getAsJsonObject("popbox");
            return map("is_show", box.get("is_show").getAsString(), "img", absolute(r, box.get("img").getAsString()),
                    "url", absolute(r, box.get("url").getAsString()), "desc", box.get("desc").getAsString());
        });
    }

    private void registerPages() {
        routes.put("/img/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
            return png(solid(Color.decode("#" + name)));
        });
        routes.put("/upload/", r -> {
            byte[] image;
            synchronized (store) {
                image = store.uploads.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            }
            return image == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "image/png", image);
        });
        routes.put("/article/", r -> {
            Store.Article a = store.article(r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", ""));
            return html(a.title, a.contents);
        });
        routes.put("/share/register.html", r -> html("注册本地乐享", "<p>邀请码：" + escape(inviteCode(r.get("share_code")))
                + "</p><p>下载本地乐享，填写邀请码领取现金红包。</p>"));
        routes.put("/share/qrcode", r -> {
            String url = r.host + "/share/register.html?share_code=" + URLEncoder.encode(inviteCode(r.get("share_code")), "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return png(image);
        });
        routes.put("/activity/newyear.html", r -> html("新年活动", "<p>" + store.data.getAsJsonObject("popbox").get("desc").getAsString()
                + "：连续签到七天，领取更多金币。</p>"));
        routes.put("/wap/comment.html", r -> {
            Store.Article a = store.article(r.get("rowkey"));
            StringBuilder body = new StringBuilder("<ul id='comments'>");
            synchronized (store) {
                for (Map<String, Object> c : a.comments) {
                    body.append("<li><b>").append(escape((String) c.get("user"))).append("</b> ")
                            .append(escape((String) c.get("text"))).append("</li>");
                }
            }
            body.append("</ul><script>\n")
                    .append("window.onload = function () { SproutBridgeJs.hideLoading(); };\n")
                    .append("var H5BridgeJs = {\n")
                    .append("  saveComment: function (rowkey, sessionid, replyid, username, content, token) {\n")
                    .append("    var form = 'rowkey=' + encodeURIComponent(rowkey && rowkey != 'null' ? rowkey : '")
                    .append(a.rowkey).append("') + '&context=' + encodeURIComponent(content)\n")
                    .append("      + '&sessionid=' + encodeURIComponent(sessionid) + '&reply_id=' + encodeURIComponent(replyid);\n")
                    .append("    var xhr = new XMLHttpRequest();\n")
                    .append("    xhr.open('POST', '/v/2.0/comment/add');\n")
                    .append("    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n")
                    .append("    xhr.onload = function () { H5BridgeJs.reload(); };\n")
                    .append("    xhr.send(form);\n")
                    .append("  },\n")
                    .append("  reload: function () { location.reload(); }\n")
                    .append("};\n</script>");
            return html("评论", body.toString());
        });
    }

    /** The app's QR code images are fetched with its log-in token as share_code: a token stands for that user's own invitation code. */
    private String inviteCode(String shareCode) {
        Store.User user = store.session(shareCode);
        return user != null ? user.shareCode : shareCode == null ? "" : shareCode;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static BufferedImage solid(Color color) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        return image;
    }

    private static Raw png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }
}
