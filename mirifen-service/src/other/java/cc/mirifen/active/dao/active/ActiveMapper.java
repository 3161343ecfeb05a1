/*
 * MyBatis mapper for active records with a String key. It covers lookups by bindCode, keyword,
 * status and platform group, name checks and option lists for select boxes. It also reads, updates
 * and copies the check-in settings of an activeNo. Each method maps by name to a statement held
 * outside this interface.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQueryVo;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveMapper extends BaseDao<ActiveEntity, String>{
    List<ActiveEntity> getEnableActiveList(@Param("activeType") Integer activeType);

    /**
     * Returns an int count worked out from the entity's properties rather than a boolean.
     */
    int existsActiveNameByActiveNo(ActiveEntity activeEntity);

    int existsActiveName(ActiveEntity activeEntity);

    String getActiveNoByBindCode(@Param("bindCode") String bindCode);

    ActiveEntity getActiveEntityByQrcode(@Param("bindCode") String bindCode);

    String getActiveCouponByKeyWordId(@Param("keyWordId") Integer keyWordId);

    List<ActiveEntity> getEnableActiveForOption();
    List<ActiveEntity> getActiveForOptionByStatus(@Param("status") Integer status,@Param("platformGroupId") Integer platformGroupId);


    List<ActiveEntity> getActiveForOption(@Param("platformGroupId") Integer platformGroupId);

    List<ActiveEntity> getActiveList(ActiveQueryVo vo);

    /**
     * platformGroupId is a primitive int here, so a null cannot be passed, unlike the Integer
     * parameters of the neighbouring methods.
     */
    List<MallSelectDataVo> getOptionActiveList(@Param("platformGroupId") int platformGroupId);

    /**
     * activeTypes reaches the statement as an array under the name activeTypes.
     */
    List<MallSelectDataVo> getOptionActiveListByActiveTypes(@Param("platformGroupId") Integer platformGroupId,
                                                            @Param("activeTypes") Integer[] activeTypes);

    /**
     * Returns Integer, so MyBatis gives null when no row matches.
     */
    Integer getActiveStatus(@Param("customerId") String customerId);

    void updateCheckIn(@Param("activeNo") String activeNo,@Param("remindText") String remindText,
                       @Param("maxCount") Integer maxCount);

    List<Map<String, Object>> getActiveCheckInConfig(@Param("activeNo") String activeNo);
    /**
     * Takes a source activeNo and a target activeNo and returns nothing, so the copy happens only
     * in SQL.
     */
    void copyActiveCheckInConfig(@Param("sourceNo") String sourceNo,@Param("objNo") String objNo);

    List<Map<String, String>> getCaisiList();
}
