package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Mall white list entity.
 */
public class MallWhiteListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
