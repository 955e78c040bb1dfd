package localserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * Paid state for the tests alone: the seed holds no balance, purchase, paid order, bill or
 * full-cover coupon, because nothing outside the tests may pay. Each call writes the local
 * server's state for the user with this phone.
 */
public final class Paid {

    private Paid() {
    }

    private static Store.User user(LocalServer server, String phone) {
        Store.User u = server.store.byPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return u;
    }

    /** Sets the wallet balance, e.g. balance(server, "13800000000", "50.00"). */
    public static void balance(LocalServer server, String phone, String amount) {
        synchronized (server) {
            user(server, phone).balance = new BigDecimal(amount);
        }
    }

    /** Grants catalogue items by id: a video, a column, a section or a song type covers what lies under it. */
    public static void bought(LocalServer server, String phone, String... ids) {
        synchronized (server) {
            Collections.addAll(user(server, phone).bought, ids);
        }
    }

    /**
     * A paid order of a book or a teacher at its price, with status 1 (a book awaits receipt) or 2
     * (done). The fields are the contact ones as key, value pairs: receiveName, phone, address or wxNumber.
     */
    public static void order(LocalServer server, String phone, String kind, String itemId, int status,
                             String createTime, String... fields) {
        synchronized (server) {
            Store.User u = user(server, phone);
            JSONObject o = new JSONObject(true);
            o.put("id", server.store.nextId());
            o.put("orderNumber", "YK" + createTime.replaceAll("\\D", "") + o.getString("id"));
            o.put("userId", u.id);
            o.put("kind", kind);
            o.put("itemId", itemId);
            o.put("amount", server.store.get(itemId, kind).getString("_price"));
            o.put("status", status);
            o.put("createTime", createTime);
            o.put("payTime", createTime);
            for (int i = 0; i < fields.length; i += 2) {
                o.put(fields[i], fields[i + 1]);
            }
            server.store.orders.add(o);
            u.bought.add(itemId);
        }
    }

    /** A bill record: type "1" income (a recharge), "2" expense (a purchase). */
    public static void bill(LocalServer server, String phone, String detailMsg, String type, String money,
                            String createTime) {
        synchronized (server) {
            JSONObject b = new JSONObject(true);
            b.put("detailMsg", detailMsg);
            b.put("type", type);
            b.put("money", money);
            b.put("createTime", createTime);
            user(server, phone).bills.add(b);
        }
    }

    /** An unused coupon with no minimum that takes this amount off, to the end of 2030. */
    public static void coupon(LocalServer server, String phone, String id, String name, String discountAmount) {
        synchronized (server) {
            JSONObject k = new JSONObject(true);
            k.put("id", id);
            k.put("couponName", name);
            k.put("discountAmount", discountAmount);
            k.put("minPrice", "0");
            k.put("endTime", "2030-12-31 23:59:59");
            k.put("isUse", "0");
            k.put("remark", "全场通用");
            user(server, phone).coupons.add(k);
        }
    }
}
