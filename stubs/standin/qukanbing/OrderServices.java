// Stand-in for the qukanbing backend's appointment and order services (see QukanbingServer, Services): number sources
// booked into register records (a booked number is taken, a cancelled appointment gives it back), the user's
// appointments and orders with their stored state, queue numbers to take, inpatient records and the deposits they owe,
// the hospitals recommended when there is no appointment.
// Seed data: pay-seed.json beside this file (loaded by PayServices.seed).
package standin.qukanbing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderServices {

    /******************** appointments ********************/

    /** DoReg: books the number source, to be paid at the hospital. */
    static JsonObject doReg(Services s, QukanbingServer server, String host, Map<String, String> p) throws Services.Refused {
        JsonObject record = register(s, server, host, p, 1);
        record.addProperty("poPayType", 3);
        return record;
    }

    /**
     * Takes one number of the source (objectId) in the asked part of the day (numSourceTime 1 morning, 2 afternoon,
     * else evening) and stores the register record: appoinstate 1 booked, 0 waiting for its payment.
     */
    static JsonObject register(Services s, QukanbingServer server, String host, Map<String, String> p, int appoinstate) throws Services.Refused {
        JsonObject user = s.user(p);
        JsonObject source = null;
        for (JsonObject n : Services.objects(s.list("numSources"))) {
            if (n.get("sourceId").getAsString().equals(p.get("objectId"))) {
                source = n;
            }
        }
        if (source == null) {
            throw new Services.Refused("12", "号源不存在");
        }
        int time = (int) Services.parse(p.get("numSourceTime"));
        if (source.get("leaveNum").getAsInt() <= 0) {
            throw new Services.Refused("12", "号源已约满");
        }
        source.addProperty("leaveNum", source.get("leaveNum").getAsInt() - 1);
        String feeKey = time == 2 ? "afternoonFee" : time == 3 ? "eveningFee" : "consultationFee";
        double fee = source.has(feeKey) ? source.get(feeKey).getAsDouble() : source.get("consultationFee").getAsDouble();
        int hospitalId = source.get("hospitalId").getAsInt();

        JsonObject record = new JsonObject();
        record.addProperty("registerRecordId", "R" + (1000 + s.list("registerRecords").size() + 1));
        record.addProperty("userId", user.getAsJsonObject("user").get("userId").getAsString());
        record.addProperty("sourceId", source.get("sourceId").getAsString());
        record.addProperty("hospitalId", hospitalId);
        record.addProperty("hospitalName", hospitalName(s, hospitalId));
        record.addProperty("departmentId", source.get("departmentId").getAsString());
        record.addProperty("departmentName", name(s, "departments", "departmentId", source.get("departmentId").getAsString()));
        record.addProperty("doctorId", source.get("doctorId").getAsString());
        record.addProperty("doctorName", name(s, "doctors", "doctorId", source.get("doctorId").getAsString()));
        record.addProperty("sourceDate", source.has("sourceDate") ? source.get("sourceDate").getAsLong()
                : LocalDate.now().plusDays(source.get("dayOffset").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        record.addProperty("sourceTimeType", time);
        record.addProperty("timestypeNo", p.get("timestypeNo"));
        record.addProperty("timestypeNoName", p.get("timestypeNoName"));
        record.addProperty("regType", (int) Services.parse(p.get("regType")));
        record.addProperty("regFee", fee);
        record.addProperty("patientName", p.get("patientName"));
        record.addProperty("cardId", p.get("cardId"));
        record.addProperty("mobileNo", p.get("mobile"));
        patient(record, user, p.get("cardId"));
        record.addProperty("appoinstate", appoinstate);
        record.addProperty("poState", 0);
        record.addProperty("registerNum", source.get("allNum").getAsInt() - source.get("leaveNum").getAsInt());
        record.addProperty("createTime", System.currentTimeMillis());
        record.addProperty("takeAddress", record.get("hospitalName").getAsString() + "门诊大厅");
        record.addProperty("visitAddress", record.get("departmentName").getAsString() + "诊室");
        record.addProperty("accessUrl", server.hostUrl(host));
        s.list("registerRecords").add(record);
        return record;
    }

    /**
     * The booked patient on a record: patientNo the id of the user's family member with that ID card (the user himself
     * when none is), sex and age from the ID number.
     */
    static void patient(JsonObject record, JsonObject user, String cardId) {
        JsonObject member = user.getAsJsonObject("familyMember");
        if (user.has("members")) {
            for (JsonObject m : Services.filter(Services.objects(user.getAsJsonArray("members")), "cardId", cardId)) {
                member = m;
            }
        }
        record.addProperty("patientNo", member.get("id").getAsString());
        record.addProperty("sex", (cardId.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        record.addProperty("age", Period.between(LocalDate.parse(cardId.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears());
    }

    /** A queue number paid (TakenoPayActivity): it becomes the user's register record, booked and paid. */
    static void taken(Services s, JsonObject order) throws Services.Refused {
        JsonObject user = s.user(Collections.singletonMap("userId", order.get("userId").getAsString()));
        for (JsonObject t : Services.filter(Services.objects(s.list("takeNos")), "sourceMark", order.get("objectId").getAsString())) {
            JsonObject record = t.deepCopy();
            record.addProperty("registerRecordId", "R" + (1000 + s.list("registerRecords").size() + 1));
            record.addProperty("sourceDate", LocalDate.now().plusDays(t.get("dayOffset").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            record.addProperty("doctorName", t.get("organdoctorName").getAsString());
            record.addProperty("regType", 1);
            record.addProperty("regFee", t.get("consultationFee").getAsDouble());
            for (String key : new String[]{"userId", "hospitalName", "patientName", "mobileNo", "poState", "poPayType", "accessUrl"}) {
                record.add(key, order.get(key));
            }
            record.addProperty("appoinstate", 1);
            record.addProperty("createTime", System.currentTimeMillis());
            patient(record, user, t.get("cardId").getAsString());
            s.list("registerRecords").add(record);
        }
    }

    static JsonObject record(Services s, String registerRecordId) {
        for (JsonObject r : Services.objects(s.list("registerRecords"))) {
            if (r.get("registerRecordId").getAsString().equals(registerRecordId)) {
                return r;
            }
        }
        return null;
    }

    /** The user's register records, newest first. */
    static List<JsonObject> records(Services s, Map<String, String> p) throws Services.Refused {
        List<JsonObject> rows = Services.filter(Services.objects(s.list("registerRecords")), "userId",
                s.user(p).getAsJsonObject("user").get("userId").getAsString());
        Collections.reverse(rows);
        return rows;
    }

    /**
     * AppointList: history=1 the appointments whose day has not passed, in any state (the lists show booked, cancelled,
     * expired), history=2 the past ones.
     */
    static JsonObject appointList(Services s, Map<String, String> p) throws Services.Refused {
        List<JsonObject> rows = new ArrayList<>();
        boolean coming = !"2".equals(p.get("history"));
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonObject r : records(s, p)) {
            if (coming == (r.get("sourceDate").getAsLong() >= today)) {
                rows.add(r);
            }
        }
        return Services.items(Services.page(rows, p.get("pageNum"), p.get("pageSize")));
    }

    /**
     * AppointCancel: an appointment of the user, booked or waiting for its payment, is cancelled and its number goes
     * back to the source.
     */
    static JsonObject appointCancel(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject record = record(s, p.get("registerRecordId"));
        if (record == null || !record.get("userId").getAsString().equals(s.user(p).getAsJsonObject("user").get("userId").getAsString())) {
            throw new Services.Refused("16", "预约不存在");
        }
        if (record.get("appoinstate").getAsInt() > 1) {
            throw new Services.Refused("17", "该预约不能取消");
        }
        record.addProperty("appoinstate", 9);
        for (JsonObject n : Services.objects(s.list("numSources"))) {
            if (n.get("sourceId").getAsString().equals(record.get("sourceId").getAsString())) {
                n.addProperty("leaveNum", n.get("leaveNum").getAsInt() + 1);
            }
        }
        return new JsonObject();
    }

    static JsonObject doRegInfo(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject record = record(s, p.get("registerRecordId"));
        if (record == null) {
            throw new Services.Refused("16", "预约不存在");
        }
        JsonObject result = new JsonObject();
        result.add("registerRecord", record);
        return result;
    }

    static JsonObject doRegList(Services s, Map<String, String> p) throws Services.Refused {
        return Services.items(Services.page(records(s, p), p.get("pageNum"), p.get("pageSize")));
    }

    /******************** orders ********************/

    /** OrderInfoList: one order (poNo) or the user's orders of a poType, newest first. */
    static JsonObject orderInfoList(Services s, QukanbingServer server, Map<String, String> p) throws Services.Refused {
        if (p.containsKey("poNo")) {
            return orderInfo(PayServices.order(s, p.get("poNo")));
        }
        if ("6".equals(p.get("poType"))) {
            depositOrders(s, server, s.user(p));
        }
        List<JsonObject> rows = new ArrayList<>();
        String userId = s.user(p).getAsJsonObject("user").get("userId").getAsString();
        for (JsonObject o : Services.objects(s.list("orders"))) {
            if (o.get("userId").getAsString().equals(userId) && o.get("poType").getAsString().equals(p.get("poType"))) {
                rows.add(orderInfo(o));
            }
        }
        Collections.reverse(rows);
        return Services.items(Services.page(rows, p.get("pageNum"), p.get("pageSize")));
    }

    /** An order as OrderInfoBean / OrderInfoBeanDisanfang read it. */
    static JsonObject orderInfo(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.remove("items");
        boolean paid = order.get("processState").getAsInt() == 1;
        o.addProperty("payStatus", paid ? 1 : 0);
        // processState 0 unpaid, 1 paid, 2 refused: the codes of payfalStatus; orderStatus as the order's page shows it
        o.addProperty("payfalStatus", order.get("processState").getAsInt());
        o.addProperty("orderStatus", new String[]{"待支付", "已支付", "支付失败"}[order.get("processState").getAsInt()]);
        o.addProperty("mpoPayState", paid ? 1 : 0);
        o.addProperty("poPayMoney", order.get("poAllPrice").getAsDouble());
        o.addProperty("overallMoney", order.has("overMoney") ? order.get("overMoney").getAsDouble() : 0);
        o.addProperty("indiMoney", order.has("payMoney") ? order.get("payMoney").getAsDouble() : 0);
        o.addProperty("realityMoney", order.has("cashMoney") ? order.get("cashMoney").getAsDouble() : order.get("poAllPrice").getAsDouble());
        return o;
    }

    /**
     * ProductOrderSingle: an order with, for an outpatient fee, the fee (department, doctor; its time in ms), else its
     * items, and, for an appointment, its register record.
     */
    static JsonObject productOrderSingle(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject order = PayServices.order(s, p.get("poNo"));
        JsonObject result = new JsonObject();
        result.add("productorder", orderInfo(order));
        result.add("hospitalFees", order.getAsJsonArray("items"));
        if (order.get("poType").getAsInt() == 5) {
            JsonObject fee = PayServices.fee(s, order.get("objectId").getAsString()).deepCopy();
            fee.remove("hospitalFeeItem");
            fee.addProperty("createTime", LocalDateTime.parse(fee.get("createTime").getAsString().replace(' ', 'T'))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            JsonArray fees = new JsonArray();
            fees.add(fee);
            result.add("hospitalFees", fees);
        }
        if (order.get("poType").getAsInt() == 3) {
            result.add("registerRecord", record(s, order.get("objectId").getAsString()));
        }
        return result;
    }

    /******************** queue numbers, inpatients ********************/

    /**
     * TaketheNo: the patient's booked numbers at a hospital (sourceDate dayOffset days from today); istake 1 for one
     * that can be taken now: today's and not yet taken (paid).
     */
    static JsonObject taketheNo(Services s, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Services.objects(s.list("takeNos"))) {
            if (t.get("hospitalId").getAsString().equals(p.get("hospitalId")) && t.get("cardId").getAsString().equals(p.get("cardId"))) {
                JsonObject row = t.deepCopy();
                int dayOffset = t.get("dayOffset").getAsInt();
                row.remove("dayOffset");
                row.addProperty("sourceDate", LocalDate.now().plusDays(dayOffset).toString());
                row.addProperty("istake", dayOffset == 0 && !paidObject(s, 7, t.get("sourceMark").getAsString()) ? 1 : 0);
                rows.add(row);
            }
        }
        return Services.items(rows);
    }

    static JsonObject takeNo(Services s, String sourceMark) throws Services.Refused {
        for (JsonObject t : Services.objects(s.list("takeNos"))) {
            if (t.get("sourceMark").getAsString().equals(sourceMark)) {
                if (paidObject(s, 7, sourceMark)) {
                    throw new Services.Refused("18", "该号已取");
                }
                return t;
            }
        }
        throw new Services.Refused("18", "无此号源");
    }

    static boolean paidObject(Services s, int poType, String objectId) {
        for (JsonObject o : Services.objects(s.list("orders"))) {
            if (o.get("poType").getAsInt() == poType && o.get("objectId").getAsString().equals(objectId)
                    && o.get("processState").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The deposit each inpatient stay of the user still owes (depositMoney) as the hospital's order (poType 6, objectId
     * the inpatient number), stored once; unpaid until paid.
     */
    static void depositOrders(Services s, QukanbingServer server, JsonObject user) throws Services.Refused {
        for (JsonObject i : Services.filter(Services.objects(s.list("inpatients")), "cardNo",
                user.getAsJsonObject("familyMember").get("cardId").getAsString())) {
            String inHosNo = i.get("inHosNo").getAsString();
            if (!Services.filter(Services.filter(Services.objects(s.list("orders")), "poType", "6"), "objectId", inHosNo).isEmpty()) {
                continue;
            }
            JsonObject hospital = hospital(s, i.get("hospitalId").getAsInt());
            double amount = Services.parse(i.get("depositMoney").getAsString());
            JsonObject order = new JsonObject();
            order.addProperty("poNo", "PO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", s.list("orders").size() + 1));
            order.addProperty("poType", 6);
            order.addProperty("objectId", inHosNo);
            order.addProperty("hospitalId", hospital.get("hospitalId").getAsInt());
            order.addProperty("hospitalName", hospital.get("name").getAsString());
            order.addProperty("poAllPrice", amount);
            order.addProperty("poCreateTime", System.currentTimeMillis());
            order.addProperty("poState", 0);
            order.addProperty("processState", 0);
            order.addProperty("isOverall", 0);
            order.addProperty("isthird", 0);
            order.addProperty("userId", user.getAsJsonObject("user").get("userId").getAsString());
            order.addProperty("mobileNo", user.getAsJsonObject("user").get("mobileNo").getAsString());
            order.addProperty("patientName", i.get("patientName").getAsString());
            order.addProperty("cardId", i.get("cardNo").getAsString());
            for (JsonObject c : Services.filter(Services.objects(s.list("cities")), "cityId", hospital.get("cityId").getAsString())) {
                order.addProperty("accessUrl", server.hostUrl(c.get("host").getAsString()));
            }
            JsonArray items = new JsonArray();
            items.add(PayServices.item("住院押金", amount, ""));
            order.add("items", items);
            s.list("orders").add(order);
        }
    }

    /** BeInHospital action=queryInHos: the patient's inpatient stays at the hospital. */
    static JsonObject beInHospital(Services s, Map<String, String> p) throws Services.Refused {
        if (!"queryInHos".equals(p.get("action"))) {
            throw new Services.Refused("19", "不支持的操作");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : Services.objects(s.list("inpatients"))) {
            if (i.get("cardNo").getAsString().equals(p.get("cardNo")) && i.get("hospitalId").getAsString().equals(p.get("hospitalId"))) {
                rows.add(i);
            }
        }
        return Services.items(rows);
    }

    /******************** hospitals ********************/

    /** RecommendHospital: the open hospitals of a city (cityName), the most followed first. */
    static JsonObject recommendHospital(Services s, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Services.filter(Services.objects(s.list("cities")), "city", p.get("cityName"))) {
            rows.addAll(Services.filter(Services.filter(Services.objects(s.list("hospitals")), "cityId", c.get("cityId").getAsString()), "status", "1"));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("attentionNum").getAsInt(), a.get("attentionNum").getAsInt());
            }
        });
        return Services.items(Services.page(rows, p.get("pageNum"), p.get("pageSize")));
    }

    static JsonObject hospital(Services s, int hospitalId) throws Services.Refused {
        for (JsonObject h : Services.objects(s.list("hospitals"))) {
            if (h.get("hospitalId").getAsInt() == hospitalId) {
                return h;
            }
        }
        throw new Services.Refused("20", "医院不存在");
    }

    /** The "name" of the row of a stored list whose key has that value ("" when none). */
    static String name(Services s, String list, String key, String value) {
        if (s.data.has(list)) {
            for (JsonObject r : Services.objects(s.data.getAsJsonArray(list))) {
                if (r.get(key).getAsString().equals(value)) {
                    return r.get("name").getAsString();
                }
            }
        }
        return "";
    }

    static String hospitalName(Services s, int hospitalId) throws Services.Refused {
        return hospital(s, hospitalId).get("name").getAsString();
    }
}
