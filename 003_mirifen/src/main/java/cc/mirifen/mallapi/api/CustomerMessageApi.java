package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.CustomerMessageDTO;

import java.util.LinkedHashMap;

/**
 * 给会员发消息；由 mall 的 *ApiService 实现。
 */
public interface CustomerMessageApi {

    BaseJsonVo sendCustomerMessage(CustomerMessageDTO customerMessageDTO);

    BaseJsonVo sendCustomerMessage(String key, String customerId, int platformId, Integer keyworldId);

    BaseJsonVo sendCustomerMessage(String customerId, int platformId, Integer keyworldId, LinkedHashMap<String, String> variableMap);
}
