// Stand-in for the qukanbing backend's family-member service (see QukanbingServer, Services): FamilyMembers
// list/add/edit/del on the requesting user's members, the user himself (isMain 1) first.
package standin.qukanbing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class FamilyServices {

    static JsonObject familyMembers(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject user = s.user(p);
        if (!user.has("members")) {
            user.add("members", new JsonArray());
        }
        JsonArray members = user.getAsJsonArray("members");
        String action = p.get("action");
        if ("add".equals(action)) {
            for (JsonObject m : Services.objects(members)) {
                if (m.get("cardId").getAsString().equalsIgnoreCase(p.get("cardId"))) {
                    throw new Services.Refused("9", "该就诊人已存在");
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", 100 + members.size() + 1);
            m.addProperty("isMain", 0);
            set(m, p);
            members.add(m);
            return m;
        } else if ("edit".equals(action) || "del".equals(action)) {
            for (int i = 0; i < members.size(); i++) {
                JsonObject m = members.get(i).getAsJsonObject();
                if (m.get("id").getAsString().equals(p.get("id"))) {
                    if ("del".equals(action)) {
                        members.remove(i);
                    } else {
                        set(m, p);
                    }
                    return m;
                }
            }
            throw new Services.Refused("10", "就诊人不存在");
        }
        JsonArray rows = new JsonArray();
        JsonObject self = user.getAsJsonObject("familyMember").deepCopy();
        self.addProperty("isMain", 1);
        rows.add(self);
        rows.addAll(members);
        JsonObject result = new JsonObject();
        result.add("item", rows);
        return result;
    }

    private static void set(JsonObject m, Map<String, String> p) {
        for (String key : new String[]{"patientName", "cardId", "mobile", "relation"}) {
            m.addProperty(key, p.get(key));
        }
        m.addProperty("headNo", (int) Services.parse(p.get("headNo")));
    }
}
