/*
 * MyBatis mapper for MessageRemainEntity rows with Integer keys, adding a bulk delete and a batch
 * insert.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageRemainMapper extends BaseDao<MessageRemainEntity,Integer> {
    /**
     * Takes no filter, and its int result is the affected-row count.
     */
    int deleteAll();
    /**
     * The list is bound as "list", which the statement must iterate under that exact name.
     */
    void insertMessageRemainBatch(@Param("list")List<MessageRemainEntity> messageRemainBatch);
}
