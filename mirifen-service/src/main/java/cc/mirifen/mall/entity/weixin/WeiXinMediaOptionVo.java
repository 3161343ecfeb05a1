package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Wei xin media option vo.
 */
public class WeiXinMediaOptionVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
