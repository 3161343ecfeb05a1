/*
 * Serves mini-program jump links over HTTP. getScheme looks up a stored scheme record by id and
 * returns its open link. getTempScheme passes its t parameter to the scheme service and returns
 * that service's response unchanged. test sends one WeChat message through the message service,
 * using a fixed template key, phone number and parameter map.
 */
package cc.mirifen.mall.controller.weixin;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/miniScheme")
public class MiniSchemeController {

    private static final Logger log = LoggerFactory.getLogger(MiniSchemeController.class);

    @Autowired
    private MiniSchemeInterface miniSchemeInterface;

    @Autowired
    private MessageInterface messageService;

    /**
     * 获取可跳转小程序的链接
     *
     * @param schemeId
     * @return
     */
    @RequestMapping(value = "/getScheme")
    public BaseJsonVo getScheme(Integer schemeId) {
        MiniSchemeEntity miniSchemeEntity = miniSchemeInterface.selectByPrimaryKey(schemeId);
        // Both a missing record and a record with an empty open link produce the same error
        // response; only a non-empty link is returned as success data.
        return miniSchemeEntity != null && !StringUtils.isEmpty(miniSchemeEntity.getOpenLink()) ? BaseJsonVo.success(miniSchemeEntity.getOpenLink()) : BaseJsonVo.error("无效的连接");
    }

    @RequestMapping(value = "/getTempScheme")
    public BaseJsonVo getTempScheme(String t) {
        return miniSchemeInterface.getMiniSchemeEntity(t);
    }

    @RequestMapping("/test")
    public BaseJsonVo test(Integer schemeId) {
        // Template values are passed as a name-to-value map; here only proName is filled.
        Map<String, String> map = new HashMap<>();
        map.put("proName", "短信");
        messageService.sendWechatMessage("dailySms", "13800000000", map);
        return BaseJsonVo.success("");
    }
}
