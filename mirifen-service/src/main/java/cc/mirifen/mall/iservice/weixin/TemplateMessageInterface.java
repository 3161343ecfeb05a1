/*
 * Declares WeChat template message operations: lookups by scene or id, paged listing, saving,
 * deletion, and rendering template content from a String data map.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface TemplateMessageInterface {
    List<TemplateMessageEntity> getTempMessageListBySence(Integer para , Integer sence);

    /**
     * Here the id and sence are Strings and the result is a String map. getTempMessageListBySence
     * takes sence as an Integer instead.
     */
    Map<String,String>  getTempMessageListByPage(String id , Integer param , String sence ,Integer num);

    TemplateMessageEntity getTemplateMessageById(Integer id);

    BaseJsonVo save(TemplateMessageEntity model);

    PageInfo list(Integer param, Integer pageSize, TemplateMessageEntity model);

    boolean delete(Integer id);

    List<TemplateMessageEntity> getTemplateMessageList(Integer out);

    BaseJsonVo getTemplateMessageContent(Integer id, Map<String,String> data);
}
