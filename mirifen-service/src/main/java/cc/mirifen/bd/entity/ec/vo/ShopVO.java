package cc.mirifen.bd.entity.ec.vo;

import java.io.Serializable;

/**
 * Shop from the bd service.
 */
public class ShopVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
