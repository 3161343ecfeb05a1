/*
 * MyBatis mapper for share records keyed by Integer, with only inherited BaseDao methods.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.ShareEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ShareMapper extends BaseDao<ShareEntity, Integer> {

}
