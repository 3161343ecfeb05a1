/*
 * MyBatis mapper for the products attached to a collage configuration, adding a delete keyed by
 * one String and a batch insert of a list.
 */
package cc.mirifen.active.dao.collage;

import cc.mirifen.active.entity.collage.CollageConfigProductEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CollageConfigProductMapper extends BaseDao<CollageConfigProductEntity, String> {
    int deleteByActiveNo(String configId);

    int insertCollageConfigProduct(List<CollageConfigProductEntity> collageConfigProductList);
}
