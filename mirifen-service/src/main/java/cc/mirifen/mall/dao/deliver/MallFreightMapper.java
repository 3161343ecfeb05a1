/*
 * Freight-rule mapper built on BaseDao with String keys. Several statements select or delete by
 * the pair unifyId and platformGroupId, bound under those names.
 */
package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallFreightEntity;
import cc.mirifen.mall.entity.deliver.MallFreightPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFreightMapper extends BaseDao<MallFreightEntity, String>{
    /**
     * Returns one entity, so MyBatis throws if several rows match. The group is bound as
     * platFormGroupId, with a capital F, unlike the platformGroupId the other statements use.
     */
    MallFreightEntity getFreighByCityIds(@Param("freightCityIds") String freightCityIds,
                                         @Param("deliveryType") String deliveryType,
                                         @Param("platFormGroupId") Integer platFormGroupId);//获取运费配置

    List<MallFreightPageVo> getFreighList(MallFreightEntity mallFreightEntity);

    void saveMallFreight(MallFreightEntity mallFreightEntity);

    void saveBatchMallFreight(List<MallFreightEntity> list);

    List<MallFreightEntity> getFreighByFreightCityIds(@Param("unifyId") String unifyId, @Param("platformGroupId") Integer platformGroupId);

    void deleteFreightByFreightCityIds(@Param("unifyId") String unifyId, @Param("platformGroupId") Integer platformGroupId);

    /**
     * 已有运费规则的城市
     */
    List<String> queryFreightCity(@Param("list") List<String> freightCityIds, @Param("platformGroupId") Integer platformGroupId);

    List<MallFreightPageVo> getFreighDetail(@Param("unifyId") String unifyId, @Param("platformGroupId") Integer platformGroupId);
}
