/*
 * MyBatis mapper for TemplateMessageEntity rows with Integer keys, plus a list query.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TemplateMessageMapper extends BaseDao<TemplateMessageEntity, Integer> {
    List<TemplateMessageEntity> getTemplateMessageList(TemplateMessageEntity entity);

}
