package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Mall black list entity.
 */
public class MallBlackListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
