// Stand-in for the qukanbing backend's social-security services (see QukanbingServer, Services): real-name binding
// against the insured persons the social-security registry holds, the user's real-name record, the pay password of
// the bound insurance account, the social-security agencies of a city, the insured places and their servers' queries
// (CmiInquiry), the card's loss report and making progress, the policy news. Seed data: si-seed.json beside this file.
package standin.qukanbing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class SiServices {

    static void seed(Services s) {
        if (!s.data.has("insuredPersons")) {
            JsonObject seed = PayServices.load("si-seed.json");
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                s.data.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        // a real-name user's insurance server is the one of his insured place
        for (JsonObject u : Services.objects(s.list("users"))) {
            JsonObject info = u.getAsJsonObject("realUserInfo");
            if (info != null && info.has("overallArea") && (!info.has("yibaoUrl") || info.get("yibaoUrl").getAsString().isEmpty())) {
                info.addProperty("yibaoUrl", areaUrl(s, info.get("overallArea").getAsString()));
            }
        }
    }

    /** The server of the released city whose cityId is this overall area ("" for none). */
    static String areaUrl(Services s, String overallArea) {
        for (JsonObject c : Services.filter(Services.objects(s.list("cities")), "cityId", overallArea)) {
            if (c.get("released").getAsInt() == 1) {
                return s.server.hostUrl(c.get("host").getAsString());
            }
        }
        return "";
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
                info.addProperty("yibaoUrl", areaUrl(s, person.get("overallArea").getAsString()));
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

    /** selectOverallArea: the insured places, i.e. the released cities with insurance services, and their servers. */
    static JsonObject selectOverallArea(Services s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Services.objects(s.list("cities"))) {
            if (c.get("released").getAsInt() == 1 && c.get("applist").getAsString().contains("yibao")) {
                JsonObject place = new JsonObject();
                place.add("id", c.get("id"));
                place.add("cityId", c.get("cityId"));
                place.add("canbaodi", c.get("city"));
                place.addProperty("accessUrl", s.server.hostUrl(c.get("host").getAsString()));
                place.add("overallAreaNum", c.get("cityId"));
                rows.add(place);
            }
        }
        return Services.items(rows);
    }

    /** The insured person of an ID number whose name is the registry's, or null. */
    static JsonObject insured(Services s, String cardId, String name) {
        for (JsonObject person : Services.objects(s.list("insuredPersons"))) {
            if (person.get("cardId").getAsString().equalsIgnoreCase(cardId)) {
                return person.get("patientName").getAsString().equals(name) ? person : null;
            }
        }
        return null;
    }

    /**
     * CmiInquiry on an insured place's server: the insured person's file (userinfo), personal account (costQuery),
     * contributions (paymentInfo) and settlements (recordsQuery). Only the place's own insured persons are known there.
     */
    static JsonObject cmiInquiry(Services s, String host, Map<String, String> p) throws Services.Refused {
        JsonObject person = insured(s, p.get("arg2"), p.get("arg3"));
        if (person == null || !person.get("overallArea").getAsString().equals(s.city(host).get("cityId").getAsString())
                || !person.get("overallArea").getAsString().equals(p.get("overallArea"))) {
            throw new Services.Refused("11", "未查询到参保信息");
        }
        String action = p.get("targetAction");
        String year = new SimpleDateFormat("yyyy").format(new Date());
        if ("userinfo".equals(action)) {
            String cardId = person.get("cardId").getAsString();
            JsonObject doc = new JsonObject();
            doc.add("name", person.get("patientName"));
            doc.addProperty("sex", (cardId.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            doc.addProperty("birthday", cardId.substring(6, 10) + "-" + cardId.substring(10, 12) + "-" + cardId.substring(12, 14));
            doc.addProperty("IDNumber", cardId);
            doc.addProperty("insCategory", person.get("medicareType").getAsInt() == 1 ? "职工基本医疗保险" : "城乡居民基本医疗保险");
            doc.add("cardStatus", person.get("cardStatus"));
            doc.add("insurances", person.get("insurances"));
            return doc;
        } else if ("costQuery".equals(action)) {
            double balance = 0, income = 0, pay = 0;
            for (JsonObject a : Services.filter(Services.objects(s.list("insuranceAccounts")), "socialsecurityNO",
                    person.get("visitcardNum").getAsString())) {
                balance = a.get("balance").getAsDouble();
            }
            for (JsonObject m : Services.objects(person.getAsJsonArray("payments"))) {
                if (m.get("yearMonth").getAsString().startsWith(year) && "医疗保险".equals(m.get("insuranceType").getAsString())) {
                    income += Services.parse(m.get("personalPay").getAsString());
                }
            }
            for (JsonObject o : Services.filter(Services.objects(s.list("orders")), "cardId", person.get("cardId").getAsString())) {
                if (o.has("insurancePaid")) {
                    pay += o.get("payMoney").getAsDouble();
                }
            }
            JsonObject cost = new JsonObject();
            cost.addProperty("year", year);
            cost.addProperty("balance", String.format("%.2f", balance));
            cost.addProperty("accountIncome", String.format("%.2f", income));
            cost.addProperty("accountPay", String.format("%.2f", pay));
            return cost;
        } else if ("paymentInfo".equals(action)) {
            List<JsonObject> rows = Services.objects(person.getAsJsonArray("payments"));
            Collections.reverse(rows);
            return Services.items(rows);
        } else if ("recordsQuery".equals(action)) {
            return Services.items(Services.objects(person.getAsJsonArray("records")));
        }
        throw new Services.Refused("12", "不支持的查询：" + action);
    }

    /**
     * MedicareCardManager: funCode 001 the card's making progress (ACF014 stage code, ACF015 its text), 003 reports
     * the card lost (ACF014 0 done, 1 refused with the reason in ACF015).
     */
    static JsonObject medicareCardManager(Services s, Map<String, String> p) {
        JsonObject person = insured(s, p.get("cardId"), p.get("userName"));
        JsonObject result = new JsonObject();
        if ("003".equals(p.get("funCode"))) {
            if (person == null) {
                result.addProperty("ACF014", "1");
                result.addProperty("ACF015", "姓名与身份证号码不符");
            } else if ("挂失".equals(person.get("cardStatus").getAsString())) {
                result.addProperty("ACF014", "1");
                result.addProperty("ACF015", "该社保卡已挂失");
            } else {
                person.addProperty("cardStatus", "挂失");
                result.addProperty("ACF014", "0");
                result.addProperty("ACF015", "挂失成功");
            }
        } else if (person == null || !person.has("cardProgress")) {
            result.addProperty("ACF014", "015");
            result.addProperty("ACF015", "未查询到制卡申请");
        } else {
            JsonObject progress = person.getAsJsonObject("cardProgress");
            result.add("ACF014", progress.get("code"));
            result.add("ACF015", progress.get("msg"));
        }
        return result;
    }

    /** NewsTypeTag: the news of the host's city under a tag (e.g. yibaopolicy), newest first. */
    static JsonObject newsTypeTag(Services s, String host, Map<String, String> p) throws Services.Refused {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : s.inCity(host, "news")) {
            if (n.getAsJsonObject("newstype").get("newsTypeTag").getAsString().equals(p.get("newsTypeTag"))) {
                rows.add(n);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("newsDetailUpdatetime").getAsLong(), a.get("newsDetailUpdatetime").getAsLong());
            }
        });
        return Services.items(rows);
    }
}
