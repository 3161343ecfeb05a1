// Stand-in for the weixin-popular class weixin.popular.bean.shop.BrandResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/audit/audit_brand and shop/audit/audit_category.
 */
public class BrandResult extends BaseResult {

    private String audit_id;

    public String getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(String audit_id) {
        this.audit_id = audit_id;
    }
}
