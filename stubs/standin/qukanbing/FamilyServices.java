// Stand-in for the qukanbing backend's family-member service (see QukanbingServer, Services): FamilyMembers
// list/add/edit/del on the requesting user's members, the user himself (isMain 1) first; addMedicareNo, the members'
// visit cards.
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
            int id = 100; // after the highest id held: no two members share one (a count repeats one after a delete)
            for (JsonObject m : Services.objects(members)) {
                id = Math.max(id, m.get("id").getAsInt());
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", id + 1);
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
                        // the member's visit cards go with it
                        if (user.has("medicareNos")) {
                            for (JsonObject c : Services.filter(Services.objects(user.getAsJsonArray("medicareNos")), "memberId", p.get("id"))) {
                                user.getAsJsonArray("medicareNos").remove(c);
                            }
                        }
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

    /**
     * addMedicareNo: the visit cards (就诊卡) of one of the user's family members at hospitals; func 01 adds one (one
     * card per hospital), 02 lists them, 03 deletes one.
     */
    static JsonObject addMedicareNo(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject user = s.user(p);
        String memberId = p.get("memberId");
        boolean own = user.getAsJsonObject("familyMember").get("id").getAsString().equals(memberId);
        if (user.has("members")) {
            own |= !Services.filter(Services.objects(user.getAsJsonArray("members")), "id", memberId).isEmpty();
        }
        if (!own) {
            throw new Services.Refused("10", "就诊人不存在");
        }
        if (!user.has("medicareNos")) {
            user.add("medicareNos", new JsonArray());
        }
        JsonArray cards = user.getAsJsonArray("medicareNos");
        String func = p.get("func");
        if ("01".equals(func) || "03".equals(func)) {
            for (int i = 0; i < cards.size(); i++) {
                JsonObject c = cards.get(i).getAsJsonObject();
                if (c.get("memberId").getAsString().equals(memberId) && c.get("hospitalId").getAsString().equals(p.get("hospitalId"))) {
                    if ("01".equals(func)) {
                        throw new Services.Refused("11", "该医院已绑定就诊卡");
                    }
                    cards.remove(i);
                    return c;
                }
            }
            if ("03".equals(func)) {
                throw new Services.Refused("12", "就诊卡不存在");
            }
            JsonObject c = new JsonObject();
            for (String key : new String[]{"cityCode", "cityName", "hospitalName", "medicareNo"}) {
                c.addProperty(key, p.get(key));
            }
            c.addProperty("hospitalId", (int) Services.parse(p.get("hospitalId")));
            c.addProperty("memberId", (int) Services.parse(memberId));
            cards.add(c);
            return c;
        }
        return Services.items(Services.filter(Services.objects(cards), "memberId", memberId));
    }
}
