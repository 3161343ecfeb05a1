/*
 * MyBatis mapper for MallFreeEntity keyed by String; it adds two list reads that each take a
 * platform group id.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFreeMapper extends BaseDao<MallFreeEntity,String> {

    List<MallFreeEntity> getEnnableFrees(@Param("platformGroupId") Integer platformGroupId);

    /**
     * platformGroupId is a primitive int here, so it can never be null, while status is boxed and
     * may be passed as null.
     */
    List<MallFreeEntityVo> getFreeList(@Param("freeName") String freeName, @Param("platformGroupId") int platformGroupId, @Param("status") Integer status);
}
