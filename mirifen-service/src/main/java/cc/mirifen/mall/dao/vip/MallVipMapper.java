package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Declares a MyBatis mapper for MallVipEntity that adds level-based lookups, one of which returns
 * CustomerEntity rows, and two notice queries over a list of levels.
 */
@Mapper
public interface MallVipMapper extends BaseDao<MallVipEntity, String> {
    /**
     * The level is passed as a String here, whereas getCustomerVip below takes a primitive int.
     */
    List<HashMap<String,Object>> findUnsendVipsByLevel(@Param("level") String level);

    List<CustomerEntity> getCustomerVip(@Param("level") int level);

    /**
     * fromNum and sizeNum are primitive ints, so both must be supplied, and levels is bound as a
     * List under that name.
     */
    List<Map<String, Object>> getVipDayNoticeNameList(@Param("levels") List<Integer> levels,@Param("fromNum") int fromNum,@Param("sizeNum") int sizeNum);
    /**
     * Takes the same levels list parameter as the query above.
     */
    List<Map<String, Object>> getVipDayNoticeLevelCount(@Param("levels") List<Integer> levels);
}
