/*
 * MyBatis mapper for activity entities with a String second type argument. It adds lookups by bind
 * code, keyword id, status and platform group, two name-existence checks, option lists for
 * selection, and a copy of check-in configuration between two numbers.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQueryVo;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveMapper extends BaseDao<ActiveEntity, String> {

    /**
     * Takes no filter, unlike getPrepayActiveListByActiveType, whose primitive int type parameter
     * can never be null.
     */
    List<ActiveEntity> getPrepayActiveList();

    /**
     * 获取预付金列表
     * @return
     */
    List<ActiveEntity> getPrepayActiveListByActiveType(@Param("activeType") int activeType);

    /**
     * Returns a boxed Integer, so null comes back when no row matches, and unboxing it straight
     * into int would throw NullPointerException.
     */
    Integer getPrepayType(@Param("activeNo") String activeNo);

    /**
     * 判断是否存在
     * @param record
     * @return
     */
    int existsActiveNameByActiveNo(ActiveEntity record);

    /**
     * 判断是否存在
     * @param record
     * @return
     */
    int existsActiveName(ActiveEntity record);

    String getActiveNoByBindCode(@Param("bindCode") String bindCode);

    /**
     * Single-row result: MyBatis returns null for no row and throws TooManyResultsException if the
     * statement yields more than one.
     */
    ActiveEntity getActiveEntityByQrcode(@Param("bindCode") String bindCode);

    String getActiveCouponByKeyWordId(@Param("keyWordId") Integer keyWordId);

    /**
     * 获取所有可用的模板
     * @return
     */
    List<ActiveEntity> getEnableActiveForOption();

    /**
     * 根据状态和商家id获取模板
     * return list
     */
    List<ActiveEntity> getActiveForOptionByStatus(@Param("status") Integer status, @Param("platformGroupId") Integer platformGroupId);

    /**
     * Unlike getActiveForOptionByStatus, this lookup takes no status, only the platform group id.
     */
    List<ActiveEntity> getActiveForOption(@Param("platformGroupId") Integer platformGroupId);

    List<ActiveEntity> getActiveList(ActiveQueryVo queryVo);

    /**
     * The group id is a primitive int here, so callers can't pass null, unlike the Integer in the
     * sibling by-types query.
     */
    List<MallSelectDataVo> getOptionActiveList(@Param("platformGroupId") int platformGroupId);

    List<MallSelectDataVo> getOptionActiveListByActiveTypes(@Param("platformGroupId") Integer platformGroupId, @Param("activeTypes") Integer[] Types);

    /**
     * 获取活动状态
     * @param customerId
     * @return
     */
    Integer getActiveStatus(@Param("customerId") String customerId);

    List<ActiveEntity> getEnableActiveList(@Param("activeType") Integer activeType);

    /**
     * Returns void, so the caller can't tell from the call whether any rows were copied from
     * sourceNo's configuration.
     */
    void copyActiveCheckInConfig(@Param("sourceNo") String sourceNo,@Param("objNo") String objNo);
}
