// Stand-in for the qukanbing backend's social-security services (see QukanbingServer, Services): real-name binding
// against the insured persons the social-security registry holds, the user's real-name record, the pay password of
// the bound insurance account, and the social-security agencies of a city. Seed data: si-seed.json beside this file.
package standin.qukanbing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class SiServices {

    static void seed(Services s) {
        if (s.data.has("insuredPersons")) {
            return;
        }
        JsonObject seed = PayServices.load("si-seed.json");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            s.data.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /**
     * realUserInfo: mflag 0 reads the user's real-name record; mflag 1 binds the user to the insured person of the
     * ID number given (or the user's own), whose name must match the registry's.
     */
    static JsonObject realUserInfo(Services s, Map<String, String> p) throws Services.Refused {
        seed(s);
        JsonObject user = s.user(p);
        if (!"1".equals(p.get("mflag"))) {
            return user.getAsJsonObject("realUserInfo");
        }
        JsonObject fm = user.getAsJsonObject("familyMember");
        String cardId = p.containsKey("cardId") ? p.get("cardId") : fm.get("cardId").getAsString();
        String name = p.containsKey("patientName") ? p.get("patientName") : fm.get("patientName").getAsString();
        for (JsonObject person : Services.objects(s.list("insuredPersons"))) {
            if (person.get("cardId").getAsString().equalsIgnoreCase(cardId)) {
                if (!person.get("patientName").getAsString().equals(name)) {
                    break;
                }
                JsonObject info = user.getAsJsonObject("realUserInfo");
                for (String key : new String[]{"visitcardNum", "userNo", "overallArea", "medicareType", "pattern"}) {
                    info.add(key, person.get(key));
                }
                info.addProperty("visitcardIsBing", 1);
                info.addProperty("realTime", System.currentTimeMillis());
                fm.addProperty("cardId", cardId);
                fm.addProperty("patientName", name);
                user.getAsJsonObject("user").addProperty("isReal", 1);
                user.getAsJsonObject("user").addProperty("bindFlag", 1);
                return info;
            }
        }
        throw new Services.Refused("7", "身份信息与社保登记不符");
    }

    /** updatePayPassWord: sets the bound account's pay password; once set, only with the old one. */
    static JsonObject updatePayPassWord(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject account = PayServices.account(s, p);
        String old = account.get("payPassword").getAsString();
        if (!old.isEmpty() && !old.equals(p.get("oldPayPassword"))) {
            throw new Services.Refused("6", "原支付密码错误");
        }
        if (p.get("payPassword") == null || p.get("payPassword").isEmpty()) {
            throw new Services.Refused("8", "支付密码不能为空");
        }
        account.addProperty("payPassword", p.get("payPassword"));
        return new JsonObject();
    }

    /** SearchAgency: the agencies of the host's city whose name holds agencyname, nearest first. */
    static JsonObject searchAgency(Services s, String host, Map<String, String> p) throws Services.Refused {
        seed(s);
        return Services.items(Services.page(Services.byDistance(Services.contains(s.inCity(host, "agencies"),
                "agencyname", p.get("agencyname")), p), p.get("currentPage"), p.get("rowsPerPage")));
    }

    /** PayRecord: the requesting user's orders as pay records, newest first. */
    static JsonObject payRecord(Services s, Map<String, String> p) throws Services.Refused {
        String userId = s.user(p).getAsJsonObject("user").get("userId").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : Services.objects(s.list("orders"))) {
            if (o.has("userId") && userId.equals(o.get("userId").getAsString())) {
                JsonObject r = new JsonObject();
                r.add("poNo", o.get("poNo"));
                r.add("merchantName", o.get("hospitalName"));
                r.addProperty("orderDescription", o.get("poType").getAsString());
                r.add("poPayMoney", o.get("poAllPrice"));
                r.addProperty("payTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.get("poCreateTime").getAsLong())));
                r.addProperty("payStatus", o.get("poState").getAsString());
                rows.add(0, r);
            }
        }
        return Services.items(Services.page(rows, p.get("pageNum"), p.get("pageSize")));
    }
}
