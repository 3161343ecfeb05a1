/*
 * MyBatis mapper for tickets held by customers. It offers lookups by customer, batch, ticket
 * number or status, a count, and an update that records a ticket's use against an order.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.cashticket.CashticketGetVo;
import cc.mirifen.mall.entity.cashticket.CashticketSimpleVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CashticketCustomerMapper extends BaseDao<CashticketCustomerEntity, Integer> {
    List<CashticketCustomerEntity> getCustomerCashList(@Param("customerId") String customerId, @Param("start") String start, @Param("end") String end, @Param("ticketBatchId") String ticketBatchId, @Param("status") Integer status);
    List<CashticketSimpleVo> getCashCustomerList(CashQueryDTO dto);
    /**
     * The return type is primitive int, so MyBatis throws instead of returning when the statement
     * yields null.
     */
    int getCashticketTicketId(@Param("customerId") String customerId, @Param("bindCode") String bindCode);
    List<CashticketSimpleVo> getCashticketList4Status(@Param("platformGroupId") int platformGroupId,@Param("customerId") String customerId,@Param("ticketCustomerId") int ticketCustomerId, @Param("status") int status);
    /**
     * The return type is Integer, unlike the int lookups here, so a null result comes back as
     * null.
     */
    Integer getCashticketCount(@Param("customerId") String customerId, @Param("enable") int enable);
    List<CashticketGetVo> getCashticketGetList(@Param("ticketBatchId") String ticketBatchId,@Param("ticketNo") String ticketNo,@Param("status") Integer status);
    /**
     * Takes the order number and deducted amount for one ticketCustomerId. The returned
     * affected-row count shows whether any row changed.
     */
    int updateCustomerCashStasusUse(@Param("customerId") String customerId,@Param("orderMainNo") String orderMainNo,@Param("realyDeduction") BigDecimal realyDeduction,@Param("ticketCustomerId") int ticketCustomerId);
}
