/*
 * MyBatis mapper for province entities keyed by Integer, with no methods of its own.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallProvinceEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallProvinceMapper extends BaseDao<MallProvinceEntity,Integer>{

}
