// Stand-in routes for the home shell (banners, red points, tool tips, car busybox, user, chat, Saibo progress), computed from stubs/data/home.json (tools from more.json).
package com.quameto.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HomeApi {

    /** Clicks and shows counted per request id (or ad type). */
    static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

    static JsonArray array(String key) {
        return ApiServer.data("home.json").getAsJsonObject().getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** Items of the array whose field equals the value. */
    static JsonArray where(String key, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(key)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    static synchronized int count(String key) {
        Integer n = COUNTS.get(key);
        COUNTS.put(key, n == null ? 1 : n + 1);
        return COUNTS.get(key);
    }

    /** Tools of the car type whose tip flag is "true" (the tools tab's data). */
    static JsonArray flaggedTools(String carType, String flag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ApiServer.data("more.json").getAsJsonObject().getAsJsonArray("tools")) {
            JsonObject tool = e.getAsJsonObject();
            String types = str(tool, "cartypes");
            boolean forType = "all".equals(types) || Arrays.asList(types.split(",")).contains(carType);
            if (forType && "true".equals(str(tool.getAsJsonObject("tips"), flag))) {
                out.add(tool);
            }
        }
        return out;
    }

    public static void register(ApiServer s) {
        // Banners of a position or an ad type that the car type may see.
        s.route("home/banners", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonArray out = new JsonArray();
                for (JsonElement e : array("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    boolean slot = q.containsKey("adtype") ? str(b, "adtype").equals(q.get("adtype"))
                            : str(b, "position").equals(q.get("position"));
                    boolean car = !q.containsKey("cartype");
                    for (JsonElement type : b.getAsJsonArray("cartypes")) {
                        car |= type.getAsString().equals(q.get("cartype"));
                    }
                    if (slot && car) {
                        out.add(b);
                    }
                }
                return out;
            }
        });
        s.route("home/ad_click", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                String id = q.containsKey("requestid") ? q.get("requestid") : q.get("adtype");
                return count("click:" + id);
            }
        });
        s.route("home/ad_show", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return count("show:" + q.get("requestid"));
            }
        });
        s.route("home/tooltips", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return flaggedTools(q.get("cartype"), "redpoint1");
            }
        });
        s.route("home/tools", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return flaggedTools(q.get("cartype"), "newflag1");
            }
        });
        // The city's busybox; its code changes whenever its items do.
        s.route("home/car_busybox", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonArray items = where("busybox", "cityid", String.valueOf(q.get("cityid")));
                JsonObject box = new JsonObject();
                box.addProperty("code", items.size() == 0 ? "" : Integer.toHexString(items.toString().hashCode()));
                box.add("data", items);
                JsonObject o = new JsonObject();
                o.add("gouchebusybox", box);
                return o;
            }
        });
        s.route("home/message_redpoint", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                int oth = 0;
                int sys = 0;
                for (JsonElement e : where("messages", "userid", String.valueOf(q.get("userid")))) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("read").getAsBoolean()) {
                        if ("oth".equals(str(m, "kind"))) {
                            oth++;
                        } else {
                            sys++;
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("othunreadcount", oth);
                o.addProperty("sysunreadcount", sys);
                return o;
            }
        });
        s.route("home/question_redpoint", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                int redpoint = 0;
                for (JsonElement e : where("answers", "userid", String.valueOf(q.get("userid")))) {
                    if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                        redpoint = 1;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("redpoint", redpoint);
                return o;
            }
        });
        s.route("home/user", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                JsonArray users = where("users", "userid", String.valueOf(q.get("userid")));
                if (users.size() == 0) {
                    throw new ApiServer.ApiError(1, "用户不存在");
                }
                return users.get(0);
            }
        });
        s.route("home/chat_unread", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                // The chat service's total: unread chats plus unread messages.
                String user = String.valueOf(q.get("userid"));
                int unread = 0;
                for (JsonElement e : where("chats", "userid", user)) {
                    unread += e.getAsJsonObject().get("unread").getAsInt();
                }
                for (JsonElement e : where("messages", "userid", user)) {
                    unread += e.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
                }
                return unread;
            }
        });
        s.route("home/saibo_progress", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return where("saibo", "userid", String.valueOf(q.get("userid")));
            }
        });
    }
}
