// Stand-in for the qukanbing backend's payment services (see QukanbingServer, Services): the user's medical-insurance
// account (binding, pay password, personal-account balance), the bank cards bound to the user's ID card, the
// outpatient fees a hospital holds, the insurance split computed from a fee's items, orders with their state, the
// insurance payment, the Alipay order and its notify, and the third-party (disanfang) order check. An order counts as
// paid only when its insurance part was paid right after a correct pay password and its cash part, if any, was
// confirmed by Alipay's notify (which the Alipay stand-in sends only when a test sets a paid result). Seed data:
// pay-seed.json beside this file.
package standin.qukanbing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class PayServices {

    /** Share of a fee item the pooled insurance fund pays, by the item's insurance class. */
    static double pooledShare(String insuranceClass) {
        if ("A".equals(insuranceClass)) {
            return 0.7;
        } else if ("B".equals(insuranceClass)) {
            return 0.5;
        }
        return 0;
    }

    /******************** insurance account ********************/

    /** bindingcheck: the user has bound a social-security card that has an insurance account. */
    static JsonObject bindingcheck(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject account = account(s, p);
        JsonObject result = new JsonObject();
        result.addProperty("cardNo", account.get("cardNo").getAsString());
        return result;
    }

    static JsonObject hasPayPassWord(Services s, Map<String, String> p) throws Services.Refused {
        if (account(s, p).get("payPassword").getAsString().isEmpty()) {
            throw new Services.Refused("5", "未设置支付密码");
        }
        return new JsonObject();
    }

    /** A right password lets the next insurance payment of this account through. */
    static JsonObject verificationPassWord(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject account = account(s, p);
        if (!account.get("payPassword").getAsString().equals(p.get("payPassword"))) {
            account.addProperty("verified", false);
            throw new Services.Refused("6", "支付密码错误");
        }
        account.addProperty("verified", true);
        return new JsonObject();
    }

    static JsonObject socialsecuritycard(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject account = account(s, p);
        JsonObject result = new JsonObject();
        result.addProperty("cardNo", account.get("cardNo").getAsString());
        result.addProperty("balance", account.get("balance").getAsDouble());
        return result;
    }

    /** The insurance account of the requesting user's bound social-security card. */
    static JsonObject account(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject realUserInfo = s.user(p).getAsJsonObject("realUserInfo");
        if (realUserInfo.get("visitcardIsBing").getAsInt() != 1) {
            throw new Services.Refused("4", "未绑定社保卡");
        }
        String visitcardNum = realUserInfo.get("visitcardNum").getAsString();
        for (JsonObject a : Services.objects(s.list("insuranceAccounts"))) {
            if (a.get("socialsecurityNO").getAsString().equals(visitcardNum)) {
                return a;
            }
        }
        throw new Services.Refused("4", "社保卡未开通医保支付");
    }

    /** userBankCard: the bank cards bound to the holder of the certificate (certifType 01, ID card). */
    static JsonObject userBankCard(Services s, Map<String, String> p) throws Services.Refused {
        s.user(p);
        return Services.items(Services.filter(Services.objects(s.list("bankCards")), "certifId", "" + p.get("certifId")));
    }

    /******************** fees and settlement ********************/

    /** HospitalFeeSearch: the patient's unpaid outpatient fees at a hospital, with their items and total. */
    static JsonObject hospitalFeeSearch(Services s, Map<String, String> p) {
        List<JsonObject> fees = new ArrayList<>();
        for (JsonObject fee : Services.objects(s.list("hospitalFees"))) {
            if (fee.get("hospitalId").getAsString().equals(p.get("hospitalId"))
                    && fee.get("cardId").getAsString().equals(p.get("cardId")) && !paidFee(s, fee)) {
                JsonObject f = fee.deepCopy();
                f.addProperty("settleAmount", feeTotal(fee));
                f.addProperty("patientAmount", feeTotal(fee));
                fees.add(f);
            }
        }
        return Services.items(Services.page(fees, p.get("pageNum"), p.get("pageSize")));
    }

    /** PreSettlement: the split of a fee between the pooled fund, the personal account and cash. */
    static JsonObject preSettlement(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject fee = fee(s, p.get("hiFeeNo"));
        if (paidFee(s, fee)) {
            throw new Services.Refused("8", "该缴费单已支付");
        }
        JsonObject split = split(fee.getAsJsonArray("hospitalFeeItem"), account(s, p));
        split.addProperty("resultCode", "0");
        split.addProperty("resultMsg", "预结算成功");
        return split;
    }

    /**
     * totalMoney = all items; overMoney = what the pooled fund pays (by item class); of the rest the personal account
     * pays what its balance allows (payMoney) and the patient pays the remainder in cash (cashMoney).
     */
    static JsonObject split(JsonArray items, JsonObject account) {
        double total = 0, pooled = 0;
        for (JsonObject item : Services.objects(items)) {
            double amount = item.get("feeItemAllAmount").getAsDouble();
            total += amount;
            pooled += amount * pooledShare(item.has("insuranceClass") ? item.get("insuranceClass").getAsString() : "");
        }
        total = round(total);
        pooled = round(pooled);
        double pay = round(Math.min(total - pooled, account.get("balance").getAsDouble()));
        JsonObject split = new JsonObject();
        split.addProperty("totalMoney", total);
        split.addProperty("overMoney", pooled);
        split.addProperty("payMoney", pay);
        split.addProperty("cashMoney", round(total - pooled - pay));
        return split;
    }

    static JsonObject fee(Services s, String hiFeeNo) throws Services.Refused {
        for (JsonObject fee : Services.objects(s.list("hospitalFees"))) {
            if (fee.get("hiFeeNo").getAsString().equals(hiFeeNo)) {
                return fee;
            }
        }
        throw new Services.Refused("7", "无此缴费单");
    }

    static double feeTotal(JsonObject fee) {
        double total = 0;
        for (JsonObject item : Services.objects(fee.getAsJsonArray("hospitalFeeItem"))) {
            total += item.get("feeItemAllAmount").getAsDouble();
        }
        return round(total);
    }

    static boolean paidFee(Services s, JsonObject fee) {
        for (JsonObject order : Services.objects(s.list("orders"))) {
            if (order.get("poType").getAsInt() == 5 && order.get("objectId").getAsString().equals(fee.get("hiFeeNo").getAsString())
                    && order.get("processState").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /******************** orders ********************/

    /**
     * SaveProductOrder: a new unpaid order. poType 5 = an outpatient fee (objectId hiFeeNo), 3 = an appointment
     * (objectId the number source; the register record is made now), 7 = a queue number (objectId its sourceMark).
     * The amount is the stand-in's own (fee items, number-source fee), not the one the app sends.
     */
    static JsonObject saveProductOrder(Services s, QukanbingServer server, String host, Map<String, String> p) throws Services.Refused {
        JsonObject user = s.user(p);
        int poType = (int) Services.parse(p.get("poType"));
        JsonObject order = new JsonObject();
        JsonArray items = new JsonArray();
        double amount;
        String objectId = p.get("objectId");
        int hospitalId = (int) Services.parse(p.get("hospitalId"));
        if (poType == 5) {
            JsonObject fee = fee(s, objectId);
            if (paidFee(s, fee)) {
                throw new Services.Refused("8", "该缴费单已支付");
            }
            items = fee.getAsJsonArray("hospitalFeeItem");
            amount = feeTotal(fee);
            hospitalId = fee.get("hospitalId").getAsInt();
            OrderServices.patient(order, user, fee.get("cardId").getAsString());
        } else if (poType == 3) {
            JsonObject record = OrderServices.register(s, server, host, p, 0);
            objectId = record.get("registerRecordId").getAsString();
            amount = record.get("regFee").getAsDouble();
            hospitalId = record.get("hospitalId").getAsInt();
            items.add(item("挂号费", amount, "A"));
        } else if (poType == 7) {
            JsonObject takeNo = OrderServices.takeNo(s, objectId);
            amount = takeNo.get("consultationFee").getAsDouble();
            hospitalId = takeNo.get("hospitalId").getAsInt();
            items.add(item("取号费", amount, "A"));
        } else {
            throw new Services.Refused("13", "不支持的订单类型");
        }
        int seq = s.list("orders").size() + 1;
        order.addProperty("poNo", "PO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", seq));
        order.addProperty("poType", poType);
        order.addProperty("objectId", objectId);
        order.addProperty("hospitalId", hospitalId);
        order.addProperty("hospitalName", OrderServices.hospitalName(s, hospitalId));
        order.addProperty("poAllPrice", amount);
        order.addProperty("poCreateTime", System.currentTimeMillis());
        order.addProperty("poState", 0);
        order.addProperty("processState", 0);
        order.addProperty("isOverall", (int) Services.parse(p.get("isOverall")));
        order.addProperty("isthird", p.containsKey("biz_content") ? 1 : 0);
        order.addProperty("userId", user.getAsJsonObject("user").get("userId").getAsString());
        order.addProperty("mobileNo", user.getAsJsonObject("user").get("mobileNo").getAsString());
        order.addProperty("patientName", p.get("patientName"));
        order.addProperty("cardId", p.get("cardId"));
        order.addProperty("accessUrl", server.hostUrl(host));
        order.add("items", items.deepCopy());
        s.list("orders").add(order);
        return order;
    }

    static JsonObject item(String name, double amount, String insuranceClass) {
        JsonObject item = new JsonObject();
        item.addProperty("feeItemName", name);
        item.addProperty("feeItemAmount", amount);
        item.addProperty("feeItemNum", 1);
        item.addProperty("feeItemAllAmount", amount);
        item.addProperty("insuranceClass", insuranceClass);
        return item;
    }

    static JsonObject order(Services s, String poNo) throws Services.Refused {
        for (JsonObject order : Services.objects(s.list("orders"))) {
            if (order.get("poNo").getAsString().equals(poNo)) {
                return order;
            }
        }
        throw new Services.Refused("14", "订单不存在");
    }

    /**
     * YibaoDopay / ThirdYibaoDopay: pays the insurance part of an order from the pooled fund and the personal account,
     * once, right after a correct pay password. Amounts the app sends must match the stand-in's split. The order is
     * paid when nothing is left for cash; the answer is the split.
     */
    static JsonObject yibaoDopay(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject order = order(s, p.get("poNo"));
        if (order.get("processState").getAsInt() == 1 || order.has("insurancePaid")) {
            throw new Services.Refused("9", "订单已支付");
        }
        JsonObject account = account(s, p);
        if (!account.has("verified") || !account.get("verified").getAsBoolean()) {
            throw new Services.Refused("6", "请先输入支付密码");
        }
        account.addProperty("verified", false);
        JsonObject split = split(order.getAsJsonArray("items"), account);
        for (String key : new String[]{"cashMoney", "payMoney", "overMoney"}) {
            if (p.containsKey(key) && Math.abs(Services.parse(p.get(key)) - split.get(key).getAsDouble()) > 0.005) {
                order.addProperty("processState", 2);
                throw new Services.Refused("10", "支付金额与结算不符");
            }
        }
        account.addProperty("balance", round(account.get("balance").getAsDouble() - split.get("payMoney").getAsDouble()));
        for (Map.Entry<String, JsonElement> e : split.entrySet()) {
            order.add(e.getKey(), e.getValue());
        }
        order.addProperty("insurancePaid", true);
        if (split.get("cashMoney").getAsDouble() <= 0) {
            paid(s, order);
        }
        return split;
    }

    /** alipayDoPay: the Alipay order string for what is left to pay in cash; its notify_url is alipayNotify. */
    static JsonObject alipayDoPay(Services s, QukanbingServer server, Map<String, String> p) throws Services.Refused {
        JsonObject order = order(s, p.get("poNo"));
        if (order.get("processState").getAsInt() == 1) {
            throw new Services.Refused("9", "订单已支付");
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderInfo", "partner=\"qukanbing\"&out_trade_no=\"" + order.get("poNo").getAsString()
                + "\"&subject=\"" + order.get("hospitalName").getAsString() + "\"&total_fee=\"" + cashDue(order)
                + "\"&notify_url=\"" + server.hostUrl(QukanbingServer.MAIN_HOST) + QukanbingServer.ACTION
                + "?serviceName=alipayNotify\"");
        return result;
    }

    /** alipayNotify: Alipay's server tells the trade succeeded; the order is paid if the amount is the one due. */
    static JsonObject alipayNotify(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject order = order(s, p.get("out_trade_no"));
        if (!"TRADE_SUCCESS".equals(p.get("trade_status")) || Math.abs(Services.parse(p.get("total_fee")) - cashDue(order)) > 0.005) {
            throw new Services.Refused("15", "通知无效");
        }
        paid(s, order);
        return new JsonObject();
    }

    static double cashDue(JsonObject order) {
        return order.has("insurancePaid") ? order.get("cashMoney").getAsDouble() : order.get("poAllPrice").getAsDouble();
    }

    /** The order paid; poPayType 4 (医保支付) when the insurance paid its part, else 2 (支付宝), as the app shows them. */
    static void paid(Services s, JsonObject order) throws Services.Refused {
        order.addProperty("processState", 1);
        order.addProperty("poState", 1);
        order.addProperty("poPayTime", System.currentTimeMillis());
        order.addProperty("poPayType", order.has("insurancePaid") ? 4 : 2);
        if (order.get("poType").getAsInt() == 3) {
            JsonObject record = OrderServices.record(s, order.get("objectId").getAsString());
            if (record != null) {
                record.addProperty("poState", 1);
                record.addProperty("appoinstate", 1);
                record.add("poPayType", order.get("poPayType"));
            }
        } else if (order.get("poType").getAsInt() == 7) {
            OrderServices.taken(s, order);
        }
    }

    /******************** third-party (disanfang) payment ********************/

    /**
     * tesumDoPay action=third: checks the other app's signed order (md5 over its fields and the merchant's sigkey) and
     * answers the five safety checks with the fee's split. action=saveOrder: the order for that fee.
     */
    static JsonObject tesumDoPay(Services s, QukanbingServer server, String host, Map<String, String> p) throws Services.Refused {
        JsonObject biz = JsonParser.parseString(p.get("biz_content")).getAsJsonObject();
        JsonObject merchant = null;
        for (JsonObject m : Services.objects(s.list("merchants"))) {
            if (m.get("mch_id").getAsString().equals(text(biz, "mch_id")) && m.get("appId").getAsString().equals(text(biz, "appId"))) {
                merchant = m;
            }
        }
        if (merchant == null) {
            throw new Services.Refused("11", "商户不存在");
        }
        String signed = "appId=" + text(biz, "appId") + "&body=" + text(biz, "body") + "&cardId=" + text(biz, "cardId")
                + "&hiFeeNo=" + text(biz, "hiFeeNo") + "&insCode=" + text(biz, "insCode") + "&mch_id=" + text(biz, "mch_id")
                + "&notice_url=" + text(biz, "notice_url") + "&out_trade_no=" + text(biz, "out_trade_no")
                + "&sigkey=" + merchant.get("sigkey").getAsString() + "&totalAmount=" + text(biz, "totalAmount");
        if (!md5(signed).equals(text(biz, "sign"))) {
            throw new Services.Refused("11", "签名错误");
        }
        JsonObject fee = fee(s, text(biz, "hiFeeNo"));
        JsonObject user = s.user(p);
        if (!fee.get("hospitalId").getAsString().equals(text(biz, "insCode"))
                || !fee.get("cardId").getAsString().equals(user.getAsJsonObject("familyMember").get("cardId").getAsString())
                || Math.abs(Services.parse(text(biz, "totalAmount")) - feeTotal(fee)) > 0.005) {
            throw new Services.Refused("7", "缴费单与订单不符");
        }
        if ("saveOrder".equals(p.get("action"))) {
            p.put("poType", "5");
            p.put("objectId", text(biz, "hiFeeNo"));
            JsonObject order = saveProductOrder(s, server, host, p);
            JsonObject payModel = new JsonObject();
            payModel.addProperty("poNo", order.get("poNo").getAsString());
            payModel.addProperty("hospitalName", order.get("hospitalName").getAsString());
            JsonObject result = new JsonObject();
            result.add("payModel", payModel);
            return result;
        }
        JsonObject hospital = OrderServices.hospital(s, fee.get("hospitalId").getAsInt());
        JsonObject payModel = split(fee.getAsJsonArray("hospitalFeeItem"), account(s, p));
        payModel.addProperty("hiFeeNos", text(biz, "hiFeeNo"));
        payModel.addProperty("hospitalName", hospital.get("name").getAsString());
        payModel.addProperty("nosettle", text(hospital, "sysconfig").contains("nosettle") ? 1 : 0);
        JsonObject result = new JsonObject();
        result.addProperty("S001", true);
        result.addProperty("S002", true);
        result.addProperty("S003", text(hospital, "cityId").equals(user.getAsJsonObject("realUserInfo").get("overallArea").getAsString()));
        result.addProperty("S004", text(hospital, "payConfig").contains("b5") || text(hospital, "payConfig").contains("b10"));
        result.addProperty("S005", !paidFee(s, fee));
        result.add("payModel", payModel);
        return result;
    }

    /******************** helpers ********************/

    /**
     * Adds the lists of pay-seed.json that the stored state does not have yet. Hospitals and number sources are the
     * hospital stand-in's (hospital-seed.json, added as its own lookups would) where that file is there.
     */
    static void seed(Services s) {
        if (s.data.has("insuranceAccounts")) {
            return;
        }
        JsonObject seed = load("pay-seed.json");
        JsonObject hospitalSeed = load("hospital-seed.json");
        if (hospitalSeed != null) {
            seed.remove("hospitals");
            seed.remove("numSources");
            for (String key : new String[]{"hospitals", "numSources", "departments"}) {
                if (!s.data.has(key)) {
                    s.data.add(key, hospitalSeed.get(key).deepCopy());
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!s.data.has(e.getKey())) {
                s.data.add(e.getKey(), e.getValue());
            }
        }
    }

    /** A seed file beside this class (class path, else the source tree), or null. */
    static JsonObject load(String name) {
        try {
            InputStream in = PayServices.class.getResourceAsStream(name);
            File file = new File(System.getProperty("user.dir"), "stubs/standin/qukanbing/" + name);
            byte[] bytes;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            } else if (file.exists()) {
                bytes = Files.readAllBytes(file.toPath());
            } else {
                return null;
            }
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
