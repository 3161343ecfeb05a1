/*
 * MyBatis mapper for index navigation entries keyed by String, with only BaseDao methods.
 */
package cc.mirifen.mall.dao.item;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.item.IndexNavEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IndexNavMapper extends BaseDao<IndexNavEntity, String> {
}
