/*
 * Serializable type with no data fields, carrying only its serialization version constant.
 */
package cc.mirifen.mall.entity.active;

import java.io.Serializable;

/**
 * Buy gold entity.
 */
public class BuyGoldEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
