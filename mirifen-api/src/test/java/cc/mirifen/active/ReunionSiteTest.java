/*
 * Seeds pickup sites into reunion_site and reads back the site list that the location endpoint
 * answers for a province and city. One test checks that only the city's sites come back in order,
 * followed by an entry with site id 0. The other test checks that an address containing spaces
 * still yields a position.
 */
package cc.mirifen.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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

/** Reunion pickup sites: the sites of the customer's city, nearest first, then the "not covered" entry. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ReunionSiteTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ApplicationContext ctx;

    @Test
    public void sitesOfTheCityNearestFirst() {
        // A fresh city name per run keeps sites from earlier runs out of the list.
        String city = "C" + System.nanoTime();
        // The third value serves as both longitude and latitude: far sits at (3,3), near at (1,1),
        // and a site at (0,0) belongs to a different city.
        String[][] sites = {{"far", city, "3"}, {"near", city, "1"}, {"elsewhere", city + "x", "0"}};
        for (String[] s : sites) {
            jdbc.update("INSERT INTO reunion_site (site_name, province_name, city_name, longitude, latitude) VALUES (?, 'P', ?, ?, ?)", s[0], s[1], s[2], s[2]);
        }
        Map<?, ?> value = (Map<?, ?>) rest.exchange("/reunionsite/getUserLoactionByAddress?address=&province=P&city={c}", HttpMethod.GET,
                new HttpEntity<>(new LoggedInCustomer(ctx, null).headers), Map.class, city).getBody().get("value");
        List<Object> names = ((List<Map<?, ?>>) value.get("siteList")).stream().map(s -> s.get("siteName")).collect(Collectors.toList());
        // The site at (0,0) is left out despite its coordinates, so the city filter applies before
        // any ordering. The third entry is the extra one, whose siteId is checked to be 0.
        assertEquals(3, names.size());
        assertEquals("near", names.get(0));
        assertEquals("far", names.get(1));
        assertEquals(0, ((List<Map<?, ?>>) value.get("siteList")).get(2).get("siteId"));
    }

    /** An address with spaces is geocoded: the answer carries its position. */
    @Test
    public void addressWithSpacesIsLocated() {
        Map<?, ?> value = (Map<?, ?>) rest.exchange("/reunionsite/getUserLoactionByAddress?address={a}&province=P&city=C", HttpMethod.GET,
                new HttpEntity<>(new LoggedInCustomer(ctx, null).headers), Map.class, "No. 5 Road").getBody().get("value");
        assertNotNull(value.get("lng"));
    }
}
