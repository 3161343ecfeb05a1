/*
 * Declares a MyBatis mapper for MallVipNoticeTemplateEntity that relies only on BaseDao, with a
 * String second type argument.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipNoticeTemplateEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallVipNoticeTemplateMapper extends BaseDao<MallVipNoticeTemplateEntity, String> {

}
