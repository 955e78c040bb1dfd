// Stand-in for the app's backend, which cannot be reached here: part of the local test server (see LocalServer).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static localserver.LocalServer.A;
import static localserver.LocalServer.O;
import static localserver.Store.pick;

/**
 * Stand-in for the app's backend: ear training, sense drills and exams (columns, sections, items,
 * questions with options), exam histories, question collection and the mistake book.
 */
final class DrillApi {

    private final Store s;

    DrillApi(Store s) {
        this.s = s;
    }

    void routes(LocalServer r) {
        r.on("api/earTraining/getEarTrainingList", O, c -> column(c, "ear", "earVos"));
        r.on("api/earTraining/getEarMsg", O, c -> drill(c, item(c)));
        r.on("api/earTraining/addVisitNo", O, this::visit);
        r.on("api/sense/getSenseList", O, c -> column(c, "sense" + c.i("type", 0), "senseVos"));
        r.on("api/sense/getSenseMsg", O, c -> drill(c, item(c)));
        r.on("api/sense/addVisitNo", O, this::visit);
        r.on("api/sense/saveMistake", A, c -> {
            addMistake(c, s.get(c.p("questionId"), "question"));
            return "";
        });
        r.on("api/exam/getExamList", O, c -> column(c, "exam", "examVos"));
        r.on("api/exam/getExamMsg", A, this::startExam);
        r.on("api/exam/addVisitNo", O, this::visit);
        r.on("api/exam/saveMistake", A, this::saveExamMistake);
        r.on("api/exam/questionObjVoResultList", A, this::examResult);
        r.on("api/exam/getQuesMsg", A, this::historyQuestion);
        r.on("api/exam/colQuestion", A, c -> {
            String id = s.get(c.p("questionId"), "question").getString("id");
            if (!c.me().questions.remove(id)) {
                c.me().questions.add(id);
            }
            return "";
        });
        r.on("api/exam/getColQuesMsg", O, c -> question(s.get(c.p("questionId"), "question")));
        r.on("api/user/auth/questionIsCollection", A,
                c -> c.me().questions.contains(s.get(c.p("questionId"), "question").getString("id")) ? "1" : "0");
        r.on("api/user/auth/getMyHistoryPaper", A, this::myHistories);
        r.on("api/user/auth/getMistakeVo", A, this::mistakes);
        r.on("api/user/auth/mistakeVo", A, this::mistakeDetail);
        r.on("api/user/auth/deleteMistakes", A, this::deleteMistake);
    }

    private JSONObject item(LocalServer.Call c) {
        return s.get(c.p("id"), "item");
    }

    private Object visit(LocalServer.Call c) {
        JSONObject o = item(c);
        o.put("visitNo", o.getIntValue("visitNo") + 1);
        return "";
    }

    /** {columnId, allPrice, isBuyAll, sections:[{sectionId, ..., isBuy, itemsKey:[{id, bigTitle, smallTitle}]}]}. */
    private Object column(LocalServer.Call c, String drill, String itemsKey) {
        JSONObject col = s.seed.getJSONObject("drills").getJSONObject(drill);
        if (col == null) {
            throw new LocalServer.Fail(101, "内容不存在");
        }
        JSONObject o = pick(col, "columnId", "allPrice");
        o.put("isBuyAll", s.owns(c.user, col) ? 1 : 0);
        JSONArray sections = new JSONArray();
        for (JSONObject sec : Store.list(col, "sections")) {
            JSONObject so = pick(sec, "sectionId", "sectionTitle", "onlyPrice", "remark");
            so.put("isBuy", s.owns(c.user, sec) ? 1 : 0);
            JSONArray items = new JSONArray();
            for (JSONObject it : Store.list(sec, "items")) {
                items.add(pick(it, "id", "bigTitle", "smallTitle"));
            }
            so.put(itemsKey, items);
            sections.add(so);
        }
        o.put("sections", sections);
        return o;
    }

    // ---------------------------------------------------------------- questions

    private List<JSONObject> questions(JSONObject item) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : item.getJSONArray("questions").toJavaList(String.class)) {
            out.add(s.get(id, "question"));
        }
        return out;
    }

    /** The options of a question with every field filled: isTrue 0/1, answerType 1 text/2 audio/3 image. */
    private static JSONArray options(JSONObject q) {
        JSONArray out = new JSONArray();
        for (JSONObject v : Store.list(q, "vos")) {
            JSONObject o = pick(v, "id", "answerContent", "answerUrl");
            o.put("isTrue", v.getIntValue("isTrue"));
            o.put("answerType", v.containsKey("answerType") ? v.getIntValue("answerType") : 1);
            o.put("answerTime", v.containsKey("answerTime") ? v.getString("answerTime") : "0");
            out.add(o);
        }
        return out;
    }

    /** questionName, questionType, questionUrl, questionTime, questionTopic, answerContent and vos. */
    private static JSONObject question(JSONObject q) {
        JSONObject o = pick(q, "questionName", "questionUrl", "questionTopic", "answerContent");
        o.put("questionType", q.getIntValue("questionType"));
        o.put("questionTime", q.containsKey("questionTime") ? q.getString("questionTime") : "0");
        o.put("vos", options(q));
        return o;
    }

    private static String rightIds(JSONObject q) {
        List<String> ids = new ArrayList<>();
        for (JSONObject v : Store.list(q, "vos")) {
            if (v.getIntValue("isTrue") == 1) {
                ids.add(v.getString("id"));
            }
        }
        return String.join(",", ids);
    }

    private String isCol(LocalServer.Call c, JSONObject q) {
        return c.user != null && c.user.questions.contains(q.getString("id")) ? "1" : "0";
    }

    /** ExamDetailEntity: {quesTionVos:[{tihao, quesTionId, isCol, ...question}]}. */
    private JSONObject drill(LocalServer.Call c, JSONObject item) {
        JSONArray vos = new JSONArray();
        for (JSONObject q : questions(item)) {
            JSONObject o = question(q);
            o.put("tihao", vos.size() + 1);
            o.put("quesTionId", q.getString("id"));
            o.put("isCol", isCol(c, q));
            vos.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("quesTionVos", vos);
        return o;
    }

    // ---------------------------------------------------------------- exams and histories

    /** Opens a paper: there is no submit call, so each opening starts a history row. */
    private Object startExam(LocalServer.Call c) {
        JSONObject paper = item(c);
        JSONObject h = new JSONObject(true);
        h.put("id", s.nextId());
        h.put("userId", c.me().id);
        h.put("paperId", paper.getString("id"));
        h.put("createTime", Store.now());
        h.put("answers", new JSONObject());
        s.histories.put(h.getString("id"), h);
        JSONObject o = drill(c, paper);
        o.put("historyId", h.getString("id"));
        o.put("radioPoint", paper.getString("radioPoint"));
        o.put("checkBoxPoint", paper.getString("checkBoxPoint"));
        return o;
    }

    private JSONObject history(LocalServer.Call c, String id) {
        JSONObject h = id == null ? null : s.histories.get(id);
        if (h == null || !h.getString("userId").equals(c.me().id)) {
            throw new LocalServer.Fail(101, "试卷记录不存在");
        }
        return h;
    }

    private Object saveExamMistake(LocalServer.Call c) {
        JSONObject q = s.get(c.p("questionId"), "question");
        if (c.p("historyId") != null && !c.s("historyId").isEmpty()) {
            history(c, c.p("historyId")).getJSONObject("answers").put(q.getString("id"), c.s("wrongAnswerId"));
        }
        addMistake(c, q);
        return "";
    }

    /** QuestionEntity rows of a history: the user's wrong pick in wrongAnswerId, "" when unrecorded. */
    private Object examResult(LocalServer.Call c) {
        JSONObject h = history(c, c.p("id"));
        JSONObject paper = s.get(h.getString("paperId"), "item");
        JSONArray out = new JSONArray();
        for (JSONObject q : questions(paper)) {
            JSONObject o = question(q);
            o.put("id", q.getString("id"));
            o.put("quesNo", out.size() + 1);
            o.put("fen", paper.getString("1".equals(q.getString("questionTopic")) ? "checkBoxPoint" : "radioPoint"));
            o.put("any", o.remove("answerContent"));
            o.put("data", o.remove("vos"));
            String wrong = h.getJSONObject("answers").getString(q.getString("id"));
            o.put("wrongAnswerId", wrong == null ? "" : wrong);
            o.put("goodAnswerId", rightIds(q));
            out.add(o);
        }
        return out;
    }

    private Object historyQuestion(LocalServer.Call c) {
        JSONObject h = history(c, c.p("historyId"));
        JSONObject q = s.get(c.p("questionId"), "question");
        JSONObject o = question(q);
        o.put("tihao", s.get(h.getString("paperId"), "item").getJSONArray("questions").indexOf(q.getString("id")) + 1);
        o.put("quesTionId", q.getString("id"));
        o.put("isCol", isCol(c, q));
        String wrong = h.getJSONObject("answers").getString(q.getString("id"));
        o.put("wrongAnswerId", wrong == null ? "" : wrong);
        o.put("misVos", wrong == null || wrong.isEmpty() ? new JSONArray() : new JSONArray(new ArrayList<>(Arrays.asList(wrong.split(",")))));
        return o;
    }

    private Object myHistories(LocalServer.Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject h : Store.reversed(s.histories.values())) {
            if (h.getString("userId").equals(c.me().id)) {
                JSONObject o = new JSONObject(true);
                o.put("id", h.getString("id"));
                o.put("bigTitle", s.get(h.getString("paperId"), "item").getString("bigTitle"));
                o.put("smallTitle", h.getString("createTime"));
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- mistake book

    /** Adds the question to the user's mistake book, or refreshes its entry and moves it last. */
    private void addMistake(LocalServer.Call c, JSONObject q) {
        List<JSONObject> book = c.me().mistakes;
        JSONObject m = null;
        for (JSONObject x : book) {
            if (x.getString("questionId").equals(q.getString("id"))) {
                m = x;
            }
        }
        if (m == null) {
            m = new JSONObject(true);
            m.put("id", s.nextId());
            m.put("questionId", q.getString("id"));
        }
        book.remove(m);
        m.put("wrongAnswerId", c.s("wrongAnswerId"));
        m.put("goodAnswerId", c.s("goodAnswerId").isEmpty() ? rightIds(q) : c.s("goodAnswerId"));
        book.add(m);
    }

    /**
     * MistakeEntity / MistakeDetailEntity. goodAnswers holds every option, with media options'
     * URL in answerContent; wrong/good* describe the first picked and the first right option.
     */
    private JSONObject mistake(JSONObject m) {
        JSONObject q = s.get(m.getString("questionId"), "question");
        JSONObject o = pick(m, "id", "questionId", "wrongAnswerId", "goodAnswerId");
        o.put("questionContent", q.getString("questionName"));
        o.put("questionType", q.getIntValue("questionType"));
        o.put("questionTime", q.containsKey("questionTime") ? q.getString("questionTime") : "0");
        o.put("questionUrl", q.containsKey("questionUrl") ? q.getString("questionUrl") : "");
        o.put("questionTopic", q.getString("questionTopic"));
        o.put("answerContent", q.getString("answerContent"));
        o.put("anay", q.getString("answerContent"));
        JSONArray good = new JSONArray();
        List<String> wrongIds = Arrays.asList(m.getString("wrongAnswerId").split(","));
        for (Object x : options(q)) {
            JSONObject v = (JSONObject) x;
            JSONObject g = pick(v, "id", "isTrue", "answerType", "answerTime");
            g.put("answerContent", v.getIntValue("answerType") == 1 ? v.getString("answerContent") : v.getString("answerUrl"));
            good.add(g);
            String side = wrongIds.contains(v.getString("id")) ? "wrong" : v.getIntValue("isTrue") == 1 ? "good" : null;
            if (side != null && !o.containsKey(side + "AnswerType")) {
                o.put(side + "AnswerType", v.getIntValue("answerType"));
                o.put(side + "AnswerContent", g.getString("answerContent"));
                o.put(side.equals("good") ? "goodsAnswerTimes" : "wrongAnswerTimes", v.getString("answerTime"));
            }
        }
        o.put("goodAnswers", good);
        return o;
    }

    private Object mistakes(LocalServer.Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : Store.reversed(c.me().mistakes)) {
            out.add(mistake(m));
        }
        return c.p("page") == null ? out : Store.page(out, c.i("page", 1), c.i("pageSize", 20));
    }

    private Object mistakeDetail(LocalServer.Call c) {
        for (JSONObject m : c.me().mistakes) {
            if (m.getString("questionId").equals(c.s("questionId"))) {
                return mistake(m);
            }
        }
        throw new LocalServer.Fail(101, "错题不存在");
    }

    /** Deletes one of the user's own entries; another user's id is "not found". */
    private Object deleteMistake(LocalServer.Call c) {
        if (!c.me().mistakes.removeIf(m -> m.getString("id").equals(c.s("id")))) {
            throw new LocalServer.Fail(101, "错题不存在");
        }
        return "";
    }
}
