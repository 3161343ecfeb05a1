/*
 * Contract for cash tickets held by customers. It lists available tickets for a group query and
 * pages one customer's records, filtered by user, mobile, batch, ticket number and status. It also
 * resolves a ticket's int id from its number and owner, uses a ticket on an order for a score
 * amount and returns it, and counts tickets or pages ticket grants.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerRecordVo;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

public interface CashticketCustomerInterface {
    /**
     * Fields declared in an interface are implicitly public static final, so these three codes are
     * shared constants.
     */
    int select_status_valid = 1;//返回有效的代金券列表
    int select_status_invalid = 2;//返回过期作废使用的代金券
    int select_status_use = 3;//查询已使用的代金券

    /**
     * 查询可用的代金券
     * @param groupUserQuery
     * @return
     */
    List<GroupUserlDTO> getCashCustomerList(CashQueryDTO groupUserQuery);

    /**
     * Every filter and both paging values are wrapper types, so callers may pass null for any of
     * them.
     */
    PageInfo<CashticketCustomerRecordVo> getCustomerCashticketList(String userId, String mobile, String batchId, String ticketNo, Integer status, Integer pageNum, Integer pageSize);

    /**
     * Returns a primitive int, so a missing ticket cannot be signalled by null.
     */
    int getCashticketTicketId(String tickNo, String customerId);

    /**
     * 使用代金券
     *
     * @param userId
     * @param cashticketId
     * @param orderNo
     * @param useScore
     * @return
     */
    BaseJsonVo useCashTicketCustomer(String userId, int cashticketId, String orderNo, BigDecimal useScore);

    /**
     * 取消使用代金券
     * @param cashticketId
     * @param orderNo
     * @return
     */
    BaseJsonVo returnCashTicketCustomer(int cashticketId, String orderNo);

    /**
     * Counts a user's tickets for one Integer status.
     */
    Integer getCashticketCount(String userId, Integer status);


    /**
     * Pages ticket grants filtered by mobile, ticket name and status.
     */
    PageInfo getCashticketGetList(PageForm pageForm, String mobile, String ticketName, Integer status);

}
