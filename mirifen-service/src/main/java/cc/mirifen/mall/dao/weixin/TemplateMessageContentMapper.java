/*
 * MyBatis mapper for TemplateMessageContentEntity rows keyed by Integer; it adds no methods.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.TemplateMessageContentEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TemplateMessageContentMapper extends BaseDao<TemplateMessageContentEntity,Integer> {


}
