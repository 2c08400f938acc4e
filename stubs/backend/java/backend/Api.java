// Stand-in for the app's backend: the API paths of AppConstants, answered in the app's envelope
// {APISTATUS "2000" ok / "50000" token invalid / "4000" already done / "4001" refused, APIDEC,
// APIDATA}. Users, tokens, bills, configs, notices' read state, task applies, accounts, withdraws,
// feedback, invites, orders and mails live in memory; operator values come from the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Api {
    private static final String OK = "2000";
    private static final String TOKEN_INVALID = "50000";
    private static final String DONE = "4000";
    private static final String REFUSED = "4001";

    /** Paths that act for a user: the X-Api-Token header must name a live session. */
    private static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList(
            "/user/edit", "/user/remove_user", "/user/bindPhoneSms", "/user/bindPhoneSave", "/user/reportInfo",
            "/user/userAccountInfo", "/user/userAccountLists", "/feedback/add", "/notice/lists", "/notice/read",
            "/mail/send", "/data/save", "/data/get", "/data/add", "/account/add", "/account/edit",
            "/account/remove", "/account/lists", "/activity/apply", "/activity/listLog", "/withdraw/apply",
            "/withdraw/lists", "/invite/apply", "/invite/lists", "/invite/bind", "/pay/order"));

    static final class User {
        long id;
        String token;
        String phone = "";
        String password = "";
        String openId = "";
        String nickName = "";
        String avatar = "";
        String wxNickName = "";
        int gender;
        String inviteCode;
        long inviterId;
        long cashCents;
        int gold;
        int signDays;
        String memberExpireAt = "";
        String lastSignDay = "";
        final Map<String, String> configs = new HashMap<>();
        final Map<String, String> device = new HashMap<>();
        final Set<Long> readNotices = new HashSet<>();
        final Set<Long> deletedNotices = new HashSet<>();
        final Map<Long, String> appliedOn = new HashMap<>();
        final List<GoldLog> goldLog = new ArrayList<>();
        final List<CashLog> cashLog = new ArrayList<>();
        final List<Withdraw> withdraws = new ArrayList<>();
    }

    static final class Bill {
        long id;
        long userId;
        int categoryId;
        int categoryType;
        String amount;
        long addTime;
        String info = "";
        String attachment = "";
        String audio = "";
    }

    static final class GoldLog {
        String remark;
        String addDate;
        int gold;
    }

    static final class CashLog {
        String remark;
        String addDate;
        String amountChange;
        transient long cents;
    }

    static final class Withdraw {
        String created_at;
        String amount;
        int status;
        String remark = "";
        transient String account;
        transient String fullName;
        transient String phone;
    }

    private final JsonObject data;
    private final Speech speech;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<Long, Bill> bills = new LinkedHashMap<>();
    private final List<Map<String, String>> mails = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextBillId = 1;
    private long nextOrderId = 1;

    Api(JsonObject data) {
        this.data = data;
        this.speech = new Speech(data);
    }

    /** What the operator does once a VIP order is paid (the pay stand-in never pays). */
    synchronized void grantMembership(long userId, String expireAt) {
        users.get(userId).memberExpireAt = expireAt;
    }

    String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    List<Map<String, String>> mails() {
        return new ArrayList<>(mails);
    }

    synchronized void credit(String phone, String yuan, String remark) {
        addCash(byPhone(phone), new BigDecimal(yuan).movePointRight(2).longValue(), remark);
    }

    synchronized void setSystemValue(String sysKey, String sysVal) {
        for (JsonElement e : data.getAsJsonArray("systemLists")) {
            if (e.getAsJsonObject().get("sysKey").getAsString().equals(sysKey)) e.getAsJsonObject().addProperty("sysVal", sysVal);
        }
    }

    /** The reply for a POST to path, or null when the backend has no such endpoint. */
    synchronized Map<String, Object> call(String path, Map<String, String> f, String token) {
        switch (path) {
            case "/api/conf": return ok(data.get("config"));
            case "/system/lists": return ok(data.get("systemLists"));
            case "/version/info": return ok(data.get("version"));
            case "/word/lists": return ok(data.get("words"));
            case "/config/hotSearch": return ok(data.get("hotSearch"));
            case "/index/noticeList": return ok(data.get("tickerNotices"));
            case "/api/withdraw": return ok(data.get("withdraw"));
            case "/api/activitySwitch": return ok(data.get("activitySwitch"));
            case "/api/guidePopup": return ok(data.get("guidePopup"));
            case "/login/listsActivity": return taskList();
            case "/speak/add": return ok(speech.parse(s(f, "speakContent")));
            case "/regiter/regSms": return registerSms(f);
            case "/regiter/reg": return register(f);
            case "/regiter/wxReg": return weChatRegister(f);
            case "/login/login": return login(f);
            case "/forget/sms": return resetSms(f);
            case "/forget/reset": return reset(f);
            default: break;
        }
        if (!USER_PATHS.contains(path)) return null;
        Long id = token == null ? null : tokens.get(token);
        User u = id == null ? null : users.get(id);
        if (u == null) return reply(TOKEN_INVALID, "登录已失效，请重新登录", null);
        switch (path) {
            case "/user/edit": return editUser(u, f);
            case "/user/remove_user": return removeUser(u);
            case "/user/bindPhoneSms": return bindPhoneSms(u, f);
            case "/user/bindPhoneSave": return bindPhoneSave(u, f);
            case "/user/reportInfo": u.device.putAll(f); return ok(null);
            case "/user/userAccountInfo": return accountInfo(u);
            case "/user/userAccountLists": return ok(page(newestFirst(u.cashLog), f, 20));
            case "/activity/listLog": return ok(page(newestFirst(u.goldLog), f, 20));
            case "/feedback/add": return addFeedback(u, f);
            case "/notice/lists": return noticeList(u, f);
            case "/notice/read": return noticeRead(u, f);
            case "/mail/send": return sendMail(u, f);
            case "/data/save": return saveConfig(u, f);
            case "/data/get": return ok(u.configs.getOrDefault(s(f, "cacheName"), ""));
            case "/data/add": return addCategory(u, f);
            case "/account/add": return saveBill(u, null, f);
            case "/account/edit": return editBill(u, f);
            case "/account/remove": return removeBill(u, f);
            case "/account/lists": return billList(u, f);
            case "/activity/apply": return applyTask(u, f);
            case "/withdraw/apply": return applyWithdraw(u, f);
            case "/withdraw/lists": return ok(newestFirst(u.withdraws));
            case "/invite/apply": return inviteApply(u);
            case "/invite/lists": return inviteList(u);
            case "/invite/bind": return inviteBind(u, f);
            case "/pay/order": return payOrder(u, f);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- sign-up, log-in, SMS

    private Map<String, Object> registerSms(Map<String, String> f) {
        String phone = s(f, "phone");
        if (!validPhone(phone)) return refused("手机号格式不正确");
        if (byPhone(phone) != null) return refused("该手机号已注册，请直接登录");
        sendSms(phone, "注册");
        return ok("验证码已发送", null);
    }

    private Map<String, Object> register(Map<String, String> f) {
        String phone = s(f, "phone");
        String password = s(f, "passWord");
        String inviteCode = s(f, "inviteCode");
        if (!validPhone(phone)) return refused("手机号格式不正确");
        if (password.isEmpty()) return refused("请输入密码");
        if (byPhone(phone) != null) return refused("该手机号已注册，请直接登录");
        if (!checkSms(phone, s(f, "code"))) return refused("验证码错误");
        User inviter = inviteCode.isEmpty() ? null : byInviteCode(inviteCode);
        if (!inviteCode.isEmpty() && inviter == null) return refused("邀请码不存在");
        User u = newUser();
        u.phone = phone;
        u.password = hash(password);
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        if (inviter != null) bindInviter(u, inviter);
        return ok("注册成功", loginInfo(u, 1));
    }

    private Map<String, Object> weChatRegister(Map<String, String> f) {
        String openId = s(f, "openId");
        if (openId.isEmpty()) return refused("微信授权失败，请重试");
        for (User u : users.values()) {
            if (openId.equals(u.openId)) return ok("登录成功", loginInfo(u, -1));
        }
        User u = newUser();
        u.openId = openId;
        u.gender = toInt(s(f, "gender"), 0);
        u.avatar = s(f, "avatar");
        u.wxNickName = s(f, "wxNickName");
        u.nickName = u.wxNickName;
        return ok("注册成功", loginInfo(u, 1));
    }

    private Map<String, Object> login(Map<String, String> f) {
        User u = byPhone(s(f, "phone"));
        if (u == null) return refused("该手机号未注册");
        if (u.password.isEmpty()) return refused("该账号未设置密码，请使用微信登录");
        if (!u.password.equals(hash(s(f, "passWord")))) return refused("密码错误");
        return ok("登录成功", loginInfo(u, -1));
    }

    private Map<String, Object> resetSms(Map<String, String> f) {
        String phone = s(f, "phone");
        if (!validPhone(phone)) return refused("手机号格式不正确");
        if (byPhone(phone) == null) return refused("该手机号未注册");
        sendSms(phone, "找回密码");
        return ok("验证码已发送", null);
    }

    private Map<String, Object> reset(Map<String, String> f) {
        String phone = s(f, "phone");
        User u = byPhone(phone);
        if (u == null) return refused("该手机号未注册");
        if (s(f, "passWord").isEmpty()) return refused("请输入新密码");
        if (!checkSms(phone, s(f, "code"))) return refused("验证码错误");
        u.password = hash(s(f, "passWord"));
        return ok("密码已重置", null);
    }

    private User newUser() {
        User u = new User();
        u.id = nextUserId++;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            u.inviteCode = code.toString();
        } while (byInviteCode(u.inviteCode) != null);
        users.put(u.id, u);
        return u;
    }

    /** A new session token for the user; the previous one stops working. */
    private Map<String, Object> loginInfo(User u, int newRegister) {
        if (u.token != null) tokens.remove(u.token);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        u.token = t.toString();
        tokens.put(u.token, u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.token);
        m.put("phone", u.phone);
        m.put("gender", u.gender);
        m.put("avatar", u.avatar);
        m.put("nickName", u.nickName);
        m.put("wxNickName", u.wxNickName);
        m.put("user_id", u.id);
        m.put("newRegister", newRegister);
        return m;
    }

    private void sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + " (" + purpose + "): your code is " + code);
    }

    /** True when code is the last one sent to the phone; a code is good for one use. */
    private boolean checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- profile

    private Map<String, Object> editUser(User u, Map<String, String> f) {
        if (f.containsKey("nickName")) {
            if (s(f, "nickName").isEmpty()) return refused("昵称不能为空");
            u.nickName = s(f, "nickName");
        }
        if (f.containsKey("gender")) {
            int gender = toInt(s(f, "gender"), 0);
            if (gender != 1 && gender != 2) return refused("性别参数错误");
            u.gender = gender;
        }
        if (f.containsKey("avatar")) u.avatar = s(f, "avatar");
        return ok("修改成功", null);
    }

    private Map<String, Object> removeUser(User u) {
        users.remove(u.id);
        tokens.remove(u.token);
        bills.values().removeIf(b -> b.userId == u.id);
        return ok("账号已注销", null);
    }

    private Map<String, Object> bindPhoneSms(User u, Map<String, String> f) {
        String phone = s(f, "phone");
        if (!validPhone(phone)) return refused("手机号格式不正确");
        User owner = byPhone(phone);
        if (owner != null && owner != u) return refused("该手机号已被其他账号绑定");
        sendSms(phone, "绑定手机");
        return ok("验证码已发送", null);
    }

    private Map<String, Object> bindPhoneSave(User u, Map<String, String> f) {
        String phone = s(f, "phone");
        User owner = byPhone(phone);
        if (owner != null && owner != u) return refused("该手机号已被其他账号绑定");
        if (!checkSms(phone, s(f, "code"))) return refused("验证码错误");
        u.phone = phone;
        return ok("绑定成功", null);
    }

    private Map<String, Object> accountInfo(User u) {
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        long yesterdayCents = 0;
        for (CashLog c : u.cashLog) {
            if (c.cents > 0 && c.addDate.startsWith(yesterday)) yesterdayCents += c.cents;
        }
        Set<LocalDate> days = new HashSet<>();
        int records = 0;
        for (Bill b : bills.values()) {
            if (b.userId != u.id) continue;
            records++;
            days.add(Instant.ofEpochSecond(b.addTime).atZone(ZoneId.systemDefault()).toLocalDate());
        }
        int unread = 0;
        for (JsonElement n : data.getAsJsonArray("notices")) {
            long id = n.getAsJsonObject().get("id").getAsLong();
            if (n.getAsJsonObject().get("category").getAsInt() == 2 && !u.readNotices.contains(id)
                    && !u.deletedNotices.contains(id)) unread++;
        }
        boolean invited = false;
        for (User other : users.values()) invited |= other.inviterId == u.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cashBalance", u.cashCents / 100.0);
        m.put("goldBalance", u.gold);
        m.put("totalSigningCard", u.lastSignDay.equals(today) || u.lastSignDay.equals(yesterday) ? u.signDays : 0);
        m.put("totalRecordDay", days.size());
        m.put("totalRecord", records);
        m.put("invite_user_id", u.inviterId);
        m.put("yesterdayIncome", yesterdayCents / 100.0);
        m.put("invite_user_hasbeen", invited ? 1 : 0);
        m.put("unreadMsg", unread);
        m.put("member_status", u.memberExpireAt.isEmpty() ? 0 : 1);
        m.put("member_expire_at", u.memberExpireAt);
        m.put("openid", u.openId);
        return ok(m);
    }

    private Map<String, Object> addFeedback(User u, Map<String, String> f) {
        if (s(f, "content").isEmpty()) return refused("请填写反馈内容");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(u.id));
        m.put("content", s(f, "content"));
        m.put("created_at", now());
        feedback.add(m);
        return ok("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------- notices, mail

    private Map<String, Object> noticeList(User u, Map<String, String> f) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            long id = n.get("id").getAsLong();
            if (u.deletedNotices.contains(id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("title", n.get("title").getAsString());
            m.put("content", n.get("content").getAsString());
            m.put("url", n.get("url").getAsString());
            m.put("addTime", n.get("addTime").getAsLong());
            m.put("category", n.get("category").getAsInt());
            m.put("readStatus", u.readNotices.contains(id) ? 1 : 0);
            items.add(m);
        }
        items.sort(Comparator.comparing(m -> -(Long) m.get("addTime")));
        return ok(page(items, f, 10));
    }

    private Map<String, Object> noticeRead(User u, Map<String, String> f) {
        long id = toLong(s(f, "notice_id"), -1);
        boolean known = false;
        for (JsonElement n : data.getAsJsonArray("notices")) known |= n.getAsJsonObject().get("id").getAsLong() == id;
        if (!known || u.deletedNotices.contains(id)) return refused("消息不存在");
        if ("1".equals(s(f, "readStatus"))) {
            u.readNotices.add(id);
        } else if ("-1".equals(s(f, "readStatus"))) {
            u.deletedNotices.add(id);
        } else {
            return refused("参数错误");
        }
        return ok(null);
    }

    private Map<String, Object> sendMail(User u, Map<String, String> f) {
        String email = s(f, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refused("邮箱格式不正确");
        String start = s(f, "start_date");
        String end = s(f, "end_date");
        LocalDate from = start.isEmpty() ? LocalDate.MIN : parseDay(start);
        LocalDate to = end.isEmpty() ? LocalDate.MAX : parseDay(end);
        if (from == null || to == null) return refused("日期格式不正确");
        if (from.isAfter(to)) return refused("开始日期不能晚于结束日期");
        int count = 0;
        for (Bill b : bills.values()) {
            LocalDate day = Instant.ofEpochSecond(b.addTime).atZone(ZoneId.systemDefault()).toLocalDate();
            if (b.userId == u.id && !day.isBefore(from) && !day.isAfter(to)) count++;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(u.id));
        m.put("email", email);
        m.put("start_date", start);
        m.put("end_date", end);
        m.put("bills", String.valueOf(count));
        mails.add(m);
        return ok("邮件已发送", null);
    }

    // ---------------------------------------------------------------- configs

    private Map<String, Object> saveConfig(User u, Map<String, String> f) {
        String name = s(f, "cacheName");
        if (name.isEmpty()) return refused("参数错误");
        u.configs.put(name, s(f, "data"));
        return ok("保存成功", null);
    }

    /**
     * Adds a category to the user's stored type_config (or the operator's default one): the lowest
     * free id of 200-299 (expense) or 300-399 (income). APIDATA is the whole config, Base64.
     */
    private Map<String, Object> addCategory(User u, Map<String, String> f) {
        int type = toInt(s(f, "type"), 0);
        String name = s(f, "name");
        if (type != 1 && type != 2) return refused("分类类型错误");
        if (name.isEmpty()) return refused("请输入分类名称");
        String stored = u.configs.get("type_config");
        JsonObject config = stored == null || stored.isEmpty()
                ? data.getAsJsonObject("typeConfig").deepCopy()
                : BackendServer.GSON.fromJson(new String(Base64.getMimeDecoder().decode(stored), StandardCharsets.UTF_8), JsonObject.class);
        JsonArray list = config.getAsJsonArray(type == 1 ? "expend" : "income");
        Set<Integer> taken = new HashSet<>();
        for (JsonElement e : list) {
            if (name.equals(e.getAsJsonObject().get("categoryName").getAsString())) return refused("该分类已存在");
            taken.add(e.getAsJsonObject().get("categoryId").getAsInt());
        }
        int id = type == 1 ? 200 : 300;
        while (taken.contains(id)) id++;
        if (id >= (type == 1 ? 300 : 400)) return refused("分类数量已达上限");
        JsonObject item = new JsonObject();
        item.addProperty("itemType", 1);
        item.addProperty("categoryId", id);
        item.addProperty("categoryName", name);
        item.addProperty("categoryUrl", s(f, "url"));
        item.addProperty("week_budget_amount", 0);
        item.addProperty("month_budget_amount", 0);
        item.addProperty("year_budget_amount", 0);
        list.add(item);
        String encoded = Base64.getEncoder().encodeToString(BackendServer.GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
        u.configs.put("type_config", encoded);
        return ok("添加成功", encoded);
    }

    // ---------------------------------------------------------------- bills

    private Map<String, Object> saveBill(User u, Bill b, Map<String, String> f) {
        BigDecimal amount = toDecimal(s(f, "amount"));
        int type = toInt(s(f, "categoryType"), 0);
        int category = toInt(s(f, "category_id"), -1);
        if (amount == null) return refused("金额格式不正确");
        if ((type != 1 && type != 2) || category < 0) return refused("分类参数错误");
        if (b == null) {
            b = new Bill();
            b.id = nextBillId++;
            b.userId = u.id;
            bills.put(b.id, b);
        }
        b.categoryId = category;
        b.categoryType = type;
        b.amount = s(f, "amount");
        b.addTime = toLong(s(f, "addTime"), System.currentTimeMillis() / 1000);
        b.info = s(f, "info");
        b.attachment = s(f, "attachment");
        b.audio = s(f, "audio");
        return ok("保存成功", String.valueOf(b.id));
    }

    private Map<String, Object> editBill(User u, Map<String, String> f) {
        Bill b = bills.get(toLong(s(f, "id"), -1));
        if (b == null || b.userId != u.id) return refused("账单不存在");
        return saveBill(u, b, f);
    }

    /** Removes one bill (id), or every bill of a category (category_id) when no id is sent. */
    private Map<String, Object> removeBill(User u, Map<String, String> f) {
        if (f.containsKey("id")) {
            Bill b = bills.get(toLong(s(f, "id"), -1));
            if (b == null || b.userId != u.id) return refused("账单不存在");
            bills.remove(b.id);
        } else {
            int category = toInt(s(f, "category_id"), -1);
            if (category < 0) return refused("参数错误");
            bills.values().removeIf(b -> b.userId == u.id && b.categoryId == category);
        }
        return ok("删除成功", null);
    }

    private Map<String, Object> billList(User u, Map<String, String> f) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<Bill> mine = new ArrayList<>();
        for (Bill b : bills.values()) if (b.userId == u.id) mine.add(b);
        mine.sort(Comparator.comparingLong((Bill b) -> b.addTime).thenComparingLong(b -> b.id));
        for (Bill b : mine) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("categoryType", b.categoryType);
            m.put("category_id", b.categoryId);
            m.put("addTime", b.addTime);
            m.put("amount", b.amount);
            m.put("user_id", b.userId);
            m.put("info", b.info);
            m.put("attachment", b.attachment.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            m.put("audio", b.audio);
            items.add(m);
        }
        return ok(page(items, f, 20));
    }

    // ---------------------------------------------------------------- tasks, gold and cash

    private Map<String, Object> taskList() {
        Map<String, Object> m = new LinkedHashMap<>();
        JsonArray tasks = data.getAsJsonArray("tasks");
        m.put("page", "1");
        m.put("pageSize", tasks.size());
        m.put("totalPage", 1);
        m.put("totalSize", tasks.size());
        m.put("items", tasks);
        return ok(m);
    }

    private JsonObject task(String uniqueName) {
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("uniqueName").getAsString().equals(uniqueName)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A daily task: once a day. The card (check-in) reward grows by stepScore a day, six steps at most. */
    private Map<String, Object> applyTask(User u, Map<String, String> f) {
        long id = toLong(s(f, "activity_id"), -1);
        JsonObject task = null;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) task = e.getAsJsonObject();
        }
        if (task == null) return refused("任务不存在");
        String name = task.get("uniqueName").getAsString();
        if (name.startsWith("invite")) return refused("该任务通过邀请好友完成");
        String today = LocalDate.now().toString();
        if (today.equals(u.appliedOn.get(id))) {
            return reply(DONE, name.equals("card") ? "今天已经打过卡了" : "今日已完成该任务", null);
        }
        u.appliedOn.put(id, today);
        int score = task.get("score").getAsInt();
        if (name.equals("card")) {
            int before = u.lastSignDay.equals(LocalDate.now().minusDays(1).toString()) ? u.signDays : 0;
            score += task.get("stepScore").getAsInt() * Math.min(before, 6);
            u.signDays = before + 1;
            u.lastSignDay = today;
        }
        reward(u, task, score);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("score", score);
        m.put("totalSigningCard", u.signDays);
        return ok(m);
    }

    private void reward(User u, JsonObject task, int score) {
        String remark = task.get("activityTitle").getAsString();
        if (task.get("rewardType").getAsInt() == 1) {
            addCash(u, score * 100L, remark);
        } else {
            GoldLog g = new GoldLog();
            g.remark = remark;
            g.addDate = now();
            g.gold = score;
            u.goldLog.add(g);
            u.gold += score;
        }
    }

    private void addCash(User u, long cents, String remark) {
        CashLog c = new CashLog();
        c.remark = remark;
        c.addDate = now();
        c.cents = cents;
        c.amountChange = BigDecimal.valueOf(cents, 2).toPlainString();
        u.cashLog.add(c);
        u.cashCents += cents;
    }

    /** Records the request as pending review and holds the amount from the cash balance. */
    private Map<String, Object> applyWithdraw(User u, Map<String, String> f) {
        String account = f.containsKey("alipay_account") ? s(f, "alipay_account") : s(f, "account");
        String fullName = f.containsKey("alipay_real_name") ? s(f, "alipay_real_name") : s(f, "fullName");
        BigDecimal amount = toDecimal(s(f, "amount"));
        if (account.isEmpty() || fullName.isEmpty()) return refused("请填写支付宝账号和真实姓名");
        if (amount == null || amount.signum() <= 0) return refused("提现金额不正确");
        String min = "0";
        for (JsonElement e : data.getAsJsonArray("systemLists")) {
            if (e.getAsJsonObject().get("sysKey").getAsString().equals("minWithdrawalAmount")) {
                min = e.getAsJsonObject().get("sysVal").getAsString();
            }
        }
        if (amount.compareTo(new BigDecimal(min)) < 0) return refused("提现金额不能低于" + min + "元");
        long cents = amount.movePointRight(2).longValue();
        if (cents > u.cashCents) return refused("余额不足");
        Withdraw w = new Withdraw();
        w.created_at = now();
        w.amount = amount.stripTrailingZeros().toPlainString();
        w.status = 0;
        w.account = account;
        w.fullName = fullName;
        w.phone = s(f, "phone");
        u.withdraws.add(w);
        addCash(u, -cents, "提现");
        return ok("提现申请已提交，等待审核", null);
    }

    // ---------------------------------------------------------------- invites

    private Map<String, Object> inviteApply(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", u.inviteCode);
        m.put("msg", data.get("inviteShareText").getAsString().replace("{code}", u.inviteCode));
        return ok(m);
    }

    private Map<String, Object> inviteList(User u) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (User other : users.values()) {
            if (other.inviterId != u.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatar", other.avatar);
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        return ok(m);
    }

    private Map<String, Object> inviteBind(User u, Map<String, String> f) {
        if (u.inviterId != 0) return reply(DONE, "您已经填写过邀请码", null);
        User inviter = byInviteCode(s(f, "inviteCode"));
        if (inviter == null) return refused("邀请码不存在");
        if (inviter == u) return refused("不能填写自己的邀请码");
        bindInviter(u, inviter);
        return ok("填写成功，获得" + task("invitebuild").get("score").getAsInt() + "金币", null);
    }

    /** The invitee gets the invitebuild reward; the inviter invitegold, and invitermb the first time. */
    private void bindInviter(User u, User inviter) {
        boolean first = true;
        for (User other : users.values()) first &= other.inviterId != inviter.id;
        u.inviterId = inviter.id;
        reward(u, task("invitebuild"), task("invitebuild").get("score").getAsInt());
        reward(inviter, task("invitegold"), task("invitegold").get("score").getAsInt());
        if (first) reward(inviter, task("invitermb"), task("invitermb").get("score").getAsInt());
    }

    // ---------------------------------------------------------------- pay (billing: never paid)

    /**
     * Records an unpaid order. Alipay (2) gets an order string for the Alipay SDK, WeChat (3) the
     * order id; balance payment (1) is refused, so nothing is ever paid here.
     */
    private Map<String, Object> payOrder(User u, Map<String, String> f) {
        BigDecimal amount = toDecimal(s(f, "amount"));
        if (amount == null || amount.signum() <= 0) return refused("订单金额不正确");
        int mode = toInt(s(f, "mode"), 0);
        if (mode < 1 || mode > 3) return refused("不支持的支付方式");
        Map<String, String> order = new LinkedHashMap<>();
        order.put("order_id", String.format("BK%08d", nextOrderId++));
        order.put("user_id", String.valueOf(u.id));
        order.put("activity_id", s(f, "activity_id"));
        order.put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.put("mark", s(f, "mark"));
        order.put("mode", String.valueOf(mode));
        order.put("status", "unpaid");
        orders.add(order);
        if (mode == 1) return refused("余额支付暂未开通，请选择其他支付方式");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", order.get("order_id"));
        if (mode == 2) {
            m.put("sign", "out_trade_no=" + order.get("order_id") + "&total_amount=" + order.get("amount")
                    + "&subject=" + (order.get("mark").isEmpty() ? "order" : order.get("mark")));
        }
        return ok(m);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> reply(String status, String dec, Object apiData) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("APISTATUS", status);
        m.put("APIDEC", dec);
        m.put("APIDATA", apiData);
        return m;
    }

    private static Map<String, Object> ok(Object apiData) {
        return reply(OK, "成功", apiData);
    }

    private static Map<String, Object> ok(String dec, Object apiData) {
        return reply(OK, dec, apiData);
    }

    private static Map<String, Object> refused(String dec) {
        return reply(REFUSED, dec, null);
    }

    /** One page (form "page", from 1; "limit" or size per page) in the app's paging shape. */
    private static Map<String, Object> page(List<?> all, Map<String, String> f, int size) {
        int limit = Math.max(1, toInt(s(f, "limit"), size));
        int page = Math.max(1, toInt(s(f, "page"), 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", String.valueOf(page));
        m.put("pageSize", limit);
        m.put("totalPage", (all.size() + limit - 1) / limit);
        m.put("totalSize", all.size());
        m.put("items", all.subList(from, Math.min(all.size(), from + limit)));
        return m;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    private User byInviteCode(String code) {
        for (User u : users.values()) if (code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static String hash(String password) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static LocalDate parseDay(String day) {
        try {
            return LocalDate.parse(day);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String s(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long toLong(String s, long otherwise) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static BigDecimal toDecimal(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
