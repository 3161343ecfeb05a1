/*
 * MyBatis mapper for EchelonEntity that adds a lookup of the largest sort value for a period and a
 * lookup of the most recent echelon by type.
 */
package cc.mirifen.scrm.dao.echelon;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.echelon.EchelonEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface EchelonMapper extends BaseDao<EchelonEntity,Integer> {

    /**
     * 获取梯队的最大值
     * @param periodId
     * @return
     */
    Integer getLastSort(@Param("periodId") Integer periodId);
    
    /**
     * 找出最近一次的梯队
     * @param perioType 梯队类型
     * @return
     */
    EchelonEntity getLastechelon(@Param("periodType") Integer perioType);
    
}
