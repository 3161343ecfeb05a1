/*
 * MyBatis mapper for cash-ticket records with an Integer key. Its lookups, its deletes and its
 * batch insert are each tied to a mapped statement by method name, and most of them take a
 * bindCode as the @Param named in SQL.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.active.vo.cashticket.CashticketVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveCashticketMapper extends BaseDao<ActiveCashticketEntity, Integer>{

    List<RedpackageConfigDetailVo> getRedpackageConfigVoList(@Param("activeNo") String activeNo, @Param("activeType") Integer activeType);

    /**
     * Returns the deleted row count, which is zero when nothing is stored under bindCode.
     */
    int deleteCashticketByBindCode(@Param("bindCode") String bindCode);

    List<ActiveCashticketVo> getCashticketByBindCode(@Param("bindCode") String bindCode);

    int insertActiveCashticketBatch(List<ActiveCashticketEntity> activeCashticketList);

    List<ActiveCashticketVo> getActiveCashticketList(@Param("bindCode") String bindCode,@Param("platFormGroupId") Integer platFormGroupId);

    /**
     * Unlike getActiveCashticketList, this takes no bindCode and filters on platFormGroupId alone.
     */
    List<ActiveCashticketVo> getActiveCashticketList4New(@Param("platFormGroupId") Integer platFormGroupId);

    List<ActiveCashticketEntity> getBindCodeActiveCashticketList(@Param("bindCode") String bindCode);

    List<CashticketVo> getCashticketListByBindCode(@Param("bindCode") String bindCode);
}
