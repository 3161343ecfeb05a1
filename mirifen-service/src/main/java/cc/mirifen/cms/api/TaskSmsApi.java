/*
 * Declares one route under /taskSmsApi that saves an SMS record made of phone, status, type and an
 * item JSON string.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 任务短信记录接口
 */
@RequestMapping("/taskSmsApi")
public interface TaskSmsApi {

    /**
     * itemJson is passed through as a raw String; this signature does not parse it.
     */
    @RequestMapping("/save")
    BaseJsonVo save(@RequestParam("phone") String phone, @RequestParam("status") Integer status,
                    @RequestParam("type") Integer type, @RequestParam("itemJson") String itemJson);
}
