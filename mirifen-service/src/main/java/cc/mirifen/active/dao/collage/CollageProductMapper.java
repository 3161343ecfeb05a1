/*
 * MyBatis mapper for collage product rows, adding a batch insert of a list and a delete keyed by
 * activeNo.
 */
package cc.mirifen.active.dao.collage;

import cc.mirifen.active.entity.collage.CollageProductEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CollageProductMapper extends BaseDao<CollageProductEntity, String> {
    /**
     * Returns the inserted row count, and the unannotated list is bound as "list".
     */
    int insertCollageProduct(List<CollageProductEntity> collageProductList);
    /**
     * 删除拼团商品
     * @param activeNo
     * @return
     */
    int deleteCollageProduct(String activeNo);
}
