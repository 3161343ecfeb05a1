package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Message erp black list entity.
 */
public class MessageErpBlackListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
