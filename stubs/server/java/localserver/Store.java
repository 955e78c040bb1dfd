// Stand-in for the app's backend, which cannot be reached here: part of the local test server (see LocalServer).
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the local server's in-memory state. The catalogue comes from
 * seed.json beside this class; users, tokens, codes, orders and the rest live until the server
 * stops. Catalogue objects stay fastjson objects with three hidden keys set at load time:
 * {@code _kind}, {@code _parent} (the id of the enclosing object) and {@code _price}. Every id in
 * the catalogue is unique, so an id alone tells a column from its section or item.
 */
final class Store {

    /** One account with its per-user state. */
    static final class User {
        String id, phone, password, jgId = "", aliAccount = "", aliName = "";
        BigDecimal balance = BigDecimal.ZERO;
        /** Profile fields under their wire names (nickName, sex, atavar, inviteCode, ...). */
        final JSONObject p = new JSONObject();
        final Set<String> bought = new LinkedHashSet<>(), likes = new LinkedHashSet<>();
        /** Collections: colleges (type 0), videos (1), songs (2), questions (3). */
        final Set<String> colleges = new LinkedHashSet<>(), videos = new LinkedHashSet<>(),
                songs = new LinkedHashSet<>(), questions = new LinkedHashSet<>();
        final List<JSONObject> coupons = new ArrayList<>(), bills = new ArrayList<>(), mistakes = new ArrayList<>();
    }

    final JSONObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    /** token → user id. Tokens stay valid until the server stops. */
    final Map<String, String> tokens = new HashMap<>();
    /** "phone|type" → last SMS code; verified holds the "phone|type" keys that passed the check. */
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    /** "type|openId" → user id (1 WeChat, 2 QQ). */
    final Map<String, String> openIds = new HashMap<>();
    /** Every catalogue object with an id, by id. */
    final Map<String, JSONObject> byId = new HashMap<>();
    final List<JSONObject> news = new ArrayList<>(), comments = new ArrayList<>(), orders = new ArrayList<>(),
            feedback = new ArrayList<>();
    final Map<String, JSONObject> histories = new LinkedHashMap<>();
    /** Uploaded avatars by path ("media/u/..."). */
    final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 100000;

    Store() {
        seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONArray("users")) {
            addUser((JSONObject) o);
        }
        loadNews();
        for (Object o : seed.getJSONArray("comments")) {
            comments.add((JSONObject) o);
        }
        index(seed.getJSONArray("colleges"), "college", null, null);
        index(seed.getJSONArray("questions"), "question", null, null);
        index(seed.getJSONArray("books"), "book", null, "price");
        index(seed.getJSONArray("teachers"), "teacher", null, "price");
        for (JSONObject t : list(seed, "videoTypes")) {
            index(t, "videoType", null, null);
            for (JSONObject g : list(t, "groups")) {
                index(g, "group", t.getString("id"), "allPrice");
                index(g.getJSONArray("videos"), "video", g.getString("id"), "onlyPrice");
            }
        }
        for (JSONObject t : list(seed, "textbooks")) {
            index(t, "textbook", null, "allPrice");
            for (JSONObject s : list(t, "sections")) {
                index(s, "textSection", t.getString("id"), "onlyPrice");
                index(s.getJSONArray("singVos"), "piece", s.getString("sectionId"), null);
            }
        }
        JSONObject drills = seed.getJSONObject("drills");
        for (String name : drills.keySet()) {
            JSONObject col = drills.getJSONObject(name);
            index(col, "column", null, "allPrice");
            col.put("_drill", name);
            for (JSONObject s : list(col, "sections")) {
                index(s, "section", col.getString("columnId"), "onlyPrice");
                index(s.getJSONArray("items"), "item", s.getString("sectionId"), null);
            }
        }
        for (JSONObject t : list(seed, "songTypes")) {
            index(t, "songType", null, "price");
            index(t.getJSONArray("songs"), "song", t.getString("id"), null);
        }
    }

    private void addUser(JSONObject u) {
        User user = new User();
        user.id = u.getString("id");
        user.phone = u.getString("phone");
        user.password = u.getString("password");
        user.balance = new BigDecimal(u.getString("balance"));
        for (String k : new String[]{"nickName", "sex", "birthday", "address", "musicMajorId", "identityId",
                "idealCollegesId", "inviteCode", "atavar"}) {
            user.p.put(k, u.getString(k));
        }
        addAll(user.likes, u, "likes");
        addAll(user.colleges, u, "colleges");
        addAll(user.videos, u, "videos");
        addAll(user.songs, u, "songs");
        addAll(user.questions, u, "questions");
        user.coupons.addAll(list(u, "coupons"));
        user.mistakes.addAll(list(u, "mistakes"));
        users.put(user.id, user);
    }

    /** Builds the articles from the seed's title list; "news" holds per-article overrides. */
    private void loadNews() {
        JSONArray titles = seed.getJSONArray("newsTitles"), types = seed.getJSONArray("newsTypeOf"),
                authors = seed.getJSONArray("newsAuthors");
        for (int i = 0; i < titles.size(); i++) {
            String id = String.valueOf(101 + i);
            JSONObject n = new JSONObject();
            n.put("id", id);
            n.put("typeId", types.getString(i));
            n.put("msgName", titles.getString(i));
            n.put("authorName", authors.getString(i % authors.size()));
            n.put("pictureUrl", "media/news" + id + ".png");
            n.put("createTime", String.format("2024-03-%02d %02d:00:00", 28 - i, 8 + i % 10));
            n.put("readNumber", 300 - i * 11);
            n.put("greatNumber", 30 - i);
            n.put("msgContent", seed.getString("newsDefault"));
            JSONObject extra = seed.getJSONObject("news").getJSONObject(id);
            if (extra != null) {
                n.putAll(extra);
            }
            news.add(n);
            byId.put(id, n);
        }
    }

    private void index(JSONArray arr, String kind, String parent, String priceKey) {
        for (Object o : arr) {
            index((JSONObject) o, kind, parent, priceKey);
        }
    }

    private void index(JSONObject o, String kind, String parent, String priceKey) {
        String id = idOf(o);
        o.put("_kind", kind);
        o.put("_parent", parent);
        o.put("_price", priceKey == null ? "0.00" : o.getString(priceKey));
        byId.put(id, o);
    }

    /** The catalogue object with this id and one of these kinds, else a 101 failure. */
    JSONObject get(String id, String... kinds) {
        JSONObject o = id == null ? null : byId.get(id);
        if (o != null) {
            for (String k : kinds) {
                if (k.equals(o.getString("_kind"))) {
                    return o;
                }
            }
        }
        throw new LocalServer.Fail(101, "内容不存在");
    }

    JSONObject parent(JSONObject o) {
        return byId.get(o.getString("_parent"));
    }

    User user(String id) {
        return users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.p.put("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.p.put("atavar", "media/avatar" + u.id + ".png");
        u.p.put("inviteCode", "YK" + u.id);
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Whether the user has access to this catalogue object, directly or through an ancestor. */
    boolean owns(User u, JSONObject o) {
        for (; u != null && o != null; o = parent(o)) {
            if (u.bought.contains(idOf(o))) {
                return true;
            }
        }
        return false;
    }

    /** The id of a catalogue object: sections carry sectionId and columns columnId. */
    static String idOf(JSONObject o) {
        return o.containsKey("id") ? o.getString("id")
                : o.containsKey("sectionId") ? o.getString("sectionId") : o.getString("columnId");
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A copy of the named keys; missing values become "". */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            Object v = src.get(k);
            o.put(k, v == null ? "" : v);
        }
        return o;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) {
            for (Object x : a) {
                out.add((JSONObject) x);
            }
        }
        return out;
    }

    /** Page of a list, 1-based; pageSize 0 or less means 20. */
    static <T> List<T> page(List<T> all, int page, int size) {
        size = size <= 0 ? 20 : size;
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> reversed(java.util.Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    private static void addAll(Set<String> set, JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        if (a != null) {
            set.addAll(a.toJavaList(String.class));
        }
    }

    static byte[] resource(String name) {
        try (InputStream in = LocalServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource localserver/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
