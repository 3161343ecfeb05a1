/*
 * Declares three POST paths that send a member message: one takes a whole message object as the
 * body, one takes a key with member, platform and keyword ids, and one takes explicit variables.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.CustomerMessageDTO;

import java.util.LinkedHashMap;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 给会员发消息；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface CustomerMessageApi {

    @RequestMapping(value = "/customerMessageApi/sendCustomerMessage", method = RequestMethod.POST)
    BaseJsonVo sendCustomerMessage(@RequestBody CustomerMessageDTO customerMessageDTO);

    /**
     * Shares the Java name sendCustomerMessage with its siblings; only the mapped path tells the
     * requests apart.
     */
    @RequestMapping(value = "/customerMessageApi/sendCustomerMessageByKey", method = RequestMethod.POST)
    BaseJsonVo sendCustomerMessage(@RequestParam("key") String key, @RequestParam("customerId") String customerId, @RequestParam("platformId") int platformId, @RequestParam("keyworldId") Integer keyworldId);

    /**
     * LinkedHashMap keeps the variables in insertion order; they travel as the JSON body while the
     * ids go as query parameters.
     */
    @RequestMapping(value = "/customerMessageApi/sendCustomerMessageByMap", method = RequestMethod.POST)
    BaseJsonVo sendCustomerMessage(@RequestParam("customerId") String customerId, @RequestParam("platformId") int platformId, @RequestParam("keyworldId") Integer keyworldId, @RequestBody LinkedHashMap<String, String> variableMap);
}
