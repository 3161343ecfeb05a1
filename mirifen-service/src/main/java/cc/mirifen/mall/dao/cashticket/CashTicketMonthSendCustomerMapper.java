/*
 * MyBatis mapper that updates monthly cash-ticket send records by bind code and month, and deletes
 * them.
 */
package cc.mirifen.mall.dao.cashticket;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.cashticket.CashTicketMonthSendCustomerEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CashTicketMonthSendCustomerMapper extends BaseDao<CashTicketMonthSendCustomerEntity, String> {
    int updateCashticketMonthSendCustomer(@Param("bindCode") String bindCode,@Param("month") int month);
    /**
     * Takes no arguments, so its statement alone decides which rows are removed.
     */
    int deleteCashticketMonthSendCustomer();
}
