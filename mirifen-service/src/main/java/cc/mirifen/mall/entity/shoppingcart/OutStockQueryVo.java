/*
 * Adds no fields of its own, so a query object carries only what it inherits from PageForm.
 */
package cc.mirifen.mall.entity.shoppingcart;

import cc.mirifen.framework.common.utils.page.PageForm;
import java.io.Serializable;

/**
 * Out stock query vo.
 */
public class OutStockQueryVo extends PageForm implements Serializable {

    private static final long serialVersionUID = 1L;
}
