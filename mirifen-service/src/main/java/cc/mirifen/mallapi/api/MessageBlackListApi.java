/*
 * One POST path that checks message recipients against a blacklist for a message type and content,
 * and returns a string result.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 消息黑名单过滤；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface MessageBlackListApi {

    @RequestMapping(value = "/messageBlackListApi/filter", method = RequestMethod.POST)
    BaseJsonVo<String> filter(@RequestParam("messageType") Integer messageType, @RequestParam("phones") String phones, @RequestParam("customerIds") String customerIds, @RequestParam("openIds") String openIds, @RequestParam("content") String content);
}
