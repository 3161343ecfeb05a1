/*
 * Service contract for TemplateMessageContentEntity keyed by Integer. It reads content as view
 * objects, either as a list or as a single item per template id, and saves content with the
 * outcome in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentVo;

import java.util.List;

public interface TemplateMessageContentInterface extends BaseInterface<TemplateMessageContentEntity,Integer> {
    /**
     * Returns every content view for one template id, whereas getPlateMessageContent returns a
     * single view.
     */
    List<TemplateMessageContentVo> getList(Integer templateId);

    /**
     * 获取模板消息内容
     * @param templateId
     * @return
     */
    TemplateMessageContentVo getPlateMessageContent(Integer templateId);

    /**
     * 保存模板消息
     * @return
     */
    BaseJsonVo saveTemplateMessageContent(TemplateMessageContentEntity tmce);
}
