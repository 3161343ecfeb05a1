package cc.mirifen.mall.entity.shoppingcart;

import java.io.Serializable;

/**
 * Mall shopping rule list vo.
 */
public class MallShoppingRuleListVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
