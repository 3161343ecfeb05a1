/*
 * MyBatis mapper for PrepayCardEntity, with a String type argument, that adds to BaseDao several
 * calls keyed by cardId, a lookup by cardPassword and an update that takes two entities.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardMapper extends BaseDao<PrepayCardEntity, String> {

    int addCardCount(@Param("cardId") String cardId,@Param("remainCount") Integer remainCount,@Param("num") Integer num);

    /**
     * The Java parameter oldUpdateTime reaches the statement as updateTimeStamp, so the SQL must
     * refer to it by that name.
     */
    int reduceCardCount(@Param("cardId") String cardId, @Param("updateTimeStamp") String oldUpdateTime);

    int updateCardCount(PrepayCardEntity prepayCardEntity);

    PrepayCardEntity findByPwd(@Param("cardPassword") String cardPassword);

    /**
     * 用户名下有效（已激活、未到期、有剩余次数）的卡数
     */
    int getHasCardNum(@Param("customerId") String customerId);

    /**
     * Both arguments are PrepayCardEntity, so the statement reaches their properties as entity.x
     * and search.x to tell them apart.
     */
    int updatePlusByEntity(@Param("entity") PrepayCardEntity entity, @Param("search") PrepayCardEntity search);
    void fixCardCustomer();
}
