// Stand-in endpoints of schools and coaches: lists by city/sort/filter/page, details, comments, Q&A, training grounds, addresses.
package com.quameto.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SchoolApi {
    /** Question and answer ids deleted while this process runs. */
    private static final Set<String> DELETED = Collections.synchronizedSet(new HashSet<String>());

    private static JsonObject data() {
        return ApiServer.data("school.json").getAsJsonObject();
    }

    private static List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data().getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intOf(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static JsonObject find(String key, String id) throws ApiServer.ApiError {
        for (JsonObject o : all(key)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        throw new ApiServer.ApiError(404, "schools".equals(key) ? "驾校不存在" : "教练不存在");
    }

    /** Sorts by field (rank, price, distance asc; score desc); desc flips price. */
    private static void sort(List<JsonObject> list, String sort, final boolean desc) {
        final String field = "distance".equals(sort) || "price".equals(sort) || "score".equals(sort) || "jiaoling".equals(sort) ? sort : "rank";
        final boolean reverse = "score".equals(field) || "jiaoling".equals(field) || desc && "price".equals(field);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble());
                return reverse ? -c : c;
            }
        });
    }

    /** The page of list (1-based) with "lastpage". */
    private static JsonObject page(List<JsonObject> list, Map<String, String> q, String[] fields) {
        int page = Math.max(1, intOf(q, "page", 1));
        int size = Math.max(1, intOf(q, "pagesize", 10));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonObject item = new JsonObject();
            for (String f : fields) {
                if (list.get(i).has(f)) {
                    item.add(f, list.get(i).get(f));
                }
            }
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pageindex", page);
        reply.addProperty("lastpage", page * size >= list.size());
        reply.add("list", items);
        return reply;
    }

    private static List<JsonObject> comments(String type, String id) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : all("comments")) {
            if (str(c, "type").equals(type) && str(c, "id").equals(id)) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject commentArea(String type, String id) {
        List<JsonObject> list = comments(type, id);
        JsonObject area = new JsonObject();
        int[] counts = new int[4];
        double sum = 0;
        for (JsonObject c : list) {
            int star = c.get("star").getAsInt();
            sum += star;
            counts[star >= 4 ? 3 : star == 3 ? 2 : 1]++;
        }
        area.addProperty("dpcount", list.size());
        area.addProperty("dp1", counts[1]);
        area.addProperty("dp2", counts[2]);
        area.addProperty("dp3", counts[3]);
        area.addProperty("dpscore", list.isEmpty() ? "" : String.format(Locale.US, "%.1f", sum / list.size()));
        if (!list.isEmpty()) {
            area.addProperty("moretext", "查看全部" + list.size() + "条评价");
            area.add("action", JsonParser.parseString("{\"pagetype\":\"comment\",\"id\":" + id + "}"));
            area.add("commentinfo", list.get(list.size() - 1));
        }
        return area;
    }

    private static List<JsonObject> questions(String jxid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : all("questions")) {
            if (!DELETED.contains(str(o, "id")) && (jxid == null || str(o, "jxid").equals(jxid))) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<JsonObject> answers(JsonObject question) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : question.getAsJsonArray("answers")) {
            if (!DELETED.contains(str(e.getAsJsonObject(), "id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject textButton(String text) {
        JsonObject b = new JsonObject();
        b.addProperty("text", text);
        return b;
    }

    private static JsonObject schoolDetail(JsonObject s) {
        String id = str(s, "id");
        JsonObject title = new JsonObject();
        title.add("name", s.get("name"));
        title.add("ifauthen", s.get("ifauthen"));
        title.add("imagecount", s.get("imagecount"));
        title.add("star", s.get("score"));
        title.addProperty("dpcount", comments("jx", id).size());
        title.addProperty("wdcount", questions(id).size());
        JsonObject base = new JsonObject();
        base.add("id", s.get("id"));
        base.add("jxdetail", textButton(str(s, "intro")));
        base.add("jxaddress", s.get("address"));
        base.add("tel", s.get("tel"));
        base.add("rountline", textButton("班车信息"));
        JsonObject info = new JsonObject();
        info.add("isgray", s.get("gray"));
        info.add("titlearea", title);
        info.add("baseinfoarea", base);
        info.add("commentarea", commentArea("jx", id));
        info.add("passratelist", s.get("passrate"));
        info.add("jxactivitylist", s.get("activities"));
        info.add("courselist", s.get("courses"));
        if (s.has("group")) {
            info.add("bbsgrouparea", s.get("group"));
        }
        List<JsonObject> qs = questions(id);
        JsonObject wd = new JsonObject();
        wd.addProperty("count", qs.size());
        if (!qs.isEmpty()) {
            JsonObject last = qs.get(qs.size() - 1);
            List<JsonObject> as = answers(last);
            wd.add("question", last.get("question"));
            wd.addProperty("answer", as.isEmpty() ? "暂无回答" : str(as.get(0), "content"));
        }
        info.add("wdarea", wd);
        info.addProperty("shareurl", "jx/share?id=" + id);
        return info;
    }

    private static JsonObject coachDetail(JsonObject c) {
        String id = str(c, "id");
        JsonObject title = new JsonObject();
        for (String f : new String[]{"name", "ifauthen", "ifpay", "memo", "title", "jxname", "sex"}) {
            title.add(f, c.get(f));
        }
        title.addProperty("imagecount", 0);
        title.add("star", c.get("score"));
        title.addProperty("jiaoling", "教龄" + str(c, "jiaoling") + "年");
        title.addProperty("amount", str(c, "price"));
        title.addProperty("priceunit", "元/人");
        title.addProperty("dpcount", comments("jl", id).size());
        JsonObject base = new JsonObject();
        base.add("id", c.get("userid"));
        base.add("tel", c.get("tel"));
        JsonObject more = textButton("查看所在驾校");
        more.add("action", JsonParser.parseString("{\"pagetype\":\"jxdetail\",\"id\":" + str(c, "jxid") + "}"));
        JsonObject desc = new JsonObject();
        desc.add("morebutton", more);
        JsonObject info = new JsonObject();
        info.add("titlearea", title);
        info.add("baseinfoarea", base);
        info.add("descarea", desc);
        info.add("commentarea", commentArea("jl", id));
        info.addProperty("shareurl", "jl/share?id=" + id);
        return info;
    }

    private static String km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return String.format(Locale.US, "%.1fkm", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    public static void register(ApiServer s) {
        s.route("jx/recommend", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject o : all("schools")) {
                    if (str(o, "city").equals(q.get("cityid"))) {
                        list.add(o);
                    }
                }
                if (list.isEmpty()) {
                    throw new ApiServer.ApiError(404, "该城市暂无驾校");
                }
                sort(list, "score", false);
                JsonObject info = new JsonObject();
                info.add("id", list.get(0).get("id"));
                info.add("name", list.get(0).get("name"));
                info.addProperty("keywords", "大家都在搜：" + str(list.get(0), "name"));
                JsonObject reply = new JsonObject();
                reply.add("info", info);
                return reply;
            }
        });
        s.route("jx/list", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                String filter = q.containsKey("filter") ? q.get("filter") : "default";
                List<JsonObject> list = new ArrayList<JsonObject>();
                int sum = 0;
                int today = 0;
                for (JsonObject o : all("schools")) {
                    if (!str(o, "city").equals(q.get("cityid"))) {
                        continue;
                    }
                    sum += o.get("applied").getAsInt();
                    today += o.get("today").getAsInt();
                    boolean keep = "auth".equals(filter) ? o.get("ifauthen").getAsBoolean()
                            : "default".equals(filter) || o.getAsJsonArray("classes").toString().contains("\"" + filter + "\"");
                    if (keep) {
                        list.add(o);
                    }
                }
                sort(list, q.get("sort"), "desc".equals(q.get("order")));
                JsonObject reply = page(list, q, new String[]{"id", "name", "ifauthen", "distance", "score", "price", "classes", "tags"});
                for (JsonElement e : reply.getAsJsonArray("list")) {
                    e.getAsJsonObject().addProperty("dpcount", comments("jx", str(e.getAsJsonObject(), "id")).size());
                }
                reply.addProperty("sumcount", sum);
                reply.addProperty("todaycount", today);
                JsonArray banners = new JsonArray();
                for (JsonObject b : all("banners")) {
                    if (str(b, "city").equals(q.get("cityid"))) {
                        banners.add(b);
                    }
                }
                reply.add("banners", banners);
                return reply;
            }
        });
        s.route("jl/list", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                JsonObject filters = q.containsKey("filters") ? JsonParser.parseString(q.get("filters")).getAsJsonObject() : new JsonObject();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject o : all("coaches")) {
                    if (!filters.has("filtercityid") || str(o, "city").equals(str(filters, "filtercityid"))) {
                        list.add(o);
                    }
                }
                sort(list, q.get("sort"), "desc".equals(q.get("order")));
                return page(list, q, new String[]{"id", "name", "jxname", "score", "price", "jiaoling"});
            }
        });
        s.route("detail", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                JsonObject reply = new JsonObject();
                boolean coach = "jl".equals(q.get("type"));
                reply.add("info", coach ? coachDetail(find("coaches", q.get("id"))) : schoolDetail(find("schools", q.get("id"))));
                return reply;
            }
        });
        s.route("comment/list", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) {
                List<JsonObject> list = comments(q.get("type"), q.get("id"));
                Collections.reverse(list);
                return list;
            }
        });
        s.route("jx/trainaddr", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                JsonObject school = find("schools", q.get("jxid"));
                JsonObject at = school.getAsJsonObject("address");
                JsonArray list = new JsonArray();
                for (JsonElement e : school.getAsJsonArray("trainaddrs")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("distance", km(at.get("lat").getAsDouble(), at.get("lon").getAsDouble(), t.get("lat").getAsDouble(), t.get("lon").getAsDouble()));
                    list.add(t);
                }
                return list;
            }
        });
        s.route("jx/addrlist", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                JsonObject reply = new JsonObject();
                reply.add("places", find("schools", q.get("jxid")).get("places"));
                return reply;
            }
        });
        s.route("qa/list", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                int type = intOf(q, "type", 3);
                String user = q.get("userid") == null ? "" : q.get("userid");
                if (type != 3 && user.isEmpty()) {
                    throw new ApiServer.ApiError(401, "请先登录");
                }
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject question : questions(type == 3 ? q.get("jxid") : null)) {
                    List<JsonObject> as = answers(question);
                    if (type == 2) {
                        for (JsonObject a : as) {
                            if (str(a, "userid").equals(user)) {
                                items.add(item(str(a, "id"), str(question, "question"), str(a, "content"), str(a, "time")));
                            }
                        }
                    } else if (type == 3 || str(question, "userid").equals(user)) {
                        String content = type == 1 ? as.size() + "个回答" : as.isEmpty() ? "暂无回答" : str(as.get(0), "content");
                        items.add(item(str(question, "id"), str(question, "question"), content, str(question, "time")));
                    }
                }
                Collections.reverse(items);
                JsonObject reply = page(items, q, new String[]{"id", "title", "content", "time"});
                reply.add("infolist", reply.remove("list"));
                reply.addProperty("timestamp", q.containsKey("timestamp") && !"0".equals(q.get("timestamp")) ? q.get("timestamp") : String.valueOf(System.currentTimeMillis()));
                return reply;
            }
        });
        s.route("qa/delete", new ApiServer.Handler() {
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                String id = q.get("id");
                boolean question = "question".equals(q.get("kind"));
                for (JsonObject o : questions(null)) {
                    List<JsonObject> owners = question ? Collections.singletonList(o) : answers(o);
                    for (JsonObject owner : owners) {
                        if (str(owner, "id").equals(id)) {
                            if (!str(owner, "userid").equals(q.get("userid"))) {
                                throw new ApiServer.ApiError(403, "只能删除自己的内容");
                            }
                            DELETED.add(id);
                            JsonObject reply = new JsonObject();
                            reply.addProperty("id", id);
                            return reply;
                        }
                    }
                }
                throw new ApiServer.ApiError(404, question ? "问题不存在" : "回答不存在");
            }
        });
    }

    private static JsonObject item(String id, String title, String content, String time) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("content", content);
        item.addProperty("time", time);
        return item;
    }
}
