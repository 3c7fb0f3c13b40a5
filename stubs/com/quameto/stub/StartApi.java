// Stand-in endpoints of start, first run and the exam tab: splash ads, app links, cities, app settings, tips, videos, notices.
package com.quameto.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class StartApi {

    private static final long DAY = 24L * 3600 * 1000;

    private static JsonObject data() {
        return ApiServer.data("start.json").getAsJsonObject();
    }

    private static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean has(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(String.valueOf(value)));
    }

    public static void register(final ApiServer s) {
        // the city's ads (no cities: all), their day windows made absolute, links on this server
        s.route("start/splash", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonArray ads = new JsonArray();
                long now = System.currentTimeMillis();
                for (JsonElement e : data().getAsJsonArray("splash")) {
                    JsonObject ad = e.getAsJsonObject().deepCopy();
                    if (ad.getAsJsonArray("cities").size() > 0 && !has(ad.getAsJsonArray("cities"), q.get("cityid"))) {
                        continue;
                    }
                    if (ad.has("image")) {
                        ad.addProperty("imageurl", s.url() + "/" + ad.get("image").getAsString());
                    }
                    ad.addProperty("url", s.url() + "/" + ad.get("link").getAsString());
                    ad.addProperty("starttime", now + ad.get("fromDays").getAsLong() * DAY);
                    ad.addProperty("endtime", now + ad.get("toDays").getAsLong() * DAY);
                    ads.add(ad);
                }
                return ads;
            }
        });
        s.route("start/applinks", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonArray links = new JsonArray();
                for (JsonElement e : data().getAsJsonArray("applinks")) {
                    links.add(e.getAsString().contains("://") ? e.getAsString() : s.url() + "/" + e.getAsString());
                }
                return links;
            }
        });
        s.route("start/cities", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return data().getAsJsonArray("cities");
            }
        });
        // skills only for the listed car types
        s.route("start/evaluate", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonObject settings = data().getAsJsonObject("settings");
                JsonObject result = new JsonObject();
                result.addProperty("skill", has(settings.getAsJsonArray("skillCarTypes"), q.get("cartype")) ? 1 : 0);
                result.add("freeskill", settings.get("freeskill"));
                JsonObject share = new JsonObject();
                share.addProperty("url", s.url() + "/" + settings.get("homeshare").getAsString());
                JsonObject homeshare = new JsonObject();
                homeshare.add("data", share);
                result.add("homeshare", homeshare);
                return result;
            }
        });
        // the tip at index (wrapping) of the tip type, or of the qualification tips
        s.route("start/tip", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String key = "1".equals(q.get("zgz")) ? "zgz" : String.valueOf(num(q, "type", 0));
                JsonArray tips = data().getAsJsonObject("tips").getAsJsonArray(key);
                if (tips == null) {
                    throw new ApiServer.ApiError(1, "no tip for type " + key);
                }
                JsonObject tip = new JsonObject();
                tip.add("text", tips.get(Math.abs(num(q, "index", 0)) % tips.size()));
                return tip;
            }
        });
        // the first size videos of the kemu and how many it has
        s.route("start/videos", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonArray list = new JsonArray();
                int total = 0;
                for (JsonElement e : data().getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    if (v.get("kemu").getAsInt() == num(q, "kemu", 2) && total++ < num(q, "size", 4)) {
                        v.addProperty("imagetiny", s.url() + "/" + v.get("image").getAsString());
                        list.add(v);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("total", total);
                return page;
            }
        });
        // the first notice for the car type, or none
        s.route("start/notice", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                for (JsonElement e : data().getAsJsonArray("notices")) {
                    if (has(e.getAsJsonObject().getAsJsonArray("cartypes"), q.get("cartype"))) {
                        return e;
                    }
                }
                return null;
            }
        });
    }
}
