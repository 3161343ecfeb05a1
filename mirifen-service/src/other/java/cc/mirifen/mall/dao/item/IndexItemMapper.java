/*
 * MyBatis mapper for index items, adding one argument-free delete to BaseDao's operations.
 */
package cc.mirifen.mall.dao.item;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.item.IndexItemEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IndexItemMapper extends BaseDao<IndexItemEntity, String> {
    /**
     * 删除指定类型的数据
     */
    void deleteH5();
}
