/*
 * MyBatis mapper for MallTemplateMessageSubcriptConfigEntity rows with Integer keys; every
 * operation comes from BaseDao.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageSubcriptConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallTemplateMessageSubcriptConfigMapper extends BaseDao<MallTemplateMessageSubcriptConfigEntity, Integer> {
}
