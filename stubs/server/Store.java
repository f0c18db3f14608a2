/*
 * Stand-in for the app's backend (its state and rules), which cannot be had here. In-memory:
 * users, SMS codes, sessions, coins, money, tasks, favourites, likes, comments, withdrawals,
 * invitations, messages and feedback. Articles and settings come from data.json beside it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps every account, balance and task record in fields of one instance, so callers must share
 * it; most public changes go through synchronized methods, and a rejected request is thrown as a
 * Failure that carries its stat code and message. Each code log-in or registration checks the
 * phone's last code, then removes it, so a code works once. Log-ins then return a token from
 * startSession, and session(token) maps it back to the User. A reading reward needs a token from
 * awardToken first; readAward uses it up and counts it toward a daily cap of ten, which starts
 * again each calendar day. Article publish times are set from age_minutes relative to when the
 * instance was built.
 */
public class Store {
    static final long BOX_INTERVAL = 4 * 3600 * 1000L;
    static final int DAILY_READ_AWARDS = 10;
    static final int READ_AWARD = 10;
    static final int BOX_AWARD = 20;
    static final int SHARE_AWARD = 10;
    static final int BIND_WX_AWARD = 50;
    static final BigDecimal INVITEE_AWARD = new BigDecimal("1.00");
    static final BigDecimal INVITER_AWARD = new BigDecimal("0.50");
    static final int[] SIGN_AWARDS = {10, 20, 30, 40, 50, 60, 70};
    static final String[] SHARE_ACTIONS = {"share_box", "share_sign", "share_shoutu", "share_income", "share_article"};

    /** A business error: answered with this stat_code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Article {
        String rowkey, channel, type, title, source, author, anthology, contents, videoPath;
        List<String> images = new ArrayList<>();
        long publishTime;
        int readNum;
        public int commentCount;
        public final Set<String> likedBy = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();

        boolean isVideo() {
            return "video".equals(type);
        }
    }

    public static class Record {
        final String name, type, desc, time;
        final BigDecimal money;
        final int integral;

        Record(String name, String type, BigDecimal money, int integral, String desc) {
            this.name = name;
            this.type = type;
            this.money = money;
            this.integral = integral;
            this.desc = desc;
            this.time = now();
        }
    }

    public static class User {
        public final String id, phone, shareCode;
        public String nickname, headimgurl = "", birthday = "", sex = "", career = "", password;
        public String wechatOpenid;
        String wechatNickname = "", wechatRealname = "";
        String aliAccount, aliRealname;
        User parent;
        public int integral;
        public BigDecimal money = BigDecimal.ZERO.setScale(2), totalMoney = BigDecimal.ZERO.setScale(2);
        BigDecimal incomeFromApprentices = BigDecimal.ZERO.setScale(2);
        LocalDate lastSign;
        int signStreak;
        long lastBox;
        long sharedBoxAt = -1;
        LocalDate readDay;
        int readsToday;
        final Map<String, LocalDate> sharesDone = new HashMap<>();
        public final LinkedHashMap<String, Long> favorites = new LinkedHashMap<>();
        final List<Record> records = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();

        User(String id, String phone, String shareCode) {
            this.id = id;
            this.phone = phone;
            this.shareCode = shareCode;
            this.nickname = "用户" + phone.substring(phone.length() - 4);
        }

        String maskedPhone() {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
    }

    final JsonObject data;
    final List<Article> articles = new ArrayList<>();
    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String[]> awardTokens = new HashMap<>();
    public final Set<String> pushClients = new LinkedHashSet<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> marquee = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    public int latestVersionCode;
    private final Random random = new Random();
    private int nextUserId = 1;

    public Store() {
        data = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        latestVersionCode = data.getAsJsonObject("version").get("versionCode").getAsInt();
        long nowSeconds = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.rowkey = str(o, "rowkey");
            a.channel = str(o, "channel");
            a.type = str(o, "type");
            a.title = str(o, "title");
            a.source = str(o, "source");
            a.author = str(o, "author");
            a.anthology = str(o, "anthology");
            a.contents = str(o, "contents");
            a.videoPath = str(o, "video_path");
            a.publishTime = nowSeconds - o.get("age_minutes").getAsLong() * 60;
            for (JsonElement img : o.getAsJsonArray("images")) a.images.add(img.getAsString());
            articles.add(a);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---------- accounts ----------

    public synchronized String issueSmsCode(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new Failure(400, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " 验证码 " + code);
        return code;
    }

    /** The last code sent to this phone: what its owner reads in the SMS. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    void checkSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new Failure(202, "请重新获取验证码");
        }
        smsCodes.remove(phone);
    }

    User userForPhone(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            String shareCode;
            do {
                shareCode = String.valueOf(100000 + random.nextInt(900000));
            } while (byShareCode(shareCode) != null);
            user = new User(String.valueOf(nextUserId++), phone, shareCode);
            user.messages.add(message(data.getAsJsonObject("welcome").get("title").getAsString(),
                    data.getAsJsonObject("welcome").get("content").getAsString()));
            usersByPhone.put(phone, user);
        }
        return user;
    }

    User byShareCode(String code) {
        for (User u : usersByPhone.values()) if (u.shareCode.equals(code)) return u;
        return null;
    }

    User byOpenid(String openid) {
        for (User u : usersByPhone.values()) if (openid != null && openid.equals(u.wechatOpenid)) return u;
        return null;
    }

    String startSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    public synchronized String loginByCode(String phone, String code) {
        checkSmsCode(phone, code);
        return startSession(userForPhone(phone));
    }

    public synchronized void register(String phone, String code, String pwd, String rpwd, String shareCode) {
        checkSmsCode(phone, code);
        checkNewPassword(pwd, rpwd);
        if (usersByPhone.containsKey(phone) && usersByPhone.get(phone).password != null) {
            throw new Failure(1003, "该手机号已注册");
        }
        User user = userForPhone(phone);
        user.password = pwd;
        if (shareCode != null && !shareCode.isEmpty()) bindParent(user, shareCode);
    }

    public synchronized void resetPassword(String phone, String code, String pwd, String rpwd) {
        checkSmsCode(phone, code);
        checkNewPassword(pwd, rpwd);
        User user = usersByPhone.get(phone);
        if (user == null) throw new Failure(1011, "该手机号未注册");
        user.password = pwd;
    }

    public synchronized void changePassword(User user, String oldPwd, String pwd, String rpwd) {
        if (user.password != null && !user.password.equals(oldPwd)) throw new Failure(1004, "原密码错误");
        checkNewPassword(pwd, rpwd);
        user.password = pwd;
    }

    private void checkNewPassword(String pwd, String rpwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) throw new Failure(400, "密码为6-20位");
        if (!pwd.equals(rpwd)) throw new Failure(400, "两次输入的密码不一致");
    }

    public synchronized void logout(String token) {
        sessions.remove(token);
    }

    public synchronized User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** WeChat log-in: a bound openid logs in; else a phone and its code bind it; else 3004. */
    public synchronized String wechatLogin(Map<String, String> p) {
        User user = byOpenid(p.get("openid"));
        if (user == null) {
            String phone = p.get("phone_number");
            if (phone == null || phone.isEmpty()) throw new Failure(3004, "请绑定手机号");
            checkSmsCode(phone, p.get("code"));
            user = userForPhone(phone);
            if (user.wechatOpenid != null) throw new Failure(3003, "该手机号已绑定其他微信");
            bindWechat(user, p.get("openid"), p.get("nickname"), "");
            if (user.headimgurl.isEmpty() && p.get("headimage") != null) user.headimgurl = p.get("headimage");
            if (p.get("nickname") != null) user.nickname = p.get("nickname");
        }
        return startSession(user);
    }

    public synchronized void bindWechat(User user, String openid, String nickname, String realname) {
        if (openid == null || openid.isEmpty()) throw new Failure(400, "微信授权失败");
        if (user.wechatOpenid != null || byOpenid(openid) != null) throw new Failure(3003, "已绑定微信");
        user.wechatOpenid = openid;
        user.wechatNickname = nickname == null ? "" : nickname;
        user.wechatRealname = realname == null ? "" : realname;
        awardIntegral(user, BIND_WX_AWARD, "绑定微信奖励");
    }

    public synchronized void bindAlipay(User user, String realname, String account) {
        if (realname == null || realname.isEmpty() || account == null || account.isEmpty()) {
            throw new Failure(400, "请填写支付宝账号和姓名");
        }
        user.aliRealname = realname;
        user.aliAccount = account;
    }

    public synchronized void setProfile(User user, String cmd, String value) {
        if (value == null) throw new Failure(400, "参数错误");
        switch (cmd == null ? "" : cmd) {
            case "nickname":
                if (value.trim().isEmpty()) throw new Failure(400, "昵称不能为空");
                user.nickname = value;
                break;
            case "career":
                user.career = value;
                break;
            case "sex":
                if (!value.equals("0") && !value.equals("1")) throw new Failure(400, "性别错误");
                user.sex = value;
                break;
            case "birthday":
                // 客户端发 y-M-d，资料接口返回毫秒时间戳
                try {
                    user.birthday = String.valueOf(new SimpleDateFormat("yyyy-M-d").parse(value).getTime());
                } catch (java.text.ParseException e) {
                    throw new Failure(400, "生日格式错误");
                }
                break;
            case "headimage":
                user.headimgurl = value;
                break;
            default:
                throw new Failure(400, "未知的修改项");
        }
    }

    // ---------- coins and money ----------

    void awardIntegral(User user, int integral, String name) {
        user.integral += integral;
        user.records.add(0, new Record(name, "integral", BigDecimal.ZERO, integral, name));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user", user.maskedPhone());
        item.put("text", name + "获得" + integral + "金币");
        item.put("created_time", now());
        marquee.add(0, item);
    }

    void awardMoney(User user, BigDecimal money, String name) {
        user.money = user.money.add(money);
        user.totalMoney = user.totalMoney.add(money);
        user.records.add(0, new Record(name, "money", money, 0, name));
    }

    /** Completes a task; returns the award as {award_type, integral, money, title, desc}. */
    public synchronized Map<String, Object> completeTask(User user, String action, long nowMillis) {
        LocalDate today = LocalDate.now();
        int integral;
        String title;
        if ("sign".equals(action)) {
            if (today.equals(user.lastSign)) throw new Failure(1009, "今天已经签到过了");
            boolean continued = today.minusDays(1).equals(user.lastSign) && user.signStreak < SIGN_AWARDS.length;
            user.signStreak = continued ? user.signStreak + 1 : 1;
            user.lastSign = today;
            integral = SIGN_AWARDS[user.signStreak - 1];
            title = "签到";
        } else if ("box".equals(action)) {
            if (nowMillis - user.lastBox < BOX_INTERVAL) throw new Failure(1010, "宝箱还未到开启时间");
            user.lastBox = nowMillis;
            integral = BOX_AWARD;
            title = "开宝箱";
        } else if ("share_box".equals(action)) {
            if (user.lastBox == 0 || user.sharedBoxAt == user.lastBox) throw new Failure(1012, "请先开启宝箱");
            user.sharedBoxAt = user.lastBox;
            integral = SHARE_AWARD;
            title = "分享宝箱";
        } else if (java.util.Arrays.asList(SHARE_ACTIONS).contains(action)) {
            if ("share_sign".equals(action) && !today.equals(user.lastSign)) throw new Failure(1012, "请先签到");
            if (today.equals(user.sharesDone.get(action))) throw new Failure(1013, "今天已完成该任务");
            user.sharesDone.put(action, today);
            integral = SHARE_AWARD;
            title = "分享";
        } else {
            throw new Failure(400, "未知任务");
        }
        awardIntegral(user, integral, title);
        Map<String, Object> toast = new LinkedHashMap<>();
        toast.put("award_type", "integral");
        toast.put("integral", String.valueOf(integral));
        toast.put("money", "0");
        toast.put("title", title + "成功");
        toast.put("desc", "获得" + integral + "金币");
        return toast;
    }

    int readsLeft(User user) {
        if (!LocalDate.now().equals(user.readDay)) {
            user.readDay = LocalDate.now();
            user.readsToday = 0;
        }
        return DAILY_READ_AWARDS - user.readsToday;
    }

    public synchronized String awardToken(User user, String rowkey) {
        if (user == null || readsLeft(user) <= 0) return null;
        String token = UUID.randomUUID().toString();
        awardTokens.put(token, new String[]{user.id, rowkey});
        return token;
    }

    public synchronized int readAward(User user, String token) {
        String[] owner = token == null ? null : awardTokens.get(token);
        if (owner == null || !owner[0].equals(user.id)) throw new Failure(1008, "奖励已失效");
        if (readsLeft(user) <= 0) throw new Failure(1008, "今日阅读奖励已领完");
        awardTokens.remove(token);
        user.readsToday++;
        awardIntegral(user, READ_AWARD, "阅读文章");
        return READ_AWARD;
    }

    public synchronized void bindParent(User user, String shareCode) {
        if (shareCode == null || shareCode.isEmpty()) throw new Failure(400, "请输入邀请码");
        if (user.parent != null) throw new Failure(1006, "已填写过邀请码");
        User parent = byShareCode(shareCode);
        if (parent == null || parent == user) throw new Failure(1007, "邀请码无效");
        user.parent = parent;
        awardMoney(user, INVITEE_AWARD, "填写邀请码奖励");
        awardMoney(parent, INVITER_AWARD, "收徒奖励");
        parent.incomeFromApprentices = parent.incomeFromApprentices.add(INVITER_AWARD);
        parent.messages.add(0, message("收徒成功", "用户" + user.maskedPhone() + "填写了您的邀请码，奖励" + INVITER_AWARD + "元"));
    }

    List<User> apprentices(User user) {
        List<User> list = new ArrayList<>();
        for (User u : usersByPhone.values()) if (u.parent == user) list.add(u);
        return list;
    }

    public synchronized void withdraw(User user, String type, String code) {
        BigDecimal amount = null;
        JsonArray amounts = data.getAsJsonArray("withdraw_amounts");
        for (int i = 0; i < amounts.size(); i++) {
            if (String.valueOf(i + 1).equals(code)) amount = new BigDecimal(amounts.get(i).getAsString());
        }
        if (amount == null) throw new Failure(400, "请选择提现金额");
        String method;
        if ("ali".equals(type)) {
            if (user.aliAccount == null) throw new Failure(1005, "请先绑定支付宝");
            method = "支付宝";
        } else if ("wechat".equals(type)) {
            if (user.wechatOpenid == null) throw new Failure(1005, "请先绑定微信");
            method = "微信";
        } else {
            throw new Failure(400, "提现方式错误");
        }
        if (user.money.compareTo(amount) < 0) throw new Failure(1002, "余额不足");
        user.money = user.money.subtract(amount);
        user.records.add(0, new Record("提现", "money", amount.negate(), 0, method + "提现"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("money", amount.setScale(2).toPlainString());
        item.put("created_time", now());
        item.put("pay_method", method);
        item.put("state", "审核中");
        user.withdrawals.add(0, item);
        user.messages.add(0, message("提现申请已提交", method + "提现" + amount.setScale(2) + "元，正在审核"));
    }

    // ---------- content ----------

    public Article article(String rowkey) {
        for (Article a : articles) if (a.rowkey.equals(rowkey)) return a;
        throw new Failure(404, "内容不存在");
    }

    List<Article> channel(String code) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) if (code == null || a.channel.equals(code)) list.add(a);
        return list;
    }

    List<Article> search(String keyword) {
        List<Article> list = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (key.isEmpty()) return list;
        for (Article a : articles) {
            if (a.title.toLowerCase().contains(key) || a.source.toLowerCase().contains(key)) list.add(a);
        }
        return list;
    }

    List<Article> videos() {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) if (a.isVideo()) list.add(a);
        return list;
    }

    public synchronized Map<String, Object> toggleLike(String liker, String rowkey) {
        Article a = article(rowkey);
        if (!a.likedBy.remove(liker)) a.likedBy.add(liker);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_like", a.likedBy.contains(liker) ? 1 : 0);
        result.put("like_count", a.likedBy.size());
        return result;
    }

    public synchronized void addComment(User user, String rowkey, String text, String replyId) {
        if (text == null || text.trim().isEmpty()) throw new Failure(400, "请输入评论内容");
        Article a = article(rowkey);
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("user", user == null ? "游客" : user.nickname);
        comment.put("text", text);
        comment.put("reply_id", replyId == null ? "" : replyId);
        comment.put("created_time", now());
        a.comments.add(comment);
        a.commentCount++;
    }

    public synchronized void addFavorite(User user, String rowkey) {
        article(rowkey);
        user.favorites.remove(rowkey);
        user.favorites.put(rowkey, System.currentTimeMillis());
    }

    public synchronized void cancelFavorite(User user, String rowkey) {
        if (user.favorites.remove(rowkey) == null) throw new Failure(404, "未收藏该内容");
    }

    List<Article> favorites(User user, boolean videos) {
        List<Article> list = new ArrayList<>();
        for (String rowkey : user.favorites.keySet()) {
            Article a = article(rowkey);
            if (a.isVideo() == videos) list.add(0, a);
        }
        return list;
    }

    static Map<String, Object> message(String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        m.put("created_date", now());
        return m;
    }
}
