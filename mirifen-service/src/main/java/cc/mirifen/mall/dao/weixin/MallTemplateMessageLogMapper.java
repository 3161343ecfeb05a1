/*
 * MyBatis mapper for MallTemplateMessageLogEntity rows; it is keyed by String rather than Integer
 * and adds no methods.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallTemplateMessageLogMapper extends BaseDao<MallTemplateMessageLogEntity,String> {

}
