/*
 * Loads template message content rows keyed by Integer, adding a lookup by message id.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentEntity;

import java.util.List;

/**
 * 
 * @Description: 消息模板内容接口类
 */
public interface TemplateMessageContentInterface extends BaseInterface<TemplateMessageContentEntity, Integer> {

	/**
	 * Lists every content row for one message id.
	 */
	List<TemplateMessageContentEntity> getList(Integer messageId);
}
