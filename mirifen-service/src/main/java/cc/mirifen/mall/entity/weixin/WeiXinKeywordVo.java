package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Wei xin keyword vo.
 */
public class WeiXinKeywordVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
