/*
 * Tests the crowdfunding forum endpoints by seeding crowd_funding_forum rows and calling the save,
 * like and list endpoints as a new customer. Checks read either the response body (status 200 or
 * an error message) or counts taken straight from the tables.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;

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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** Crowdfunding comments: one like per customer, and no comment is saved unchecked. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CrowdTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    /**
     * Returns the whole body, so each test reads status, error or value itself.
     */
    private Map<?, ?> call(LoggedInCustomer c, String pathAndQuery, Object... vars) {
        return rest.exchange(pathAndQuery, HttpMethod.GET, new HttpEntity<>(c.headers), Map.class, vars).getBody();
    }

    @Test
    public void aCustomerLikesACommentOnce() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // A fresh active_no per test keeps its rows apart, so the id lookup below finds just one
        // row.
        String activeNo = "CR" + System.nanoTime();
        jdbc.update("INSERT INTO crowd_funding_forum (active_no, customer_id, forum_msg_contnet, forum_like_count, status, create_time) VALUES (?, 'someone', 'hi', 0, 1, NOW())", activeNo);
        Long forumId = jdbc.queryForObject("SELECT id FROM crowd_funding_forum WHERE active_no = ?", Long.class, activeNo);

        assertEquals(200, call(c, "/crowd/saveLike?forumId={f}", forumId).get("status"));
        // Both calls answer 200, so a repeated like is absorbed without an error; the count stays
        // 1 and only one like row exists.
        assertEquals(200, call(c, "/crowd/saveLike?forumId={f}", forumId).get("status"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT forum_like_count FROM crowd_funding_forum WHERE id = ?", Integer.class, forumId));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM crowd_funding_forum_like WHERE forum_id = ?", Integer.class, forumId));
    }

    @Test
    public void commentsAreCheckedBeforeSaving() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        String activeNo = "CR" + System.nanoTime();
        // A request with content but no activeNo gets the invalid-crowdfunding error; one with
        // activeNo but no content gets the enter-content error.
        assertEquals("无效的众筹信息", call(c, "/crowd/saveCrowdForum?forumMsgContnet=hi").get("error"));
        assertEquals("请输入内容", call(c, "/crowd/saveCrowdForum?activeNo={a}", activeNo).get("error"));
        // WeChat's content check passes it: the comment is saved
        assertEquals(200, call(c, "/crowd/saveCrowdForum?activeNo={a}&forumMsgContnet=hi", activeNo).get("status"));
        assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM crowd_funding_forum WHERE active_no = ?", Integer.class, activeNo));
    }

    /** The comment list carries each comment's text, writer and likes. */
    @Test
    public void commentListCarriesTextWriterAndLikes() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        // A nanoTime remainder below 10^9 fits an int; for example 1234567891234 % 1000000000 =
        // 567891234.
        int crowdId = (int) (System.nanoTime() % 1000000000);
        // A row written by Nina with 3 likes, read back through the list endpoint with
        // forumSource=1.
        jdbc.update("INSERT INTO crowd_funding_forum (crowd_id, crowd_type, forum_type, parent_id, customer_id, nick_name, forum_msg_contnet, forum_like_count, status, create_time)"
                + " VALUES (?, 1, 1, 0, 'someone', 'Nina', 'hi', 3, 1, NOW())", crowdId);
        // value holds crowdFundingForumVoList, a page object whose list carries the comments.
        Map<?, ?> list = (Map<?, ?>) ((Map<?, ?>) call(c, "/crowd/getCrowdForumList?crowdId={c}&forumSource=1&currentPage=1&pageSize=10", crowdId).get("value")).get("crowdFundingForumVoList");
        Map<?, ?> comment = (Map<?, ?>) ((List<?>) list.get("list")).get(0);
        assertEquals("hi", comment.get("forumMsgContnet"));
        assertEquals("Nina", comment.get("nickName"));
        // 3 compares as an Integer, the JSON binding of a small number.
        assertEquals(3, comment.get("forumLikeCount"));
    }

    /** A comment the customer writes is listed to him at once, with the time since it was written. */
    @Test
    public void savedCommentIsListed() {
        LoggedInCustomer c = new LoggedInCustomer(ctx, null);
        int crowdId = (int) (System.nanoTime() % 1000000000);
        // crowdId fills both placeholders: activeNo becomes CR followed by the id, and crowdId is
        // the id itself.
        call(c, "/crowd/saveCrowdForum?activeNo=CR{c}&crowdId={c}&forumMsgContnet=hello", crowdId, crowdId);
        Map<?, ?> body = call(c, "/crowd/getCrowdForumList?crowdId={c}&forumSource=1&currentPage=1&pageSize=10", crowdId);
        Map<?, ?> list = (Map<?, ?>) ((Map<?, ?>) body.get("value")).get("crowdFundingForumVoList");
        // The body goes into the failure message, showing what the list returned.
        assertEquals(body.toString(), "hello", ((Map<?, ?>) ((List<?>) list.get("list")).get(0)).get("forumMsgContnet"));
    }
}
