/*
 * Lists template message subscription configs with Integer keys, found either by scene or by page
 * URL, id and alias.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageSubcriptConfigEntity;

import java.util.List;

public interface MallTemplateMessageSubcriptConfigInterface extends BaseInterface<MallTemplateMessageSubcriptConfigEntity, Integer>{

    List<MallTemplateMessageSubcriptConfigEntity> getTempMessageListBySence(Integer id, Integer type);   //0:表示前台页面没得删选 1：表示有删选条件

    /**
     * Takes the same type flag as the scene lookup, plus a URL and an alias.
     */
    List<MallTemplateMessageSubcriptConfigEntity> getTempMessageListByPage(String url, Integer id, String alias,Integer type);


}
