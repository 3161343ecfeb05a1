/*
 * MyBatis mapper for built pages keyed by Integer, with only BaseDao methods.
 */
package cc.mirifen.mall.dao.item;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.item.BuildPageEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BuildPageMapper extends BaseDao<BuildPageEntity, Integer> {
}
