/*
 * Forwards DingDing message requests to the shared DingdingUtils helper: OA, text, single-button
 * and multi-button action cards. The helper's result wrapper is returned as is, so both success
 * and errors come from that helper.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.DingDingApi;
import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.dingding.DingButton;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DingDingApiImpl extends BaseService implements DingDingApi {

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

    @Override
    public BaseJsonVo sendSingleActionCardMessage(String dingdingId, String title, String content, String url) {
        return dingdingUtils.sendSingleActionCardMessage(dingdingId,title,content,url);
    }

    /**
     * The buttons arrive as a JSON array string and are parsed into DingButton objects before
     * sending. The other methods pass their arguments straight through.
     */
    @Override
    public BaseJsonVo sendMultActionCardMessage(String dingdingId, String title, String content, String buttons) {
        List<DingButton> dlist = JsonUtils.getListByArray(DingButton.class,buttons);
        return dingdingUtils.sendMultActionCardMessage(dingdingId,title,content,dlist);
    }
}
