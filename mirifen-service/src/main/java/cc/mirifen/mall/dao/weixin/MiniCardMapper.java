/*
 * MyBatis mapper for MiniCardEntity with no methods beyond those BaseDao declares.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MiniCardEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MiniCardMapper extends BaseDao<MiniCardEntity, Integer> {


}
