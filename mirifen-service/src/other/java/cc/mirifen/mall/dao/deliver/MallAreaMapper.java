/*
 * MyBatis mapper for mall area records that adds one method without arguments, sycnArea, returning
 * a BaseJsonVo.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallAreaMapper extends BaseDao<MallAreaEntity, Integer> {
    BaseJsonVo sycnArea();
}
