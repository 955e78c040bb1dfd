// Stand-in for the app's backend, which cannot be reached here: part of the local test server (see LocalServer).
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static localserver.LocalServer.A;
import static localserver.Store.pick;

/**
 * Stand-in for the app's backend: orders, payment (online payment, recharge and payout refuse; the
 * wallet balance pays), and the user's purchased and collected lists.
 */
final class OrderApi {

    private final Store s;

    OrderApi(Store s) {
        this.s = s;
    }

    void routes(LocalServer r) {
        r.on("api/video/saveVideoOrder", A, c -> order(c, s.get(c.p("id"), "video", "group")));
        r.on("api/sightSinging/saveSingOrder", A, c -> order(c, s.get(c.p("id"), "textbook", "textSection")));
        r.on("api/earTraining/saveEarOrder", A, c -> order(c, s.get(c.p("id"), "column", "section")));
        r.on("api/sense/saveSenseOrder", A, c -> order(c, s.get(c.p("id"), "column", "section")));
        r.on("api/exam/saveExamOrder", A, c -> order(c, s.get(c.p("id"), "column", "section")));
        r.on("api/song/saveSongOrder", A, c -> order(c, s.get(c.p("typeId"), "songType")));
        r.on("api/book/saveBookOrder", A, c -> order(c, s.get(c.p("id"), "book"), "receiveName", "phone", "address"));
        r.on("api/teacher/saveTeacherOrder", A,
                c -> order(c, s.get(c.p("id"), "teacher"), "receiveName", "phone", "wxNumber").get("orderNumber"));
        r.on("api/appPay/unifiedOrder", A, c -> {
            throw new LocalServer.Fail(101, "在线支付未开通，请使用余额支付");
        });
        r.on("api/appPay/recharge", A, c -> {
            throw new LocalServer.Fail(101, "在线充值未开通");
        });
        r.on("api/appPay/transferAli", A, c -> {
            throw new LocalServer.Fail(101, "提现功能未开通");
        });
        r.on("api/appPay/payByBalance", A, this::payByBalance);

        r.on("api/user/auth/myVideo", A, this::myVideos);
        r.on("api/user/auth/mybook", A, this::myBooks);
        r.on("api/user/auth/getBookOrderVoDetails", A, this::bookOrder);
        r.on("api/user/auth/confirmReceiver", A, this::confirmReceipt);
        r.on("api/user/auth/getMySongVoList", A, this::mySongs);
        r.on("api/user/auth/getTeacherList", A, this::myTeachers);
        r.on("api/user/auth/getMyTeacherMsg", A, this::teacherOrder);
        r.on("api/user/auth/getCollection", A, this::collection);
    }

    // ---------------------------------------------------------------- orders and payment

    private static String title(JSONObject o) {
        for (String k : new String[]{"videoTitle", "bigName", "bigTitle", "sectionTitle", "typeName"}) {
            if (o.containsKey(k)) {
                return o.getString(k);
            }
        }
        return "课程";
    }

    /**
     * Creates an unpaid order at the item's price less the coupon. When nothing is left to pay it
     * is paid at once (needPay 0); else needPay 1 and the app goes on to payment.
     */
    private JSONObject order(LocalServer.Call c, JSONObject item, String... shipping) {
        for (String k : shipping) {
            if (c.s(k).trim().isEmpty()) {
                throw new LocalServer.Fail(101, "请填写完整的联系信息");
            }
        }
        BigDecimal price = new BigDecimal(item.getString("_price"));
        BigDecimal amount = price;
        JSONObject coupon = null;
        if (c.p("couponId") != null && !c.s("couponId").isEmpty()) {
            for (JSONObject k : c.me().coupons) {
                if (k.getString("id").equals(c.s("couponId"))) {
                    coupon = k;
                }
            }
            if (coupon == null || !AccountApi.usable(coupon, price)) {
                throw new LocalServer.Fail(101, "优惠券不可用");
            }
            amount = price.subtract(new BigDecimal(coupon.getString("discountAmount"))).max(BigDecimal.ZERO);
        }
        JSONObject o = new JSONObject(true);
        o.put("id", s.nextId());
        o.put("orderNumber", "YK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.getString("id"));
        o.put("userId", c.me().id);
        o.put("kind", item.getString("_kind"));
        o.put("itemId", Store.idOf(item));
        o.put("amount", Store.money(amount));
        o.put("couponId", coupon == null ? null : coupon.getString("id"));
        o.put("status", 0);
        o.put("createTime", Store.now());
        for (String k : shipping) {
            o.put(k, c.s(k).trim());
        }
        s.orders.add(o);
        boolean free = amount.signum() == 0;
        if (free) {
            pay(c.me(), o);
        }
        JSONObject r = new JSONObject(true);
        r.put("needPay", free ? 0 : 1);
        r.put("orderNumber", o.getString("orderNumber"));
        return r;
    }

    /** Marks the order paid and grants the item (a column or textbook covers its sections and items). */
    private void pay(Store.User u, JSONObject o) {
        o.put("status", 1);
        o.put("payTime", Store.now());
        u.bought.add(o.getString("itemId"));
        JSONObject item = s.byId.get(o.getString("itemId"));
        item.put("payNumber", item.getIntValue("payNumber") + 1);
        for (JSONObject k : u.coupons) {
            if (k.getString("id").equals(o.getString("couponId"))) {
                k.put("isUse", "1");
            }
        }
    }

    private JSONObject myOrder(LocalServer.Call c, String key, String value, String kind) {
        for (JSONObject o : s.orders) {
            if (o.getString(key).equals(value) && o.getString("userId").equals(c.me().id)
                    && (kind == null || kind.equals(o.getString("kind")))) {
                return o;
            }
        }
        throw new LocalServer.Fail(101, "订单不存在");
    }

    private Object payByBalance(LocalServer.Call c) {
        JSONObject o = myOrder(c, "orderNumber", c.s("orderNo"), null);
        if (o.getIntValue("status") != 0) {
            throw new LocalServer.Fail(101, "订单已支付");
        }
        BigDecimal amount = new BigDecimal(o.getString("amount"));
        Store.User u = c.me();
        if (u.balance.compareTo(amount) < 0) {
            throw new LocalServer.Fail(101, "余额不足");
        }
        u.balance = u.balance.subtract(amount);
        pay(u, o);
        JSONObject bill = new JSONObject(true);
        bill.put("detailMsg", "购买-" + title(s.byId.get(o.getString("itemId"))));
        bill.put("type", "2");
        bill.put("money", o.getString("amount"));
        bill.put("createTime", Store.now());
        u.bills.add(bill);
        return "";
    }

    // ---------------------------------------------------------------- mine

    /** Bought videos by group: a bought group lists all its videos. */
    private Object myVideos(LocalServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.list(s.seed, "videoTypes")) {
            for (JSONObject g : Store.list(t, "groups")) {
                List<JSONObject> vs = new ArrayList<>();
                for (JSONObject v : Store.list(g, "videos")) {
                    if (s.owns(c.me(), v)) {
                        vs.add(v);
                    }
                }
                if (!vs.isEmpty()) {
                    out.add(CatalogApi.videoGroup(g, vs));
                }
            }
        }
        return out;
    }

    /** Paid book orders with this status (1 awaiting receipt, 2 done), newest first. */
    private Object myBooks(LocalServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Store.reversed(s.orders)) {
            if (o.getString("userId").equals(c.me().id) && "book".equals(o.getString("kind"))
                    && c.s("status").equals(o.getString("status"))) {
                JSONObject b = CatalogApi.withMedia(s.byId.get(o.getString("itemId")));
                JSONObject r = pick(o, "id", "orderNumber");
                r.put("bookUrl", b.getString("bookUrl"));
                r.put("bookName", b.getString("bigTitle"));
                r.put("totalPrice", o.getString("amount"));
                out.add(r);
            }
        }
        return Store.page(out, c.i("page", 1), c.i("pageSize", 20));
    }

    private Object bookOrder(LocalServer.Call c) {
        JSONObject o = myOrder(c, "id", c.s("id"), "book");
        JSONObject b = CatalogApi.withMedia(s.byId.get(o.getString("itemId")));
        JSONObject r = pick(o, "orderNumber", "receiveName", "phone", "address", "createTime", "status");
        r.putAll(pick(b, "bookUrl", "smallTitle", "price", "payNumber"));
        r.put("bookName", b.getString("bigTitle"));
        return r;
    }

    private Object confirmReceipt(LocalServer.Call c) {
        JSONObject o = myOrder(c, "orderNumber", c.s("orderNo"), "book");
        if (o.getIntValue("status") != 1) {
            throw new LocalServer.Fail(101, "订单状态不正确");
        }
        o.put("status", 2);
        return "";
    }

    private Object mySongs(LocalServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.list(s.seed, "songTypes")) {
            if (s.owns(c.me(), t)) {
                for (JSONObject song : Store.list(t, "songs")) {
                    JSONObject r = pick(song, "id", "bigTitle", "smallTitle");
                    r.put("songUrl", CatalogApi.songUrl(song.getString("id")));
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Paid teacher orders; the row id is the order id. */
    private Object myTeachers(LocalServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Store.reversed(s.orders)) {
            if (o.getString("userId").equals(c.me().id) && "teacher".equals(o.getString("kind"))
                    && o.getIntValue("status") > 0) {
                JSONObject t = CatalogApi.withMedia(s.byId.get(o.getString("itemId")));
                JSONObject r = pick(t, "teacherUrl", "teacherName", "bigTitle");
                r.put("id", o.getString("id"));
                out.add(r);
            }
        }
        return Store.page(out, c.i("page", 1), c.i("pageSize", 20));
    }

    private Object teacherOrder(LocalServer.Call c) {
        JSONObject o = myOrder(c, "id", c.s("id"), "teacher");
        JSONObject r = pick(CatalogApi.withMedia(s.byId.get(o.getString("itemId"))), "teacherUrl", "teacherName",
                "smallTitle", "price", "payNumber");
        r.putAll(pick(o, "receiveName", "phone", "wxNumber", "payTime"));
        return r;
    }

    /** type 0 colleges, 1 videos, 2 songs, 3 questions; newest first. */
    private Object collection(LocalServer.Call c) {
        Store.User u = c.me();
        List<JSONObject> out = new ArrayList<>();
        switch (c.i("type", -1)) {
            case 0:
                for (String id : Store.reversed(u.colleges)) {
                    out.add(CatalogApi.collegeRow(s.byId.get(id)));
                }
                break;
            case 1:
                List<JSONObject> vs = new ArrayList<>();
                for (String id : Store.reversed(u.videos)) {
                    vs.add(s.byId.get(id));
                }
                out.addAll(CatalogApi.videoBeans(vs));
                break;
            case 2:
                for (String id : Store.reversed(u.songs)) {
                    JSONObject r = pick(s.byId.get(id), "id", "bigTitle", "smallTitle");
                    r.put("isCol", 1);
                    out.add(r);
                }
                break;
            case 3:
                for (String id : Store.reversed(u.questions)) {
                    JSONObject r = new JSONObject(true);
                    r.put("questionId", id);
                    r.put("questionName", s.byId.get(id).getString("questionName"));
                    out.add(r);
                }
                break;
            default:
                throw new LocalServer.Fail(101, "收藏类型错误");
        }
        return Store.page(out, c.i("page", 1), c.i("pageSize", 20));
    }
}
