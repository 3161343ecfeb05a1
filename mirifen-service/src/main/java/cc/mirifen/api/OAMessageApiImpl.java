/*
 * Sends OA and plain text DingDing messages by passing the arguments unchanged to the shared
 * DingdingUtils helper and returning its wrapper. These two methods behave the same as the
 * matching ones in DingDingApiImpl.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.OAMessageApi;
import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OAMessageApiImpl extends BaseService implements OAMessageApi {

    @Autowired
    DingdingUtils dingdingUtils;

    @Override
    public BaseJsonVo sendOAMessage(String dingdingId, String title, String content, String url) {
        return dingdingUtils.sendOAMessage(dingdingId,title,content,url);
    }

    @Override
    public BaseJsonVo sendTextMessage(String dingdingId, String content) {
        return dingdingUtils.sendTextMessage(dingdingId,content);
    }
}
