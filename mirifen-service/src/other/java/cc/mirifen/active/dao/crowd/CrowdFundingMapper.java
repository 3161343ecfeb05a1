/*
 * MyBatis mapper for crowd funding records with an Integer key. It adds a product list for one
 * activeNo.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingInfoVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CrowdFundingMapper extends BaseDao<CrowdFundingEntity, Integer>{

    /**
     * The Java argument productId is bound as id, so the statement refers to it by that name.
     */
    List<CrowdFundingInfoVo> getCrowdActiveProductList(@Param("activeNo") String activeNo,@Param("id") String productId);
}
