// Stand-in routes of the account area (SMS codes, logins, phone binding, passwords, VIP, cloud sync) over stubs/data/account.json.
package com.quameto.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {

    public static int vipStatus = 0;
    public static int vipChecks = 0;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final Map<String, String> TICKETS = new HashMap<String, String>();
    private static final List<String> VERIFIED = new ArrayList<String>();
    private static final Map<String, Integer> SYNC = new HashMap<String, Integer>();
    private static List<Map<String, String>> sUsers;
    private static int sLastId = 2000;

    public static synchronized String lastCode(String phone) {
        return CODES.get(phone);
    }

    static JsonObject data() {
        return ApiServer.data("account.json").getAsJsonObject();
    }

    static synchronized List<Map<String, String>> users() {
        if (sUsers == null) {
            sUsers = new ArrayList<Map<String, String>>();
            for (JsonElement e : data().getAsJsonArray("users")) {
                Map<String, String> u = new HashMap<String, String>();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    u.put(f.getKey(), f.getValue().getAsString());
                }
                sUsers.add(u);
            }
        }
        return sUsers;
    }

    static Map<String, String> find(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, String> u : users()) {
            if (value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    static synchronized Map<String, String> newUser(String phone, String nickname) {
        Map<String, String> u = new HashMap<String, String>();
        u.put("userid", String.valueOf(++sLastId));
        u.put("phone", phone);
        u.put("password", "");
        u.put("nickname", nickname);
        u.put("qq", "");
        u.put("weixin", "");
        users().add(u);
        return u;
    }

    static String phone(Map<String, String> q) throws ApiServer.ApiError {
        String phone = q.get("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new ApiServer.ApiError(1, "请输入正确的手机号码！");
        }
        return phone;
    }

    static synchronized void checkCode(String phone, String code) throws ApiServer.ApiError {
        if (code == null || !code.equals(CODES.get(phone))) {
            throw new ApiServer.ApiError(2, "验证码错误");
        }
        CODES.remove(phone);
    }

    static Map<String, Object> info(Map<String, String> u) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("userid", u.get("userid"));
        info.put("nickname", u.get("nickname"));
        info.put("mobile", u.get("phone"));
        info.put("haspassword", u.get("password").isEmpty() ? 0 : 1);
        info.put("vipstatus", vipStatus);
        return info;
    }

    static Map<String, Object> login(Map<String, String> u) {
        Map<String, Object> r = new HashMap<String, Object>();
        r.put("havephone", u.get("phone").isEmpty() ? 0 : 1);
        r.put("hasbind", 0);
        r.put("userinfo", info(u));
        return r;
    }

    static Map<String, String> user(Map<String, String> q) throws ApiServer.ApiError {
        Map<String, String> u = find("userid", q.get("userid"));
        if (u == null) {
            throw new ApiServer.ApiError(3, "请先登录");
        }
        return u;
    }

    public static void register(ApiServer s) {
        s.route("sms/send", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String phone = phone(q);
                if ("findpwd".equals(q.get("type")) && find("phone", phone) == null) {
                    throw new ApiServer.ApiError(4, "该手机号未注册");
                }
                Map<String, String> r = new HashMap<String, String>();
                synchronized (AccountApi.class) {
                    CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                    r.put("ticket", Long.toHexString(RANDOM.nextLong()));
                    TICKETS.put(phone, r.get("ticket"));
                }
                r.put("signature", Integer.toHexString((phone + r.get("ticket")).hashCode()));
                return r;
            }
        });
        s.route("login/code", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String phone = phone(q);
                checkCode(phone, q.get("code"));
                Map<String, String> u = find("phone", phone);
                return login(u != null ? u : newUser(phone, "学员" + phone.substring(7)));
            }
        });
        s.route("login/password", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                Map<String, String> u = find("phone", phone(q));
                if (u == null) {
                    throw new ApiServer.ApiError(4, "该手机号未注册");
                }
                if (u.get("password").isEmpty() || !u.get("password").equals(q.get("password"))) {
                    throw new ApiServer.ApiError(5, "密码错误");
                }
                return login(u);
            }
        });
        s.route("login/third", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String type = q.get("type");
                if (!"qq".equals(type) && !"weixin".equals(type) || q.get("openid") == null) {
                    throw new ApiServer.ApiError(1, "登录失败");
                }
                Map<String, String> u = find(type, q.get("openid"));
                if (u == null) {
                    u = newUser("", q.get("nickname"));
                    u.put(type, q.get("openid"));
                }
                return login(u);
            }
        });
        s.route("bind/phone", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                Map<String, String> me = user(q);
                String type = q.get("type");
                String phone = phone(q);
                String ticket = q.get("ticket");
                if (ticket != null && !ticket.isEmpty() && !ticket.equals(TICKETS.get(phone))) {
                    throw new ApiServer.ApiError(2, "验证码错误");
                }
                String code = q.get("code");
                if (code == null || !code.equals(lastCode(phone))) {
                    throw new ApiServer.ApiError(2, "验证码错误");
                }
                Map<String, String> owner = find("phone", phone);
                if (owner != null && owner != me && !owner.get(type).isEmpty() && !"1".equals(q.get("force"))) {
                    Map<String, Object> r = new HashMap<String, Object>();
                    r.put("hasbind", 1);
                    r.put("binduser", owner.get("nickname"));
                    return r;
                }
                checkCode(phone, code);
                if (owner != null && owner != me) {
                    owner.put(type, me.get(type));
                    users().remove(me);
                    me = owner;
                } else {
                    me.put("phone", phone);
                }
                return login(me);
            }
        });
        s.route("password/verify", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String phone = phone(q);
                checkCode(phone, q.get("code"));
                synchronized (AccountApi.class) {
                    VERIFIED.add(phone);
                }
                return new HashMap<String, String>();
            }
        });
        s.route("password/reset", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String phone = phone(q);
                synchronized (AccountApi.class) {
                    if (!VERIFIED.remove(phone)) {
                        throw new ApiServer.ApiError(6, "请先验证手机号");
                    }
                }
                find("phone", phone).put("password", q.get("password"));
                return new HashMap<String, String>();
            }
        });
        s.route("password/create", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                Map<String, String> u = user(q);
                if (!phone(q).equals(u.get("phone"))) {
                    throw new ApiServer.ApiError(6, "手机号与账号不符");
                }
                u.put("password", q.get("password"));
                return info(u);
            }
        });
        s.route("vip/check", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                synchronized (AccountApi.class) {
                    vipChecks++;
                }
                Map<String, Object> r = new HashMap<String, Object>();
                r.put("vipstatus", find("userid", q.get("userid")) == null ? 0 : vipStatus);
                r.put("isexpert", false);
                return r;
            }
        });
        s.route("vip/price", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                JsonElement price = data().getAsJsonObject("prices").get(String.valueOf(q.get("code")));
                if (price == null) {
                    throw new ApiServer.ApiError(7, "没有该价格");
                }
                return price;
            }
        });
        s.route("vip/pay", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                user(q);
                if (vipStatus != 1) {
                    throw new ApiServer.ApiError(8, "支付未完成");
                }
                Map<String, Object> r = new HashMap<String, Object>();
                r.put("paid", 1);
                return r;
            }
        });
        s.route("vip/checkusevip", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                Map<String, Object> r = new HashMap<String, Object>();
                r.put("status", 0);
                for (JsonElement e : data().getAsJsonArray("vipdevices")) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("imei").getAsString().equals(q.get("imei"))
                            && !d.get("userid").getAsString().equals(q.get("userid"))) {
                        r.put("status", 1);
                        r.put("nickname", d.get("nickname").getAsString());
                    }
                }
                return r;
            }
        });
        s.route("cloudsync", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String id = user(q).get("userid");
                Map<String, Object> r = new HashMap<String, Object>();
                synchronized (AccountApi.class) {
                    Integer token = SYNC.get(id);
                    SYNC.put(id, token == null ? 1 : token + 1);
                    r.put("token", String.valueOf(SYNC.get(id)));
                }
                return r;
            }
        });
    }
}
