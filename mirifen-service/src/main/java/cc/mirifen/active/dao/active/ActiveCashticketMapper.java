/*
 * MyBatis mapper for active cash-ticket entities that adds lookups and writes beyond the inherited
 * BaseDao operations, keyed by a bind code, by an active number with a type, or by a platform
 * group id. Each @Param name is the placeholder the mapped statement binds, so renaming one fails
 * at run time rather than at compile time.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveCashticketMapper extends BaseDao<ActiveCashticketEntity, Integer> {

    /**
     * 通过活动号和活动类型获取红包配置明细
     * @param activeNo
     * @param activeType
     * @return
     */
    List<RedpackageConfigDetailVo> getRedpackageConfigVoList(
            @Param("activeNo") String activeNo,
            @Param("activeType") Integer activeType);

    /**
     * 通过bindCode删除优惠券
     * @param bindCode
     * @return
     */
    int deleteCashticketByBindCode(@Param("bindCode") String bindCode);

    /**
     * 通过bindCode获取优惠券
     * @param bindCode
     * @return
     */
    ActiveCashticketVo getCashticketByBindCode(@Param("bindCode") String bindCode);

    /**
     * 通过bindCode获取全部优惠券批次
     */
    List<ActiveCashticketVo> getSelectCashticketByBindCode(@Param("bindCode") String bindCode);

    /**
     * 批量插入
     * @param cashticketList
     * @return
     */
    int insertActiveCashticketBatch(List<ActiveCashticketEntity> cashticketList);

    /**
     * 获取符合要求的优惠券列表
     * @param bindCode
     * @param platFormGroupId
     * @return
     */
    List<ActiveCashticketVo> getActiveCashticketList(@Param("bindCode") String bindCode, @Param("platFormGroupId") Integer platFormGroupId);

    /**
     * Returns the same ActiveCashticketVo rows as getActiveCashticketList but is filtered only by
     * platform group id, without any bind code.
     */
    List<ActiveCashticketVo> getActiveCashticketList4New(@Param("platFormGroupId") Integer platFormGroupId);

    /**
     * Returns full ActiveCashticketEntity rows rather than the Vo projection, and MyBatis gives an
     * empty list, not null, when no row matches.
     */
    List<ActiveCashticketEntity> getBindCodeActiveCashticketList(@Param("bindCode") String bindCode);

    /**
     * Maps its rows into the mall module's CashticketVo rather than the ActiveCashticketVo used by
     * the other bind-code lookups.
     */
    List<CashticketVo> getCashticketListByBindCode(@Param("bindCode") String bindCode);

    /**
     * The int result is the count of rows the update changed, so zero means no row matched the
     * customer id.
     */
    int updateCustomerDomain(@Param("customerId") String customerId);
}
