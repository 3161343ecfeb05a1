/*
 * Drives the customer address endpoints as a logged-in customer. It covers adding, listing,
 * updating and deleting addresses, the ERP region lookups, and the refusals when a second customer
 * touches the first one's address. setUp gives every test a fresh customer and the add path, to
 * which each test appends the address text. The update path is made from the add path by renaming
 * the action and adding addrId.
 */
package cc.mirifen.address;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ApiApplication;
import cc.mirifen.LoggedInCustomer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/** The customer's delivery addresses (job "address:"). */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ApiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AddressTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext ctx;
    @Autowired
    private JdbcTemplate jdbc;

    private LoggedInCustomer c;
    private String add;

    @Before
    public void setUp() {
        c = new LoggedInCustomer(ctx, null);
        add = "/customerAddress/addAddress?consingeephone=13900000000&consigneename=N&addresstype=1&areaid=110101&address="; // a seeded area
    }

    private List<Map> list(LoggedInCustomer who) {
        return (List<Map>) who.call(rest, "/customerAddress/getCustomerAddressList").get("value");
    }

    @Test
    public void addUpdateAndDelete() {
        Map added = (Map) c.call(rest, add + "Road 1").get("value");
        // The city name is resolved from area 110101; the request does not send it.
        assertEquals("北京市", added.get("cityName"));
        String addrId = (String) added.get("addrId");
        assertEquals(addrId, list(c).get(0).get("addrId"));
        assertEquals(true, list(c).get(0).get("enable")); // the ERP has the area open
        assertEquals(true, ((List<Map>) c.call(rest, "/customerAddress/getCustomerAddressList2").get("value")).get(0).get("enable"));

        // The update reuses the add parameters with a new address text and the id of the address
        // to change.
        c.call(rest, add.replace("addAddress", "updateAddress") + "Road 2&addrId=" + addrId);
        assertEquals("Road 2", list(c).get(0).get("address"));
        c.call(rest, "/customerAddress/deleteAddress?addrId=" + addrId);
        assertEquals(0, list(c).size());
        // Removing the phone number leaves consingeephone empty, which is refused with 400.
        assertEquals(400, c.call(rest, add.replace("13900000000", "") + "Road 1").get("status"));
    }

    @Test
    public void erpProvincesAreTheShippedRegions() {
        List<Map> provinces = (List<Map>) ((Map) c.call(rest, "/customerAddress/getProvinceCityAreaByErp?transportType=-1").get("value")).get("provinceVoList");
        assertEquals(110000, provinces.get(0).get("provinceId"));
        // The named province, city and area map back to the seeded area code 110101.
        assertEquals(110101, ((Map) c.call(rest, "/customerAddress/getProvinceCityAreaCode?provinceName=北京市&cityName=北京市&areaName=东城区").get("value")).get("areaCode"));
    }

    @Test
    public void anotherCustomersAddressIsLeftAlone() {
        String addrId = (String) ((Map) c.call(rest, add + "Road 1").get("value")).get("addrId");
        LoggedInCustomer other = new LoggedInCustomer(ctx, null);
        // Each of the three writes by the other customer is refused, and the owner's address is
        // still Road 1 afterwards.
        assertEquals(400, other.call(rest, "/customerAddress/updateAddressLastTime?addrId=" + addrId).get("status"));
        assertEquals(400, other.call(rest, add.replace("addAddress", "updateAddress") + "Road 2&addrId=" + addrId).get("status"));
        assertEquals(400, other.call(rest, "/customerAddress/deleteAddress?addrId=" + addrId).get("status"));
        assertEquals("Road 1", list(c).get(0).get("address"));
    }

    @Test
    public void anotherCustomersAddressIsNotShown() {
        String addrId = (String) ((Map) c.call(rest, add + "Road 1").get("value")).get("addrId");
        assertEquals("Road 1", ((Map) c.call(rest, "/customerAddress/getCustomerAddress?addrId=" + addrId).get("value")).get("address"));
        // The same id read by another customer is refused with 400.
        assertEquals(400, new LoggedInCustomer(ctx, null).call(rest, "/customerAddress/getCustomerAddress?addrId=" + addrId).get("status"));
    }

    @Test
    public void addressAddedAgainAfterDeletingIsListed() {
        String addrId = (String) ((Map) c.call(rest, add + "Road 1").get("value")).get("addrId");
        c.call(rest, "/customerAddress/deleteAddress?addrId=" + addrId);
        c.call(rest, add + "Road 1");
        // Exactly one entry means the deleted address did not come back next to the new one.
        assertEquals(1, list(c).size());
    }
}
