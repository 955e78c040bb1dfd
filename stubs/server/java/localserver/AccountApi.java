// Stand-in for the app's backend, which cannot be reached here: part of the local test server (see LocalServer).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static localserver.LocalServer.A;
import static localserver.LocalServer.O;
import static localserver.Store.pick;

/**
 * Stand-in for the app's backend: accounts, SMS codes, third-party sign-in, profile and pickers,
 * settings, wallet, coupons, messages, feedback and the about/customer-service info.
 */
final class AccountApi {

    /**
     * Shared in-memory state that every handler reads and changes: users, stored codes, verified
     * keys, openId bindings, uploads and the seed JSON.
     */
    private final Store s;
    /**
     * Source of the six-digit codes; it is not seeded, so codes differ between runs.
     */
    private final Random random = new Random();

    AccountApi(Store s) {
        this.s = s;
    }

    /**
     * Registers each endpoint with its handler. The A routes are the ones whose handlers reach the
     * caller's user through c.me(). The O routes cover sign-in, codes and public lists, and never
     * call c.me().
     */
    void routes(LocalServer r) {
        r.on("api/user/login", O, this::login);
        r.on("api/verify/getVerifyCodeVo", O, this::sendCode);
        r.on("api/verify/checkVerifyCode", O, this::checkCode);
        r.on("api/user/userReg", O, this::register);
        r.on("api/user/getBackPassword", O, this::backPassword);
        r.on("api/user/threePartlogin", O, this::threePartLogin);
        r.on("api/user/LoginbindPhone", O, this::loginBindPhone);
        r.on("api/user/bindQqorWx", A, this::bindOpenId);
        r.on("api/user/auth/unbind", A, this::unbindOpenId);
        // Stores the push id sent by the app on the signed-in user and answers with an empty
        // result.
        r.on("api/user/auth/updateUserJgId", A, c -> {
            c.me().jgId = c.s("jgId");
            return "";
        });
        r.on("api/user/auth/getSettingInfo", A, this::settingInfo);
        r.on("api/user/auth/updatePassword", A, this::updatePassword);
        r.on("api/user/auth/changebindPhone", A, this::changePhone);
        r.on("api/user/auth/getShortMessageVo", A, this::shortInfo);
        r.on("api/user/auth/getPersonalData", A, this::personalData);
        r.on("api/user/auth/saveData", A, c -> saveData(c, false));
        r.on("api/user/auth/dataAuthentication", A, c -> saveData(c, true));
        // Picker lists are returned straight from the seed JSON, unfiltered.
        r.on("api/user/getMusicMajoeList", O, c -> s.seed.getJSONArray("majors"));
        r.on("api/user/getMyIdentityList", O, c -> s.seed.getJSONArray("identities"));
        r.on("api/college/getSelectCollege", O, this::selectCollege);
        r.on("api/user/auth/getBalance", A, c -> {
            JSONObject o = new JSONObject();
            o.put("balance", Store.money(c.me().balance));
            return o;
        });
        // Bills are reversed before paging, so page 1 holds the newest; a missing page or pageSize
        // falls back to 1 and 20.
        r.on("api/money/packet/getBillRecord", A, c -> Store.page(Store.reversed(c.me().bills), c.i("page", 1), c.i("pageSize", 20)));
        r.on("api/money/packet/getAliAccount", A, this::aliAccount);
        r.on("api/money/packet/bindAliAccount", A, this::bindAli);
        r.on("api/coupon/getMyCoupon", A, c -> coupons(c.me().coupons));
        r.on("api/coupon/getOrderCoupon", A, this::orderCoupons);
        r.on("api/message/getMsgList", A, this::messages);
        r.on("api/advice/auth/getSettingInfo", A, this::feedback);
        r.on("api/aboutus/getInfo", O, c -> s.seed.getJSONObject("about"));
        r.on("api/aboutus/getKfInfo", O, c -> s.seed.getJSONObject("kefu"));
    }

    // ---------------------------------------------------------------- login, codes, register

    private Object login(LocalServer.Call c) {
        // An unknown phone and a wrong password raise the same failure, so the reply does not tell
        // which one was wrong.
        Store.User u = s.byPhone(c.s("phone"));
        if (u == null || !u.password.equals(c.s("password"))) {
            throw new LocalServer.Fail(101, "手机号或密码错误");
        }
        return token(u);
    }

    /**
     * s.login issues the session token. Password, third-party and bind sign-ins all share this
     * {"token": ...} reply.
     */
    private JSONObject token(Store.User u) {
        JSONObject o = new JSONObject();
        o.put("token", s.login(u));
        return o;
    }

    /** Types: 1 register (new phone), 2 bind (104 if unregistered), 3 forgot (registered), 4 old phone, 5 new phone. */
    private Object sendCode(LocalServer.Call c) {
        String phone = c.s("phone"), type = c.s("type");
        // The phone must be 1 followed by ten digits: "13800000000" passes, while "23800000000" or
        // a 10-digit number fails.
        if (!phone.matches("1\\d{10}")) {
            throw new LocalServer.Fail(101, "请输入正确的手机号");
        }
        // Each type needs a matching registration state: 1 and 5 need an unused phone, 2, 3 and 4
        // a registered one. Type 2 alone fails with 104 instead of 101.
        boolean exists = s.byPhone(phone) != null;
        if ((type.equals("1") || type.equals("5")) && exists) {
            throw new LocalServer.Fail(101, "该手机号已注册");
        }
        if (type.equals("2") && !exists) {
            throw new LocalServer.Fail(104, "该手机号未注册");
        }
        if ((type.equals("3") || type.equals("4")) && !exists) {
            throw new LocalServer.Fail(101, "该手机号未注册");
        }
        // %06d pads with leading zeros, so nextInt giving 4821 yields "004821". A new request for
        // the same phone and type replaces the earlier code.
        String code = String.format("%06d", random.nextInt(1000000));
        // Keying by phone|type, e.g. "13800000000|3", means a code sent for one purpose cannot be
        // checked under another type.
        s.codes.put(phone + "|" + type, code);
        // The code is only printed to the server console, where a tester reads it.
        System.out.println("[LocalServer] SMS code for " + phone + " type " + type + ": " + code);
        return "";
    }

    private Object checkCode(LocalServer.Call c) {
        String key = c.s("phone") + "|" + c.s("type");
        String code = s.codes.get(key);
        // The code is not removed after a match, so it can be checked again. The matching
        // phone|type key joins the verified set that register, reset, bind and phone change read.
        if (code == null || !code.equals(c.s("inputCode"))) {
            throw new LocalServer.Fail(101, "验证码错误");
        }
        s.verified.add(key);
        return "";
    }

    /**
     * Passes if any one of the given types was verified for the phone. needVerified(p, "2", "1")
     * accepts a phone checked for binding or for registering. Verified keys are never removed in
     * this class.
     */
    private void needVerified(String phone, String... types) {
        for (String t : types) {
            if (s.verified.contains(phone + "|" + t)) {
                return;
            }
        }
        throw new LocalServer.Fail(101, "请先验证手机号");
    }

    /**
     * Reads the raw fields: a password shorter than 6 chars fails first, then a repassword that
     * differs.
     */
    private static void checkPasswords(LocalServer.Call c) {
        if (c.s("password").length() < 6) {
            throw new LocalServer.Fail(101, "密码至少6位");
        }
        if (!c.s("password").equals(c.s("repassword"))) {
            throw new LocalServer.Fail(101, "两次输入的密码不一致");
        }
    }

    private Object register(LocalServer.Call c) {
        String phone = c.s("phone");
        needVerified(phone, "1");
        checkPasswords(c);
        // The verified key stays in the set after success, so a second register call would pass
        // needVerified. This existence check is what stops it from creating a duplicate user.
        if (s.byPhone(phone) != null) {
            throw new LocalServer.Fail(101, "该手机号已注册");
        }
        s.newUser(phone, c.s("password"));
        return "";
    }

    private Object backPassword(LocalServer.Call c) {
        needVerified(c.s("phone"), "3");
        checkPasswords(c);
        // The phone was verified for type 3, but the user is looked up again in case no user has
        // this phone.
        Store.User u = s.byPhone(c.s("phone"));
        if (u == null) {
            throw new LocalServer.Fail(101, "该手机号未注册");
        }
        u.password = c.s("password");
        return "";
    }

    // ---------------------------------------------------------------- third-party sign-in

    private Object threePartLogin(LocalServer.Call c) {
        // Looks up the user bound to this type|openId pair. When none is found the call fails with
        // 104, which the app gets for an openId not yet bound to a phone.
        Store.User u = s.user(s.openIds.get(c.s("type") + "|" + c.s("openId")));
        if (u == null) {
            throw new LocalServer.Fail(104, "未绑定手机号");
        }
        return token(u);
    }

    /** Binds the openId to the phone's user; the phone passed a type 2 check (or type 1 on register). */
    private Object loginBindPhone(LocalServer.Call c) {
        Store.User u = s.byPhone(c.s("phone"));
        if (u == null) {
            // An unknown phone fails here with 202, unlike the 104 that sendCode gives for type 2.
            throw new LocalServer.Fail(202, "该手机号未注册");
        }
        needVerified(u.phone, "2", "1");
        if (c.s("openId").isEmpty()) {
            throw new LocalServer.Fail(101, "授权信息无效");
        }
        // put replaces any earlier owner, so this moves the openId to this user. Other openIds of
        // the same type that the user already holds are not removed here.
        s.openIds.put(c.s("type") + "|" + c.s("openId"), u.id);
        return token(u);
    }

    private Object bindOpenId(LocalServer.Call c) {
        String key = c.s("type") + "|" + c.s("openId");
        String owner = s.openIds.get(key);
        // && binds tighter than ||, so the call fails for an empty openId or for one owned by
        // another user. Rebinding the user's own openId passes.
        if (c.s("openId").isEmpty() || owner != null && !owner.equals(c.me().id)) {
            throw new LocalServer.Fail(101, "该账号已绑定其他手机号");
        }
        // Dropping the user's earlier binding of this type first means this route leaves the user
        // one openId per type.
        unbind(c.me(), c.s("type"));
        s.openIds.put(key, c.me().id);
        return "";
    }

    private Object unbindOpenId(LocalServer.Call c) {
        unbind(c.me(), c.s("type"));
        return "";
    }

    private void unbind(Store.User u, String type) {
        // The separator is part of the prefix, so type "1" matches keys starting "1|" but not
        // "12|...".
        s.openIds.entrySet().removeIf(e -> e.getKey().startsWith(type + "|") && e.getValue().equals(u.id));
    }

    private boolean bound(Store.User u, String type) {
        for (Map.Entry<String, String> e : s.openIds.entrySet()) {
            if (e.getKey().startsWith(type + "|") && e.getValue().equals(u.id)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- settings and profile

    private Object settingInfo(LocalServer.Call c) {
        JSONObject o = new JSONObject();
        o.put("phone", c.me().phone);
        // Type 1 bindings are reported as bindWx and type 2 as bindQq, as 1 or 0.
        o.put("bindWx", bound(c.me(), "1") ? 1 : 0);
        o.put("bindQq", bound(c.me(), "2") ? 1 : 0);
        return o;
    }

    private Object updatePassword(LocalServer.Call c) {
        // Unlike register and reset, there is no repeated-password check here, only the old
        // password and the 6-char minimum.
        if (!c.me().password.equals(c.s("oldPassword"))) {
            throw new LocalServer.Fail(101, "原密码错误");
        }
        if (c.s("newPassword").length() < 6) {
            throw new LocalServer.Fail(101, "密码至少6位");
        }
        c.me().password = c.s("newPassword");
        return "";
    }

    private Object changePhone(LocalServer.Call c) {
        String oldPhone = c.s("oldPhone"), newPhone = c.s("newPhone");
        // The old phone must be the caller's current one. It must pass a type 4 check, and the new
        // phone a type 5 check, before the free-number test.
        if (!oldPhone.equals(c.me().phone)) {
            throw new LocalServer.Fail(101, "原手机号不正确");
        }
        needVerified(oldPhone, "4");
        needVerified(newPhone, "5");
        if (s.byPhone(newPhone) != null) {
            throw new LocalServer.Fail(101, "该手机号已注册");
        }
        // The user keeps its id, so openId bindings, bills and coupons stay with it under the new
        // phone.
        c.me().phone = newPhone;
        return "";
    }

    private Object shortInfo(LocalServer.Call c) {
        // pick copies only the named profile keys; the identity name is then resolved from the
        // seed list by id.
        JSONObject o = pick(c.me().p, "atavar", "nickName", "sex", "inviteCode");
        o.put("identityName", name("identities", c.me().p.getString("identityId"), "identityName"));
        return o;
    }

    private Object personalData(LocalServer.Call c) {
        JSONObject p = c.me().p;
        JSONObject o = pick(p, "atavar", "nickName", "sex", "birthday", "address", "idealCollegesId", "musicMajorId",
                "identityId");
        // A missing or unknown college id gives an empty name rather than a failure.
        o.put("idealCollegesName", s.byId.containsKey(p.getString("idealCollegesId"))
                ? s.byId.get(p.getString("idealCollegesId")).getString("collegeName") : "");
        o.put("musicMajorName", name("majors", p.getString("musicMajorId"), "majorName"));
        o.put("identityName", name("identities", p.getString("identityId"), "identityName"));
        return o;
    }

    /**
     * Linear search of a seed list by id; no match gives "".
     */
    private String name(String list, String id, String key) {
        for (JSONObject o : Store.list(s.seed, list)) {
            if (o.getString("id").equals(id)) {
                return o.getString(key);
            }
        }
        return "";
    }

    /** saveData and dataAuthentication: the profile fields sent, plus the avatar when a file part came. */
    private Object saveData(LocalServer.Call c, boolean auth) {
        JSONObject p = c.me().p;
        // Only dataAuthentication checks the invite code. It must equal the inviteCode of some
        // other user, so a caller's own code is rejected.
        if (auth && !c.s("parentInviteCode").isEmpty()) {
            boolean found = false;
            for (Store.User u : s.users.values()) {
                // |= keeps scanning all users after a match; the outcome only depends on whether
                // any matched.
                found |= u != c.me() && c.s("parentInviteCode").equals(u.p.getString("inviteCode"));
            }
            if (!found) {
                throw new LocalServer.Fail(101, "邀请码不存在");
            }
            p.put("parentInviteCode", c.s("parentInviteCode"));
        }
        for (String k : new String[]{"nickName", "birthday", "musicMajorId", "address", "identityId", "idealCollegesId"}) {
            // Fields the request did not send are left as they were, so a partial save keeps
            // earlier values.
            if (c.p(k) != null) {
                p.put(k, c.p(k));
            }
        }
        if (c.p("sex") != null) {
            // Sex is normalised: 1 is stored as "1" and any other value becomes "0", so "2"
            // becomes "0".
            p.put("sex", c.i("sex", 0) == 1 ? "1" : "0");
        }
        if (c.file != null && c.file.length > 0) {
            // nextId makes each avatar path unique. The bytes are kept in uploads under that path,
            // and the path becomes the atavar value.
            String path = "media/u/" + c.me().id + "-" + s.nextId() + ".png";
            s.uploads.put(path, c.file);
            p.put("atavar", path);
        }
        if (auth) {
            // Set only by dataAuthentication; saveData never clears it.
            p.put("authenticated", "1");
        }
        return "";
    }

    private Object selectCollege(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject o : Store.list(s.seed, "colleges")) {
            out.add(pick(o, "id", "collegeName"));
        }
        return out;
    }

    // ---------------------------------------------------------------- wallet and coupons

    private Object aliAccount(LocalServer.Call c) {
        // Fails with 104 while no Alipay account is stored, which is how the client can tell bound
        // from unbound.
        if (c.me().aliAccount.isEmpty()) {
            throw new LocalServer.Fail(104, "未绑定支付宝账号");
        }
        JSONObject o = new JSONObject();
        o.put("aliAccount", c.me().aliAccount);
        o.put("aliName", c.me().aliName);
        return o;
    }

    private Object bindAli(LocalServer.Call c) {
        // Both fields are trimmed before the blank check and before storing, so "  a  " is saved
        // as "a".
        if (c.s("aliAccount").trim().isEmpty() || c.s("aliName").trim().isEmpty()) {
            throw new LocalServer.Fail(101, "请填写支付宝账号和姓名");
        }
        c.me().aliAccount = c.s("aliAccount").trim();
        c.me().aliName = c.s("aliName").trim();
        return "";
    }

    /**
     * Projects each coupon onto the fields the app shows, dropping others such as minPrice.
     */
    private static List<JSONObject> coupons(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            out.add(pick(o, "id", "couponName", "discountAmount", "endTime", "isUse", "remark"));
        }
        return out;
    }

    /** Unused, unexpired coupons whose threshold the price reaches. */
    private Object orderCoupons(LocalServer.Call c) {
        BigDecimal price;
        try {
            // An unparsable price such as "abc" becomes zero. Then only coupons with a minPrice of
            // at most zero qualify.
            price = new BigDecimal(c.s("price").trim());
        } catch (NumberFormatException e) {
            price = BigDecimal.ZERO;
        }
        List<JSONObject> ok = new ArrayList<>();
        for (JSONObject o : c.me().coupons) {
            if (usable(o, price)) {
                ok.add(o);
            }
        }
        return coupons(ok);
    }

    static boolean usable(JSONObject coupon, BigDecimal price) {
        // endTime is compared to Store.now() as text, which follows time order when both share one
        // fixed-width format. With minPrice 100, a price of 99.5 fails and 100 passes.
        return "0".equals(coupon.getString("isUse")) && coupon.getString("endTime").compareTo(Store.now()) > 0
                && new BigDecimal(coupon.getString("minPrice")).compareTo(price) <= 0;
    }

    // ---------------------------------------------------------------- messages, feedback

    /** Messages grouped by month ("2024-03"), newest month and message first. */
    private Object messages(LocalServer.Call c) {
        Map<String, JSONArray> months = new LinkedHashMap<>();
        // The LinkedHashMap keeps months in the order first met while walking the reversed list.
        // substring(0, 7) takes the year-month prefix of createTime.
        for (JSONObject m : Store.reversed(Store.list(s.seed, "messages"))) {
            months.computeIfAbsent(m.getString("createTime").substring(0, 7), k -> new JSONArray()).add(m);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : months.entrySet()) {
            // The true argument makes fastjson keep key insertion order, so recordMouth comes
            // before list in the output.
            JSONObject g = new JSONObject(true);
            g.put("recordMouth", e.getKey());
            g.put("list", e.getValue());
            out.add(g);
        }
        return out;
    }

    private Object feedback(LocalServer.Call c) {
        // Blank content is rejected, but the stored content is not trimmed.
        if (c.s("content").trim().isEmpty()) {
            throw new LocalServer.Fail(101, "请输入反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("userId", c.me().id);
        f.put("content", c.s("content"));
        f.put("phone", c.s("phone"));
        f.put("createTime", Store.now());
        // Feedback is kept only in the store's in-memory list and echoed to the console.
        s.feedback.add(f);
        System.out.println("[LocalServer] feedback: " + f);
        return "";
    }
}
