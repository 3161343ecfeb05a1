/*
 * MyBatis mapper for group-product rows whose key is the composite MallGroupProductEntityKey; the
 * added methods address rows by group id, or by group id and product id.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupProductEntityKey;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallGroupProductMapper extends BaseDao<MallGroupProductEntity, MallGroupProductEntityKey> {
    List<MallGroupProductEntity> getGroupProduct(@Param("groupId")String groupId);

    /**
     * Takes both key parts as separate strings instead of a MallGroupProductEntityKey.
     */
    void delete(@Param("groupId")String groupId, @Param("proId")String proId);

    List<MallGroupProductEntity> getListByParam(@Param("groupId")String groupId);
}
