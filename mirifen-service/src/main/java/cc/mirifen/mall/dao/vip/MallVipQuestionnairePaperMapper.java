/*
 * Declares a MyBatis mapper for MallVipQuestionnairePaperEntity that relies only on BaseDao, with
 * a String second type argument.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipQuestionnairePaperEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallVipQuestionnairePaperMapper extends BaseDao<MallVipQuestionnairePaperEntity, String> {

}
