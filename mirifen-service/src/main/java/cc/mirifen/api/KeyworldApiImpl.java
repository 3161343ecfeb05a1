/*
 * Looks up a WeChat keyword's content by id through the keyword service and returns that service's
 * wrapper as is.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.KeyworldApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class KeyworldApiImpl extends BaseService implements KeyworldApi {
    @Autowired
    private WeiXinKeywordInterface weiXinKeywordInterface;

    @Override
    public BaseJsonVo getKeyworldContent(Integer keyworldId) {
        // A fresh empty map is passed as the second argument, so this endpoint supplies no extra
        // entries.
        return weiXinKeywordInterface.getKeywordContent(keyworldId , new HashMap<>());
    }
}
