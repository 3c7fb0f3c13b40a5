// Stand-in routes for settings and more (version, feedback, self-study exam, car news, tools, welfare, insurance, car pages, community), computed from stubs/data/more.json.
package com.quameto.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreApi {

    static final int PAGE = 3;
    static final List<Map<String, String>> FEEDBACK = new ArrayList<Map<String, String>>();

    static JsonObject data() {
        return ApiServer.data("more.json").getAsJsonObject();
    }

    static List<JsonObject> list(JsonObject parent, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : parent.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static int num(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> page(List<JsonObject> all, String page, String listKey) {
        int from = (Math.max(num(page), 1) - 1) * PAGE;
        Map<String, Object> o = new HashMap<String, Object>();
        o.put(listKey, all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
        o.put("hasmore", from + PAGE < all.size());
        return o;
    }

    static void sortBy(List<JsonObject> items, final String key, final int order) {
        Collections.sort(items, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return order * Double.compare(a.get(key).getAsDouble(), b.get(key).getAsDouble());
            }
        });
    }

    static boolean forCarType(JsonObject tool, String carType) {
        String types = str(tool, "cartypes");
        return "all".equals(types) || Arrays.asList(types.split(",")).contains(carType);
    }

    static boolean selfExamCity(String cityId) {
        for (JsonObject city : list(data(), "selfexam_cities")) {
            if (str(city, "id").equals(cityId)) {
                return true;
            }
        }
        return false;
    }

    public static void register(ApiServer s) {
        s.route("version", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                List<JsonObject> versions = list(data(), "versions");
                sortBy(versions, "versioncode", -1);
                int current = num(q.get("versioncode"));
                return versions.get(0).get("versioncode").getAsInt() > current ? versions.get(0)
                        : Collections.singletonMap("versioncode", current);
            }
        });
        s.route("feedback/scene", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return data().get("feedback");
            }
        });
        s.route("feedback/submit", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                if (q.get("content") == null || q.get("content").trim().isEmpty()) {
                    throw new ApiServer.ApiError(1, "请填写反馈内容");
                }
                boolean known = false;
                for (JsonObject type : list(data().getAsJsonObject("feedback"), "feedtype")) {
                    known |= str(type, "id").equals(q.get("type"));
                }
                if (!known) {
                    throw new ApiServer.ApiError(2, "请选择反馈类型");
                }
                synchronized (FEEDBACK) {
                    FEEDBACK.add(new HashMap<String, String>(q));
                    return FEEDBACK.size();
                }
            }
        });
        s.route("selfexam/support", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return selfExamCity(q.get("cityid"));
            }
        });
        s.route("selfexam/cities", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return data().get("selfexam_cities");
            }
        });
        s.route("selfexam/news", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                List<JsonObject> news = new ArrayList<JsonObject>();
                for (JsonObject n : list(data(), "selfexam_news")) {
                    if ("all".equals(str(n, "cities")) || str(n, "cities").equals(q.get("cityid"))) {
                        news.add(n);
                    }
                }
                return Collections.singletonMap("list", page(news, q.get("page"), "articles"));
            }
        });
        s.route("found/carnews", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                return page(list(data(), "car_news"), q.get("page"), "list");
            }
        });
        s.route("found/tools", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                Map<String, List<JsonObject>> grids = new HashMap<String, List<JsonObject>>();
                grids.put("first", new ArrayList<JsonObject>());
                grids.put("second", new ArrayList<JsonObject>());
                for (JsonObject tool : list(data(), "tools")) {
                    if (forCarType(tool, q.get("cartype"))) {
                        grids.get(tool.get("row").getAsInt() == 1 ? "first" : "second").add(tool);
                    }
                }
                return grids;
            }
        });
        s.route("welfare", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonObject w = data().getAsJsonObject("welfare");
                long period = w.get("period_hours").getAsLong() * 3600000L;
                Map<String, Object> o = new HashMap<String, Object>();
                o.put("seizedetail", w.get("seizedetail"));
                o.put("activityend", (System.currentTimeMillis() / period + 1) * period);
                return o;
            }
        });
        s.route("welfare/products", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                List<JsonObject> inStock = new ArrayList<JsonObject>();
                for (JsonObject p : list(data().getAsJsonObject("welfare"), "products")) {
                    if (p.get("stock").getAsInt() > 0) {
                        inStock.add(p);
                    }
                }
                sortBy(inStock, "credits", 1);
                return Collections.singletonMap("list", inStock);
            }
        });
        s.route("insurance", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonObject found = null;
                for (JsonObject e : list(data(), "insurance")) {
                    if (str(e, "cityid").equals(q.get("cityid")) || (found == null && str(e, "cityid").isEmpty())) {
                        found = e;
                    }
                }
                return found;
            }
        });
        s.route("car/list", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                List<JsonObject> cars = list(data(), "cars");
                List<String> out = new ArrayList<String>();
                String tab = String.valueOf(q.get("tab"));
                String[] price = String.valueOf(q.get("price")).split("-");
                if ("hot".equals(tab)) {
                    sortBy(cars, "sales", -1);
                }
                for (JsonObject c : cars) {
                    double p = c.get("price").getAsDouble();
                    if ("type".equals(tab) && !out.contains(str(c, "brand"))) {
                        out.add(str(c, "brand"));
                    } else if ("select".equals(tab) && (price.length < 2
                            || (p >= Double.parseDouble(price[0]) && p <= Double.parseDouble(price[1])))) {
                        out.add(str(c, "name") + "  " + p + "万");
                    } else if ("hot".equals(tab)) {
                        out.add(str(c, "name") + "  月销" + str(c, "sales"));
                    }
                }
                if (!Arrays.asList("type", "select", "hot").contains(tab)) {
                    throw new ApiServer.ApiError(1, "unknown tab");
                }
                return out;
            }
        });
        s.route("community/tips", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                List<JsonObject> posts = list(data(), "community");
                sortBy(posts, "id", -1);
                List<String> titles = new ArrayList<String>();
                int unread = 0;
                for (JsonObject p : posts) {
                    titles.add(str(p, "title"));
                    unread += p.get("id").getAsInt() > num(q.get("since")) ? 1 : 0;
                }
                Map<String, Object> o = new HashMap<String, Object>();
                o.put("count", unread);
                o.put("latest", posts.isEmpty() ? 0 : posts.get(0).get("id").getAsInt());
                o.put("titles", titles);
                return o;
            }
        });
    }
}
