// Stand-in routes of the practice area: "question/skill" looks the question's skill up in practice.json.
package com.quameto.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PracticeApi {

    public static void register(ApiServer s) {
        s.route("question/skill", new ApiServer.Handler() {
            @Override
            public Object handle(Map<String, String> q) throws ApiServer.ApiError {
                int id;
                try {
                    id = Integer.parseInt(q.get("id"));
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(1, "缺少题目id");
                }
                Map<String, Object> info = new HashMap<String, Object>();
                for (JsonElement e : ApiServer.data("practice.json").getAsJsonObject().getAsJsonArray("skills")) {
                    JsonObject skill = e.getAsJsonObject();
                    if (skill.get("id").getAsInt() == id) {
                        Map<String, String> entity = new HashMap<String, String>();
                        entity.put("qbContent", skill.get("keyword").getAsString());
                        entity.put("qbReadAnalyse", skill.get("analyse").getAsString());
                        info.put("skillEntity", entity);
                    }
                }
                return info;
            }
        });
    }
}
