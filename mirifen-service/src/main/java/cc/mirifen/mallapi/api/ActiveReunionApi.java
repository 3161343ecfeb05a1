package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 团圆活动：顺丰上门取件；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface ActiveReunionApi {

    /** 同步顺丰下单结果 */
    @RequestMapping(value = "/reunionApi/syncCallSFResult", method = RequestMethod.POST)
    BaseJsonVo syncCallSFResult();

    /** 批量预约顺丰取件 */
    @RequestMapping(value = "/reunionApi/batchCallSFExpress", method = RequestMethod.POST)
    BaseJsonVo batchCallSFExpress();
}
