// Stand-in for the app's backend, which cannot be reached here: part of the local test server (see LocalServer).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static localserver.LocalServer.A;
import static localserver.LocalServer.O;
import static localserver.Store.pick;

/**
 * Stand-in for the app's backend: home (banners, shortcuts, news, likes, comments), colleges,
 * video courses, sight-singing, accompaniment songs, shop books and teachers.
 */
final class CatalogApi {

    private final Store s;

    CatalogApi(Store s) {
        this.s = s;
    }

    void routes(LocalServer r) {
        r.on("api/figure/getCarouselFigures", O, c -> s.seed.getJSONArray("banners"));
        r.on("api/infomation/getHomeNavs", O, c -> s.seed.getJSONArray("navs"));
        r.on("api/infomation/getInformationType", O, c -> s.seed.getJSONArray("newsTypes"));
        r.on("api/infomation/getInformationList", O, this::newsList);
        r.on("api/infomation/getHomeInfomationDetailsVoById", O,
                c -> pick(article(c), "msgName", "createTime", "authorName", "greatNumber", "msgContent"));
        r.on("api/infomation/view/quantity", O, this::viewArticle);
        r.on("api/infomation/auth/isZan", O, c -> c.user != null && c.user.likes.contains(article(c).getString("id")) ? "1" : "0");
        r.on("api/infomation/auth/canleOrGiveZan", A, this::like);
        r.on("api/infomation/getCommentsList", O, this::comments);
        r.on("api/infomation/auth/saveComments", A, c -> comment(c, c.s("infoId"), null));
        r.on("api/infomation/getCommentsReplyList", O, this::replies);
        r.on("api/infomation/auth/replyComments", A, this::reply);

        r.on("api/college/getAllCollegeTypeVos", O, c -> s.seed.getJSONArray("collegeTypes"));
        r.on("api/college/getCollegeList", O, c -> colleges(c.s("typeId"), null));
        r.on("api/college/getSearchList", O,
                c -> c.s("keyword").trim().isEmpty() ? new JSONArray() : colleges("", c.s("keyword").trim()));
        r.on("api/college/getCollegeDetailsVoById", O, this::collegeDetails);
        r.on("api/college/collectionCollege", A, c -> toggle(c.me().colleges, s.get(c.p("collegeId"), "college")));

        r.on("api/video/getVideoTypeList", O, this::videoTypes);
        r.on("api/video/getVideoListVos", O, this::videoGroups);
        r.on("api/video/getMoreVideoList", O, c -> videoBeans(Store.list(s.get(c.p("id"), "group"), "videos")));
        r.on("api/video/getVideoMsg", O, this::videoMsg);
        r.on("api/video/addVisitNo", O, c -> visit(s.get(c.p("id"), "video")));
        r.on("api/video/colVideo", A, c -> collect(c.me().videos, s.get(c.p("id"), "video"), c.i("isCol", 0)));

        r.on("api/sightSinging/getTextbookList", O, this::textbooks);
        r.on("api/sightSinging/getSightSingList", O, this::singSections);
        r.on("api/sightSinging/getSingMsg", O, this::singMsg);
        r.on("api/sightSinging/addVisitNo", O, c -> visit(s.get(c.p("id"), "piece")));

        r.on("api/song/getSongTypeList", O, this::songTypes);
        r.on("api/song/getSongList", O, this::songs);
        r.on("api/song/getSongMsg", A, this::songMsg);
        r.on("api/song/addVisitNo", O, c -> visit(s.get(c.p("songId"), "song")));
        r.on("api/song/colVideo", A, c -> collect(c.me().songs, s.get(c.p("id"), "song"), c.i("isCol", 0)));

        r.on("api/book/getBookList", O, c -> rows(Store.list(s.seed, "books"), c, "id", "bookUrl", "bigTitle", "smallTitle"));
        r.on("api/book/getBookMsg", O, c -> pick(withMedia(s.get(c.p("id"), "book")), "id", "bookUrl", "bigTitle",
                "smallTitle", "price", "payNumber", "bookMsg"));
        r.on("api/teacher/getTeacherList", O,
                c -> rows(Store.list(s.seed, "teachers"), c, "id", "teacherUrl", "teacherName", "bigTitle"));
        r.on("api/teacher/getTeacherMsg", O, c -> pick(withMedia(s.get(c.p("id"), "teacher")), "id", "teacherUrl",
                "teacherName", "bigTitle", "smallTitle", "price", "payNumber", "teacherMsg"));
    }

    // ---------------------------------------------------------------- shared

    private static Object visit(JSONObject o) {
        o.put("visitNo", o.getIntValue("visitNo") + 1);
        return "";
    }

    /** Toggles a collection entry; returns "". */
    private static Object toggle(Set<String> set, JSONObject o) {
        String id = o.getString("id");
        if (!set.remove(id)) {
            set.add(id);
        }
        return "";
    }

    private static Object collect(Set<String> set, JSONObject o, int isCol) {
        if (isCol == 1) {
            set.add(o.getString("id"));
        } else {
            set.remove(o.getString("id"));
        }
        return "";
    }

    /** Fills the media URLs and HTML a seed object leaves out, from its kind and id. */
    static JSONObject withMedia(JSONObject o) {
        String id = Store.idOf(o), kind = o.getString("_kind");
        switch (kind) {
            case "book":
                o.putIfAbsent("bookUrl", "media/book" + id + ".png");
                o.putIfAbsent("bookMsg", "<p>" + o.getString("bigTitle") + "：" + o.getString("smallTitle")
                        + "。</p><p><img src=\"media/book" + id + "-detail.png\"/></p>");
                break;
            case "teacher":
                o.putIfAbsent("teacherUrl", "media/teacher" + id + ".png");
                o.putIfAbsent("teacherMsg", "<p>" + o.getString("smallTitle") + "</p>");
                break;
            case "college":
                o.putIfAbsent("collegeAvatar", "media/college" + id + ".png");
                break;
            case "video":
                o.putIfAbsent("logoUrl", "media/video" + id + ".png");
                o.putIfAbsent("videoUrl", "media/video" + id + ".mp4");
                o.putIfAbsent("remark", o.getString("videoSmallTitle"));
                o.putIfAbsent("courseMsg", o.getString("videoTitle") + "：本课讲解要点与练习方法。");
                o.putIfAbsent("payNumber", 0);
                break;
            case "textbook":
                o.putIfAbsent("logoUrl", "media/textbook" + id + ".png");
                break;
            case "piece":
                o.putIfAbsent("logoUrl", "media/sing" + id + ".png");
                o.putIfAbsent("musicxmlUrl", "media/sing" + id + ".musicxml");
                break;
            default:
                break;
        }
        return o;
    }

    private static List<JSONObject> rows(List<JSONObject> all, LocalServer.Call c, String... keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Store.page(all, c.i("page", 1), c.i("pageSize", 20))) {
            out.add(pick(withMedia(o), keys));
        }
        return out;
    }

    // ---------------------------------------------------------------- news, likes, comments

    private Object newsList(LocalServer.Call c) {
        List<JSONObject> match = new ArrayList<>();
        for (JSONObject n : s.news) {
            if (c.s("typeId").isEmpty() || c.s("typeId").equals(n.getString("typeId"))) {
                match.add(pick(n, "id", "pictureUrl", "msgName", "authorName", "readNumber"));
            }
        }
        return Store.page(match, c.i("page", 1), c.i("pageSize", 20));
    }

    private JSONObject article(LocalServer.Call c) {
        JSONObject n = s.byId.get(c.s("dyid"));
        if (n == null || !n.containsKey("msgName")) {
            throw new LocalServer.Fail(101, "资讯不存在");
        }
        return n;
    }

    private Object viewArticle(LocalServer.Call c) {
        JSONObject n = article(c);
        n.put("readNumber", n.getIntValue("readNumber") + 1);
        return String.valueOf(n.getIntValue("readNumber"));
    }

    private Object like(LocalServer.Call c) {
        JSONObject n = article(c);
        boolean liked = !c.me().likes.remove(n.getString("id"));
        if (liked) {
            c.me().likes.add(n.getString("id"));
        }
        n.put("greatNumber", Math.max(0, n.getIntValue("greatNumber") + (liked ? 1 : -1)));
        return String.valueOf(n.getIntValue("greatNumber"));
    }

    private JSONObject commentRow(JSONObject m) {
        Store.User u = s.user(m.getString("userId"));
        JSONObject o = new JSONObject(true);
        o.put("atavar", u == null ? "" : u.p.getString("atavar"));
        o.put("nickName", u == null ? "" : u.p.getString("nickName"));
        o.put("commentContent", m.getString("commentContent"));
        o.put("createTime", m.getString("createTime"));
        o.put("replyId", m.getString("id"));
        o.put("byReviewerId", m.getString("userId"));
        return o;
    }

    /** Top-level comments of an article, newest first, with their total. */
    private Object comments(LocalServer.Call c) {
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject m : Store.reversed(s.comments)) {
            if (c.s("infoId").equals(m.getString("infoId")) && m.getString("pId") == null) {
                top.add(commentRow(m));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("total", top.size());
        o.put("list", Store.page(top, c.i("page", 1), c.i("pageSize", 20)));
        return o;
    }

    /** Replies under one comment, oldest first. */
    private Object replies(LocalServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.comments) {
            if (c.s("commentId").equals(m.getString("pId"))) {
                out.add(commentRow(m));
            }
        }
        return Store.page(out, c.i("page", 1), c.i("pageSize", 20));
    }

    private Object comment(LocalServer.Call c, String infoId, String pId) {
        if (c.s("commentContent").trim().isEmpty()) {
            throw new LocalServer.Fail(101, "请输入评论内容");
        }
        JSONObject n = s.byId.get(infoId);
        if (n == null || !n.containsKey("msgName")) {
            throw new LocalServer.Fail(101, "资讯不存在");
        }
        JSONObject m = new JSONObject(true);
        m.put("id", s.nextId());
        m.put("infoId", infoId);
        m.put("userId", c.me().id);
        m.put("pId", pId);
        m.put("byReviewerId", c.p("byReviewerId"));
        m.put("commentContent", c.s("commentContent").trim());
        m.put("createTime", Store.now());
        s.comments.add(m);
        return "";
    }

    private Object reply(LocalServer.Call c) {
        for (JSONObject m : s.comments) {
            if (m.getString("id").equals(c.s("pId"))) {
                return comment(c, m.getString("infoId"), m.getString("id"));
            }
        }
        throw new LocalServer.Fail(101, "评论不存在");
    }

    // ---------------------------------------------------------------- colleges

    static JSONObject collegeRow(JSONObject o) {
        JSONObject row = pick(withMedia(o), "id", "collegeName", "collegeAvatar", "collegeForm", "collegeNature");
        row.put("vos", o.getJSONArray("tags"));
        return row;
    }

    private Object colleges(String typeId, String keyword) {
        JSONArray out = new JSONArray();
        for (JSONObject o : Store.list(s.seed, "colleges")) {
            if ((typeId.isEmpty() || typeId.equals(o.getString("typeId")))
                    && (keyword == null || o.getString("collegeName").contains(keyword))) {
                out.add(collegeRow(o));
            }
        }
        return out;
    }

    private Object collegeDetails(LocalServer.Call c) {
        JSONObject o = withMedia(s.get(c.p("id"), "college"));
        JSONObject d = pick(o, "id", "collegeAvatar", "collegeName", "collegeForm", "collegeNature", "collegeLevel",
                "score", "recruitBatch", "recruitNumber");
        JSONObject tabs = s.seed.getJSONObject("collegeTabs");
        for (String k : tabs.keySet()) {
            d.put(k, String.format(tabs.getString(k), o.getString("collegeName")));
        }
        d.put("love", c.user != null && c.user.colleges.contains(o.getString("id")) ? 1 : 0);
        return d;
    }

    // ---------------------------------------------------------------- videos

    private Object videoTypes(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject t : Store.list(s.seed, "videoTypes")) {
            out.add(pick(t, "id", "typeName"));
        }
        return out;
    }

    static List<JSONObject> videoBeans(List<JSONObject> videos) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos) {
            withMedia(v);
            JSONObject b = new JSONObject(true);
            b.put("id", v.getString("id"));
            b.put("bigTitle", v.getString("videoTitle"));
            b.put("smallTitle", v.getString("videoSmallTitle"));
            b.put("logoUrl", v.getString("logoUrl"));
            out.add(b);
        }
        return out;
    }

    static JSONObject videoGroup(JSONObject g, List<JSONObject> videos) {
        JSONObject o = new JSONObject(true);
        o.put("id", g.getString("id"));
        o.put("bigName", g.getString("bigName"));
        o.put("vosList", videoBeans(videos));
        return o;
    }

    private Object videoGroups(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject g : Store.list(s.get(c.p("classId"), "videoType"), "groups")) {
            out.add(videoGroup(g, Store.list(g, "videos")));
        }
        return out;
    }

    private Object videoMsg(LocalServer.Call c) {
        JSONObject v = withMedia(s.get(c.p("id"), "video")), g = s.parent(v);
        JSONObject o = pick(v, "id", "videoUrl", "logoUrl", "remark", "videoTitle", "videoSmallTitle", "onlyPrice",
                "payNumber", "courseMsg");
        o.put("parentId", g.getString("id"));
        o.put("allPrice", g.getString("allPrice"));
        o.put("isBuy", c.user != null && c.user.bought.contains(v.getString("id")) ? 1 : 0);
        o.put("isBuyParent", c.user != null && c.user.bought.contains(g.getString("id")) ? 1 : 0);
        o.put("isCol", c.user != null && c.user.videos.contains(v.getString("id")) ? 1 : 0);
        return o;
    }

    // ---------------------------------------------------------------- sight-singing

    private Object textbooks(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject t : Store.list(s.seed, "textbooks")) {
            JSONObject o = pick(withMedia(t), "id", "bigTitle", "logoUrl", "allPrice");
            o.put("isBuyText", s.owns(c.user, t) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private Object singSections(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject sec : Store.list(s.get(c.p("textId"), "textbook"), "sections")) {
            JSONObject o = pick(sec, "sectionId", "sectionTitle", "onlyPrice", "remark");
            o.put("isBuy", s.owns(c.user, sec) ? 1 : 0);
            JSONArray vos = new JSONArray();
            for (JSONObject p : Store.list(sec, "singVos")) {
                vos.add(pick(p, "id", "bigTitle"));
            }
            o.put("singVos", vos);
            out.add(o);
        }
        return out;
    }

    private Object singMsg(LocalServer.Call c) {
        JSONObject p = withMedia(s.get(c.p("id"), "piece"));
        JSONObject o = pick(p, "bigTitle", "logoUrl", "musicxmlUrl");
        o.put("smallTitle", s.parent(p).getString("sectionTitle"));
        return o;
    }

    // ---------------------------------------------------------------- songs

    private Object songTypes(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject t : Store.list(s.seed, "songTypes")) {
            JSONObject o = pick(t, "id", "typeName", "price");
            o.put("isBuy", s.owns(c.user, t) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private Object songs(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject song : Store.list(s.get(c.p("id"), "songType"), "songs")) {
            JSONObject o = pick(song, "id", "bigTitle", "smallTitle");
            o.put("isCol", c.user != null && c.user.songs.contains(song.getString("id")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    static String songUrl(String id) {
        return "media/song" + id + ".wav";
    }

    /** A song and its files, only for a user who bought it or its type. */
    private Object songMsg(LocalServer.Call c) {
        JSONObject song = s.get(c.p("id"), "song");
        if (!s.owns(c.me(), song)) {
            throw new LocalServer.Fail(101, "请先购买该伴奏分类");
        }
        String id = song.getString("id");
        JSONObject o = pick(song, "bigTitle");
        o.put("lyricsFile", "media/song" + id + ".txt");
        JSONArray pics = new JSONArray();
        pics.add("media/song" + id + "-1.png");
        pics.add("media/song" + id + "-2.png");
        o.put("picUrls", pics);
        o.put("songUrl", songUrl(id));
        return o;
    }
}
