/*
 * MyBatis mapper for MessageRemainEntity with a delete-all, a batch insert from a list, and an
 * insert that takes a prebuilt SQL string.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageRemainMapper extends BaseDao<MessageRemainEntity, Integer> {


    /**
     * The int result is the number of rows the delete removed.
     */
    int deleteAll();
    void insertMessageRemainBatch(@Param("list") List<MessageRemainEntity> list);

    void insertMessageRemainBatchBySql(@Param("sqlStr") String sqlStr);
}
