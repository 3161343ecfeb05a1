/*
 * Drives the back-office short-link and distributor endpoints over HTTP against rows the tests
 * insert directly, then reads the tables back to confirm what was stored. Every row is tied to a
 * per-instance key or app id taken from the nano clock. The after-hook deletes by those values, so
 * runs sharing one database do not see each other's data.
 */
package cc.mirifen.api;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * cms-api: short links and distributors for the back office, called on their contract paths. Tagging writes its rows
 * only after enterprise WeChat accepts a tag, which cannot be reached here.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class CmsBackOfficeApiTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private final String key = "t4t" + System.nanoTime();

    /**
     * Taken modulo a billion so that it fits an int. It is the app id of every distributor row,
     * and, negated, a distributor id expected to match no row.
     */
    private final int app = (int) (System.nanoTime() % 1000000000);

    @After
    public void clean() {
        jdbc.update("DELETE FROM mall_url WHERE url_key = ?", key);
        jdbc.update("DELETE FROM mini_scheme WHERE mini_path = ?", key);
        jdbc.update("DELETE FROM distributor WHERE app_id = ?", app);
        jdbc.update("DELETE FROM mall_user WHERE user_id = ?", key);
    }

    private Map<?, ?> shortLink(String link) {
        return rest.getForObject("/shortLinkApi/getShortLink?link={l}&urlKey={k}&urlName=n", Map.class, link, key);
    }

    @Test
    public void shortLinkKeepsItsKeyForOneUrlOnly() {
        assertEquals(key, shortLink("http://a.example/" + key).get("value"));
        // The same link under the same key answers that key again instead of a duplicate error.
        assertEquals(key, shortLink("http://a.example/" + key).get("value"));
        // A different link under a key already taken is refused, and the query below shows that
        // the first url is kept.
        assertEquals("url重复，请换一个再试", shortLink("http://b.example/" + key).get("message"));
        assertEquals("http://a.example/" + key, jdbc.queryForObject("SELECT url FROM mall_url WHERE url_key = ?", String.class, key));
        assertEquals("长链接为空", shortLink("").get("message"));
    }

    @Test
    public void miniProgramPathReusesItsSchemeWhileItIsValid() {
        // The row's mini_path equals the key and its query_para equals the query string of the
        // link below, and it expires a day from now. So a link of key plus "?id=5" is answered
        // with the stored short link "S".
        jdbc.update("INSERT INTO mini_scheme (platform_id, mini_path, query_para, expired_time, short_link) VALUES (4, ?, 'id=5', NOW() + INTERVAL 1 DAY, 'S')", key);
        assertEquals("S", shortLink(key + "?id=5").get("value"));
    }

    private void distributor(String name, String qyUser, int type, int status) {
        jdbc.update("INSERT INTO distributor (app_id, distributor_name, qy_weixin_userid, distributor_type, status) VALUES (?, ?, ?, ?, ?)",
                app, name, qyUser, type, status);
    }

    private List<Object> names(int type) {
        List<?> list = (List<?>) rest.getForObject("/distributorApi/getDistributorList?appId={a}&distributorType={t}", Map.class, app, type).get("value");
        // The names are sorted because the endpoint's order is not part of what is asserted.
        return list.stream().map(m -> ((Map<?, ?>) m).get("name")).sorted().collect(Collectors.toList());
    }

    @Test
    public void distributorListHasOnlyEnabledDistributorsWithABackOfficeUser() {
        // Only distributors whose enterprise WeChat user id has a matching mall_user row qualify;
        // "b" points at an id with no such row.
        jdbc.update("INSERT INTO mall_user (user_id, qy_weixin_userid) VALUES (?, ?)", key, key);
        distributor("a", key, 1, 1);
        distributor("b", key + "none", 1, 1);
        distributor("c", key, 2, 1);
        distributor("d", key, 1, 0);
        // With type 1, only "a" remains: "b" has no back-office user, "c" is type 2, and "d" has
        // status 0. With -1, "c" is added, but "b" and "d" stay out.
        assertEquals(Arrays.asList("a"), names(1));
        assertEquals(Arrays.asList("a", "c"), names(-1));
    }

    @Test
    public void unknownBackOfficeUserOrDistributorIdIsAnError() {
        assertEquals("用户不是分销员", rest.getForObject("/distributorApi/getDistributorByUserId?appId={a}&userId={u}", Map.class, app, key).get("message"));
        assertEquals("分销员不存在", rest.getForObject("/distributorApi/getDistributorById?distributorId={d}", Map.class, -app).get("message"));
    }
}
