// Stand-in for the qukanbing city servers' hospital services (hospital list/detail, departments, doctors and their
// number sources, global search, following, triage's nearby hospitals, check reports, waiting queue): answers
// computed from the request, the seed data in hospital-seed.json beside this file (hospitals, departments, number
// sources, reports, queues; doctors come from seed.json) and what users stored (following), registered in
// Services.call one line each.
package standin.qukanbing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HospitalServices {

    /** HospitalListSearch: hospitals of a city (cityId, else the host's city), keyWord in the name, nearest first, paged. */
    static JsonElement hospitalList(Services s, String host, Map<String, String> p) throws Services.Refused {
        String cityId = empty(p.get("cityId")) ? s.city(host).get("cityId").getAsString() : p.get("cityId");
        List<JsonObject> rows = Services.contains(Services.filter(table(s, "hospitals"), "cityId", cityId), "name", p.get("keyWord"));
        if (!empty(p.get("longitude")) && !empty(p.get("latitude"))) {
            rows = Services.byDistance(rows, p);
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject h : Services.page(rows, p.get("pageNum"), p.get("pageSize"))) {
            result.add(withAttention(s, h, p));
        }
        return Services.items(result);
    }

    /** HospitalName: one hospital, with whether this user follows it. */
    static JsonElement hospitalName(Services s, Map<String, String> p) throws Services.Refused {
        return withAttention(s, hospital(s, (int) Services.parse(p.get("hospitalId"))), p);
    }

    /** UserAttention: follow (attentionCancelType 1) or unfollow (2) a doctor (attentionType 1) or hospital (2). */
    static JsonObject userAttention(Services s, Map<String, String> p) throws Services.Refused {
        String userId = s.user(p).getAsJsonObject("user").get("userId").getAsString();
        String type = p.get("attentionType"), otherId = p.get("otherId");
        if ("2".equals(type)) {
            hospital(s, (int) Services.parse(otherId));
        } else if (Services.filter(Services.objects(s.list("doctors")), "doctorId", otherId).isEmpty()) {
            throw new Services.Refused("201", "医生不存在");
        }
        JsonArray attentions = s.list("attentions");
        JsonObject found = null;
        for (JsonObject a : Services.objects(attentions)) {
            if (a.get("userId").getAsString().equals(userId) && a.get("attentionType").getAsString().equals(type)
                    && a.get("otherId").getAsString().equals(otherId)) {
                found = a;
            }
        }
        if ("1".equals(p.get("attentionCancelType"))) {
            if (found == null) {
                JsonObject a = new JsonObject();
                a.addProperty("userId", userId);
                a.addProperty("attentionType", type);
                a.addProperty("otherId", otherId);
                attentions.add(a);
            }
            return Services.envelope("0", "关注成功", new JsonObject());
        }
        if (found != null) {
            attentions.remove(found);
        }
        return Services.envelope("0", "已取消关注", new JsonObject());
    }

    /** AttentionList: what this user follows, doctors (attentionType 1) or hospitals (2), paged. */
    static JsonElement attentionList(Services s, Map<String, String> p) throws Services.Refused {
        String userId = s.user(p).getAsJsonObject("user").get("userId").getAsString();
        String type = p.get("attentionType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Services.objects(s.list("attentions"))) {
            if (!a.get("userId").getAsString().equals(userId) || !a.get("attentionType").getAsString().equals(type)) {
                continue;
            }
            String otherId = a.get("otherId").getAsString();
            rows.addAll("2".equals(type) ? Services.filter(table(s, "hospitals"), "hospitalId", otherId)
                    : Services.filter(Services.objects(s.list("doctors")), "doctorId", otherId));
        }
        return Services.items(Services.page(rows, p.get("pageNum"), p.get("pageSize")));
    }

    /** DepartmentListSearch: departments of a hospital, paged. */
    static JsonElement departmentList(Services s, Map<String, String> p) throws Services.Refused {
        hospital(s, (int) Services.parse(p.get("hospitalId")));
        return Services.items(Services.page(Services.filter(table(s, "departments"), "hospitalId", p.get("hospitalId")),
                p.get("pageNum"), p.get("pageSize")));
    }

    /** DoctorSearch: doctors by hospital, department, doctorId and keyWord, with this user's following, paged. */
    static JsonElement doctorSearch(Services s, Map<String, String> p) {
        List<JsonObject> rows = Services.objects(s.list("doctors"));
        rows = Services.filter(rows, "hospitalId", p.get("hospitalId"));
        rows = Services.filter(rows, "departmentId", p.get("departmentId"));
        rows = Services.filter(rows, "doctorId", p.get("doctorId"));
        rows = Services.contains(rows, "name", p.get("keyWord"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject d : Services.page(rows, p.get("pageNum"), p.get("pageSize"))) {
            JsonObject c = d.deepCopy();
            c.addProperty("isuserAttention", follows(s, p.get("userId"), "1", d.get("doctorId").getAsString()) ? "1" : "0");
            // numbers still free in the coming week (the doctor list refuses a doctor whose numbers are all taken)
            int leaveNum = 0;
            for (JsonObject n : Services.filter(table(s, "numSources"), "doctorId", d.get("doctorId").getAsString())) {
                if (n.get("dayOffset").getAsInt() >= 0 && n.get("dayOffset").getAsInt() <= 7) {
                    leaveNum += n.get("leaveNum").getAsInt();
                }
            }
            c.addProperty("leaveNum", leaveNum);
            result.add(c);
        }
        return Services.items(result);
    }

    /** GlobalSearch: hospitals of the host's city and doctors whose name (or hospital/department) holds keyWord. */
    static JsonElement globalSearch(Services s, String host, Map<String, String> p) throws Services.Refused {
        String key = p.get("keyWord") == null ? "" : p.get("keyWord");
        String cityId = s.city(host).get("cityId").getAsString();
        JsonArray hospitals = new JsonArray();
        for (JsonObject h : Services.contains(Services.filter(table(s, "hospitals"), "cityId", cityId), "name", key)) {
            hospitals.add(h);
        }
        JsonArray doctors = new JsonArray();
        for (JsonObject d : Services.filter(Services.objects(s.list("doctors")), "cityId", cityId)) {
            if (d.get("name").getAsString().contains(key) || d.get("departmentName").getAsString().contains(key)) {
                doctors.add(d);
            }
        }
        JsonObject result = new JsonObject();
        result.add("hospitals", hospitals);
        result.add("doctors", doctors);
        return result;
    }

    /** getSourceDate: the dates (next 7 days) on which a hospital has number sources. */
    static JsonElement sourceDate(Services s, Map<String, String> p) {
        List<String> dates = new ArrayList<>();
        for (JsonObject n : Services.filter(table(s, "numSources"), "hospitalId", p.get("hospitalId"))) {
            int offset = n.get("dayOffset").getAsInt();
            String date = day(offset);
            if (offset >= 0 && offset <= 7 && !dates.contains(date)) {
                dates.add(date);
            }
        }
        java.util.Collections.sort(dates);
        JsonArray items = new JsonArray();
        for (String d : dates) {
            items.add(d);
        }
        JsonObject result = new JsonObject();
        result.add("item", items);
        return result;
    }

    /** getDoctorList: doctors of a hospital (and department) with number sources on that date, and the numbers left. */
    static JsonElement doctorList(Services s, Map<String, String> p) {
        Map<String, Integer> leave = new LinkedHashMap<>();
        for (JsonObject n : Services.filter(Services.filter(table(s, "numSources"), "hospitalId", p.get("hospitalId")),
                "departmentId", p.get("departmentId"))) {
            if (day(n.get("dayOffset").getAsInt()).equals(p.get("date"))) {
                String id = n.get("doctorId").getAsString();
                leave.put(id, (leave.containsKey(id) ? leave.get(id) : 0) + n.get("leaveNum").getAsInt());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Services.objects(s.list("doctors"))) {
            if (leave.containsKey(d.get("doctorId").getAsString())) {
                JsonObject c = d.deepCopy();
                c.addProperty("leaveNum", leave.get(d.get("doctorId").getAsString()));
                rows.add(c);
            }
        }
        return Services.items(rows);
    }

    /** NumeSearch: a doctor's number sources between startDate and endDate, in one group (the screen lists the first). */
    static JsonElement numeSearch(Services s, Map<String, String> p) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        List<JsonObject> sources = Services.filter(Services.filter(table(s, "numSources"), "doctorId", p.get("doctorId")),
                "hospitalId", p.get("hospitalId"));
        for (JsonObject n : sources) {
            String date = day(n.get("dayOffset").getAsInt());
            if ((p.get("startDate") != null && date.compareTo(p.get("startDate")) < 0)
                    || (p.get("endDate") != null && date.compareTo(p.get("endDate")) > 0)) {
                continue;
            }
            JsonObject c = n.deepCopy();
            c.remove("dayOffset");
            c.addProperty("sourceDate", millis(n.get("dayOffset").getAsInt()));
            c.addProperty("usedNum", n.get("allNum").getAsInt() - n.get("leaveNum").getAsInt());
            c.addProperty("istoday", n.get("dayOffset").getAsInt() == 0 ? 1 : 0);
            // the numbers left in the source's part of the day (NumSourceAdater shows morning, afternoon, evening)
            int part = n.get("sourceTime").getAsInt();
            c.addProperty("morningLeaveNum", part == 1 ? n.get("leaveNum").getAsInt() : 0);
            c.addProperty("afternoonLeaveNum", part == 2 ? n.get("leaveNum").getAsInt() : 0);
            c.addProperty("eveningLeaveNum", part == 3 ? n.get("leaveNum").getAsInt() : 0);
            if (!byDate.containsKey(p.get("doctorId"))) {
                byDate.put(p.get("doctorId"), new JsonArray());
            }
            byDate.get(p.get("doctorId")).add(c);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonArray list : byDate.values()) {
            JsonObject group = new JsonObject();
            group.add("numSourcelist", list);
            rows.add(group);
        }
        return Services.items(rows);
    }

    /** NearHospitalByDepart: departments of the host's city with that departmentNum, each with its hospital, nearest first. */
    static JsonElement nearHospitalByDepart(Services s, String host, Map<String, String> p) throws Services.Refused {
        String cityId = s.city(host).get("cityId").getAsString();
        Map<String, String> at = new LinkedHashMap<>();
        at.put("longitude", p.get("userlongitude"));
        at.put("latitude", p.get("userlatitude"));
        List<JsonObject> hospitals = Services.byDistance(Services.filter(Services.filter(table(s, "hospitals"), "cityId", cityId),
                "status", "1"), at);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : hospitals) {
            for (JsonObject d : Services.filter(Services.filter(table(s, "departments"), "hospitalId", h.get("hospitalId").getAsString()),
                    "departmentNum", p.get("departmentNum"))) {
                JsonObject c = d.deepCopy();
                c.add("hospital", h);
                rows.add(c);
            }
        }
        return Services.items(rows);
    }

    /** MyReport: reports of a card at a hospital dated between startTime and endTime, newest first. */
    static JsonElement myReport(Services s, Map<String, String> p) throws Services.Refused {
        s.user(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Services.filter(Services.filter(table(s, "reports"), "hospitalId", p.get("hospitalId")), "cardId", p.get("cardId"))) {
            String date = day(-r.get("daysAgo").getAsInt());
            if ((!empty(p.get("startTime")) && date.compareTo(p.get("startTime")) < 0)
                    || (!empty(p.get("endTime")) && date.compareTo(p.get("endTime")) > 0)) {
                continue;
            }
            JsonObject c = r.deepCopy();
            c.remove("daysAgo");
            c.addProperty("reportDate", date);
            rows.add(c);
        }
        rows.sort((a, b) -> b.get("reportDate").getAsString().compareTo(a.get("reportDate").getAsString()));
        return Services.items(rows);
    }

    /** HospitalWaitNum: this card's places in the queues of a hospital: number now called, people still ahead. */
    static JsonElement hospitalWaitNum(Services s, Map<String, String> p) throws Services.Refused {
        s.user(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : Services.filter(Services.filter(table(s, "waitings"), "hospitalId", p.get("hospitalId")), "cardId", p.get("cardId"))) {
            JsonObject c = new JsonObject();
            c.add("doctorName", w.get("doctorName"));
            c.add("departmentNum", w.get("departmentNum"));
            c.add("departmentAddress", w.get("departmentAddress"));
            c.addProperty("takeNo", String.valueOf(w.get("callNo").getAsInt()));
            c.addProperty("waitNum", String.valueOf(Math.max(0, w.get("myNo").getAsInt() - w.get("callNo").getAsInt())));
            rows.add(c);
        }
        return Services.items(rows);
    }

    /******************** helpers ********************/

    static JsonObject hospital(Services s, int hospitalId) throws Services.Refused {
        for (JsonObject h : table(s, "hospitals")) {
            if (h.get("hospitalId").getAsInt() == hospitalId) {
                return h;
            }
        }
        throw new Services.Refused("202", "医院不存在");
    }

    private static JsonObject withAttention(Services s, JsonObject h, Map<String, String> p) {
        JsonObject c = h.deepCopy();
        int followers = 0;
        for (JsonObject a : Services.objects(s.list("attentions"))) {
            if ("2".equals(a.get("attentionType").getAsString()) && a.get("otherId").getAsString().equals(h.get("hospitalId").getAsString())) {
                followers++;
            }
        }
        c.addProperty("attentionNum", h.get("attentionNum").getAsInt() + followers);
        c.addProperty("isuserAttention", follows(s, p.get("userId"), "2", h.get("hospitalId").getAsString()));
        return c;
    }

    private static boolean follows(Services s, String userId, String type, String otherId) {
        for (JsonObject a : Services.objects(s.list("attentions"))) {
            if (a.get("userId").getAsString().equals(userId) && a.get("attentionType").getAsString().equals(type)
                    && a.get("otherId").getAsString().equals(otherId)) {
                return true;
            }
        }
        return false;
    }

    /** A list of hospital-seed.json, copied into the stored state on first use. */
    static List<JsonObject> table(Services s, String name) {
        if (!s.data.has(name)) {
            s.data.add(name, seed().get(name).deepCopy());
        }
        return Services.objects(s.data.getAsJsonArray(name));
    }

    private static JsonObject seed() {
        try {
            InputStream in = HospitalServices.class.getResourceAsStream("hospital-seed.json");
            byte[] bytes;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            } else {
                bytes = Files.readAllBytes(new File(System.getProperty("user.dir"), "stubs/standin/qukanbing/hospital-seed.json").toPath());
            }
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis(offset)));
    }

    private static long millis(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
