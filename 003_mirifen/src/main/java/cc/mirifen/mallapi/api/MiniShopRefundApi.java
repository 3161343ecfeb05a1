package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundDTO;
import cc.mirifen.mallapi.dto.miniShopRefund.MiniShopRefundUpdateDTO;

/**
 * 小程序交易组件售后；由 mall 的 *ApiService 实现。
 */
public interface MiniShopRefundApi {

    BaseJsonVo<String> createMiniShopRefund(MiniShopRefundDTO miniShopRefundDTO);

    BaseJsonVo<String> updateMiniShopRefund(MiniShopRefundUpdateDTO miniShopRefundUpdateDTO);
}
