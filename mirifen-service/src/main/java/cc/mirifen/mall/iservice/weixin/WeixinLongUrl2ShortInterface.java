/*
 * Contract that converts a long URL to a short one and returns the outcome in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface WeixinLongUrl2ShortInterface {

    /**
     * 长链接转换到端连接
     * @param product_url_str
     * @return
     */
    BaseJsonVo long2short(String product_url_str);
}
