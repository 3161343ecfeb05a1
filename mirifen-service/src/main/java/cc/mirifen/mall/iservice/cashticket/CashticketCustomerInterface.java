/*
 * Declares customer-side coupon operations: paged and filtered listing, status changes, issuing
 * tickets to a customer, using and returning a ticket against an order, send logging and counts.
 * Mutating calls mostly return BaseJsonVo, while the status updates and the insert return boolean.
 * The values of the four int constants line up with the four type codes documented for
 * getCashticketList.
 */
package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.active.form.cash.CustomerCashticketQuaryForm;
import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CanUseCashticketVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

public interface CashticketCustomerInterface {

    /**
     * Interface fields are implicitly public static final, and these four selector codes are the
     * distinct values 1 to 4.
     */
    public final int select_status_valid = 1;
    public final int select_status_invalid = 2;
    public final int select_status_use = 3;
    /**
     * Code 4 is documented for getCashticketList as covering both used and expired-or-voided
     * tickets, so it overlaps codes 2 and 3.
     */
    public final int select_status_history = 4;

    /**
     * Unlike the one-argument form, this filters by the query form and returns a PageHelper Page
     * rather than a PageInfo.
     */
    Page<CashticketCustomerEntity> getCustomerCashticketList(PageForm p, CustomerCashticketQuaryForm f);

    /**
     * 分页查询全部用户优惠券
     */
    PageInfo<CashticketCustomerEntity> getCustomerCashticketList(PageForm pageForm);

    /**
     * 查询可用的代金券
     */
    List<GroupUserlDTO> getCashCustomerList(CashQueryDTO groupUserQuery);

    /**
     * 个人优惠券列表
     * @param type 1 有效 2 过期作废 3 已使用 4 历史(已使用和过期作废)
     * @param useType 使用类型,空或0为全部
     */
    BaseJsonVo getCashticketList(Integer platformGroupId, String customerId, Integer type, Integer useType);

    /**
     * The second overload also takes customerId alongside the int ticket id.
     */
    boolean updateCashticketStatus(int id, CashStatusEnum cashStatusEnum);

    boolean updateCashticketStatus(int id, String customerId, CashStatusEnum status);

    List<Integer> getCashticketTicketId(String customerId, String batchId);

    /**
     * defaultTotal is a boxed Integer, so null can be passed here.
     */
    boolean insertCashticketCustomer(CashticketBatchEntity batch, CashticketCustomerEntity customerCashticket, Integer defaultTotal);

    CashticketCustomerEntity getCashticketCustomer(int id);

    /**
     * The ticket is addressed by its int id together with the order id, and the amount is a
     * BigDecimal.
     */
    BaseJsonVo useCashTicketCustomer(String customerId, int id, String orderId, BigDecimal amount);

    /**
     * 使用优惠券并上报有数核销
     */
    BaseJsonVo useCashTicketCustomer(String customerId, int id, String orderId, BigDecimal amount, String appId, int platformId);

    /**
     * Takes only the ticket id and the order id, with no customerId, unlike useCashTicketCustomer.
     */
    BaseJsonVo returnCashTicketCustomer(int id, String orderId);

    List<CashticketCustomerEntity> getCashticketCustomerList(String customerId, String batchId);

    BaseJsonVo sendTicket4Code(String customerId, CashticketBatchEntity batch, int days, int count, int i1, boolean b);

    /**
     * The two sendTicket4Base overloads differ only by a double amount placed after bindCode.
     * Money is a double here, while useCashTicketCustomer takes a BigDecimal.
     */
    BaseJsonVo sendTicket4Base(String customerId, String ticketBatchId, int count, String activeNo, String bindCode, String versionDetailId, int platformId, boolean isSendMessage);

    BaseJsonVo sendTicket4Base(String customerId, String ticketBatchId, int count, String activeNo, String bindCode, double amount, String versionDetailId, int platformId, boolean isSendMessage);

    /**
     * sendCount and days are ints, amount is a double and isClerk is a primitive boolean, so none
     * of them can be passed as null.
     */
    BaseJsonVo sendChangeAmountTicket(String customerId, String storeId, int sendCount, String ticketNo, String orderId, String remark, double amount, int days, boolean isClerk);

    /**
     * This saveSendLog takes the batch entity, the call result and int send type and store id,
     * while the other overload takes only Strings.
     */
    void saveSendLog(String customerId, CashticketBatchEntity batch, String ticketNo, String orderId, String remark, BaseJsonVo result, int sendType, String userName, int batchStoreId);

    /**
     * status and count are Strings here, so a numeric count must be converted to text by the
     * caller.
     */
    void saveSendLog(String customerId, String ticketBatchId, String status, String bindCode, String versionDetailId, String message, String count);

    /**
     * 获取有效的优惠券
     *
     * @param type
     * @param customerId
     * @param content
     * @return
     */
    List<CashticketVo> getValidCashticketList(int type, String customerId, Integer content);

    /**
     * 已领取的优惠券列表
     */
    List<CashticketVo> getTakedCashticketList(PageForm pageForm, int type, String customerId, String content);

    /**
     * getUseCashticketList and getInvalidCashticketList take the same int status and String
     * customerId, so only the method name tells them apart.
     */
    List<CashticketVo> getUseCashticketList(int status, String customerId);

    List<CashticketVo> getInvalidCashticketList(int status, String customerId);

    /**
     * Both getEnabledCashticketList overloads take customerId as an int, unlike the String used
     * elsewhere in this interface. They also return different types.
     */
    CanUseCashticketVo getEnabledCashticketList(int identify, int customerId, List<Integer> activeList, String orderId, List<MallOrderVo> orders);

    List<CashticketVo> getEnabledCashticketList(int status, int customerId, String orderId, List<MallOrderVo> orders);

    /**
     * These return boxed Integer and Boolean values, so assigning a null result to a primitive
     * throws NullPointerException.
     */
    Integer getCashticketCount(String customerId, Integer countType);

    /**
     * The Boolean can be TRUE, FALSE or null, so testing it with Boolean.TRUE.equals avoids
     * unboxing a null.
     */
    Boolean getCustomerHasTicket(String customerId, String batchId);

    /**
     * The name is close to getCustomerHasTicket, but this returns an Integer rather than a
     * Boolean.
     */
    Integer getCustomerHasAndUsedTicket(String customerId, String batchId);

    /**
     * 获取用户在该批次下的可用券
     * @param customerId
     * @param batchId
     * @return
     */
    CashticketCustomerEntity getEnableCashticketCustomerList(String customerId, String batchId);
}
