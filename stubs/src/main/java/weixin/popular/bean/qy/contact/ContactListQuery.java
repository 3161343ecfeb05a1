// Stand-in for the weixin-popular class weixin.popular.bean.qy.contact.ContactListQuery, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.contact;

/**
 * Body of externalcontact/list_contact_way.
 */
public class ContactListQuery {

    private Integer limit;

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
