package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Two lookups by id exist, getTemplateMessageById and getTemplateMessage. Both take an Integer and
 * return the entity.
 */
public interface TemplateMessageInterface {
    public TemplateMessageEntity getTemplateMessageById(Integer id);
    public BaseJsonVo save(TemplateMessageEntity template);

    /**
     * Returns a raw PageInfo, so this signature does not fix the element type.
     */
    PageInfo list(Integer pageNum, Integer pageSize, TemplateMessageEntity messageEntity);

    /**
     * delete returns boolean, while save returns BaseJsonVo.
     */
    public boolean delete(Integer id);

    /**
     * Filtered by type. getSubscribeTemplateMessageList takes the same kind of argument for
     * subscribe templates.
     */
    List<TemplateMessageEntity> getTemplateMessageList(Integer type);


    /**
     * 获取模板消息内容
     * @param templateId 模板ID
     * @param pmap 参数
     * @return
     */
    BaseJsonVo getTemplateMessageContent(Integer templateId, Map<String, String> pmap);

    /**
     * 获取模板消息实体
     * @param templateId 参数ID
     * @return
     */
    TemplateMessageEntity getTemplateMessage(Integer templateId);

    /**
     * 初使化微信模板消息内容
     * @param equipmentMyOrderId
     * @param pushType
     * @return
     */
    BaseJsonVo initWeixinTemplate(Integer equipmentMyOrderId, Integer pushType);

    /**
     * 初使化小程序模板消息内容
     * @param equipmentMyOrderId
     * @param pushType
     * @return
     */
    BaseJsonVo initMiniTemplate(Integer equipmentMyOrderId, Integer pushType);


    /**
     * 获取订阅模板消息列表
     * @return
     */
    List<TemplateMessageEntity> getSubscribeTemplateMessageList(Integer type);

}
