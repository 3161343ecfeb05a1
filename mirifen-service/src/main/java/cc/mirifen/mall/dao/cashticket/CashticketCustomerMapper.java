/*
 * Declares MyBatis reads and one update over cash tickets held by customers: listing them by
 * create or end date, by status, by a list of ticket ids or by bind code, counting them, and
 * marking one as used against an order along with the amount actually deducted. Queries return
 * entity rows or the lighter CashticketSimpleVo and CashticketGetVo projections. Each method with
 * more than one argument names its arguments with @Param, so the mapped SQL refers to them by
 * those names.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.cashticket.CashticketGetVo;
import cc.mirifen.mall.entity.cashticket.CashticketSimpleVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import cc.mirifen.cms.dto.CashQueryDTO;

@Mapper
public interface CashticketCustomerMapper extends BaseDao<CashticketCustomerEntity, Integer>{

	List<CashticketCustomerEntity> getCustomerCashticketList();

	List<CashticketCustomerEntity> getCashticketListByCreateDate(@Param("date") Date date,
                                                                 @Param("customerId") String customerId,
                                                                 @Param("ticketBatchId") String ticketBatchId);

	List<CashticketCustomerEntity> getCashticketListByEndDate(@Param("date") Date date);

	List<Integer> getCashticketTicketId(@Param("customerId") String customerId, @Param("bindCode") String bindCode);

	/**
	 * Every filter here is a primitive int, so none can be passed as null; callers must supply a
	 * value even for ticketCustomerId.
	 */
	List<CashticketSimpleVo> getCashticketList4Status(@Param("platformGroupId") int platformGroupId,
                                                      @Param("customerId") String customerId,
                                                      @Param("ticketCustomerId") int ticketCustomerId,
                                                      @Param("status") int status);

	List<CashticketSimpleVo> getAllCashticketList4Status(@Param("platformGroupId") int platformGroupId,
                                                         @Param("customerId") String customerId,
                                                         @Param("ticketCustomerId") int ticketCustomerId,
                                                         @Param("status") int status);

	/**
	 * The ids are bound under the explicit name list, which is the name the SQL must iterate over.
	 */
	List<CashticketSimpleVo> getCashticketList4cashList(@Param("platformGroupId") int platformGroupId,
                                                        @Param("customerId") String customerId,
                                                        @Param("list") List<Integer> list,
                                                        @Param("status") int status);

	List<CashticketSimpleVo> getCashticketList4BindCode(@Param("platformGroupId") int platformGroupId,
                                                        @Param("customerId") String customerId,
                                                        @Param("bindCode") String bindCode);

	/**
	 * The Integer return lets a query with no result row yield null, where a primitive int return
	 * would make MyBatis throw.
	 */
	Integer getCashticketCount(@Param("customerId") String customerId, @Param("enable") int enable);

	List<CashticketGetVo> getCashticketGetList(@Param("ticketBatchId") String ticketBatchId,
                                               @Param("ticketNo") String ticketNo,
                                               @Param("status") Integer status);

	/**
	 * As an update, its int result is the count of rows the statement reports as affected, so 0
	 * means no row matched the customer, order and ticket arguments given.
	 */
	int updateCustomerCashStasusUse(@Param("customerId") String customerId,
                                    @Param("orderMainNo") String orderMainNo,
                                    @Param("realyDeduction") BigDecimal realyDeduction,
                                    @Param("ticketCustomerId") int ticketCustomerId);

    /**
     * The DTO is passed unannotated, so the SQL reads its properties directly by property name.
     */
    List<CashticketSimpleVo> getCashCustomerList(CashQueryDTO dto);
}
