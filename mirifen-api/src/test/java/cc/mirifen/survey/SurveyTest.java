/*
 * Drives the questionnaire endpoints under /mallAsk and /vip as a logged-in customer, seeding
 * questions, answers, activities and orders directly with JdbcTemplate. Each test builds its own
 * bind code from a prefix plus the customer's sign, so its rows do not collide with other tests.
 * One test walks the quiz answer by answer and reads the status codes that mark progress. Others
 * check how root and child questions are listed, how a new-member questionnaire is stored, and
 * that the test endpoints act only for the caller's own order.
 */
package cc.mirifen.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Questionnaires: the quiz answered question by question, the new-member questionnaire (job "survey:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class SurveyTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Returns only the "value" part of the answer, which is where the quiz endpoints put answerNo
     * and status.
     */
    private Map ask(LoggedInCustomer c, String path) {
        return (Map) c.call(rest, "/mallAsk/" + path).get("value");
    }

    /** An open activity of bind type 1 with its code, and an order of c picked up: what the questionnaire of bind needs. */
    private void activityWithAPickedUpOrder(LoggedInCustomer c, String bind) {
        // The bind code is used as both active_no and bind_code. The open window runs from a day
        // before now to a day after, so the activity counts as current whenever the test runs.
        jdbc.update("INSERT INTO active (active_no, active_name, active_type, bind_code, status, begin_time, end_time) VALUES (?, 'test', 1, ?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", bind, bind);
        jdbc.update("INSERT INTO active_qrcode (active_no, active_type, bind_code, qrcode_name) VALUES (?, 1, ?, 'test')", bind, bind);
        // The main order and its sub order both take the bind code as their number, which is how
        // later checks expect the order number to match the bind.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id) VALUES (?, ?)", bind, c.customerId);
        jdbc.update("INSERT INTO mall_order (order_no, order_main_no, status, pickup_time) VALUES (?, ?, 3, NOW() + INTERVAL 1 DAY)", bind, bind);
    }

    /** The questions of the customer's questionnaire of bind. */
    private List questionnaire(LoggedInCustomer c, String bind) {
        // Only the first questionnaire in the list is read; its questions sit under
        // questionnewVoList.
        Map naire = (Map) ((List) c.call(rest, "/mallAsk/getQuestionList?bindCode=" + bind).get("value")).get(0);
        return (List) naire.get("questionnewVoList");
    }

    @Test
    public void quizEndsWhenEveryQuestionIsAnsweredRight() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bind = "TQ" + c.sign;
        // Two root questions (empty parent_id) with sequences 1 and 2, each with one right and one
        // wrong answer. For bind "TQx", question 1 is "TQx1" with answers "TQx1r" (right) and
        // "TQx1w" (wrong).
        for (int q = 1; q <= 2; q++) {
            jdbc.update("INSERT INTO mall_questionnew (id, question, sequence, question_bind_code, parent_id, max_score, mini_score) VALUES (?, 'q', ?, ?, '', 0, 0)", bind + q, q, bind);
            jdbc.update("INSERT INTO mall_answer (answer_id, question_id, answer, is_right, description) VALUES (?, ?, 'right', 1, 'ok'), (?, ?, 'wrong', 0, 'no')",
                    bind + q + "r", bind + q, bind + q + "w", bind + q);
        }
        // The prefix ends in questionId=bind, so appending "1" names question bind+"1" and
        // "&answerId=" follows it.
        String commit = "commitAnswer?bindCode=" + bind + "&questionId=" + bind;
        // Trace: the first call points at question 1. A wrong answer gives status -1 and a right
        // one gives 1. The next question is 2, and a right answer to that last question gives
        // status 2. After that, getNextQuestion itself reports status 2 because every question has
        // been answered right.
        assertEquals(1, ask(c, "getNextQuestion?bindCode=" + bind).get("answerNo"));
        assertEquals(-1, ask(c, commit + "1&answerId=" + bind + "1w").get("status"));
        assertEquals(1, ask(c, commit + "1&answerId=" + bind + "1r").get("status"));
        assertEquals(2, ask(c, "getNextQuestion?bindCode=" + bind).get("answerNo"));
        assertEquals(2, ask(c, commit + "2&answerId=" + bind + "2r").get("status"));
        assertEquals(2, ask(c, "getNextQuestion?bindCode=" + bind).get("status"));
    }

    /** A root question with a child: the questionnaire answers the root with its child (it answered a 500). */
    @Test
    public void questionnaireListsAChildQuestionUnderItsRoot() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bind = "TQL" + c.sign;
        activityWithAPickedUpOrder(c, bind);
        // The root has an empty parent_id and scores 5 and 1. The child, in the same bind, points
        // at the root's id, so it must come back nested rather than as a second root.
        jdbc.update("INSERT INTO mall_questionnew (id, question, sequence, question_bind_code, parent_id, max_score, mini_score) VALUES (?, 'root', 1, ?, '', 5, 1), (?, 'child', 2, ?, ?, 3, 3)",
                bind + "r", bind, bind + "c", bind, bind + "r");
        Map root = (Map) questionnaire(c, bind).get(0);
        assertEquals(bind + "c", ((Map) ((List) root.get("children")).get(0)).get("questionId"));
    }

    /** A root question stored without a parent id is listed (the questionnaire answered a 500). */
    @Test
    public void questionnaireListsARootWithoutParentId() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bind = "TQN" + c.sign;
        activityWithAPickedUpOrder(c, bind);
        // Same as the root above, but with parent_id NULL instead of '', so the listing must
        // accept both forms of "no parent".
        jdbc.update("INSERT INTO mall_questionnew (id, question, sequence, question_bind_code, parent_id, max_score, mini_score) VALUES (?, 'root', 1, ?, NULL, 5, 1)", bind + "r", bind);
        assertEquals(bind + "r", ((Map) questionnaire(c, bind).get(0)).get("questionId"));
    }

    @Test
    public void newMemberQuestionnaireKeepsEveryChosenAnswer() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // One question q1 with two chosen answers and a free-text "other". The count of 3 below
        // means each choice gets a row and the text gets a third; the text "more" appears in
        // exactly one row.
        Map saved = c.call(rest, "/vip/questionnaire?questionNaire={q}", "{\"q1\":{\"other\":\"more\",\"lists\":[\"a1\",\"a2\"]}}");
        assertEquals(200, saved.get("status"));
        assertEquals(Integer.valueOf(3), jdbc.queryForObject("SELECT COUNT(*) FROM mall_vip_questionnaire_paper WHERE customer_id = ? AND ques_id = 'q1'", Integer.class, c.customerId));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM mall_vip_questionnaire_paper WHERE customer_id = ? AND answer_text = 'more'", Integer.class, c.customerId));
    }

    /** The test questionnaire endpoints act for the logged-in customer, and save only for the customer's own order. */
    @Test
    public void testEndpointsActForTheLoggedInCustomer() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String bind = "TQT" + c.sign;
        activityWithAPickedUpOrder(c, bind);
        // The first entry's orderNo equals the bind code, the order the helper seeded for c,
        // showing the endpoint looked up the logged-in customer's own order.
        assertEquals(bind, ((Map) ((List) c.call(rest, "/mallAsk/TestgetQuestionList?bindCode=" + bind).get("value")).get(0)).get("orderNo"));
        // The answer is ignored; the check below only needs at least one mall_customer_answer row
        // for c afterwards.
        c.call(rest, "/mallAsk/TestcommitAnswer?bindCode=" + bind);
        assertTrue(jdbc.queryForObject("SELECT COUNT(*) FROM mall_customer_answer WHERE customer_id = ?", Integer.class, c.customerId) > 0);
        // A main order owned by a different customer id; saving the questionnaire against it must
        // be refused with the error text.
        jdbc.update("INSERT INTO mall_order_main (order_main_no, customer_id) VALUES (?, 'someone')", bind + "X");
        assertEquals("无权操作", c.call(rest, "/mallAsk/TestcommitsaveAire?bindCode=" + bind + "&orderNo=" + bind + "X").get("error"));
    }
}
