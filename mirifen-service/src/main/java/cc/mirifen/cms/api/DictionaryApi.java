/*
 * Declares one cms endpoint, /dictionaryApi/getActions, which takes no parameters and returns an
 * untyped BaseJsonVo.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 字典接口
 */
@RequestMapping("/dictionaryApi")
public interface DictionaryApi {

    @RequestMapping("/getActions")
    BaseJsonVo getActions();
}
