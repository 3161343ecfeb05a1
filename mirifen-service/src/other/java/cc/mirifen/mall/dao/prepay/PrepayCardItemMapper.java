/*
 * MyBatis mapper for prepaid card items, adding one view-object query filtered by card type, batch
 * type and batch id.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardItemMapper extends BaseDao<PrepayCardItemEntity, Integer> {

    List<PrepayCardItemVO> getPrepayCardItemVo(@Param("cardType") Integer cardType,@Param("batchType") Integer batchType,@Param("cardBatchId") Integer cardBatchId);
}
