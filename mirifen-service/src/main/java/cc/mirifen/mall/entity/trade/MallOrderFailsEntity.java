package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall order fails entity.
 */
public class MallOrderFailsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
