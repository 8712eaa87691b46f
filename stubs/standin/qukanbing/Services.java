// Stand-in for the qukanbing backend's services (see QukanbingServer): one dispatch on the service name; each
// answer is computed from the request, the host it came to (the central server or a city's server) and the stored
// state. New services: one case in call() and, where they need data, a list in seed.json.
package standin.qukanbing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Services {

    /** A refused request: errorcode and message of the envelope. */
    static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final QukanbingServer server;
    JsonObject data;

    Services(QukanbingServer server, JsonObject seed) {
        this.server = server;
        this.data = seed;
    }

    JsonObject call(String host, String service, Map<String, String> p) {
        try {
            PayServices.seed(this);
            SiServices.seed(this);
            switch (service == null ? "" : service) {
                case "Version":
                    return ok(data.get("version"));
                case "GetCity":
                    return ok(getCity(host));
                case "getQRCode":
                    return ok(getQRCode(p));
                case "AdvertiseSearch":
                    return ok(items(page(filter(inCity(host, "advertises"), "advertiseId", p.get("advertiseId")),
                            p.get("pageNum"), p.get("pageSize"))));
                case "recommondDoctor":
                    return ok(items(filter(inCity(host, "doctors"), "recommend", "1")));
                case "SearchChemistShop":
                    return ok(items(page(byDistance(contains(inCity(host, "chemistShops"), "pharmName",
                            p.get("chemistShopName")), p), p.get("currentPage"), p.get("rowsPerPage"))));
                case "DoctorTimes":
                    return ok(doctorTimes(host, p));
                case "UploadBug":
                    list("bugs").add(p.get("bugContent"));
                    return ok(new JsonObject());
                case "Login": return ok(AccountServices.login(this, p));
                case "RegisterEase": return ok(AccountServices.registerEase(this, p));
                case "SmsCode": return AccountServices.smsCode(this, p);
                case "RegisterUser": return ok(AccountServices.registerUser(this, p));
                case "UserPassWordUpdate": return ok(AccountServices.userPassWordUpdate(this, p));
                case "PassWordUpdateUserId": return ok(AccountServices.passWordUpdateUserId(this, p));
                case "HeadPortrait": return ok(AccountServices.headPortrait(this, p));
                case "UserDataUpadte": return ok(AccountServices.userDataUpadte(this, p));
                case "UpdReceiveFlag": return ok(AccountServices.updReceiveFlag(this, p));
                case "FeedbackList": return ok(AccountServices.feedbackList(this, p));
                case "HospitalListSearch": return ok(HospitalServices.hospitalList(this, host, p));
                case "HospitalName": return ok(HospitalServices.hospitalName(this, p));
                case "UserAttention": return HospitalServices.userAttention(this, p);
                case "AttentionList": return ok(HospitalServices.attentionList(this, p));
                case "DepartmentListSearch": return ok(HospitalServices.departmentList(this, p));
                case "DoctorSearch": return ok(HospitalServices.doctorSearch(this, p));
                case "GlobalSearch": return ok(HospitalServices.globalSearch(this, host, p));
                case "getSourceDate": return ok(HospitalServices.sourceDate(this, p));
                case "getDoctorList": return ok(HospitalServices.doctorList(this, p));
                case "NumeSearch": return ok(HospitalServices.numeSearch(this, p));
                case "NearHospitalByDepart": return ok(HospitalServices.nearHospitalByDepart(this, host, p));
                case "MyReport": return ok(HospitalServices.myReport(this, p));
                case "HospitalWaitNum": return ok(HospitalServices.hospitalWaitNum(this, p));
                case "bindingcheck": return ok(PayServices.bindingcheck(this, p));
                case "realUserInfo": return ok(SiServices.realUserInfo(this, p));
                case "updatePayPassWord": return ok(SiServices.updatePayPassWord(this, p));
                case "SearchAgency": return ok(SiServices.searchAgency(this, host, p));
                case "getPharmacyByHospitalId": return ok(MedServices.pharmacyByHospitalId(this, p));
                case "FamilyMembers": return ok(FamilyServices.familyMembers(this, p));
                case "PayRecord": return ok(SiServices.payRecord(this, p));
                case "userBankCard": return ok(PayServices.userBankCard(this, p));
                case "hasPayPassWord": return ok(PayServices.hasPayPassWord(this, p));
                case "verificationPassWord": return ok(PayServices.verificationPassWord(this, p));
                case "socialsecuritycard": return ok(PayServices.socialsecuritycard(this, p));
                case "HospitalFeeSearch": return ok(PayServices.hospitalFeeSearch(this, p));
                case "PreSettlement": return ok(PayServices.preSettlement(this, p));
                case "SaveProductOrder": return ok(PayServices.saveProductOrder(this, server, host, p));
                case "YibaoDopay": return ok(PayServices.yibaoDopay(this, p));
                case "ThirdYibaoDopay": return ok(PayServices.yibaoDopay(this, p));
                case "alipayDoPay": return ok(PayServices.alipayDoPay(this, server, p));
                case "alipayNotify": return ok(PayServices.alipayNotify(this, p));
                case "tesumDoPay": return ok(PayServices.tesumDoPay(this, server, host, p));
                case "OrderInfoList": return ok(OrderServices.orderInfoList(this, server, p));
                case "ProductOrderSingle": return ok(OrderServices.productOrderSingle(this, p));
                case "DoReg": return ok(OrderServices.doReg(this, server, host, p));
                case "AppointList": return ok(OrderServices.appointList(this, p));
                case "AppointCancel": return ok(OrderServices.appointCancel(this, p));
                case "DoRegInfo": return ok(OrderServices.doRegInfo(this, p));
                case "DoRegList": return ok(OrderServices.doRegList(this, p));
                case "TaketheNo": return ok(OrderServices.taketheNo(this, p));
                case "BeInHospital": return ok(OrderServices.beInHospital(this, p));
                case "addMedicareNo": return ok(FamilyServices.addMedicareNo(this, p));
                case "selectOverallArea": return ok(SiServices.selectOverallArea(this));
                case "CmiInquiry": return ok(SiServices.cmiInquiry(this, host, p));
                case "MedicareCardManager": return ok(SiServices.medicareCardManager(this, p));
                case "NewsTypeTag": return ok(SiServices.newsTypeTag(this, host, p));
                case "HospitalProductSearch": return ok(MedServices.hospitalProductSearch(this, p));
                case "RecommendHospital": return ok(OrderServices.recommendHospital(this, p));
                default:
                    throw new Refused("404", "无此接口：" + service);
            }
        } catch (Refused e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    /******************** services ********************/

    /** Released cities (with their server address) and the ones being brought in; "city" is the one of this host. */
    private JsonObject getCity(String host) {
        JsonObject result = new JsonObject();
        JsonArray released = new JsonArray();
        JsonArray involved = new JsonArray();
        for (JsonObject c : objects(list("cities"))) {
            JsonObject city = c.deepCopy();
            city.addProperty("accessUrl", server.hostUrl(c.get("host").getAsString()));
            city.remove("host");
            (city.get("released").getAsInt() == 1 ? released : involved).add(city);
            if (c.get("host").getAsString().equals(host)) {
                result.add("city", city);
            }
        }
        result.add("released", released);
        result.add("involved", involved);
        return result;
    }

    /** One-time code of the electronic social-security card: only for a real-name user. */
    private JsonObject getQRCode(Map<String, String> p) throws Refused {
        JsonObject user = user(p);
        if (user.getAsJsonObject("user").get("bindFlag").getAsInt() != 1) {
            throw new Refused("1", "用户未实名认证");
        }
        String cardId = user.getAsJsonObject("familyMember").get("cardId").getAsString();
        int envelopesNo = data.has("envelopesNo") ? data.get("envelopesNo").getAsInt() + 1 : 1;
        data.addProperty("envelopesNo", envelopesNo);
        long code = Math.abs((cardId + "|" + p.get("type") + "|" + envelopesNo).hashCode()) % 1000000L;
        JsonObject result = new JsonObject();
        result.addProperty("code", String.format("%06d", code));
        result.addProperty("envelopesNo", String.valueOf(envelopesNo));
        return result;
    }

    /**
     * The times a doctor sees patients in one half-day (sourceTime 1 morning, 2 afternoon, 3 evening) of a date, as
     * the hospital lists them (DoctorTimes.regDoctorTimes), from the doctor's schedule in the seed.
     */
    private JsonObject doctorTimes(String host, Map<String, String> p) throws Refused {
        JsonArray times = new JsonArray();
        for (JsonObject s : filter(filter(inCity(host, "doctorTimes"), "doctorId", p.get("doctorId")),
                "sourceTime", p.get("sourceTime"))) {
            JsonArray slots = s.getAsJsonArray("times");
            for (int i = 0; i < slots.size(); i++) {
                JsonObject t = new JsonObject();
                t.addProperty("organdoctorId", p.get("doctorId"));
                t.addProperty("departmentorganId", p.get("departmentId"));
                t.addProperty("sourceDate", p.get("sourceDate"));
                t.addProperty("sourceDateNum", p.get("sourceId"));
                t.addProperty("timestypeNo", String.valueOf(i + 1));
                t.addProperty("timestypeNoName", slots.get(i).getAsString());
                t.addProperty("ProCode", p.get("doctorId") + "-" + p.get("sourceDate") + "-" + p.get("sourceTime") + "-" + (i + 1));
                times.add(t);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", "0");
        result.add("regDoctorTimes", times);
        return result;
    }

    /** The package named by the announced version (versionsrc "download/<file>"), null for any other file. */
    byte[] download(String file) {
        JsonObject version = data.getAsJsonObject("version");
        if (!("download/" + file).equals(version.get("versionsrc").getAsString())) {
            return null;
        }
        return ("qukanbing " + version.get("versionno").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A picture stored by an upload, by the URL the upload answered (relative to the host). */
    byte[] picture(String url) {
        JsonElement picture = data.has("pictures") ? data.getAsJsonObject("pictures").get(url) : null;
        return picture == null ? null : java.util.Base64.getDecoder().decode(picture.getAsString());
    }

    /******************** helpers ********************/

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** The city whose server this host is. */
    JsonObject city(String host) throws Refused {
        for (JsonObject c : objects(list("cities"))) {
            if (c.get("host").getAsString().equals(host)) {
                return c;
            }
        }
        throw new Refused("2", "城市未开通");
    }

    /** Rows of a list that belong to the city of this host. */
    List<JsonObject> inCity(String host, String name) throws Refused {
        return filter(objects(list(name)), "cityId", city(host).get("cityId").getAsString());
    }

    /** The user the request comes from (userId that RequestParams sends). */
    JsonObject user(Map<String, String> p) throws Refused {
        for (JsonObject u : objects(list("users"))) {
            if (u.getAsJsonObject("user").get("userId").getAsString().equals(p.get("userId"))) {
                return u;
            }
        }
        throw new Refused("-9", "登录已过期，请重新登录"); // RequestCallback.LOGIN_TIMEOUT
    }

    static List<JsonObject> filter(List<JsonObject> rows, String key, String value) {
        if (value == null || value.isEmpty()) {
            return rows;
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : rows) {
            if (r.has(key) && value.equals(r.get(key).getAsString())) {
                result.add(r);
            }
        }
        return result;
    }

    static List<JsonObject> contains(List<JsonObject> rows, String key, String text) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : rows) {
            if (text == null || text.isEmpty() || r.get(key).getAsString().contains(text)) {
                result.add(r);
            }
        }
        return result;
    }

    /** Copies with "distance" (km) from the request's longitude/latitude, nearest first. */
    static List<JsonObject> byDistance(List<JsonObject> rows, Map<String, String> p) {
        List<JsonObject> result = new ArrayList<>();
        double lng = parse(p.get("longitude")), lat = parse(p.get("latitude"));
        for (JsonObject r : rows) {
            JsonObject c = r.deepCopy();
            c.addProperty("distance", Math.round(km(lat, lng, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()) * 100) / 100.0);
            result.add(c);
        }
        Collections.sort(result, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
            }
        });
        return result;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Page pageNum (from 1) of pageSize rows; all rows when no page is asked. */
    static List<JsonObject> page(List<JsonObject> rows, String pageNum, String pageSize) {
        int size = (int) parse(pageSize);
        if (size <= 0) {
            return rows;
        }
        int from = (Math.max(1, (int) parse(pageNum)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject items(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject r : rows) {
            array.add(r);
        }
        JsonObject result = new JsonObject();
        result.add("item", array);
        return result;
    }

    static JsonObject ok(JsonElement response) {
        return envelope("0", "成功", response);
    }

    static JsonObject envelope(String code, String msg, JsonElement response) {
        JsonObject e = new JsonObject();
        e.addProperty("errorcode", code);
        e.addProperty("msg", msg);
        if (response != null) {
            e.add("response", response);
        }
        return e;
    }
}
