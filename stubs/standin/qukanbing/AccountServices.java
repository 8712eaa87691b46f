// Stand-in for the qukanbing backend's account and settings services (login, registration, SMS codes, passwords,
// avatar, profile, message switch, feedback): answers computed from the request and the stored users (seed.json
// "users"), registered in Services.call one line each. A registered user can log in; a changed password is the one
// checked next time; an SMS code is the one the reset must carry.
package standin.qukanbing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

class AccountServices {

    private static final Random RANDOM = new Random();

    /** Login: mobileNo + md5 password of a registered user. */
    static JsonElement login(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject user = byMobile(s, p.get("mobileNo"));
        if (user == null) {
            throw new Services.Refused("101", "用户不存在");
        }
        if (!user.getAsJsonObject("user").get("password").getAsString().equalsIgnoreCase(p.get("password"))) {
            throw new Services.Refused("102", "密码错误");
        }
        return user;
    }

    /** Chat account of the user ("u_" + mobile), made once. */
    static JsonElement registerEase(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject user = byMobile(s, p.get("mobileNo"));
        if (user == null) {
            throw new Services.Refused("101", "用户不存在");
        }
        user.getAsJsonObject("user").addProperty("easemobuuid", "u_" + p.get("mobileNo"));
        return new JsonObject();
    }

    /** SMS code: type 3 registration (number not yet registered), 4 password reset (registered); the code is the msg. */
    static JsonObject smsCode(Services s, Map<String, String> p) throws Services.Refused {
        String mobile = p.get("mobileNo");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Services.Refused("103", "手机号码不正确");
        }
        boolean registered = byMobile(s, mobile) != null;
        if ("3".equals(p.get("type")) && registered) {
            throw new Services.Refused("104", "该手机号已注册");
        }
        if ("4".equals(p.get("type")) && !registered) {
            throw new Services.Refused("101", "用户不存在");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(s).addProperty(mobile, code);
        return Services.envelope("0", code, new JsonObject());
    }

    /** New user with its own userId; answers the user as Login does. */
    static JsonElement registerUser(Services s, Map<String, String> p) throws Services.Refused {
        String mobile = p.get("mobileNo");
        if (byMobile(s, mobile) != null) {
            throw new Services.Refused("104", "该手机号已注册");
        }
        if (Services.parse(mobile) == 0 || p.get("password") == null || p.get("password").isEmpty()) {
            throw new Services.Refused("105", "注册信息不完整");
        }
        int max = 10000;
        for (JsonObject u : Services.objects(s.list("users"))) {
            max = Math.max(max, u.getAsJsonObject("user").get("userId").getAsInt());
        }
        JsonObject lu = new JsonObject();
        lu.addProperty("userId", String.valueOf(max + 1));
        lu.addProperty("mobileNo", mobile);
        lu.addProperty("password", p.get("password"));
        lu.addProperty("username", "");
        lu.addProperty("photo", "");
        lu.addProperty("easemobuuid", "");
        lu.addProperty("registerTime", System.currentTimeMillis());
        lu.addProperty("status", 1);
        lu.addProperty("bindFlag", 0);
        lu.addProperty("isReal", 0);
        JsonObject fm = new JsonObject();
        fm.addProperty("id", max + 1);
        fm.addProperty("patientName", "");
        fm.addProperty("cardId", "");
        fm.addProperty("mobile", mobile);
        fm.addProperty("relation", "本人");
        fm.addProperty("isMain", 1);
        JsonObject user = new JsonObject();
        user.add("user", lu);
        user.add("familyMember", fm);
        user.add("realUserInfo", new JsonObject());
        s.list("users").add(user);
        return user;
    }

    /** Password reset with the SMS code sent for this number. */
    static JsonElement userPassWordUpdate(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject user = byMobile(s, p.get("mobileNo"));
        if (user == null) {
            throw new Services.Refused("101", "用户不存在");
        }
        JsonElement code = codes(s).get(p.get("mobileNo"));
        if (code == null || !code.getAsString().equals(p.get("checkCode"))) {
            throw new Services.Refused("106", "验证码错误");
        }
        codes(s).remove(p.get("mobileNo"));
        user.getAsJsonObject("user").addProperty("password", p.get("newPass"));
        return new JsonObject();
    }

    /** Password change of the logged-in user: the old password must match. */
    static JsonElement passWordUpdateUserId(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject lu = s.user(p).getAsJsonObject("user");
        if (!lu.get("password").getAsString().equalsIgnoreCase(p.get("password"))) {
            throw new Services.Refused("102", "原密码错误");
        }
        lu.addProperty("password", p.get("newPass"));
        return new JsonObject();
    }

    /** Avatar upload (multipart "file"): the picture is stored under a URL made from its bytes, the user's photo. */
    static JsonElement headPortrait(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject lu = s.user(p).getAsJsonObject("user");
        String file = p.get("file@bytes");
        if (file == null || file.isEmpty()) {
            throw new Services.Refused("107", "请选择头像");
        }
        byte[] picture = file.getBytes(StandardCharsets.ISO_8859_1);
        String url;
        try {
            url = "upload/head/" + lu.get("userId").getAsString() + "_"
                    + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(picture))) + ".jpg";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!s.data.has("pictures")) {
            s.data.add("pictures", new JsonObject());
        }
        s.data.getAsJsonObject("pictures").addProperty(url, Base64.getEncoder().encodeToString(picture));
        lu.addProperty("photo", url);
        JsonObject result = new JsonObject();
        result.addProperty("imageurl", url);
        return result;
    }

    /** Name and ID card of the user (quasi real name). */
    static JsonElement userDataUpadte(Services s, Map<String, String> p) throws Services.Refused {
        JsonObject user = s.user(p);
        String cardId = p.get("cardId");
        if (p.get("patientName") == null || p.get("patientName").isEmpty() || cardId == null || cardId.length() != 18) {
            throw new Services.Refused("108", "姓名或身份证号不正确");
        }
        JsonObject fm = user.getAsJsonObject("familyMember");
        fm.addProperty("patientName", p.get("patientName"));
        fm.addProperty("cardId", cardId);
        user.getAsJsonObject("user").addProperty("username", p.get("patientName"));
        user.getAsJsonObject("user").addProperty("isReal", 1); // 准实名：姓名和身份证号已填
        return user;
    }

    /** Whether the user receives messages. */
    static JsonElement updReceiveFlag(Services s, Map<String, String> p) throws Services.Refused {
        s.user(p).getAsJsonObject("user").addProperty("receiveFlag", p.get("receiveFlag"));
        return new JsonObject();
    }

    /** Feedback is kept with the user who sent it. */
    static JsonElement feedbackList(Services s, Map<String, String> p) throws Services.Refused {
        String content = p.get("feedbackContent");
        if (content == null || content.trim().isEmpty()) {
            throw new Services.Refused("109", "反馈内容不能为空");
        }
        JsonObject fb = new JsonObject();
        fb.addProperty("userId", p.get("userId"));
        fb.addProperty("feedbackContent", content);
        s.list("feedbacks").add(fb);
        return new JsonObject();
    }

    static JsonObject byMobile(Services s, String mobile) {
        for (JsonObject u : Services.objects(s.list("users"))) {
            if (u.getAsJsonObject("user").get("mobileNo").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject codes(Services s) {
        if (!s.data.has("smsCodes")) {
            s.data.add("smsCodes", new JsonObject());
        }
        return s.data.getAsJsonObject("smsCodes");
    }
}
