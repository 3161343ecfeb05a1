/*
 * Serves coupons held by customers: lists them for group messages and for paged admin or customer
 * views, and marks one as used or returned for an order. Reads go through CashticketCustomerMapper
 * with PageHelper paging. Each record is merged with its ticket from CashticketService, its batch
 * from CashticketBatchService and an activity name from the active service. Using or returning a
 * coupon updates the customer record first and then the linked ticket's status, both within one
 * transaction. Private helpers build a display VO, pick a status for a coupon that cannot be used,
 * and test a coupon's rule map against a platform id and a detail id.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.cms.dto.CashticketRemarkVo;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.common.enums.cashticket.CashBathStatusEnum;
import cc.mirifen.common.enums.cashticket.CashDiscountModeEnum;
import cc.mirifen.common.enums.cashticket.CashRuleStatusEnum;
import cc.mirifen.common.enums.cashticket.CashRuleTypeEnum;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.object.CollectionUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.cashticket.CashticketCustomerMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerRecordVo;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.cashticket.CashticketGetVo;
import cc.mirifen.mall.entity.cashticket.CashticketSimpleVo;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**优惠券领取service
 */
@Service
public class CashticketCustomerService extends BaseService implements CashticketCustomerInterface {

    /**
     * Supplies batch data: the minimum use amount, the remark used as the usage rule, the disabled
     * status and the platform group id.
     */
    @Autowired private CashticketBatchService cashticketBatchService;

    @Autowired private CashticketCustomerMapper cashticketCustomerMapper;

    @Autowired private CashticketBatchNewRuleService cashticketBatchNewRuleService;

    @Autowired private MessageQueueService messageQueueService;

    /**
     * Holds the individual ticket rows whose status must follow the customer record on use and
     * return.
     */
    @Autowired private CashticketService cashticketService;

    @Autowired private ActiveInterface activeService;

    @Override
    public List<GroupUserlDTO> getCashCustomerList(CashQueryDTO cashQueryDTO) {
        // Each coupon row becomes one recipient entry. openId and mobile are left empty, and the
        // coupon details are serialised as JSON into the remark.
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
            // Duplicates are removed according to GroupUserlDTO's equals and hashCode, and the
            // HashSet does not keep the query's order.
            HashSet set = new HashSet(result);
            result.clear();
            result.addAll(set);
        }
        return result;
    }

    @Override
    public PageInfo<CashticketCustomerRecordVo> getCustomerCashticketList(String ticketBatchId, String start, String end, String customerId, Integer status, Integer pageSize, Integer pageCount) {
        // pageCount is used as the page number and pageSize as the rows per page. The paging
        // applies only to the getCustomerCashList query that follows.
        Page<CashticketCustomerEntity> page = PageHelper.startPage(pageCount, pageSize);
        page.setOrderBy("TICKET_CUSTOMER_ID desc");
        List<CashticketCustomerEntity> tempList = cashticketCustomerMapper.getCustomerCashList(customerId, start, end, ticketBatchId, status);
        PageInfo pg = page.toPageInfo();
        List<CashticketCustomerRecordVo> list = new ArrayList<>();
        tempList.forEach(o -> {
            // Returning inside forEach skips this record only. Records without a batch id are left
            // out of the page list but still counted in the totals.
            if (StringUtils.isEmpty(o.getTicketBatchId())) {
                return;
            }
            CashticketCustomerRecordVo c = new CashticketCustomerRecordVo();
            BeanUtils.copyProperties(o, c);
            CashticketEntity cashticketEntity = cashticketService.getCashticket(o.getTicketId());
            // Ticket properties are copied over the customer-record properties, so same-named
            // fields such as status may come from the ticket. This is why the begin and end times
            // are copied back from the customer record below.
            if (cashticketEntity != null) BeanUtils.copyProperties(cashticketEntity, c);

            // An activated record (status 1) whose end time has passed is shown as status 3.
            if (o.getEndTime() != null && o.getEndTime().before(DateUtils.now()) && o.getStatus() == 1) {
                c.setStatus(3);
            }
            c.setCashStatusName(CashStatusEnum.getName(c.getStatus()));
            c.setEndTime(o.getEndTime());
            c.setBeginTime(o.getBeginTime());
            logger.info("{},{}", cashticketEntity, c);
            CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.getCashticketBatch(o.getTicketBatchId());
            if (cashticketBatchEntity != null) {
                c.setAmountMin(cashticketBatchEntity.getMinUseamount());
                c.setUsedRule(StringUtils.isNotEmpty(cashticketBatchEntity.getRemark()) ? cashticketBatchEntity.getRemark() : "");
                // A disabled batch overrides an activated status, so the coupon is shown as
                // disabled even if the record itself is still active.
                if (cashticketBatchEntity.getStatus() == CashStatusEnum.jinyong.getValue() && c.getStatus() == CashStatusEnum.yijihuo.getValue()) {
                    c.setStatus(CashStatusEnum.jinyong.getValue());
                }
            }
            if (StringUtils.isNotEmpty(o.getBindCode())) {
                ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(o.getBindCode());
                c.setSourceActiveNo(activeEntity == null ? "" : activeEntity.getActiveName());
            }
            list.add(c);
        });
        pg.setList(list);

        return pg;
    }
    @Override
    public int getCashticketTicketId(String bindCode, String customerId) {
        // The mapper receives customerId first and bindCode second, the reverse of this method's
        // parameter order.
        return cashticketCustomerMapper.getCashticketTicketId(customerId, bindCode);
    }

    public CashticketCustomerEntity getCashticketCustomer(int ticketCustomerId) {
        return (CashticketCustomerEntity) cashticketCustomerMapper.selectByPrimaryKey(ticketCustomerId);
    }

    @Override
    @Transactional
    public BaseJsonVo useCashTicketCustomer(String customerId,
                                            int ticketCustomerId, String orderMainNo, BigDecimal realyDeduction) {
        CashticketCustomerEntity cashticketCustomerEntity = this.getCashticketCustomer(ticketCustomerId);
        // Checks run in order: the record exists, belongs to the caller, has an existing batch,
        // and still qualifies as usable. Each failure returns an error before anything is written.
        if (cashticketCustomerEntity == null)
            return BaseJsonVo.error("优惠劵不存在");

        if (!cashticketCustomerEntity.getCustomerId().equals(customerId))
            return BaseJsonVo.error("无效优惠劵");

        CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.getCashticketBatch(cashticketCustomerEntity.getTicketBatchId());
        if (cashticketBatchEntity == null)
            return BaseJsonVo.error("优惠劵不存在");

        // The status query is scoped to the batch's platform group, the customer and this record,
        // with a status argument of 1. An empty result means the coupon can no longer be used.
        List<CashticketSimpleVo> ls = cashticketCustomerMapper.getCashticketList4Status(cashticketBatchEntity.getPlatformGroupId(), customerId, ticketCustomerId, 1);
        if (ls == null || ls.size() == 0)
            return BaseJsonVo.error("优惠劵已失效");

        // The record is updated first. The ticket is marked used only when at least one row
        // changed, and both updates share the surrounding transaction.
        int count = cashticketCustomerMapper.updateCustomerCashStasusUse(customerId, orderMainNo, realyDeduction,ticketCustomerId);
        if (count > 0) {
            cashticketService.updateCashticketStatus(cashticketCustomerEntity.getTicketId(), CashStatusEnum.yishiyong);
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.paramError("优惠劵无法使用");
        }
    }

    @Override
    @Transactional
    public BaseJsonVo returnCashTicketCustomer(int ticketCustomerId, String orderMainNo) {
        CashticketCustomerEntity cashticketCustomerEntity = this.getCashticketCustomer(ticketCustomerId);
        // If the primary-key lookup fails, the fallback treats the given id as a ticket id and
        // looks for a used record on this order. The result list is reduced to one entity by
        // CollectionUtils.listToEntiy.
        if (cashticketCustomerEntity == null) {
            CashticketCustomerEntity query = new CashticketCustomerEntity();
            query.setTicketId(ticketCustomerId);
            query.setOrderMainNo(orderMainNo);
            query.setStatus(CashStatusEnum.yishiyong.getValue());
            cashticketCustomerEntity = CollectionUtils.listToEntiy(cashticketCustomerMapper.getList(query));
            if (cashticketCustomerEntity == null)
                return BaseJsonVo.error("优惠劵不存在");
        }
        // The order number is set to an empty string rather than null so that the selective update
        // writes it.
        cashticketCustomerEntity.setOrderMainNo("");
        cashticketCustomerEntity.setStatus(CashStatusEnum.yijihuo.getValue());
        cashticketCustomerMapper.updateByPrimaryKeySelective(cashticketCustomerEntity);
        // The ticket goes back to activated after the record, keeping both statuses in step.
        cashticketService.updateCashticketStatus(cashticketCustomerEntity.getTicketId(), CashStatusEnum.yijihuo);
        return BaseJsonVo.success("");
    }

    @Override
    public PageInfo getCashticketGetList(PageForm pageForm, String ticketBatchId, String ticketNo, Integer status) {
        Page<CashticketGetVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        // The mapper's return value is not needed here: the started Page collects the rows, and
        // toPageInfo exposes that same list.
        cashticketCustomerMapper.getCashticketGetList(ticketBatchId, ticketNo, status);
        PageInfo<CashticketGetVo> pg = page.toPageInfo();
        if (pg.getList() == null || pg.getList().size() <= 0) {
            return pg;
        }

        // The labels are filled in place on the page's own VO objects.
        pg.getList().forEach(o -> {
            o.setCodeStatusName(CashStatusEnum.getName(o.getCodeStatus()));
            o.setCashStatusName(CashStatusEnum.getName(o.getCashStatus()));
        });

        return pg;
    }

    private CashticketVo getCashticketVo(CashticketSimpleVo simpleVo, boolean status, BigDecimal enableCashticketAmount) {

        CashticketVo vo = new CashticketVo();
        vo.setTicketCustomerId(simpleVo.getTicketCustomerId());
        vo.setTicketBatchName(simpleVo.getTicketBatchName());
        // The validity period is shown as the begin and end dates, each formatted as yyyy.MM.dd
        // and joined with a hyphen.
        vo.setTimes(DateUtils.formatDate(simpleVo.getBeginTime(), "yyyy.MM.dd") + "-" + DateUtils.formatDate(simpleVo.getEndTime(), "yyyy.MM.dd"));
        vo.setEnable(this.getCashStatus(simpleVo, status));
        vo.setTicketAmount(simpleVo.getAmount());
        vo.setDiscountMode(simpleVo.getDiscountMode().shortValue());
        vo.setDiscountAmount(MathUtils.divBigDecimal(simpleVo.getDiscountAmount(), 10, 2));
        vo.setRemark(simpleVo.getRemark());
        vo.setEnableCashticketAmount(enableCashticketAmount);
        // For the zhekou discount mode, the shown ticket amount is replaced by the
        // enableCashticketAmount passed in.
        if (simpleVo.getDiscountMode().shortValue() == CashDiscountModeEnum.zhekou.getValue()) {
            vo.setTicketAmount(enableCashticketAmount);
        }
        return vo;
    }

    private int getCashStatus(CashticketSimpleVo simpleVo, boolean status) {
        // The checks run in order, and the first match wins: the status flag, then a disabled
        // batch, then a used ticket. Anything else is reported as expired. For example, a false
        // flag, an enabled batch and a used ticket give yishiyong.
        if (status)
            return CashStatusEnum.yijihuo.getValue(); //已经处于用户锁定

        if (simpleVo.getBatchStatus() == CashBathStatusEnum.jinyong.getValue())
            return CashStatusEnum.jinyong.getValue();

        if (simpleVo.getTicketStatus() == CashStatusEnum.yishiyong.getValue())
            return CashStatusEnum.yishiyong.getValue();

        return CashStatusEnum.guoqi.getValue(); //优惠券过期
    }

    private boolean getCashUseStatus(Map<Integer, CashticketBatchNewRuleVo> rule_map, String detail_id, int cash_rule_type, int platFormId, String bindCode) {
        // A null or empty rule map lets the coupon through (true).
        if (rule_map != null && rule_map.size() > 0) {
            boolean flag = false;
            CashticketBatchNewRuleVo rule_plat_vo = rule_map.get(CashRuleTypeEnum.pingtai.getValue());
            if (rule_plat_vo != null) {
                //如果只有品台
                if (rule_map.keySet().size() == 1) flag = true;

                if (rule_plat_vo.getStats() != CashRuleStatusEnum.quanbu.getValue()) {
                    if (StringUtils.isEmpty(rule_plat_vo.getDetailIds()))
                        return false;
                    // Ids are matched as exact strings after splitting on commas. With detail ids
                    // "3, 5", the part " 5" does not match platform id 5, so the result is false.
                    List<String> rule_detail_list = Arrays.asList(rule_plat_vo.getDetailIds().split(","));
                    if (!rule_detail_list.contains(platFormId + ""))//然后查看针对商品的优惠券 和 针对品类的优惠券
                        return false;

                }
            }
            // If cash_rule_type is the platform key itself, the platform rule is checked again,
            // this time against detail_id.
            CashticketBatchNewRuleVo rule_vo = rule_map.get(cash_rule_type);
            if (rule_vo == null)
                return flag;//如果存在bind 商品去商品没有直接优惠券，则不能使用；或者有商品和品台的优惠券

            // A rule with quanbu stats accepts any detail id. Otherwise detail_id must appear in
            // the rule's comma-separated list, and an empty list rejects the coupon.
            if (rule_vo.getStats() != CashRuleStatusEnum.quanbu.getValue()) {
                if (StringUtils.isEmpty(rule_vo.getDetailIds()))
                    return false;
                List<String> rule_detail_list = Arrays.asList(rule_vo.getDetailIds().split(","));
                if (!rule_detail_list.contains(detail_id))//然后查看针对商品的优惠券 和 针对品类的优惠券
                    return false;
            }

        }
        return true;
    }

    @Override
    public Integer getCashticketCount(String customerId,Integer enable) {
        return cashticketCustomerMapper.getCashticketCount(customerId,enable);
    }
}
