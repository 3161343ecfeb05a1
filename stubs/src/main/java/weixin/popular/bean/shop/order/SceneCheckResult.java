// Stand-in for the weixin-popular class weixin.popular.bean.shop.order.SceneCheckResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shop.order;

import weixin.popular.bean.BaseResult;

/**
 * Answer of shop/scene/check.
 */
public class SceneCheckResult extends BaseResult {

    /** 1 when the scene belongs to the trade component. */
    private Integer is_matched;

    public Integer getIs_matched() {
        return is_matched;
    }

    public void setIs_matched(Integer is_matched) {
        this.is_matched = is_matched;
    }
}
