package cc.mirifen.mall.service.cashticket;

import cc.mirifen.active.form.cash.CustomerCashticketQuaryForm;
import cc.mirifen.common.constants.message.MessageActionConstants;
import cc.mirifen.common.enums.cashticket.CashBathStatusEnum;
import cc.mirifen.common.enums.cashticket.CashComposeUseEnum;
import cc.mirifen.common.enums.cashticket.CashDiscountModeEnum;
import cc.mirifen.common.enums.cashticket.CashPeriodTypeEnum;
import cc.mirifen.common.enums.cashticket.CashRuleStatusEnum;
import cc.mirifen.common.enums.cashticket.CashRuleTypeEnum;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.common.enums.cashticket.CashTicketTypeEnum;
import cc.mirifen.common.enums.cashticket.MallCashUseStatusEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.utils.common.CollectionUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.cashticket.CashticketCustomerMapper;
import cc.mirifen.mall.dao.cashticket.CashticketSendLogMapper;
import cc.mirifen.mall.entity.cashticket.CanUseCashticketVo;
import cc.mirifen.mall.entity.cashticket.CashItemVo;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;
import cc.mirifen.mall.entity.cashticket.CashticketSimpleVo;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.cashticket.SelectCashVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallUseCashItemVO;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.cashticket.CashticketClassInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketNoticeInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.service.customer.CustomerService;
import cc.mirifen.mall.service.platform.PlatFormService;
import cc.mirifen.mall.service.weixin.MessageService;
import cc.mirifen.mall.service.youshu.CouponService;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.cms.dto.CashticketRemarkVo;
import cc.mirifen.cms.dto.GroupUserlDTO;
import com.alibaba.fastjson.JSONObject;
import java.util.HashSet;

/**
 * Registered as a Spring service bean. Every field is an injected collaborator, so no request
 * state is kept on the instance; per-call data travels only through arguments, the database and
 * the order objects callers pass in.
 */
@Service
public class CashticketCustomerService extends BaseService implements CashticketCustomerInterface {
    /**
     * Supplies batch records and reserves issue quantity one ticket at a time through
     * updateCashticketBatchAlreadyQuantity during sendTicket.
     */
    @Autowired
    private CashticketBatchService cashticketBatchService;
    @Autowired
    private CashticketSendLogMapper cashticketSendLogMapper;
    /**
     * Reads and writes the customer-coupon rows. Its status-filtered list queries get 1 from
     * getValidCashticketList and the checkout paths, 2 from getInvalidCashticketList and 3 from
     * getUseCashticketList.
     */
    @Autowired
    private CashticketCustomerMapper cashticketCustomerMapper;
    /**
     * Returns a batch's usage rules; each rule carries a ruleType, a stats mode and a
     * comma-separated detailIds list that getCashUseStatus matches item ids against.
     */
    @Autowired
    private CashticketBatchNewRuleService cashticketBatchNewRuleService;
    @Autowired
    private MessageQueueService messageQueueService;
    /**
     * Owns the ticket table: creates ticket numbers, re-reads tickets by number, and changes
     * ticket status and amount alongside the customer-coupon row.
     */
    @Autowired
    private CashticketService cashticketService;
    @Autowired
    private CustomerService customerService;
    /**
     * Injected as a lazy proxy, so the MessageService bean is resolved on first call instead of
     * when this service is built.
     */
    @Autowired
    @Lazy
    private MessageService messageService;
    @Autowired
    private PlatFormService platformService;
    /**
     * Gives the ticket-class dictionary for a platform group and resolves a class id to its
     * display name from that dictionary.
     */
    @Autowired
    private CashticketClassInterface cashticketClassService;
    /**
     * Provides the flat product category list that the category-tree walks search by categoryId
     * and parentId.
     */
    @Autowired
    private MallProductCategoryInterface productCategoryInterface;
    @Autowired
    private CashticketNoticeInterface cashticketNoticeInterface;
    /**
     * Picks the best mix of composable and non-composable coupons in getDefaultUseCash.
     */
    @Autowired
    private BestChooseCash bestChooseCash;
    /**
     * Told about a coupon's consumption after a successful use, together with the app id and the
     * customer's openId.
     */
    @Autowired
    private CouponService couponService;


    /**
     * Fills a page of one customer's coupon records, newest first by TICKET_CUSTOMER_ID. Only
     * customerId from the query form reaches the filter.
     */
    @Override
    public Page<CashticketCustomerEntity> getCustomerCashticketList(PageForm pageForm, CustomerCashticketQuaryForm customerCashticketQuaryForm) {
        // PageHelper binds this page and order to the next mapper query on the current thread, so
        // no other query may run before getList. The mapper's rows land in this Page, which is why
        // getList's return value is not kept.
        Page<CashticketCustomerEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy("TICKET_CUSTOMER_ID desc");
        CashticketCustomerEntity cashticketCustomerEntity = new CashticketCustomerEntity();
        cashticketCustomerEntity.setCustomerId(customerCashticketQuaryForm.getCustomerId());
        cashticketCustomerMapper.getList(cashticketCustomerEntity);
        return page;
    }

    /**
     * Uses an empty query form, so the filter entity carries a null customerId; what that matches
     * is up to the mapper's SQL.
     */
    @Override
    public PageInfo<CashticketCustomerEntity> getCustomerCashticketList(PageForm pageForm) {
        return getCustomerCashticketList(pageForm, new CustomerCashticketQuaryForm()).toPageInfo();
    }

    /**
     * Dispatches on type against the inherited select_status_* constants. A null type is treated
     * as the valid list, and useType filters only that valid list.
     */
    @Override
    public BaseJsonVo getCashticketList(Integer platformGroupId, String customerId, Integer type, Integer useType) {
        if (type == null || type == select_status_valid) {
            return BaseJsonVo.success(getValidCashticketList(platformGroupId, customerId, useType));
        } else if (type == select_status_invalid) {
            return BaseJsonVo.success(getInvalidCashticketList(platformGroupId, customerId));
        } else if (type == select_status_use) {
            return BaseJsonVo.success(getUseCashticketList(platformGroupId, customerId));
        } else if (type == select_status_history) {
            // History is the used list followed by the invalid list, joined without re-sorting;
            // getUseCashticketList builds a new ArrayList on each call, so adding to it touches no
            // other list.
            List<CashticketVo> rs = getUseCashticketList(platformGroupId, customerId);
            rs.addAll(getInvalidCashticketList(platformGroupId, customerId));
            return BaseJsonVo.success(rs);
        }
        // Any type value other than the four handled ones ends here with a param error and no
        // query.
        return BaseJsonVo.paramError("无效的类型");
    }

    /**
     * 使用优惠券更改状态
     *
     * @param ticketId
     * @param cashStatusEnums
     * @return
     */
    @Override
    @Transactional
    public boolean updateCashticketStatus(int ticketId, CashStatusEnum cashStatusEnums) {
        // Writes only the ticket row. A ticketId of 0 returns false with no update; otherwise the
        // result is true when at least one row changed.
        if (ticketId != 0) {
            CashticketEntity cashticketEntity = new CashticketEntity();
            if (cashticketEntity != null) {
                cashticketEntity.setTicketId(ticketId);
                // Status-specific fields: yijihuo stamps activation time and sets the activation
                // count to 1, yishiyong stamps usedTime, and jinyong stores yijihuo as laststatus.
                // Any other status writes only the status value.
                cashticketEntity.setStatus(cashStatusEnums.getValue());
                //已激活
                if (cashStatusEnums.getValue() == CashStatusEnum.yijihuo.getValue()) {
                    cashticketEntity.setActivtionTime(DateUtils.now());
                    cashticketEntity.setActivtionCount(1);
                } else if (cashStatusEnums.getValue() == CashStatusEnum.yishiyong.getValue()) {
                    cashticketEntity.setUsedTime(DateUtils.now());
                } else if (cashStatusEnums.getValue() == CashStatusEnum.jinyong.getValue()) {
                    cashticketEntity.setLaststatus(CashStatusEnum.yijihuo.getValue());
                }
                int rs = cashticketService.updateByPrimaryKeySelective(cashticketEntity);
                if (rs > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 使用优惠券绑定客户id更改状态
     *
     * @param ticketId          ticket表id
     * @param customerId        使用绑定的客户id
     * @param cashStatusEnums   状态
     * @return
     */
    @Override
    public boolean updateCashticketStatus(int ticketId, String customerId, CashStatusEnum cashStatusEnums) {
        // Of the three statuses, only yishiyong adds a field (usedTime) here; the yijihuo and
        // jinyong branches leave the entity as built.
        CashticketCustomerEntity cashticketCustomerEntity = new CashticketCustomerEntity();
        cashticketCustomerEntity.setTicketId(ticketId);
        cashticketCustomerEntity.setCustomerId(customerId);
        cashticketCustomerEntity.setStatus(cashStatusEnums.getValue());
        //已激活
        if (cashStatusEnums.getValue() == CashStatusEnum.yijihuo.getValue()) {
        }
        else if (cashStatusEnums.getValue() == CashStatusEnum.yishiyong.getValue()) {
            cashticketCustomerEntity.setUsedTime(DateUtils.now());
        }
        else if (cashStatusEnums.getValue() == CashStatusEnum.jinyong.getValue()) {
        }
        //先更改ticket表
        updateCashticketStatus(ticketId, cashStatusEnums);
        // The ticket-row update above runs first and its result is ignored; the return value
        // reflects only this customer-row update, true when one or more rows changed.
        int rs = cashticketCustomerMapper.updateByPrimaryKeySelective(cashticketCustomerEntity);
        if (rs > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取绑定问题的优惠券ticketId
     *
     * @param bindCode
     * @return
     */
    @Override
    public List<Integer> getCashticketTicketId(String bindCode, String customerId) {
        // The mapper takes customerId first and bindCode second, the reverse of this method's
        // parameter order.
        return cashticketCustomerMapper.getCashticketTicketId(customerId, bindCode);
    }

    /**
     * 增加优惠券客户领取
     *
     * @param cashticketBatchEntity
     * @param cashticketCustomerEntity
     * @return
     */
    @Override
    @Transactional
    public boolean insertCashticketCustomer(CashticketBatchEntity cashticketBatchEntity, CashticketCustomerEntity cashticketCustomerEntity, Integer platformId) {

        // Creates one ticket for the batch, links the customer record to it and inserts that
        // record. Each failure throws a RuntimeException, which Spring's @Transactional rolls back
        // by default, so the method either returns true or throws.
        String message = "";
        //创建优惠券
        CashticketEntity cash = cashticketService.addCashTicketNos(cashticketBatchEntity);
        if (cash == null) {
            logger.error("生成优惠券失败,{}" , cashticketCustomerEntity.toString());
            message = "生成优惠券失败";
            throw new RuntimeException(message);
        } else {
            logger.info("优惠券ticketNo记录:{}",cash.getTicketNo());
            cash = cashticketService.getCashticket4No(cash.getTicketNo());
            if (cash == null) {
                logger.error("查询已生成优惠券失败,{}" , cashticketCustomerEntity.toString());
                message = "生成优惠券失败";
                throw new RuntimeException(message);
            }
        }
        // The customer record must carry the new ticketId before the insert, since that id is what
        // links the two rows.
        cashticketCustomerEntity.setTicketId(cash.getTicketId());
        logger.info("生成优惠券记录:{}", cash.toString());
        //插入优惠券
        if (cashticketCustomerMapper.insertSelective(cashticketCustomerEntity) == 0) {
            logger.error("优惠券领取失败,{}" , cashticketCustomerEntity.toString());
            message = "领取优惠券失败";
            throw new RuntimeException(message);
        } else {
            logger.info("优惠券领取成功,{}" , cashticketCustomerEntity.toString());
        }
        //变额优惠券
        if (cashticketBatchEntity.getTicketType() == CashTicketTypeEnum.changeable_cash.getValue() &&
                cashticketBatchEntity.getAmount().compareTo(cashticketCustomerEntity.getTicketAmount()) > 0) {
            // For a changeable batch whose amount exceeds the customer's ticket amount, the ticket
            // row is lowered to match: a batch amount of 50 and a ticket amount of 30 writes 30,
            // while equal amounts skip the update.
            if (!cashticketService.updateCashticketAmount(cash.getTicketId(), cashticketCustomerEntity.getTicketAmount())) {
                message = "优惠劵领取失败,更新金额失败";
                throw new RuntimeException(message);//事务回滚
            }
        }
        return true;
    }

    /**
     * 根据优惠券上的id获取优惠券信息
     *
     * @param ticketCustomerId
     * @return
     */
    @Override
    public CashticketCustomerEntity getCashticketCustomer(int ticketCustomerId) {
        return cashticketCustomerMapper.selectByPrimaryKey(ticketCustomerId);
    }

    /**
     * 使用优惠券
     *
     * @param customerId
     * @param ticketCustomerId
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo useCashTicketCustomer(String customerId, int ticketCustomerId, String orderMainNo, BigDecimal realyDeduction) {
        // Validation order: the record must exist, belong to customerId, have a batch, and still
        // appear among status-1 rows for the batch's platform group. Each failure returns an error
        // vo without writing anything.
        CashticketCustomerEntity cashticketCustomerEntity = getCashticketCustomer(ticketCustomerId);
        if (cashticketCustomerEntity == null) {
            return BaseJsonVo.error("优惠劵不存在");
        } else if (!cashticketCustomerEntity.getCustomerId().equals(customerId)) {
            return BaseJsonVo.error("无效优惠劵");
        }
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.getCashticketBatch(cashticketCustomerEntity.getTicketBatchId());
        if (cashticketBatchEntity == null) {
            return BaseJsonVo.error("优惠劵不存在");
        }
        // Re-queries this record through getAllCashticketList4Status with status 1, so a coupon
        // that exists but no longer qualifies under that query is refused here.
        List<CashticketSimpleVo> ls = cashticketCustomerMapper.getAllCashticketList4Status(cashticketBatchEntity.getPlatformGroupId(), customerId, ticketCustomerId, 1);
        if (ls == null || ls.size() == 0) {
            return BaseJsonVo.error("优惠劵已失效");
        }
        // The mapper writes the used state, order number and actual deduction in one update. Only
        // when it changes a row is the ticket row moved to yishiyong; otherwise a param error is
        // returned.
        if (cashticketCustomerMapper.updateCustomerCashStasusUse(customerId, orderMainNo, realyDeduction, ticketCustomerId) > 0) {
            cashticketService.updateCashticketStatus(cashticketCustomerEntity.getTicketId(), CashStatusEnum.yishiyong);
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.paramError("优惠劵无法使用");
    }

    @Override
    @Transactional
    public BaseJsonVo useCashTicketCustomer(String customerId, int ticketCustomerId, String orderMainNo, BigDecimal realyDeduction, String appId, int platformId) {
        // Runs the plain use first; the consume notice goes out only on success and only when the
        // customer detail for platformId is found.
        BaseJsonVo vo = useCashTicketCustomer(customerId, ticketCustomerId, orderMainNo, realyDeduction);
        if (vo.isSuccess()) {
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platformId);
            if (customerDetailVo != null) {
                // Re-reads the record after the use update, so couponService receives the row as
                // it stands after the use rather than the one checked before it.
                couponService.consume(cashticketCustomerMapper.selectByPrimaryKey(ticketCustomerId), appId, customerDetailVo.getOpenId());
            }
        }
        return vo;
    }

    /**
     * 退货优惠券
     *
     * @param ticketCustomerId
     * @param orderMainNo
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo returnCashTicketCustomer(int ticketCustomerId, String orderMainNo) {

        // Puts a coupon back to yijihuo with an empty order number, then moves its ticket row to
        // yijihuo as well.
        CashticketCustomerEntity cashticketCustomerEntity = getCashticketCustomer(ticketCustomerId);
        if (cashticketCustomerEntity == null) {
            // Fallback when no record has this primary key: the same argument is reused as a
            // ticketId and matched together with orderMainNo and the yishiyong status.
            CashticketCustomerEntity query = new CashticketCustomerEntity();
            query.setTicketId(ticketCustomerId);
            query.setOrderMainNo(orderMainNo);
            query.setStatus(CashStatusEnum.yishiyong.getValue());
            // listToEntiy turns the matching rows into one entity; a null result ends the method
            // with an error before any write.
            cashticketCustomerEntity = CollectionUtils.listToEntiy(cashticketCustomerMapper.getList(query));
            if (cashticketCustomerEntity == null)
                return BaseJsonVo.error("优惠劵不存在");
        }
        // The order number is cleared to an empty string and the status set to yijihuo on the
        // loaded entity, which is then written back by primary key.
        cashticketCustomerEntity.setOrderMainNo("");
        cashticketCustomerEntity.setStatus(CashStatusEnum.yijihuo.getValue());
        cashticketCustomerMapper.updateByPrimaryKeySelective(cashticketCustomerEntity);
        cashticketService.updateCashticketStatus(cashticketCustomerEntity.getTicketId(), CashStatusEnum.yijihuo);
        return BaseJsonVo.success("");
    }

    /**
     * Filters by customer and batch with no status, so used and expired records are returned too;
     * sendTicket counts this list for its per-customer limit.
     */
    @Override
    public List<CashticketCustomerEntity> getCashticketCustomerList(String customerId, String ticketBatchId) {
        CashticketCustomerEntity param = new CashticketCustomerEntity();
        param.setCustomerId(customerId);
        param.setTicketBatchId(ticketBatchId);
        return cashticketCustomerMapper.getList(param);
    }

    /**
     * 获取可用的discount
     * @param customerId
     * @param ticketBatchId
     * @return
     */
    @Override
    public CashticketCustomerEntity getEnableCashticketCustomerList(String customerId, String ticketBatchId) {
        // Same filter narrowed to status 1; getSingle returns one record for it.
        CashticketCustomerEntity param = new CashticketCustomerEntity();
        param.setCustomerId(customerId);
        param.setTicketBatchId(ticketBatchId);
        param.setStatus(1);
        return cashticketCustomerMapper.getSingle(param);
    }

    /**
     * 发放优惠券bindCode
     *
     * @param customerId
     * @param cashticketBatchEntity
     * @param count
     * @param ticketId
     * @return
     */
    @Override
    public BaseJsonVo sendTicket4Code(String customerId, CashticketBatchEntity cashticketBatchEntity, int count, int ticketId, int platformId, boolean isSendMessage) {
        // Passes the caller's ticketId, so a non-zero id takes sendTicket's branch that activates
        // that existing ticket. activeNo, bindCode and versionDetailId are empty and amount is 0.
        return sendTicket(customerId, cashticketBatchEntity, count, "", "", "", ticketId, platformId, isSendMessage, 0);
    }

    /**
     * 发放优惠券
     *
     * @param customerId
     * @param ticketBatchId
     * @param count         发放数量
     * @param activeNo
     * @param bindCode
     * @return
     */
    @Override
    public BaseJsonVo sendTicket4Base(String customerId, String ticketBatchId, int count, String activeNo, String bindCode, String versionDetailId, int platformId, boolean isSendMessage) {
        // Goes through sendChangeAmountTicket with amount 0 and ticketId 0, so every ticket is
        // newly created; with amount 0 a changeable batch's ticket amount is set to 0.
        return sendChangeAmountTicket(customerId, ticketBatchId, count, activeNo, bindCode, versionDetailId, 0, platformId, isSendMessage);
    }

    /**
     * 发放优惠券(支持变额的)
     *
     * @param customerId
     * @param ticketBatchId
     * @param count         发放数量
     * @param activeNo
     * @param bindCode
     * @return
     */
    @Override
    public BaseJsonVo sendTicket4Base(String customerId, String ticketBatchId, int count, String activeNo, String bindCode, double amount, String versionDetailId, int platformId, boolean isSendMessage) {
        // Same path with a caller-given amount, which becomes the ticket amount for a changeable
        // batch and is capped by the batch amount in manjian mode.
        return sendChangeAmountTicket(customerId, ticketBatchId, count, activeNo, bindCode, versionDetailId, amount, platformId, isSendMessage);
    }

    @Override
    public BaseJsonVo sendChangeAmountTicket(String customerId, String ticketBatchId, int count, String activeNo, String bindCode, String versionDetailId, double amount, int platformId, boolean isSendMessage) {
        // The batch is looked up by id without a null check here; sendTicket throws for a missing
        // batch. ticketId is always 0 on this path.
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.getCashticketBatch(ticketBatchId);

        return sendTicket(customerId, cashticketBatchEntity, count, activeNo, bindCode, versionDetailId, 0, platformId, isSendMessage, amount);
    }

    /**
     * 发放优惠券实现方法
     *
     * @param customerId
     * @param cashticketBatchEntity
     * @param count                 发放数量
     * @param activeNo
     * @param bindCode
     * @param ticketId              真实bindld
     * @return
     */
    public BaseJsonVo sendTicket(String customerId, CashticketBatchEntity cashticketBatchEntity, int count, String activeNo, String bindCode, String versionDetailId, int ticketId, int platformId, boolean sendMessage, double amount) {
        // Issues count tickets of one batch to one customer. Every failure is a RuntimeException
        // carrying the reason as its message; when the method returns, the vo is always success.
        if (cashticketBatchEntity == null) {
            throw new RuntimeException("无效的优惠劵批次");
        }
        logger.info("优惠券发放 customerId={},批次:{},数量:{},activeNo={},ticketId={},platformId={},sendMessage={},amount={}", customerId, cashticketBatchEntity.getTicketBatchName(), count, activeNo, ticketId, platformId, sendMessage, amount);
        // Checks run in this order: customer exists, same platform group as the batch, count at
        // least 1, batch status not 0, batch quantity not used up, and a given amount within the
        // batch amount for manjian batches.
        CustomerEntity customerEntity = customerService.getCustomer(customerId);
        CashticketActivTionVo cashticketEntity = null;
        String message = "";
        // isActivite is true when no ticket id is given; each issue then creates a new ticket
        // through insertCashticketCustomer. A non-zero ticketId instead moves that ticket to
        // yijihuo and links it to the customer.
        boolean isActivite = ticketId == 0;
        if (customerEntity == null) {
            message = "无效的用户";
            throw new RuntimeException(message);
        } else if (!customerEntity.getPlatformGroupId().equals(cashticketBatchEntity.getPlatformGroupId())) {
            message = "无效的优惠劵所属公司";
            throw new RuntimeException(message);
        } else if (count < 1) {
            message = "发送数量不能小于1";
            throw new RuntimeException(message);
        } else if (cashticketBatchEntity.getStatus() == 0) {
            message = "优惠劵已失效";
            throw new RuntimeException(message);
        } else if (cashticketBatchEntity.getQuantity() > 0 &&
                cashticketBatchEntity.getAlreadyQuantity() >= cashticketBatchEntity.getQuantity()) {//按个数发放，如果发放已达到最大个数，则不再发送
            // A quantity of 0 means no cap. With quantity 100 and alreadyQuantity 100 the call
            // stops here; this snapshot check runs once, and later tickets in the call depend on
            // the per-ticket reservation in the loop.
            message = "可用优惠劵不足";
            logger.info(cashticketBatchEntity.getTicketBatchName() + message);
            throw new RuntimeException(message);
        } else if (amount > 0 && cashticketBatchEntity.getDiscountMode() == CashDiscountModeEnum.manjian.getValue()
                && BigDecimal.valueOf(amount).compareTo(cashticketBatchEntity.getAmount()) == 1) {
            // A given amount is checked against the batch amount only in fixed-amount mode.
            message = "兑换金额超过允许兑换最大金额";
            // For example, a manjian batch of amount 50 with a requested 60 throws; 50 or less
            // passes, and amount 0 skips the check.
            throw new RuntimeException(message);
        }
        // j counts attempts for the current ticket. Past j = 10 the call throws, so each ticket
        // gets at most 11 attempts.
        int j = 0;
        // One pass of this loop issues one ticket; the inner while repeats only when an attempt
        // ends without success.
        for (int i = 0; i < count; i++) {
            j = 0;
            //防止金额不够的时候使用当循环，加入次数上线
            boolean isSuccess = false;
            while (!isSuccess) {
                if (j > 10) {
                    message = "优惠劵发放异常";
                    throw new RuntimeException(message);
                }
                // Re-read on every attempt, so tickets issued earlier in this same call count
                // toward the limit: with userTackCount 2, one ticket already held and count 3, the
                // first issue succeeds and the second attempt throws after that first ticket has
                // been written.
                List<CashticketCustomerEntity> ls = getCashticketCustomerList(customerId, cashticketBatchEntity.getTicketBatchId());
                //限领校验
                if (ls != null && cashticketBatchEntity.getUserTackCount() > 0
                        && ls.size() >= cashticketBatchEntity.getUserTackCount()) {
                    //每个人最多领取数
                    message = cashticketBatchEntity.getTicketBatchName() + "已领取,不可以重复领取";
                    logger.info("优惠券:{},{}", cashticketBatchEntity.getTicketBatchName(), message);
                    // The refusal is also sent to the customer as a text message, but only for
                    // batches with userVisible 1; the exception is thrown either way.
                    if (cashticketBatchEntity.getUserVisible() != null && cashticketBatchEntity.getUserVisible() == 1) {
                        messageService.sendCustomerTextMessage4CustmoerId(customerId, platformId, message, 0);
                    }
                    throw new RuntimeException(message);
                }
                // A new entity is built for each attempt with status yijihuo. ticketId is the
                // caller's value here and is replaced by insertCashticketCustomer on the create
                // path.
                CashticketCustomerEntity cashticketCustomerEntity = new CashticketCustomerEntity();
                cashticketCustomerEntity.setTicketId(ticketId);
                cashticketCustomerEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
                cashticketCustomerEntity.setCustomerId(customerId);
                cashticketCustomerEntity.setSourceActiveNo(activeNo);
                cashticketCustomerEntity.setStatus(CashStatusEnum.yijihuo.getValue());
                cashticketCustomerEntity.setBindCode(bindCode);
                cashticketCustomerEntity.setVersionDetailId(versionDetailId);
                //设置开始和结束时间
                if (cashticketBatchEntity.getPeriodType() == CashPeriodTypeEnum.tianshu.getValue()) {
                    // Day-count batches run from today to today plus days + 1; with days 7,
                    // issuing on the 10th gives an end date on the 18th.
                    cashticketCustomerEntity.setBeginTime(DateUtils.currentDate());
                    //将优惠券的最晚使用时间均设置在天末
                    cashticketCustomerEntity.setEndTime(DateUtils.getAddDateByDay(DateUtils.currentDate(), cashticketBatchEntity.getDays() + 1));
                }
                else {//固定时间
                    // Fixed-period batches copy the batch begin time and push the batch end time
                    // one day later, so a batch ending on the 30th yields an end time on the 31st.
                    cashticketCustomerEntity.setBeginTime(cashticketBatchEntity.getBeginTime());
                    cashticketCustomerEntity.setEndTime( DateUtils.getAddDateByDay(cashticketBatchEntity.getEndTime(), 1));
                }
                cashticketCustomerEntity.setCreateTime(DateUtils.now());
                // The batch amount is the default; static_cash keeps it, changeable_cash replaces
                // it with the requested amount, and any other ticket type throws.
                cashticketCustomerEntity.setTicketAmount(cashticketBatchEntity.getAmount());
                if (cashticketBatchEntity.getTicketType() == CashTicketTypeEnum.static_cash.getValue()) {//固定金额
                    cashticketCustomerEntity.setTicketAmount(cashticketBatchEntity.getAmount());
                }
                else if (cashticketBatchEntity.getTicketType() == CashTicketTypeEnum.changeable_cash.getValue()) {//变化金额
                    cashticketCustomerEntity.setTicketAmount(BigDecimal.valueOf(amount));//指定金额
                }
                else {
                    message = "券金额类型有误";
                    throw new RuntimeException(message);
                }
                //更新券批次已用数量
                if (!cashticketBatchService.updateCashticketBatchAlreadyQuantity(cashticketBatchEntity.getTicketBatchId(), 1)) {
                    // Reserves one unit of batch quantity before the ticket is written, and a
                    // false return throws. The reservation runs on every attempt, including
                    // repeats of the inner loop.
                    message = "可用优惠劵不足";
                    throw new RuntimeException(message);
                }
                logger.info("查看优惠券发放来源:{}", isActivite);
                if (isActivite) {
                    // Create path: insertCashticketCustomer returns true or throws, so this branch
                    // never repeats.
                    isSuccess = insertCashticketCustomer(cashticketBatchEntity, cashticketCustomerEntity, platformId);
                }
                else {
                    // Activate path: if the ticket status update returns false, isSuccess stays
                    // false and the while loop tries again, up to the attempt limit.
                    if (cashticketService.updateCashticketStatus(ticketId, CashStatusEnum.yijihuo, cashticketBatchEntity)) {
                        if (cashticketCustomerMapper.insertSelective(cashticketCustomerEntity) == 0) {
                            message = "优惠劵领取失败";
                            throw new RuntimeException(message);
                        }
                        // Keeps the in-memory batch count in step with the reservation made above;
                        // only this branch does so.
                        cashticketBatchEntity.setAlreadyQuantity(cashticketBatchEntity.getAlreadyQuantity() + 1);//已使用加1
                        isSuccess = true;
                        //变额优惠券
                        if (cashticketBatchEntity.getTicketType() == CashTicketTypeEnum.changeable_cash.getValue() &&
                                cashticketBatchEntity.getAmount().compareTo(cashticketCustomerEntity.getTicketAmount()) > 0) {
                            // Same amount lowering as in insertCashticketCustomer, applied to the
                            // caller's ticketId.
                            if (!cashticketService.updateCashticketAmount(ticketId, cashticketCustomerEntity.getTicketAmount())) {
                                message = "优惠劵领取失败";
                                throw new RuntimeException(message);//事务回滚
                            }
                        }
                    }
                }
                j += 1;
                // Runs once per issued ticket, after success, and only when sendMessage is set and
                // the batch has userVisible 1: a notice through cashticketNoticeInterface and an
                // asynchronous template message built from the platform's domain page.
                if (isSuccess && sendMessage && cashticketBatchEntity.getUserVisible() != null && cashticketBatchEntity.getUserVisible() == 1) {//发放成功，如果用户可见则发送
                    cashticketNoticeInterface.sendMessage(customerId, cashticketBatchEntity.getTicketBatchName(), cashticketCustomerEntity.getCreateTime(), cashticketCustomerEntity.getEndTime(), cashticketBatchEntity.getRemark());
                    PlatFormEntity platFormEntity = platformService.getPlatForm(platformId);
                    HashMap map = getMssageCashSendSuccess(cashticketBatchEntity, cashticketCustomerEntity.getTicketAmount(), cashticketCustomerEntity.getEndTime(), platFormEntity.getDomainPage());
                    messageService.sendWechatMessageAsync(platFormEntity.getPlatformGroupId(), MessageActionConstants.cashSendSuccess, customerId, map);
                }

            }
        }
        // One receiveTicket queue message is sent per call, after all count tickets are issued,
        // not one per ticket.
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("userId", customerId);
        messageBody.put("platformId", platformId);
        messageBody.put("ticketNo", cashticketEntity == null ? "" : cashticketEntity.getTicketNo());
        messageBody.put("bindCode", bindCode);
        messageQueueService.sendBaseMessage(MessageQueueTagEnum.receiveTicket, MessageParam.messageParam(customerId, messageBody));
        return BaseJsonVo.success("兑换成功");
    }


    /**
     * Builds the template fields for the issue message: a title from the threshold and discount,
     * the batch name, the domain page, and the end date formatted as yyyy年MM月dd日.
     */
    private HashMap getMssageCashSendSuccess(CashticketBatchEntity cashticketBatchEntity, BigDecimal amount, Date endTime, String domin_page) {
        HashMap map = new HashMap<>();
        String pre = "";
        // A zero threshold gives the no-threshold prefix; otherwise the threshold's double value
        // follows 满, so 100 prints as 满100.0.
        if (cashticketBatchEntity.getMinUseamount().doubleValue() == 0) {
            pre = "无门槛";
        }
        else {
            pre = "满" + cashticketBatchEntity.getMinUseamount().doubleValue();
        }
        if (cashticketBatchEntity.getDiscountMode() == CashDiscountModeEnum.manjian.getValue()) {
            // manjian appends the ticket amount, giving e.g. 满100.0减20. zhekou appends
            // discountAmount passed through MathUtils.divBigDecimal with 10 and 2, so 85 shows as
            // 8.50折. Other modes keep only the prefix.
            pre = pre + "减" + amount;
        }
        else if (cashticketBatchEntity.getDiscountMode() == CashDiscountModeEnum.zhekou.getValue()) {
            pre = pre + "享" + MathUtils.divBigDecimal(cashticketBatchEntity.getDiscountAmount(), 10, 2) + "折";
        }
        map.put("cashTitle", pre);
        map.put("cashName", cashticketBatchEntity.getTicketBatchName());
        map.put("cashdDomin", domin_page);
        map.put("cashEndTime", DateUtils.formatDate(endTime, "yyyy年MM月dd日"));
        return map;

    }

    /**
     * 保存优惠券发放日志
     *
     * @param customerId
     * @param cashticketBatchEntity
     * @param ticketBatchId
     * @param bindCode
     * @param versionDetailId
     * @param vo
     * @param ticketId
     * @param ticketNo
     * @param count
     */
    @Override
    public void saveSendLog(String customerId, CashticketBatchEntity cashticketBatchEntity, String ticketBatchId, String bindCode, String versionDetailId, BaseJsonVo vo, int ticketId, String ticketNo, int count) {
        // Writes one send-log row per call. Any exception is logged and swallowed, so a logging
        // failure never reaches the caller.
        try {
            // Changes the caller's vo: count 3 and message "ok" become "3:ok", and that changed vo
            // is what gets serialized into the log message below.
            vo.setMessage(count + ":" + vo.getMessage());
            CashticketSendLogEntity cashticketSendLogEntity = new CashticketSendLogEntity();
            // Batch fields come from the entity when it is present; otherwise only the raw
            // ticketBatchId is stored.
            if (cashticketBatchEntity != null) {
                cashticketSendLogEntity.setAmount(cashticketBatchEntity.getAmount());
                cashticketSendLogEntity.setTicketBatchName(cashticketBatchEntity.getTicketBatchName());
                cashticketSendLogEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
            }
            else {
                cashticketSendLogEntity.setTicketBatchId(ticketBatchId);
            }
            cashticketSendLogEntity.setTicketNo(ticketNo);
            cashticketSendLogEntity.setTicketId(ticketId);
            cashticketSendLogEntity.setBindCode(bindCode);
            cashticketSendLogEntity.setCustomerId(customerId);
            cashticketSendLogEntity.setCreateTime(DateUtils.now());
            cashticketSendLogEntity.setMessage(JSON.toJSONString(vo));
            cashticketSendLogEntity.setVersionDetailId(versionDetailId);
            // Status is 1 for a successful vo and 0 otherwise.
            cashticketSendLogEntity.setStatus(vo.isSuccess() ? 1 : 0);
            cashticketSendLogMapper.insertSelective(cashticketSendLogEntity);
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    @Override
    public void saveSendLog(String customerId, String ticketBatchId, String status, String bindCode, String versionDetailId, String message, String count) {
        // Batch name, amount and id are filled only when the batch is found; a missing batch
        // leaves the row without a batch id.
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.getCashticketBatch(ticketBatchId);
        CashticketSendLogEntity cashticketSendLogEntity = new CashticketSendLogEntity();
        if (cashticketBatchEntity != null) {
            cashticketSendLogEntity.setAmount(cashticketBatchEntity.getAmount());
            cashticketSendLogEntity.setTicketBatchName(cashticketBatchEntity.getTicketBatchName());
            cashticketSendLogEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
        }
        // This overload records no specific ticket: the ticket number is empty and the ticket id
        // 0.
        cashticketSendLogEntity.setTicketNo("");
        cashticketSendLogEntity.setTicketId(0);
        cashticketSendLogEntity.setBindCode(bindCode);
        cashticketSendLogEntity.setCustomerId(customerId);
        cashticketSendLogEntity.setCreateTime(DateUtils.now());
        cashticketSendLogEntity.setMessage(message + ",优惠券数量:" + count);
        cashticketSendLogEntity.setVersionDetailId(versionDetailId);
        // status must be a numeric string; Integer.valueOf throws NumberFormatException otherwise,
        // and this overload has no catch.
        cashticketSendLogEntity.setStatus(Integer.valueOf(status));
        cashticketSendLogMapper.insertSelective(cashticketSendLogEntity);
    }

    @Override
    public List<CashticketVo> getValidCashticketList(int platformGroupId, String customerId, Integer userType) {
        List<CashticketVo> rs = new ArrayList<>();
        // Status 1 rows with ticketCustomerId 0. The class dictionary is loaded once per call and
        // reused for every row.
        List<CashticketSimpleVo> ls = cashticketCustomerMapper.getCashticketList4Status(platformGroupId, customerId, 0, 1);
        if (ls != null && ls.size() > 0) {
            List<DictionaryEntity> cashClassList = cashticketClassService.getCashticketClass(platformGroupId);
            for (CashticketSimpleVo simpleVo : ls) {
                // A positive userType keeps only rows whose useType equals it; null or 0 keeps
                // them all.
                if (userType != null && userType > 0) {
                    if (simpleVo.getUseType().equals(userType)) {
                        getCashticketVo(rs, cashClassList, simpleVo);
                    }
                }
                else {
                    getCashticketVo(rs, cashClassList, simpleVo);
                }
            }
            rs.sort(new Comparator<CashticketVo>() {
                @Override
                public int compare(CashticketVo o1, CashticketVo o2) {
                    // Descending by ticketCustomerId, so the newest records come first.
                    return o2.getTicketCustomerId() - o1.getTicketCustomerId();
                }
            });
        }


        return rs;
    }

    @Override
    @WriteDataSource
    public List<CashticketVo> getTakedCashticketList(PageForm pageForm, int platformGroupId, String customerId, String bindCode) {
        // Paging works as in getCustomerCashticketList: the page must start right before the
        // mapper call it applies to, and the page order is ticket customer id descending.
        Page<CashticketSimpleVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy("TICKET_CUSTOMER_ID desc");
        List<CashticketVo> rs = new ArrayList<>();
        cashticketCustomerMapper.getCashticketList4BindCode(platformGroupId, customerId, bindCode);
        PageInfo<CashticketSimpleVo> pg = page.toPageInfo();
        if (pg != null && pg.getList() != null) {
            // An empty class list is passed on, so class names here are resolved against no
            // dictionary entries.
            List<DictionaryEntity> cashClassList = new ArrayList<>();
            for (CashticketSimpleVo simpleVo : pg.getList()) {
                getCashticketVo(rs, cashClassList, simpleVo);
            }
        }


        return rs;
    }

    /**
     * Builds a list item whose enable flag is always yijihuo and whose deduction is 0, then adds
     * the class id and, when present, its name; a null class gets an empty name.
     */
    private void getCashticketVo(List<CashticketVo> rs, List<DictionaryEntity> cashClassList, CashticketSimpleVo simpleVo) {
        CashticketVo cashticketVo = getCashticketVo(simpleVo, true, new BigDecimal(0));
        cashticketVo.setTicetClass(simpleVo.getTicetClass());
        if (simpleVo.getTicetClass() != null) {
            cashticketVo.setTicetClassName(cashticketClassService.getCashticketClassName(cashClassList, simpleVo.getTicetClass()));
        }
        else {
            cashticketVo.setTicetClassName("");
        }
        rs.add(cashticketVo);
    }

    @Override
    public List<CashticketVo> getUseCashticketList(int platformGroupId, String customerId) {
        List<CashticketVo> rs = new ArrayList<>();
        // Status 3 rows, built with status false so getCashStatus derives the displayed state from
        // batch and ticket status.
        List<CashticketSimpleVo> ls = cashticketCustomerMapper.getCashticketList4Status(platformGroupId, customerId, 0, 3);
        ls.forEach(cashticketSimpleVo -> {
            rs.add(getCashticketVo(cashticketSimpleVo, false, new BigDecimal(0)));

        });
        return rs;
    }

    @Override
    public List<CashticketVo> getInvalidCashticketList(int platformGroupId, String customerId) {
        List<CashticketVo> rs = new ArrayList<>();
        // Status 2 rows, built the same way as the used list.
        List<CashticketSimpleVo> ls = cashticketCustomerMapper.getCashticketList4Status(platformGroupId, customerId, 0, 2);
        if (ls != null && ls.size() > 0) {
            for (CashticketSimpleVo simpleVo : ls) {
                rs.add(getCashticketVo(simpleVo, false, new BigDecimal(0)));
            }
        }
        return rs;
    }

    @Override
    public CanUseCashticketVo getEnabledCashticketList(int cacheType, int platformGroupId, List<Integer> selectCashticketList, String customerId, List<MallOrderVo> orderVos) {
        // Works out which held coupons apply to the given sub-orders and how much each can deduct.
        // For each coupon it checks every product, group and promotion flagged use against the
        // batch rules, sums the eligible amounts, and keeps the coupon when that sum is positive
        // and reaches the threshold. It then orders and splits the results by the caller's
        // selection, chooses a default selection and, for cacheType 1 to 3, spreads the deductions
        // over the order items.
        CanUseCashticketVo canUseCashticketVo = new CanUseCashticketVo();
        List<CashticketSimpleVo> ls = new ArrayList<>();
        List<CashticketVo> rs = new ArrayList<>();
        logger.info("选择的优惠券：{},platformGroupId={},customerId={},checkCashticketVoList={},select_status_valid={}", ls.size(), platformGroupId, customerId, selectCashticketList, 1);

        // cacheType 2 loads only the ticketCustomerIds in selectCashticketList; every other
        // cacheType loads all status-1 coupons.
        if (cacheType != 2) {
            ls = cashticketCustomerMapper.getCashticketList4Status(platformGroupId, customerId, 0, 1);
        }
        else {//有勾选的优惠券进来
            ls = cashticketCustomerMapper.getCashticketList4cashList(platformGroupId, customerId, selectCashticketList, 1);
        }
        if (ls != null && ls.size() != 0) {
            logger.info("[rs]-before-build:{}", JsonUtils.toJson(ls, false));
            boolean jxbdz_fk = true;
            // Needs at least one sub-order. A first sub-order from OrderSourceEnum.COLLAGE returns
            // null instead of an empty result.
            if (orderVos.get(0).getOrderSource() == OrderSourceEnum.COLLAGE.getValue()) {//拼团不使用优惠券
                return null;
            }
            List<CashItemVo> cashItemVoList = new ArrayList<>();
            // The class dictionary and full category list are loaded once and reused for every
            // coupon and item.
            List<DictionaryEntity> cashClassList = cashticketClassService.getCashticketClass(platformGroupId);
            List<MallProductCategoryEntity> categoryList = productCategoryInterface.getCategoryList();
            for (CashticketSimpleVo simpleVo : ls) {//循环每张优惠券
                CashItemVo cashItemVo = new CashItemVo();
                cashItemVo.setTicketAmount(simpleVo.getAmount());
                cashItemVo.setTicketCustomerId(simpleVo.getTicketCustomerId());
                cashItemVo.setComposeUse(simpleVo.getComposeUse());
                cashItemVo.setTicketBatchName(simpleVo.getTicketBatchName());
                // productCashFlag ends up as the coupon's productType in getCashticketVo, 2 when
                // true and 1 when false.
                boolean productCashFlag = false;//是否为实际商品 (导流到商品列表的,就直接返回给前段对应的产品ID)
                List<CashticketBatchNewRuleVo> rule_ls = cashticketBatchNewRuleService.getCashRule(simpleVo.getTicketBatchId());
                // Rules keyed by ruleType; a null or empty rule list gives a null map, which
                // getCashUseStatus treats as no restriction. Collectors.toMap throws
                // IllegalStateException if a batch has two rules of one type.
                Map<Integer, CashticketBatchNewRuleVo> rule_map = (rule_ls == null || rule_ls.size() == 0) ? null : rule_ls.stream().collect(Collectors.toMap(o -> o.getRuleType(), o -> o));
                // Starts at zero for each coupon, and every item is checked again for each coupon.
                BigDecimal total_use_cash_amonut = new BigDecimal(0);//可用优惠券总金额
                for (MallOrderVo mallOrderVo : orderVos) {//循环每个子单
                    if (mallOrderVo.getProducts() != null) {
                        for (MallProductVO mallProductVO : mallOrderVo.getProducts()) {//循环每个商品
                            if (mallProductVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                // The single-product rule goes first; if it fails and the batch
                                // has rules, the product's category is tried against the batch's
                                // category rule and the subcategories of each listed category.
                                BaseJsonVo baseJsonVo = getCashUseStatus(rule_map, mallProductVO.getProId(), CashRuleTypeEnum.danpin.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                boolean flag = baseJsonVo.isSuccess();
                                if (!flag && rule_map != null && StringUtils.isNotEmpty(mallProductVO.getProductCategoryId())) {
                                    flag = getCashUseStatus(rule_map, mallProductVO.getProductCategoryId(), CashRuleTypeEnum.product_class.getValue(), categoryList);
                                    logger.info("商品:{},类目:{},是否可用:{}", mallProductVO.getProName(), mallProductVO.getProductCategoryId(), flag);
                                }
                                logger.info("商品:{},优惠券:{},是否可用:{}", mallProductVO.getProName(), simpleVo.getTicketBatchName(), flag);
                                if (flag) {//可用
                                    productCashFlag = true;
                                    // Eligible amount per product is count × deliverCount ×
                                    // factPrice minus fullcutAmount: count 2, deliverCount 1,
                                    // price 50 and full-cut 10 add 90.
                                    total_use_cash_amonut = total_use_cash_amonut.add(MathUtils.mulBigDecimal(mallProductVO.getCount(), mallOrderVo.getDeliverCount()).multiply(mallProductVO.getFactPrice()).subtract(mallProductVO.getFullcutAmount()));
                                    MallUseCashItemVO mallUseCashItemVO = new MallUseCashItemVO();
                                    mallUseCashItemVO.setCount(mallProductVO.getCount());
                                    mallUseCashItemVO.setFactPrice(mallProductVO.getFactPrice());
                                    mallUseCashItemVO.setDeliverCount(mallOrderVo.getDeliverCount());
                                    mallUseCashItemVO.setItemId(mallProductVO.getItemId());
                                    mallUseCashItemVO.setItemName(mallProductVO.getProName());
                                    mallUseCashItemVO.setProductType(SalesTypeEnum.SALES_PRODUCT.getValue());
                                    mallUseCashItemVO.setFullcutAmount(mallProductVO.getFullcutAmount());
                                    cashItemVo.getUseCashItemVOList().add(mallUseCashItemVO);
                                }
                                else {
                                    // Only with cacheType 2 and a non-empty selection is a
                                    // rejected item flagged no_use. That write changes the
                                    // caller's order, and since each later coupon checks useCoupon
                                    // first, the item is skipped for every coupon after this one.
                                    if (selectCashticketList.size() > 0) {//如果券组合使用界面之前选中优惠券，那么这里不能用的 统一 设置不可用
                                        if (cacheType == 2) {
                                            mallProductVO.setUseCoupon(MallCashUseStatusEnum.no_use.getValue());
                                        }
                                    }
                                }
                                // Cleared as soon as any item flagged use is examined, so it stays
                                // true only when no product, group or promotion in any sub-order
                                // was flagged use.
                                jxbdz_fk = false;
                            }
                        }
                    }
                    if (mallOrderVo.getGroups() != null) {
                        for (MallGroupVO mallGroupVO : mallOrderVo.getGroups()) {//循环每个套装
                            if (mallGroupVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                BaseJsonVo baseJsonVo = getCashUseStatus(rule_map, mallGroupVO.getGroupId(), CashRuleTypeEnum.taozhuang.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                boolean useFlag = baseJsonVo.isSuccess();
                                // A group passes only if the group check passes and every product
                                // inside passes the batch's transport and category rules, where the
                                // batch has them. The first failing product stops the scan.
                                if (useFlag && mallGroupVO.getProductList() != null) {
                                    for (MallProductVO mallProductVO : mallGroupVO.getProductList()) {
                                        if (useFlag && rule_map != null && rule_map.containsKey(CashRuleTypeEnum.transport.getValue())) {
                                            // Transport rules match on the transport type's int
                                            // value as a string; type 2 is looked up as "2".
                                            baseJsonVo = getCashUseStatus(rule_map, String.valueOf(mallProductVO.getTransportType().intValue()), CashRuleTypeEnum.transport.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                            useFlag = baseJsonVo.isSuccess();
                                        }
                                        if (useFlag && rule_map != null && rule_map.containsKey(CashRuleTypeEnum.product_class.getValue())) {//检查可用条件
                                            baseJsonVo = getCashUseStatus(rule_map, mallProductVO.getProductCategoryId(), CashRuleTypeEnum.product_class.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                            useFlag = baseJsonVo.isSuccess();
                                        }
                                        if (!useFlag) {
                                            break;
                                        }
                                    }
                                }
                                if (useFlag) {//可用
                                    // Same formula as for products, using the group's count, price
                                    // and full-cut amount.
                                    total_use_cash_amonut = total_use_cash_amonut.add(MathUtils.mulBigDecimal(mallGroupVO.getCount(), mallOrderVo.getDeliverCount()).multiply(mallGroupVO.getFactPrice()).subtract(mallGroupVO.getFullcutAmount()));
                                    // baseJsonVo now holds the last check run for this group,
                                    // which is the last product's category check when the group
                                    // has products and the batch has a category rule. Its Boolean value marks a match against an
                                    // explicit id list.
                                    if ((Boolean) baseJsonVo.getValue()) {
                                        productCashFlag = (Boolean) baseJsonVo.getValue();
                                    }
                                    MallUseCashItemVO mallUseCashItemVO = new MallUseCashItemVO();
                                    mallUseCashItemVO.setCount(mallGroupVO.getCount());
                                    mallUseCashItemVO.setFactPrice(mallGroupVO.getFactPrice());
                                    mallUseCashItemVO.setDeliverCount(mallOrderVo.getDeliverCount());
                                    mallUseCashItemVO.setItemId(mallGroupVO.getGroupId());
                                    mallUseCashItemVO.setItemName(mallGroupVO.getGroupName());
                                    mallUseCashItemVO.setProductType(SalesTypeEnum.SALES_GROUP.getValue());
                                    mallUseCashItemVO.setFullcutAmount(mallGroupVO.getFullcutAmount());
                                    cashItemVo.getUseCashItemVOList().add(mallUseCashItemVO);
                                }
                                else {
                                    if (selectCashticketList.size() > 0) {//如果券组合使用界面之前选中优惠券，那么这里不能用的 统一 设置不可用
                                        if (cacheType == 2) {
                                            mallGroupVO.setUseCoupon(MallCashUseStatusEnum.no_use.getValue());
                                        }
                                    }
                                }
                                jxbdz_fk = false;
                            }
                        }
                    }
                    if (mallOrderVo.getPromotions() != null) {
                        for (MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {//循环每个参加促销的商品
                            if (mallPromotionVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                // The promotion rule goes first; on failure a product promotion
                                // falls back to its product's category, and a group promotion
                                // needs every product in the group to pass the category rule.
                                BaseJsonVo baseJsonVo = getCashUseStatus(rule_map, mallPromotionVO.getPromotionId(), CashRuleTypeEnum.cuxiao.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                boolean useFlag = baseJsonVo.isSuccess();
                                if (!useFlag) {
                                    if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(mallPromotionVO.getProductType())) {
                                        // Reached only when the promotion check failed, which the
                                        // five-argument check never does with a null or empty rule
                                        // map, so the four-argument check here always gets a
                                        // non-empty map.
                                        useFlag = getCashUseStatus(rule_map, mallPromotionVO.getProduct().getProductCategoryId(), CashRuleTypeEnum.product_class.getValue(), categoryList);
                                    }
                                    else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(mallPromotionVO.getProductType())) {
                                        for (MallProductVO productVO : mallPromotionVO.getGroup().getProductList()) {
                                            //套装促销 类目限制判定
                                            useFlag = getCashUseStatus(rule_map, productVO.getProductCategoryId(), CashRuleTypeEnum.product_class.getValue(), categoryList);
                                            if (!useFlag) {
                                                logger.info("促销:{},商品:{}不能使用券:{} 不符合类目限制使用条件", mallPromotionVO.getPromotionName(), productVO.getProName(), simpleVo.getTicketBatchName());
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (useFlag) {//可用
                                    productCashFlag = true;
                                    // Full-cut comes from the promotion's group when it has one,
                                    // otherwise from its product; the same value is stored on the
                                    // use item.
                                    BigDecimal fullCutAmount = mallPromotionVO.getGroup() != null ? mallPromotionVO.getGroup().getFullcutAmount() : mallPromotionVO.getProduct().getFullcutAmount();
                                    total_use_cash_amonut = total_use_cash_amonut.add(MathUtils.mulBigDecimal(mallPromotionVO.getCount(), mallOrderVo.getDeliverCount()).multiply(mallPromotionVO.getFactPrice()).subtract(fullCutAmount));

                                    MallUseCashItemVO mallUseCashItemVO = new MallUseCashItemVO();
                                    mallUseCashItemVO.setCount(mallPromotionVO.getCount());
                                    mallUseCashItemVO.setFactPrice(mallPromotionVO.getFactPrice());
                                    mallUseCashItemVO.setDeliverCount(mallOrderVo.getDeliverCount());
                                    mallUseCashItemVO.setItemId(mallPromotionVO.getPromotionId());
                                    mallUseCashItemVO.setItemName(mallPromotionVO.getPromotionName());
                                    mallUseCashItemVO.setProductType(SalesTypeEnum.SALES_PROMOTION.getValue());
                                    mallUseCashItemVO.setFullcutAmount(fullCutAmount);
                                    cashItemVo.getUseCashItemVOList().add(mallUseCashItemVO);
                                }
                                else {
                                    if (selectCashticketList.size() > 0) {//如果券组合使用界面之前选中优惠券，那么这里不能用的 统一 设置不可用
                                        if (cacheType == 2) {
                                            mallPromotionVO.setUseCoupon(MallCashUseStatusEnum.no_use.getValue());
                                        }
                                    }
                                }
                                jxbdz_fk = false;
                            }
                        }
                    }
                }

                logger.info("total_use_cash_amonut ={},simpleVo.getMinUseamount()={},", total_use_cash_amonut, simpleVo.getMinUseamount());
                // An eligible total of 80 against a threshold of 100 drops the coupon, while 120
                // keeps it. A total of 0 is always dropped, even with a zero threshold.
                if (total_use_cash_amonut.compareTo(new BigDecimal(0)) > 0 && total_use_cash_amonut.compareTo(simpleVo.getMinUseamount()) >= 0) {//可用优惠券金额大于0 且 优惠券最低购用 小于可用金额
                    BigDecimal enableCashticketAmount = null;
                    if (simpleVo.getDiscountMode() == CashDiscountModeEnum.manjian.getValue()) {
                        // manjian deducts the smaller of total and coupon amount: total 120 with
                        // amount 30 gives 30, total 20 gives 20.
                        enableCashticketAmount = (total_use_cash_amonut.doubleValue() > simpleVo.getAmount().doubleValue()) ? simpleVo.getAmount() : total_use_cash_amonut;
                    }
                    else if (simpleVo.getDiscountMode() == CashDiscountModeEnum.zhekou.getValue()) {//优惠券可抵扣金额
                        // zhekou deducts total × (100 − discountAmount) / 100 to 2 places.
                        // intValue truncates the discount, so 85.6 is used as 85; a total of 200
                        // at 85 gives 30.00.
                        enableCashticketAmount = MathUtils.divBigDecimal(MathUtils.mulBigDecimal(total_use_cash_amonut, 100 - simpleVo.getDiscountAmount().intValue()).doubleValue(), 100D, 2);
                    }
                    cashItemVo.setEnableCashticketAmount(enableCashticketAmount);
                    cashItemVo.setTotal_use_cash_amonut(total_use_cash_amonut);
                    // A coupon that would deduct nothing, or whose mode is neither manjian nor
                    // zhekou and so leaves the amount null, is left out of both result lists.
                    if (enableCashticketAmount != null && enableCashticketAmount.doubleValue() != 0) { //优惠券抵扣金额不为0

                        CashticketVo cashticketVo = getCashticketVo(simpleVo, true, enableCashticketAmount, productCashFlag);
                        cashticketVo.setTicetClass(simpleVo.getTicetClass());
                        cashticketVo.setTotalUseCashAmonut(total_use_cash_amonut);
                        cashticketVo.setTicetClassName(cashticketClassService.getCashticketClassName(cashClassList, simpleVo.getTicetClass()));
                        rs.add(cashticketVo);

                        // rs and cashItemVoList always receive the same coupons, one entry each,
                        // so the selection splits below find matching ids in both.
                        cashItemVoList.add(cashItemVo);
                    }


                }
                else {
                    logger.info("优惠券:{}, 商品可用券金额:{},优惠券最低用券金额:{}", simpleVo.toString(), total_use_cash_amonut, simpleVo.getMinUseamount());
                }
            }
            if (rs.size() > 0) {
                logger.info("[rs]-after-build:{}", JsonUtils.toJson(rs, false));

                // Any exception from here through the distribution is printed and dropped, so the
                // vo is returned with whatever fields were set before it.
                try {
                    // Only cacheType 1 sorts here, each list by its own compareTo; the final list
                    // is sorted again later for every cacheType.
                    if (cacheType == 1) {
                        Collections.sort(rs);//
                        Collections.sort(cashItemVoList);
                    }
                    //分离已选择的组合
                    List<CashticketVo> rs1 = new ArrayList<>();
                    List<CashticketVo> rs2 = new ArrayList<>();
                    List<CashItemVo> cashItemVoList1 = new ArrayList<>();
                    List<CashItemVo> cashItemVoList2 = new ArrayList<>();
                    logger.info("[selectCashticketList]:{}", JsonUtils.toJson(selectCashticketList, false));
                    // With a selection, the list starts as only the selected tickets (rs1), or as
                    // all of them when none of the selected qualified. The rest (rs2) is added
                    // back at 944 unless cacheType is 2.
                    if (selectCashticketList.size() > 0) {
                        rs.forEach(cashticketVo1 -> {
                            if (selectCashticketList.stream()
                                    .filter(ticketCustomerId -> ticketCustomerId.intValue() == cashticketVo1.getTicketCustomerId().intValue()).findAny().isPresent()) {
                                rs1.add(cashticketVo1);
                                logger.info("YES:{}", JsonUtils.toJson(cashticketVo1, false));
                            }
                            else {
                                rs2.add(cashticketVo1);
                                logger.info("NO:{}", JsonUtils.toJson(cashticketVo1, false));

                            }
                        });
                        if (rs1.isEmpty()) {
                            rs1.addAll(rs2);
                            rs2.clear();
                        }
                        canUseCashticketVo.setList(rs1);
                        logger.info("after-filter-canUseCashticketVo:{}", JsonUtils.toJson(canUseCashticketVo, false));

                    }
                    else {
                        canUseCashticketVo.setList(rs);
                        logger.info("after-no-filter-canUseCashticketVo:{}", JsonUtils.toJson(canUseCashticketVo, false));
                    }
                    logger.info("[cashItemVoList]-after-build:{}", JsonUtils.toJson(cashItemVoList, false));
                    //原 cashItemVoList中处理
                    if (cashItemVoList.size() > 0) {
                        // Splits the item summaries the same way as the coupons; with an empty
                        // selection every summary lands in the unselected list.
                        cashItemVoList.forEach(cashItemVo -> {
                            if (selectCashticketList.stream()
                                    .filter(ticketCustomerId -> ticketCustomerId.intValue() == cashItemVo.getTicketCustomerId().intValue()).findAny().isPresent()) {
                                cashItemVoList1.add(cashItemVo);
                                logger.info("YES:{}", JsonUtils.toJson(cashItemVo, false));
                            }
                            else {
                                cashItemVoList2.add(cashItemVo);
                                logger.info("NO:{}", JsonUtils.toJson(cashItemVo, false));

                            }
                        });
                    }
                    logger.info("before-getDefaultUseCash,canUseCashticketVo={},cashItemVoList={},cashItemVoList1={},cashItemVoList2={}",
                            JsonUtils.toJson(canUseCashticketVo, false),
                            JsonUtils.toJson(cashItemVoList, false),
                            JsonUtils.toJson(cashItemVoList1, false),
                            JsonUtils.toJson(cashItemVoList2, false));
                    //取出有勾选的项目,且算列表 已过滤 已勾选有的
                    canUseCashticketVo.setSelectCashVo(getDefaultUseCash(canUseCashticketVo, cashItemVoList1.size() == 0 ? cashItemVoList : cashItemVoList1));
                    // Runs after getDefaultUseCash, so the default choice is made only among the
                    // coupons already in the list at that point.
                    if(cacheType!=2) {//cacheType为2时只返回勾选的券,其余情况追加未勾选的券
                        canUseCashticketVo.getList().addAll(rs2);
                    }
                    Collections.sort(canUseCashticketVo.getList());//装饰的时候 数组可能会变化 就再来一次排序
                    logger.info("almost-over-[canUseCashticketVo]:{}", JsonUtils.toJson(canUseCashticketVo, false));
                    //来源：0为默认进入页面计算，1为点击提交订单计算，2 点击优惠券使用 3 装饰时候 点击提交订单 计算  2种情况 每次都计算一次所有的优惠券可用金额
                    if (cacheType == 1) {
                        //计算优惠券可用金额
                        calculateCashUseAmount(canUseCashticketVo, orderVos);
                    }
                    // cacheType 0 is the only value that returns without per-item deduction
                    // amounts; 1, 2 and 3 all run the distribution.
                    if (cacheType == 2) {//点击优惠券使用按钮
                        //计算优惠券可用金额
                        calculateCashUseAmount(canUseCashticketVo, orderVos);
                    }
                    if (cacheType == 3) {//页面初始化完成 每次都计算可用金额
                        calculateCashUseAmount(canUseCashticketVo, orderVos);
                    }
                } catch (Exception e) {
                    //此处简单处理 Java.lang.IllegalArgumentException: Comparison method violates its general contract!
                    //具体原因是,前段传输过来的数据有问题，延迟导致（要考虑后续）
                    e.printStackTrace();
                }

            }
            else {//后续装饰的时候。以前选择的都要无效化
                // When no coupon qualified and no item was flagged use, the list, count and
                // selection are cleared; with flagged items present the vo is returned as built so
                // far.
                if (jxbdz_fk) {
                    rs = null;
                    canUseCashticketVo.setList(null);
                    canUseCashticketVo.setNum(0);
                    canUseCashticketVo.setSelectCashVo(null);
                }
            }
        }
        else {
            //没有可用的优惠券，返回空的选择结果
            SelectCashVo selectCashVo = new SelectCashVo();
            // No status-1 coupons at all: returns an empty selection with amount 0 and count 0,
            // leaving the list unset.
            selectCashVo.setDescName("");
            selectCashVo.setCashAmout(new BigDecimal(0));
            canUseCashticketVo.setSelectCashVo(selectCashVo);
            canUseCashticketVo.setNum(0);
            return canUseCashticketVo;
        }

        logger.info("the-over-[canUseCashticketVo]:{}", JsonUtils.toJson(canUseCashticketVo, false));
        return canUseCashticketVo;
    }


    private BigDecimal getUseCashItemAmount(List<CashItemVo> list) {
        return BigDecimal.valueOf(0);
    }

    /**
     * 获取默认的优惠券,选择使用哪一个 竟然有组合情况！！！
     *
     * @param canUseCashticketVo 所有可用的优惠券
     * @return
     */
    private SelectCashVo getDefaultUseCash(CanUseCashticketVo canUseCashticketVo, List<CashItemVo> cashItemVoList) {
        // Chooses the default selection. The caller passes the selected summaries when any
        // selected coupon qualified, otherwise all qualifying summaries.
        SelectCashVo selectCashVo = new SelectCashVo();
        List<Integer> selectCashticketList = new ArrayList<>();
        //如果只有一张券可用，则默认选中
        if (canUseCashticketVo.getList().size() == 1) {
            // With exactly one coupon listed, that coupon is chosen with its own deduction, and
            // the count is set to 1.
            logger.info("1-getDefaultUseCash:canUseCashticketVo={},selectCashticketList={}",
                    JsonUtils.toJson(canUseCashticketVo, false),
                    JsonUtils.toJson(selectCashticketList, false));
            return getSelectCashVo(canUseCashticketVo, selectCashticketList);
        }
        //组合计算逻辑 券组合是为要计算的 数据  不能过多等等。。加判断
        List<CashItemVo> unComposeCashticketVos = cashItemVoList.stream().
                filter(mallCashticketVo -> mallCashticketVo.getComposeUse() == CashComposeUseEnum.unavailable.getValue() && mallCashticketVo.getEnableCashticketAmount().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
        // Only summaries that deduct more than zero join either pool.
        List<CashItemVo> composeCashticketVos = cashItemVoList.stream().
                filter(mallCashticketVo -> mallCashticketVo.getComposeUse() == CashComposeUseEnum.available.getValue() && mallCashticketVo.getEnableCashticketAmount().compareTo(BigDecimal.ZERO) > 0).collect(Collectors.toList());
        // A combination is tried only when both pools are non-empty; two composable coupons with
        // no non-composable one fall back to the first listed coupon.
        if (unComposeCashticketVos.size() == 0 || composeCashticketVos.size() == 0) {
            //不能组合时取列表中的第一张券
            logger.info("2-getDefaultUseCash:canUseCashticketVo={},selectCashticketList={}",
                    JsonUtils.toJson(canUseCashticketVo, false),
                    JsonUtils.toJson(selectCashticketList, false));
            return getSelectCashVo(canUseCashticketVo, selectCashticketList);
        }


        // BestChooseCash returns the combination's items and its total deduction.
        BestChooseCash.CashCompose cashCompose = bestChooseCash.get(composeCashticketVos, unComposeCashticketVos);
        logger.info("查看cashCompose:{}", cashCompose.toString());
        // A combination is applied only when it holds two or more items. Each chosen ticket's
        // displayed deduction is replaced with its amount in the combination.
        if (cashCompose.getItemList().size() >= 2) {
            selectCashticketList.addAll(cashCompose.getItemList().stream().map(BestChooseCash.CashComposeItem::getTicketCustomerId).collect(Collectors.toList()));
            for (BestChooseCash.CashComposeItem cashComposeItem : cashCompose.getItemList()) {
                // Matches by ticketCustomerId against the vo list, which at this point lacks the
                // unselected coupons appended afterwards; a combination item with no match is
                // skipped.
                Optional<CashticketVo> result = canUseCashticketVo.getList().stream().filter(cash -> cash.getTicketCustomerId().equals(cashComposeItem.getTicketCustomerId())).findFirst();
                if (result.isPresent()) {
                    logger.info("券类型:{}, TicketCustomerId={},抵扣金额:{}", CashComposeUseEnum.getName(cashComposeItem.getComPoseType()), result.get().getTicketCustomerId(), result.get().getEnableCashticketAmount());
                    result.get().setEnableCashticketAmount(cashComposeItem.getEnableCashticketAmount());
                    logger.info("券类型:{} TicketCustomerId={},计算后抵扣金额:{}", CashComposeUseEnum.getName(cashComposeItem.getComPoseType()), result.get().getTicketCustomerId(), result.get().getEnableCashticketAmount());
                }
            }
        }
        else {//cashCompose 返回数据有问题
            // The first summary in cashItemVoList is chosen by its id and name, and no listed
            // coupon's deduction is overwritten.
            selectCashticketList.add(cashItemVoList.get(0).getTicketCustomerId());
            selectCashVo.setDescName(cashItemVoList.get(0).getTicketBatchName());
            logger.info("使用单个券:{}", selectCashVo.toString());
        }
        // The selection total comes from the combination in both branches, including the
        // single-coupon one.
        selectCashVo.setCashAmout(cashCompose.getEnableCashticketAmount());
        selectCashVo.setSelectCashList(selectCashticketList);
        logger.info("推荐优惠组合:{}", selectCashVo.toString());
        return selectCashVo;
    }

    /**
     * Selects the first coupon in the vo's list: records its id in selectCashticketList, copies
     * its name and deduction, and sets the vo's count to 1. The list must not be empty.
     */
    private SelectCashVo getSelectCashVo(CanUseCashticketVo canUseCashticketVo, List<Integer> selectCashticketList) {
        SelectCashVo selectCashVo;
        selectCashVo = new SelectCashVo();
        canUseCashticketVo.setNum(1);
        selectCashticketList.add(canUseCashticketVo.getList().get(0).getTicketCustomerId());
        selectCashVo.setDescName(canUseCashticketVo.getList().get(0).getTicketBatchName());
        selectCashVo.setCashAmout(canUseCashticketVo.getList().get(0).getEnableCashticketAmount());
        selectCashVo.setSelectCashList(selectCashticketList);
        return selectCashVo;
    }

    /**
     * 计算可用优惠券可用金额
     *
     * @param canUseCashticketVo
     * @param orderVos
     */
    private void calculateCashUseAmount(CanUseCashticketVo canUseCashticketVo, List<MallOrderVo> orderVos) {
        // Shares are computed for every coupon in the list, selected or not, one coupon at a time.
        for (CashticketVo cashticketVo : canUseCashticketVo.getList()) {
            // The denominator is the eligible total stored on the coupon during the eligibility
            // pass. Every item still flagged use gets a share based on it, whether or not this
            // coupon's rules matched that item.
            BigDecimal total_use_cash_amonut = cashticketVo.getTotalUseCashAmonut();//可用券的商品总金额
            boolean selected = canUseCashticketVo.getSelectCashVo() != null && canUseCashticketVo.getSelectCashVo().getSelectCashList() != null
                    && canUseCashticketVo.getSelectCashVo().getSelectCashList().contains(cashticketVo.getTicketCustomerId());
            logger.info("优惠券抵扣金额:{}", cashticketVo.getEnableCashticketAmount());
            for (MallOrderVo mallOrderVo : orderVos) {
                BigDecimal couponAmount = new BigDecimal(0);//优惠券金额
                boolean order_use_cash = false;
                if (mallOrderVo.getProducts() != null) {
                    for (MallProductVO mallProductVO : mallOrderVo.getProducts()) {
                        if (mallProductVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                            // True when any item in this sub-order is flagged use.
                            order_use_cash = true;
                            //优惠券可抵扣金额 *（该商品价格 - 单件满减金额）/ 可用券商品总金额
                            BigDecimal single_amount = cashticketVo.getEnableCashticketAmount()
                                    .multiply(mallProductVO.getFactPrice()
                                            .subtract(PriceUtils.divide(mallProductVO.getFullcutAmount(),
                                                    BigDecimal.valueOf(mallProductVO.getCount()), 6, 4)))
                                    .divide(total_use_cash_amonut, 6, RoundingMode.HALF_UP);//单个商品可以使用的优惠券金额
                            // Item amounts are added, not set, and only for coupons in the
                            // selection, so an item's couponAmount holds the sum of the selected
                            // coupons' shares. The sub-order total at 1122 is likewise limited to
                            // selected coupons.
                            if (selected) mallProductVO.setCouponAmount(mallProductVO.getCouponAmount().add(single_amount));
                            // With deduction 30, total 200, price 50, full-cut 10 and count 2: the
                            // per-piece full-cut is 5, the share is 30 × 45 / 200 = 6.75, and 13.5
                            // is added to the sub-order's running amount.
                            couponAmount = couponAmount.add(MathUtils.mulBigDecimal(single_amount, mallProductVO.getCount()));
                        }
                    }
                }
                if (mallOrderVo.getGroups() != null) {
                    for (MallGroupVO mallGroupVO : mallOrderVo.getGroups()) {
                        if (mallGroupVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                            order_use_cash = true;
                            BigDecimal single_amount = cashticketVo.getEnableCashticketAmount().multiply(mallGroupVO.getFactPrice()
                                    .subtract(PriceUtils.divide(mallGroupVO.getFullcutAmount(), BigDecimal.valueOf(mallGroupVO.getCount()), 6, 4))).divide(total_use_cash_amonut, 6, RoundingMode.HALF_UP);//单个商品可以使用的优惠券金额
                            if (selected) mallGroupVO.setCouponAmount(mallGroupVO.getCouponAmount().add(single_amount));
                            // Group shares use the same formula with the group's price, full-cut
                            // and count.
                            couponAmount = couponAmount.add(MathUtils.mulBigDecimal(single_amount, mallGroupVO.getCount()));
                        }
                    }
                }
                if (mallOrderVo.getPromotions() != null) {
                    for (MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {
                        if (mallPromotionVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                            order_use_cash = true;
                            // Per-piece full-cut comes from the promotion's group when present,
                            // else its product, divided by the promotion count.
                            BigDecimal fullCutAmount = PriceUtils.divide(mallPromotionVO.getGroup() != null ? mallPromotionVO.getGroup().getFullcutAmount() :
                                    mallPromotionVO.getProduct().getFullcutAmount(), BigDecimal.valueOf(mallPromotionVO.getCount()), 6, 4);
                            BigDecimal single_amount = cashticketVo.getEnableCashticketAmount().multiply(mallPromotionVO.getFactPrice().subtract(fullCutAmount)).divide(total_use_cash_amonut, 6, RoundingMode.HALF_UP);//单个商品可以使用的优惠券金额
                            // Promotions overwrite couponAmount where products and groups add to
                            // it. After the loop, a promotion holds only the last selected coupon's
                            // share.
                            if (selected) mallPromotionVO.setCouponAmount(single_amount);
                            couponAmount = couponAmount.add(MathUtils.mulBigDecimal(single_amount, mallPromotionVO.getCount()));
                        }
                    }
                }
                // Rewritten on each coupon pass; the value depends only on the items' flags, so
                // every pass writes the same value.
                mallOrderVo.setUseCoupon(order_use_cash);
                if (canUseCashticketVo.getSelectCashVo() != null && org.apache.commons.collections.CollectionUtils.isNotEmpty(canUseCashticketVo.getSelectCashVo().getSelectCashList())) {
                    for (Integer ticketId : canUseCashticketVo.getSelectCashVo().getSelectCashList()) {
                        if (Objects.equals(ticketId, cashticketVo.getTicketCustomerId())) {
                            mallOrderVo.setCouponAmount(mallOrderVo.getCouponAmount().add(couponAmount));//设置子单的优惠券金额
                        }
                    }
                }
                logger.info("子单优惠券金额:{}", mallOrderVo.getCouponAmount());
            }

        }
        //检测优惠券可用金额抵扣是否到位 ，如果优惠券的可用金额并没刚好抵扣完 差额加到其中一个优惠券上
        BigDecimal orderCouponAmount = BigDecimal.valueOf(orderVos.stream().mapToDouble(c -> MathUtils.mulBigDecimal(c.getCouponAmount(), c.getDeliverCount()).doubleValue()).sum());//子单优惠券的总金额
        // Remainder = sum of the selected coupons' deductions − Σ(sub-order couponAmount ×
        // deliverCount), the latter summed as doubles. Selected deductions of 30 against 29.99
        // distributed leave 0.01.
        BigDecimal diff_amount = canUseCashticketVo.getList().stream().filter(cash -> canUseCashticketVo.getSelectCashVo() != null &&
                canUseCashticketVo.getSelectCashVo().getSelectCashList().stream().anyMatch(selectTiceket -> Objects.equals(selectTiceket, cash.getTicketCustomerId()))
        ).map(CashticketVo::getEnableCashticketAmount).reduce(BigDecimal.ZERO, BigDecimal::add).subtract(orderCouponAmount);
        if (diff_amount.doubleValue() != 0) {
            // The remainder goes to the first sub-order and to its first flagged product; groups
            // are used only when products is null, and promotions only when both are null. The
            // first adjusted item ends the method.
            MallOrderVo mallOrderVo = orderVos.get(0);
            mallOrderVo.setCouponAmount(mallOrderVo.getCouponAmount().add(diff_amount));
            //TODO 存在商品可以单独使用优惠券才进行操作
            logger.info("子单优惠券金额:{}", mallOrderVo.getCouponAmount());
            if (mallOrderVo.getProducts() != null) {
                for (MallProductVO mallProductVO : mallOrderVo.getProducts()) {
                    if (mallProductVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                        mallProductVO.setCouponAmount(mallProductVO.getCouponAmount().add(diff_amount));
                        return;
                    }
                }
            } else if (mallOrderVo.getGroups() != null) {
                for (MallGroupVO mallGroupVO : mallOrderVo.getGroups()) {
                    if (mallGroupVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                        mallGroupVO.setCouponAmount(mallGroupVO.getCouponAmount().add(diff_amount));
                        return;
                    }
                }
            } else if (mallOrderVo.getPromotions() != null) {
                for (MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {
                    if (mallPromotionVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                        mallPromotionVO.setCouponAmount(mallPromotionVO.getCouponAmount().add(diff_amount));
                        return;
                    }
                }
            }
        }


    }

    /**
     * 获取可用的券
     *
     * @param platformGroupId
     * @param customerId
     * @return
     */
    @Override
    public List<CashticketVo> getEnabledCashticketList(int platformGroupId, int ticketCustomerId, String customerId, List<MallOrderVo> orderVos) {
        // Without sub-orders, returns every valid coupon with no useType filter.
        if (orderVos == null || orderVos.size() == 0) {//没有子单时返回所有有效优惠券
            return getValidCashticketList(platformGroupId, customerId, 0);
        }
        else {
            List<CashticketVo> rs = new ArrayList<>();
            // ticketCustomerId is handed to the status-1 query; a non-zero id also turns on the
            // no_use marking and the amount distribution below.
            List<CashticketSimpleVo> ls = cashticketCustomerMapper.getCashticketList4Status(platformGroupId, customerId, ticketCustomerId, 1);

            logger.info("返回优惠券行数：{},platformGroupId={},customerId={},ticketCustomerId={},select_status_valid={}", ls.size(), platformGroupId, customerId, ticketCustomerId, 1);
            if (ls != null && ls.size() != 0) {
                boolean jxbdz_fk = true;
                // As in the cart overload, a COLLAGE first sub-order returns null.
                if (orderVos.get(0).getOrderSource() == OrderSourceEnum.COLLAGE.getValue()) {//拼团不使用优惠券
                    return null;
                }
                List<DictionaryEntity> cashClassList = cashticketClassService.getCashticketClass(platformGroupId);
                for (CashticketSimpleVo simpleVo : ls) {//循环每张优惠券
                    boolean productCashFlag = false;
                    List<CashticketBatchNewRuleVo> rule_ls = cashticketBatchNewRuleService.getCashRule(simpleVo.getTicketBatchId());
                    Map<Integer, CashticketBatchNewRuleVo> rule_map = (rule_ls == null || rule_ls.size() == 0) ? null : rule_ls.stream().collect(Collectors.toMap(o -> o.getRuleType(), o -> o));
                    BigDecimal total_use_cash_amonut = new BigDecimal(0);//可用优惠券总金额
                    for (MallOrderVo mallOrderVo : orderVos) {//循环每个子单
                        if (mallOrderVo.getProducts() != null) {
                            for (MallProductVO mallProductVO : mallOrderVo.getProducts()) {//循环每个商品
                                if (mallProductVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                    // Products try the single-product rule, then transport, then
                                    // category, all through the five-argument check; the first
                                    // success wins and its vo is kept.
                                    BaseJsonVo baseJsonVo = getCashUseStatus(rule_map, mallProductVO.getProId(), CashRuleTypeEnum.danpin.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                    boolean flag = baseJsonVo.isSuccess();
                                    if (!flag) {
                                        baseJsonVo = getCashUseStatus(rule_map, String.valueOf(mallProductVO.getTransportType().intValue()), CashRuleTypeEnum.transport.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                        flag = baseJsonVo.isSuccess();
                                    }
                                    if (!flag) {
                                        baseJsonVo = getCashUseStatus(rule_map, mallProductVO.getProductCategoryId(), CashRuleTypeEnum.product_class.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                        flag = baseJsonVo.isSuccess();
                                    }
                                    if (flag) {//可用
                                        total_use_cash_amonut = total_use_cash_amonut.add(MathUtils.mulBigDecimal(mallProductVO.getCount(), mallOrderVo.getDeliverCount()).multiply(mallProductVO.getFactPrice()).subtract(mallProductVO.getFullcutAmount()));
                                        // The Boolean value marks a match against an explicit id
                                        // list; any such match among the coupon's items sets
                                        // productCashFlag.
                                        if ((Boolean) baseJsonVo.getValue()) {
                                            productCashFlag = (Boolean) baseJsonVo.getValue();
                                        }
                                    }
                                    else {
                                        // With a chosen coupon, a rejected item is flagged no_use
                                        // on the caller's order, so coupons later in the list skip
                                        // it.
                                        if (ticketCustomerId != 0) {//如果券组合使用界面之前选中优惠券，那么这里不能用的 统一 设置不可用
                                            mallProductVO.setUseCoupon(MallCashUseStatusEnum.no_use.getValue());
                                        }
                                    }
                                    jxbdz_fk = false;
                                }
                            }
                        }
                        if (mallOrderVo.getGroups() != null) {
                            for (MallGroupVO mallGroupVO : mallOrderVo.getGroups()) {//循环每个套装
                                if (mallGroupVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                    // Groups and promotions are checked only against their own
                                    // rule type here, with no per-product or category fallback.
                                    BaseJsonVo baseJsonVo = getCashUseStatus(rule_map, mallGroupVO.getGroupId(), CashRuleTypeEnum.taozhuang.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                    if (baseJsonVo.isSuccess()) {//可用
                                        total_use_cash_amonut = total_use_cash_amonut.add(MathUtils.mulBigDecimal(mallGroupVO.getCount(), mallOrderVo.getDeliverCount()).multiply(mallGroupVO.getFactPrice()).subtract(mallGroupVO.getFullcutAmount()));
                                        if ((Boolean) baseJsonVo.getValue()) {
                                            productCashFlag = (Boolean) baseJsonVo.getValue();
                                        }
                                    }
                                    else {
                                        if (ticketCustomerId != 0) {//如果券组合使用界面之前选中优惠券，那么这里不能用的 统一 设置不可用
                                            mallGroupVO.setUseCoupon(MallCashUseStatusEnum.no_use.getValue());
                                        }
                                    }
                                    jxbdz_fk = false;
                                }
                            }
                        }
                        if (mallOrderVo.getPromotions() != null) {
                            for (MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {//循环每个参加促销的商品
                                if (mallPromotionVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                    BaseJsonVo baseJsonVo = getCashUseStatus(rule_map, mallPromotionVO.getPromotionId(), CashRuleTypeEnum.cuxiao.getValue(), mallOrderVo.getPlatFormId(), mallOrderVo.getBindCode());
                                    if (baseJsonVo.isSuccess()) {//可用
                                        BigDecimal fullCutAmount = mallPromotionVO.getGroup() != null ? mallPromotionVO.getGroup().getFullcutAmount() : mallPromotionVO.getProduct().getFullcutAmount();
                                        total_use_cash_amonut = total_use_cash_amonut.add(MathUtils.mulBigDecimal(mallPromotionVO.getCount(), mallOrderVo.getDeliverCount()).multiply(mallPromotionVO.getFactPrice()).subtract(fullCutAmount));
                                        if ((Boolean) baseJsonVo.getValue()) {
                                            productCashFlag = (Boolean) baseJsonVo.getValue();
                                        }
                                    }
                                    else {
                                        if (ticketCustomerId != 0) {//如果券组合使用界面之前选中优惠券，那么这里不能用的 统一 设置不可用
                                            mallPromotionVO.setUseCoupon(MallCashUseStatusEnum.no_use.getValue());
                                        }
                                    }
                                    jxbdz_fk = false;
                                }
                            }
                        }
                    }

                    logger.info("total_use_cash_amonut.doubleValue() >= simpleVo.getMinUseamount().doubleValue()," + total_use_cash_amonut.doubleValue() + "," + simpleVo.getMinUseamount().doubleValue());
                    // Unlike the cart overload, a zero total passes when the threshold is zero;
                    // the coupon still stays out of the result if its deduction is 0.
                    if (total_use_cash_amonut.doubleValue() >= simpleVo.getMinUseamount().doubleValue()) {
                        BigDecimal enableCashticketAmount = null;
                        if (simpleVo.getDiscountMode() == CashDiscountModeEnum.manjian.getValue()) {
                            enableCashticketAmount = (total_use_cash_amonut.doubleValue() > simpleVo.getAmount().doubleValue()) ? simpleVo.getAmount() : total_use_cash_amonut;
                        }
                        else if (simpleVo.getDiscountMode() == CashDiscountModeEnum.zhekou.getValue()) {//优惠券可抵扣金额
                            enableCashticketAmount = MathUtils.divBigDecimal(MathUtils.mulBigDecimal(total_use_cash_amonut, 100 - simpleVo.getDiscountAmount().intValue()).doubleValue(), 100D, 2);
                        }
                        logger.info("优惠券金额：{}", enableCashticketAmount);
                        if (enableCashticketAmount != null && enableCashticketAmount.doubleValue() != 0) {
                            CashticketVo cashticketVo = getCashticketVo(simpleVo, true, enableCashticketAmount, productCashFlag);
                            cashticketVo.setTicetClass(simpleVo.getTicetClass());
                            cashticketVo.setTicetClassName(cashticketClassService.getCashticketClassName(cashClassList, simpleVo.getTicetClass()));
                            rs.add(cashticketVo);
                            logger.info("优惠券rs：{},", rs.size());
                        }
                        // With a chosen coupon this runs for each coupon that passes the
                        // threshold; each run sets rather than adds the item and sub-order
                        // amounts, so the last such coupon's split is what remains.
                        if (ticketCustomerId != 0) {//获取自己选择的优惠券信息 需要设置优惠券金额
                            for (MallOrderVo mallOrderVo : orderVos) {
                                BigDecimal couponAmount = new BigDecimal(0);//优惠券金额
                                boolean order_use_cash = false;
                                if (mallOrderVo.getProducts() != null) {
                                    for (MallProductVO mallProductVO : mallOrderVo.getProducts()) {
                                        if (mallProductVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                            order_use_cash = true;
                                            //优惠券可抵扣金额 *（该商品价格 - 单件满减金额）/ 可用券商品总金额
                                            BigDecimal single_amount = enableCashticketAmount
                                                    .multiply(mallProductVO.getFactPrice()
                                                            .subtract(PriceUtils.divide(mallProductVO.getFullcutAmount(),
                                                                    BigDecimal.valueOf(mallProductVO.getCount()), 6, 4)))
                                                    .divide(total_use_cash_amonut, 6, RoundingMode.HALF_UP);//单个商品可以使用的优惠券金额
                                            // Same per-piece formula as calculateCashUseAmount:
                                            // deduction 30, total 200, price 50 and per-piece
                                            // full-cut 5 give 6.75, which replaces any earlier
                                            // value.
                                            mallProductVO.setCouponAmount(single_amount);
                                            couponAmount = couponAmount.add(MathUtils.mulBigDecimal(single_amount, mallProductVO.getCount()));
                                        }
                                    }
                                }
                                if (mallOrderVo.getGroups() != null) {
                                    for (MallGroupVO mallGroupVO : mallOrderVo.getGroups()) {
                                        if (mallGroupVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                            order_use_cash = true;
                                            BigDecimal single_amount = enableCashticketAmount.multiply(mallGroupVO.getFactPrice()
                                                    .subtract(PriceUtils.divide(mallGroupVO.getFullcutAmount(), BigDecimal.valueOf(mallGroupVO.getCount()), 6, 4))).divide(total_use_cash_amonut, 6, RoundingMode.HALF_UP);//单个商品可以使用的优惠券金额
                                            mallGroupVO.setCouponAmount(single_amount);
                                            couponAmount = couponAmount.add(MathUtils.mulBigDecimal(single_amount, mallGroupVO.getCount()));
                                        }
                                    }
                                }
                                if (mallOrderVo.getPromotions() != null) {
                                    for (MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {
                                        if (mallPromotionVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                            order_use_cash = true;
                                            BigDecimal fullCutAmount = PriceUtils.divide(mallPromotionVO.getGroup() != null ? mallPromotionVO.getGroup().getFullcutAmount() :
                                                    mallPromotionVO.getProduct().getFullcutAmount(), BigDecimal.valueOf(mallPromotionVO.getCount()), 6, 4);
                                            BigDecimal single_amount = enableCashticketAmount.multiply(mallPromotionVO.getFactPrice().subtract(fullCutAmount)).divide(total_use_cash_amonut, 6, RoundingMode.HALF_UP);//单个商品可以使用的优惠券金额
                                            mallPromotionVO.setCouponAmount(single_amount);
                                            couponAmount = couponAmount.add(MathUtils.mulBigDecimal(single_amount, mallPromotionVO.getCount()));
                                        }
                                    }
                                }
                                mallOrderVo.setUseCoupon(order_use_cash);
                                // The sub-order amount is set for every sub-order here, without
                                // the selection filter used in calculateCashUseAmount.
                                mallOrderVo.setCouponAmount(couponAmount);//设置子单的优惠券金额
                            }
                            //检测优惠券可用金额抵扣是否到位 ，如果优惠券的可用金额并没刚好抵扣完 差额加到其中一个优惠券上
                            BigDecimal orderCouponAmount = BigDecimal.valueOf(orderVos.stream().mapToDouble(c -> MathUtils.mulBigDecimal(c.getCouponAmount(), c.getDeliverCount()).doubleValue()).sum());//子单优惠券的总金额
                            // Remainder against this one coupon's deduction, with sub-order
                            // amounts weighted by deliverCount and summed as doubles.
                            BigDecimal diff_amount = enableCashticketAmount.subtract(orderCouponAmount);
                            if (diff_amount.doubleValue() != 0) {
                                // The remainder goes to the first sub-order and its first flagged
                                // product, falling back to groups only when products is null and
                                // to promotions only when both are null; the loops break rather
                                // than return, so later coupons still run.
                                MallOrderVo mallOrderVo = orderVos.get(0);
                                mallOrderVo.setCouponAmount(mallOrderVo.getCouponAmount().add(diff_amount));
                                //TODO 存在商品可以单独使用优惠券才进行操作
                                if (mallOrderVo.getProducts() != null) {
                                    for (MallProductVO mallProductVO : mallOrderVo.getProducts()) {
                                        if (mallProductVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                            mallProductVO.setCouponAmount(mallProductVO.getCouponAmount().add(diff_amount));
                                            break;
                                        }
                                    }
                                }
                                else if (mallOrderVo.getGroups() != null) {
                                    for (MallGroupVO mallGroupVO : mallOrderVo.getGroups()) {
                                        if (mallGroupVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                            mallGroupVO.setCouponAmount(mallGroupVO.getCouponAmount().add(diff_amount));
                                            break;
                                        }
                                    }
                                }
                                else if (mallOrderVo.getPromotions() != null) {
                                    for (MallPromotionVO mallPromotionVO : mallOrderVo.getPromotions()) {
                                        if (mallPromotionVO.getUseCoupon() == MallCashUseStatusEnum.use.getValue()) {
                                            mallPromotionVO.setCouponAmount(mallPromotionVO.getCouponAmount().add(diff_amount));
                                            break;
                                        }
                                    }
                                }
                            }
                        }


                    }
                }
                logger.info("可用估量券集合:{}", JSON.toJSONString(orderVos));
                if (rs.size() > 0) {
                    try {
                        // Sorted by CashticketVo's own compareTo; if sorting throws, the exception
                        // is printed and the list is returned as it stands.
                        Collections.sort(rs);
                    } catch (Exception e) {//此处简单处理 Java.lang.IllegalArgumentException: Comparison method violates its general contract!
                        //具体原因是,前段传输过来的数据有问题，延迟导致（要考虑后续）
                        e.printStackTrace();
                    }
                }
                else {//后续装饰的时候。以前选择的都要无效化
                    // Nothing qualified and no item was flagged use: null is returned instead of
                    // an empty list.
                    if (jxbdz_fk) {
                        rs = null;
                    }
                }

                return rs;
            }
            return rs;
        }

    }

    /**
     * 判断客户是否有该批次的优惠券
     *
     * @param customerId
     * @param ticketBatchId
     * @return
     */
    @Override
    public Boolean getCustomerHasTicket(String customerId, String ticketBatchId) {
        // True for any non-zero code from getCustomerHasAndUsedTicket, so status-2 records and
        // status-1 records outside their dates both count as held.
        Integer hasAndUsedTicket = getCustomerHasAndUsedTicket(customerId, ticketBatchId);
        if (hasAndUsedTicket == 0) {
            return false;
        }
        return true;
    }

    /**
     * 判断客户是否有该批次的优惠券
     *
     * @param customerId
     * @param ticketBatchId
     * @return
     */
    @Override
    public Integer getCustomerHasAndUsedTicket(String customerId, String ticketBatchId) {
        CashticketCustomerEntity entity = new CashticketCustomerEntity();
        entity.setCustomerId(customerId);
        entity.setTicketBatchId(ticketBatchId);
        // Only the first row returned is examined; which row that is follows the mapper's
        // ordering.
        List<CashticketCustomerEntity> entities = cashticketCustomerMapper.getList(entity);
        if (entities != null && entities.size() > 0) {
            if (entities.get(0).getStatus() == 1) {
                Date now = DateUtils.now();
                // Strict comparisons, so a time equal to the begin or end counts as outside.
                // Status 1 inside the window gives 1, status 1 outside gives 3, status 2 gives 2,
                // and any other status or no rows gives 0.
                if (now.after(entities.get(0).getBeginTime()) && now.before(entities.get(0).getEndTime())) {
                    return 1;
                }
                return 3;
            }
            else if (entities.get(0).getStatus() == 2) {
                return 2;
            }
        }
        return 0;
    }


    private CashticketVo getCashticketVo(CashticketSimpleVo simpleVo, boolean status, BigDecimal enableCashticketAmount, boolean productCashFlag) {
        // Maps a coupon row to the display vo. status true forces the enable value to yijihuo,
        // enableCashticketAmount is the deduction shown, and productCashFlag becomes productType
        // 2, otherwise 1.
        CashticketVo vo = new CashticketVo();
        vo.setTicketCustomerId(simpleVo.getTicketCustomerId());
        vo.setTicketBatchName(simpleVo.getTicketBatchName());
        // Validity text is begin and end joined by a hyphen, each formatted as yyyy.MM.dd.
        vo.setTimes(DateUtils.formatDate(simpleVo.getBeginTime(), "yyyy.MM.dd") + "-" + DateUtils.formatDate(simpleVo.getEndTime(), "yyyy.MM.dd"));
        vo.setEnable(getCashStatus(simpleVo, status));
        vo.setTicketAmount(simpleVo.getAmount());
        vo.setDiscountMode(simpleVo.getDiscountMode());
        // The stored discountAmount is shown through MathUtils.divBigDecimal with 10 and 2, the
        // same scaling the issue message uses.
        vo.setDiscountAmount(MathUtils.divBigDecimal(simpleVo.getDiscountAmount(), 10, 2));
        vo.setRemark(simpleVo.getRemark());
        vo.setEnableCashticketAmount(enableCashticketAmount);
        vo.setProductType(productCashFlag ? 2 : 1);
        vo.setComposeUse(simpleVo.getComposeUse());
        //可抵扣的金额需要特殊处理
        if (simpleVo.getDiscountMode() == CashDiscountModeEnum.zhekou.getValue()) {
            // For zhekou the ticket amount shown is the deduction; the list views pass 0, so there
            // a zhekou coupon shows 0.
            vo.setTicketAmount(enableCashticketAmount);
        }
        if (simpleVo.getMinUseamount().doubleValue() == 0) {
            vo.setCutDesc("无门槛");
        }
        else if (new BigDecimal(simpleVo.getMinUseamount().intValue()).compareTo(simpleVo.getMinUseamount()) == 0) {
            vo.setCutDesc("满" + simpleVo.getMinUseamount().intValue() + "可用");
        }
        else {
            vo.setCutDesc("满" + simpleVo.getMinUseamount().doubleValue() + "可用");
        }
        vo.setUseType(simpleVo.getUseType());
        vo.setMinUseamount(simpleVo.getMinUseamount());
        vo.setTicketBatchId(simpleVo.getTicketBatchId());
        // goType depends on whether the batch has a custom use URL: without one it ends as 1, 2 or
        // 4, with one it is always 3.
        if (StringUtils.isEmpty(simpleVo.getCashUseUrl())) {
            //通用
            vo.setGoType(2);
            // Without a URL, goType starts at 2 with empty product id and URL; useType 1 sets
            // goType 1, and useType 2 may switch it to 4 below.
            vo.setProId("");
            vo.setUseUrl("");
            vo.setUseProductType(0);
            boolean flag = false;
            if (simpleVo.getUseType() == 1) {
                vo.setGoType(1);
                vo.setProId("");
                vo.setUseUrl("");
            }
            if (simpleVo.getUseType() == 2) {
                List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleService.getCashRule(simpleVo.getTicketBatchId());
                if (list != null && list.size() == 1) {
                    String[] arr = list.get(0).getDetailIds().split(",");
                    // && binds tighter than ||, so this reads (one id and danpin) or cuxiao: a
                    // cuxiao rule qualifies with any number of ids, and its whole detailIds string
                    // becomes proId.
                    if (arr.length == 1 && list.get(0).getRuleType() == CashRuleTypeEnum.danpin.getValue() ||
                            list.get(0).getRuleType() == CashRuleTypeEnum.cuxiao.getValue()) {
                        flag = true;
                    }
                }
                if (flag) {
                    vo.setGoType(4);
                    vo.setProId(list.get(0).getDetailIds());//单品直接转为商品
                    vo.setUseUrl("");
                    // useProductType is 4 for a danpin rule and 1 for a cuxiao rule.
                    vo.setUseProductType(list.get(0).getRuleType() == CashRuleTypeEnum.danpin.getValue() ? 4 :
                            list.get(0).getRuleType() == CashRuleTypeEnum.cuxiao.getValue() ? 1 : CashRuleTypeEnum.taozhuang.getValue());
                }
            }
        }
        else {
            //自定义链接
            vo.setGoType(3);
            // With a custom URL the URL is passed through unchanged, and the same single-rule test
            // still sets proId and useProductType.
            vo.setProId("");
            boolean flag = false;
            List<CashticketBatchNewRuleVo> list = cashticketBatchNewRuleService.getCashRule(simpleVo.getTicketBatchId());
            if (list != null && list.size() == 1) {
                String[] arr = list.get(0).getDetailIds().split(",");
                if (arr.length == 1 && list.get(0).getRuleType() == CashRuleTypeEnum.danpin.getValue() ||
                        list.get(0).getRuleType() == CashRuleTypeEnum.cuxiao.getValue()) {
                    flag = true;
                }
            }
            if (flag) {
                vo.setProId(list.get(0).getDetailIds());//单品直接转为商品
                vo.setUseProductType(list.get(0).getRuleType() == CashRuleTypeEnum.danpin.getValue() ? 4 :
                        list.get(0).getRuleType() == CashRuleTypeEnum.cuxiao.getValue() ? 1 : CashRuleTypeEnum.taozhuang.getValue());
            }
            vo.setUseUrl(simpleVo.getCashUseUrl());
        }
        vo.setTicketStatus(simpleVo.getTicketStatus());
        // useType 1 gets the general-coupon label; any other value gets the product-coupon label.
        vo.setUseTypeName((simpleVo.getUseType() == 1) ? "通用券" : "商品券");
        return vo;
    }

    private CashticketVo getCashticketVo(CashticketSimpleVo simpleVo, boolean status, BigDecimal enableCashticketAmount) {
        return getCashticketVo(simpleVo, status, enableCashticketAmount, false);
    }

    /**
     * Order matters: a disabled batch (CashBathStatusEnum.jinyong) wins over a used ticket, and
     * anything neither disabled nor used is shown as guoqi.
     */
    private int getCashStatus(CashticketSimpleVo simpleVo, boolean status) {
        if (status) {//根据优惠券使用状态新增字段判断,和优惠券批次表状态
            return CashStatusEnum.yijihuo.getValue();
        }
        else if (simpleVo.getBatchStatus() == CashBathStatusEnum.jinyong.getValue()) {
            return CashStatusEnum.jinyong.getValue();
        }
        else if (simpleVo.getTicketStatus() == CashStatusEnum.yishiyong.getValue()) {
            return CashStatusEnum.yishiyong.getValue();
        }
        else {
            return CashStatusEnum.guoqi.getValue();
        }
    }

    /**
     * 判断优惠券是否可以使用-
     *
     * @param rule_map       规则+券ID
     * @param detail_id      详细ID（可能为品牌ID 4为 表示没有品牌）
     * @param cash_rule_type 规则ID
     * @return 可用返回true 不可用返回false
     */
    private BaseJsonVo getCashUseStatus(Map<Integer, CashticketBatchNewRuleVo> rule_map,
                                        String detail_id, int cash_rule_type, int platFormId, String bindCode) {
        // Success means the item may use the coupon; the Boolean value is true when the item
        // matched an explicit id list or a listed category's subtree. No rules at all means
        // success with false.
        boolean productCash = false;
        if (rule_map != null && rule_map.size() > 0) {
            boolean flag = false;//标识平台
            //平台检测
            CashticketBatchNewRuleVo rule_plat_vo = rule_map.get(CashRuleTypeEnum.pingtai.getValue());
            // A pingtai rule that is the batch's only rule lets any rule type the batch lacks
            // pass. Unless its stats is quanbu, the platform id must appear in its detailIds:
            // platform 12 needs "12" in a list such as "3,12".
            if (rule_plat_vo != null) {
                if (rule_map.keySet().size() == 1) {
                    flag = true;
                }
                if (rule_plat_vo.getStats() != CashRuleStatusEnum.quanbu.getValue()) {
                    if (StringUtils.isEmpty(rule_plat_vo.getDetailIds())) {
                        return BaseJsonVo.error("");
                    }
                    List<String> rule_detail_list = Arrays.asList(rule_plat_vo.getDetailIds().split(","));
                    if (!(rule_detail_list.contains(platFormId + ""))) {//平台检测
                        return BaseJsonVo.error("");
                    }
                }
            }
            //商品ID,品牌ID,类目ID检测
            CashticketBatchNewRuleVo rule_vo = rule_map.get(cash_rule_type);
            // Without a rule for this type the item fails, except in the pingtai-only case above.
            if (rule_vo == null) {
                return flag ? BaseJsonVo.success(productCash) : BaseJsonVo.error("");
            }
            // quanbu accepts every id with value false; otherwise an empty detailIds fails, and an
            // id found in the list succeeds with value true.
            if (rule_vo.getStats() != CashRuleStatusEnum.quanbu.getValue()) {//不是全部
                if (StringUtils.isEmpty(rule_vo.getDetailIds())) {
                    return BaseJsonVo.error("");
                }
                List<String> rule_detail_list = Arrays.asList(rule_vo.getDetailIds().split(","));
                if (!rule_detail_list.contains(detail_id)) {
                    // An unlisted id fails at once unless the rule type is product_class, which
                    // goes on to look for the id among each listed category and its subcategories.
                    if (CashRuleTypeEnum.product_class.getValue() != cash_rule_type)
                        return BaseJsonVo.error("");
                    List<MallProductCategoryEntity> list = productCategoryInterface.getCategoryList();
                    // resultList is shared across all listed categories, so each walk adds to what
                    // earlier walks collected.
                    List<MallProductCategoryEntity> resultList = new ArrayList<>();
                    if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
                        for (String item : rule_detail_list) {
                            //类目规则：判断是否能访问到该类目
                            List<MallProductCategoryEntity> enableCategoryList = getCategoryChildrenList(item, resultList, list);
                            for (MallProductCategoryEntity categoryEntity : enableCategoryList) {
                                if (Objects.equals(categoryEntity.getCategoryId(), detail_id)) {
                                    productCash = true;
                                    return BaseJsonVo.success(productCash);
                                }
                            }

                        }
                    }

                }
                else {
                    productCash = true;
                }
            }
        }
        return BaseJsonVo.success(productCash);
    }

    /**
     * Category-only check against the batch's product_class rule and each listed category's
     * subtree; rule_map must not be null. A missing rule or empty detailIds gives false, and
     * neither the pingtai rule nor stats is consulted.
     */
    private boolean getCashUseStatus(Map<Integer, CashticketBatchNewRuleVo> rule_map, String detail_id, int cash_rule_type, List<MallProductCategoryEntity> list) {
        boolean flag = false;
        CashticketBatchNewRuleVo rule_vo = rule_map.get(cash_rule_type);
        if (rule_vo == null) {
            return false;
        }
        if (StringUtils.isEmpty(rule_vo.getDetailIds())) {
            return false;
        }
        List<String> rule_detail_list = Arrays.asList(rule_vo.getDetailIds().split(","));
        List<MallProductCategoryEntity> resultList = new ArrayList<>();
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
            for (String item : rule_detail_list) {
                // Blank entries are skipped; "5,,7" splits into "5", "" and "7", and only 5 and 7
                // are walked.
                if (StringUtils.isNotEmpty(item)) {
                    //类目规则：判断是否能访问到该类目
                    List<MallProductCategoryEntity> enableCategoryList = getCategoryChildrenList(item, resultList, list);
                    logger.info("类目子类目:{}", JsonUtils.toJson(enableCategoryList, false));
                    for (MallProductCategoryEntity categoryEntity : enableCategoryList) {
                        if (Objects.equals(categoryEntity.getCategoryId(), detail_id))
                            return true;
                    }
                }
            }
        }
        return flag;
    }


    @Override
    public Integer getCashticketCount(String customerId, Integer enable) {
        return cashticketCustomerMapper.getCashticketCount(customerId, enable);
    }

    /**
     * 获取分类的上级分类链
     *
     * @param categoryId
     * @param resultList
     * @param list
     * @return
     */
    private List<MallProductCategoryEntity> getMallProductCategoryEntityList(String categoryId, List<MallProductCategoryEntity> resultList, List<MallProductCategoryEntity> list) {
        Optional<MallProductCategoryEntity> categoryEntityOptional = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getCategoryId(), categoryId)).findFirst();
        if (categoryEntityOptional.isPresent()) {
            String tempCategoryId = categoryEntityOptional.get().getParentId();
            Optional<MallProductCategoryEntity> tempCategoryEntityOptional = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getCategoryId(), tempCategoryId)).findFirst();
            if (categoryEntityOptional.isPresent()) {
                resultList.add(tempCategoryEntityOptional.get());
                return getMallProductCategoryEntityList(tempCategoryEntityOptional.get().getCategoryId(), resultList, list);
            }
            else {
                return resultList;
            }
        }
        else {
            return resultList;
        }

    }

    /**
     * 获取该分类下的 自身 和所有子分类
     *
     * @param categoryId
     * @param resultList
     * @param list
     * @return
     */
    private List<MallProductCategoryEntity> getCategoryChildrenList(String categoryId, List<MallProductCategoryEntity> resultList, List<MallProductCategoryEntity> list) {
        // Collects all descendants depth-first by parentId into resultList, then adds the category
        // itself, and returns that same list. With A the root, B under A and C under B, a call for
        // A yields B, C, C, B, A; the repeats do not affect the membership checks that use it. A
        // parentId cycle would recurse without end.
        List<MallProductCategoryEntity> tempList = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getParentId(), categoryId)).collect(Collectors.toList());
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(tempList)) {
            resultList.addAll(tempList);
            for (MallProductCategoryEntity categoryEntity : tempList) {
                getCategoryChildrenList(categoryEntity.getCategoryId(), resultList, list);
            }
        }
        //获取分类自身
        Optional<MallProductCategoryEntity> selfOptional = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getCategoryId(), categoryId)).findFirst();
        if (selfOptional.isPresent()) {
            resultList.add(selfOptional.get());
        }
        return resultList;
    }

    @Override
    public List<GroupUserlDTO> getCashCustomerList(CashQueryDTO cashQueryDTO) {
        // Builds one entry per row with empty openId and mobile and a JSON remark holding the
        // batch name, amount, end time, discount fields and threshold.
        List<CashticketSimpleVo> list = cashticketCustomerMapper.getCashCustomerList(cashQueryDTO);
        List<GroupUserlDTO>  result = new ArrayList<>();
        if (list.size() > 0) {
            result = list.stream().map(cashticketSimpleVo -> {
                GroupUserlDTO groupUserlDTO = new GroupUserlDTO();
                groupUserlDTO.setCustomerId(cashticketSimpleVo.getCustomerId());
                groupUserlDTO.setOpenId("");
                groupUserlDTO.setMobile("");
                CashticketRemarkVo cashticketRemarkVo = new CashticketRemarkVo();
                cashticketRemarkVo.setAmount(cashticketSimpleVo.getAmount());
                cashticketRemarkVo.setTicketBatchName(cashticketSimpleVo.getTicketBatchName());
                cashticketRemarkVo.setEndTime(cashticketSimpleVo.getEndTime());
                cashticketRemarkVo.setAmount(cashticketSimpleVo.getAmount());
                cashticketRemarkVo.setDiscountAmount(cashticketSimpleVo.getDiscountAmount());
                cashticketRemarkVo.setDiscountMode(cashticketSimpleVo.getDiscountMode());
                cashticketRemarkVo.setMinUseamount(cashticketSimpleVo.getMinUseamount());
                String strJson = JSONObject.toJSONString(cashticketRemarkVo);
                logger.info("{}", strJson);
                groupUserlDTO.setRemark(strJson);
                return groupUserlDTO;
            }).collect(Collectors.toList());
            // HashSet drops duplicates only as far as GroupUserlDTO's equals and hashCode define
            // them, and the returned order is the set's iteration order rather than the query
            // order.
            HashSet set = new HashSet(result);
            result.clear();
            result.addAll(set);
        }
        return result;
    }
}
