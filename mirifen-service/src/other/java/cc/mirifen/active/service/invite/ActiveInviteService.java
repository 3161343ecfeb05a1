/*
 * Records who invited whom in marketing activities and tracks the fund each inviter earns. Each
 * customer has one inviter row per activity, found by bind code or active number and created with
 * zeroed counters when missing. Under it, one detail row is kept per accepted customer or per
 * order. Order and payment events insert details with status 0. Later calls finish them, pass
 * amounts to the inviter row through mapper updates, flip fundsStatus to 1 and finally withdraw
 * the balance. Read methods join these rows with customer, activity and payment lookups. Most
 * failures come back as BaseJsonVo errors, though some paths throw RuntimeException.
 */
package cc.mirifen.active.service.invite;

import cc.mirifen.active.dao.invite.ActiveInviteDetailMapper;
import cc.mirifen.active.dao.invite.ActiveInviteMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailVo;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.invite.ActiveInviteQueryDo;
import cc.mirifen.active.entity.invite.ActiveInviteResultVo;
import cc.mirifen.active.entity.invite.ActiveJoinRecord;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.entity.tempCode.FundVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActiveInviteService extends BaseService implements ActiveInviteInterface {

    /**
     * Mapper for inviter rows, which hold the per-activity counters: invite count, unavailable,
     * balance and used.
     */
    @Autowired
    private ActiveInviteMapper activeInviteMapper;
    /**
     * Mapper for detail rows, one per accepted customer or activity order, each linked to an
     * inviter row by inviteId.
     */
    @Autowired
    private ActiveInviteDetailMapper activeInviteDetailMapper;
    /**
     * Supplies customer details, looked up by id, openid or id list, that are used to fill names
     * and head images.
     */
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    @Lazy
    private MallOrderPayInterface orderPayInterface;
    /**
     * Lazily injected bean of this class's own interface type; getJoinOrderRcordList calls through
     * it.
     */
    @Autowired
    @Lazy
    private ActiveInviteInterface ActiveInviteService;
    /**
     * Activity lookups by QR/bind code and the enable check; also lazy, so the bean is resolved on
     * first use.
     */
    @Autowired
    @Lazy
    private ActiveInterface activeService;


    /**
     * Builds one result per detail row of the invite. Properties are copied by name first;
     * activity name, customer id, head image, nickname and source customer are added only for rows
     * that carry a bind code. Returns an empty list when there are no rows.
     */
    @Override
    public List<ActiveInviteResultVo> getCustomerInvietList(String inviteId) {
        List<ActiveInviteDetailEntity> list = getInviteDetailList(inviteId);
        List<ActiveInviteResultVo> resultVoList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            list.forEach(i -> {
                ActiveInviteResultVo activeJoinRecord = new ActiveInviteResultVo();
                BeanUtils.copyProperties(i, activeJoinRecord);
                // Rows without a bind code keep only the copied properties, with no activity or
                // customer data.
                if (StringUtils.isNotEmpty(i.getBindCode())) {
                    ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(i.getBindCode());
                    activeJoinRecord.setActiveName(activeEntity == null ? "" : activeEntity.getActiveName());
                    // The customer is looked up on the activity's platform, or on platform 1 when
                    // no activity matches the code. A missing customer leaves head image and
                    // nickname as empty strings.
                    CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetail(i.getAcceptCustomerId(), activeEntity == null ? 1 : activeEntity.getPlatformId());
                    activeJoinRecord.setCustomerId(i.getAcceptCustomerId());
                    activeJoinRecord.setHeadImageUrl(customerDetailVo == null ? "" : customerDetailVo.getHeadImageUrl());
                    activeJoinRecord.setNickName(customerDetailVo == null ? "" : customerDetailVo.getNickName());
                    activeJoinRecord.setSourceCustomerId(i.getCustomerId());
                }
                resultVoList.add(activeJoinRecord);
            });
        }

        return resultVoList;
    }

    /**
     * Pages through inviter rows matching the query, newest first by INVITE_ID.
     */
    @Override
    public PageInfo<ActiveInviteEntity> getJoinRcordList(ActiveInviteQueryDo activeInviteQueryDo) {

        if (activeInviteQueryDo != null) {
            // An openid takes precedence and is resolved to a customer id. An unknown openid
            // throws instead of returning an empty page.
            if (StringUtils.isNotEmpty(activeInviteQueryDo.getOpenId())) {
                CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(activeInviteQueryDo.getOpenId());
                if (customerDetailVo == null) {
                    throw new RuntimeException("用户不存在");
                }
                activeInviteQueryDo.setCustomerId(customerDetailVo.getCustomerId());
            }

            // Only when openid, customer id and start are all empty does start default to today,
            // so an unfiltered query covers just the current day.
            if (StringUtils.isEmpty(activeInviteQueryDo.getOpenId())
                    && StringUtils.isEmpty(activeInviteQueryDo.getCustomerId()) && activeInviteQueryDo.getStart() == null) {
                activeInviteQueryDo.setStart(DateUtils.currentDate());//默认查询当天记录
            }
        }

        // PageHelper applies the page to the next query on this thread, so nothing may run between
        // startPage and the mapper call.
        Page<ActiveInviteEntity> page = PageHelper.startPage(activeInviteQueryDo.getCurrentPage(), activeInviteQueryDo.getPageSize());
        page.setOrderBy("INVITE_ID desc");
        // The mapper's return value is not read; PageHelper collects the rows into page.
        activeInviteMapper.getJoinRecordList(activeInviteQueryDo);

        // page.toPageInfo wraps the collected rows together with totals and page numbers.
        PageInfo<ActiveInviteEntity> pageInfo = page.toPageInfo();
        return pageInfo;
    }

    @Override
    public PageInfo<ActiveJoinRecord> getJoinOrderRcordList(ActiveInviteQueryDo activeInviteQueryDo) {
        return ActiveInviteService.getJoinOrderRcordList(activeInviteQueryDo);
    }


    /**
     * Looks up the ticket tied to the order. Success requires a positive ticket id, at least one
     * detail updated for that order, customer and ticket, and a detail then found by ticket,
     * accepting customer and isnew 2. That detail is the result.
     */
    @Override
    public BaseJsonVo updateRechangeStatus(String customerId, String orderMainNo) {
        Integer tiketId = activeInviteDetailMapper.getInviteUserTicketId(orderMainNo);
        if (tiketId != null && tiketId > 0) {
            // A zero update count means no matching detail, which is logged. Control then drops to
            // the generic error below.
            if (activeInviteDetailMapper.updateRechangeStatus(orderMainNo, customerId, tiketId) > 0) {
                ActiveInviteDetailEntity temp = new ActiveInviteDetailEntity();
                temp.setTicketId(tiketId);
                temp.setAcceptCustomerId(customerId);
                temp.setIsnew(2);
                // Match is by ticket, accepting customer and isnew 2. When no row matches, control
                // also reaches the error at the end.
                ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteDetailMapper.getSingle(temp);
                if (activeInviteDetailEntity != null) {
                    return BaseJsonVo.success(activeInviteDetailEntity);
                }
            } else {
                logger.info("非红包活动邀请新用户优惠券下单的订单:{}", orderMainNo);
            }
        }

        // Every non-success path ends here, including after the log above, with an error whose
        // message is empty.
        logger.info("非抢红包新用户用券下的订单:{}", orderMainNo);
        return BaseJsonVo.error("");

    }


    /**
     * Queries details using an example entity with only inviteId set.
     */
    @Override
    public List<ActiveInviteDetailEntity> getInviteDetailList(String inviteId) {

        ActiveInviteDetailEntity temp = new ActiveInviteDetailEntity();
        temp.setInviteId(inviteId);
        return activeInviteDetailMapper.getList(temp);
    }

    /**
     * True when the mapper reports at least one updated inviter row for this invite id.
     */
    @Override
    public boolean updateInviteNum(String inviteId, Integer num) {
        return activeInviteMapper.updateInviteNum(inviteId) >= 1;
    }

    /**
     * Sums the fund counters over every inviter row of this customer and bind code. Then it
     * collects head images of invited friends, split into unfinished and finished, from the detail
     * rows of the first inviter row only. With no inviter rows it returns an empty FundVo, and
     * with no details it returns only the sums.
     */
    @Override
    public FundVo getFund(String customerId, String bindCode) {

        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setBindCode(bindCode);
        activeInviteEntity.setCustomerId(customerId);
        FundVo fundVo = new FundVo();
        List<ActiveInviteEntity> list = activeInviteMapper.getList(activeInviteEntity);
        if (list == null || list.size() == 0) {
            return fundVo;
        }
        // Running totals. For example, two rows with balances 5 and 7 and unavailable 3 and 0 give
        // amount 12 and lockAmount 3.
        list.forEach(c -> {
            //不可提基金数
            fundVo.setLockAmount(c.getUnavailableCount() + fundVo.getLockAmount());
            //可提基金
            fundVo.setAmount(c.getBalanceCount() + fundVo.getAmount());
            //允许已提金额
            fundVo.setTakedAmount(c.getUsedCount() + fundVo.getTakedAmount());
        });

        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        // Only the first inviter row's details are read, even when several rows were summed above.
        activeInviteDetailEntity.setInviteId(list.get(0).getInviteId());
        activeInviteDetailEntity.setCustomerId(customerId);

        List<ActiveInviteDetailEntity> detailEntityList = activeInviteDetailMapper.getList(activeInviteDetailEntity);
        if (detailEntityList == null || detailEntityList.size() == 0) {
            return fundVo;
        }
        //未完成的邀请好友头像
        List<String> tempUnfinishList = detailEntityList.stream().filter(d -> d.getFundsStatus() == 0 && d.getStatus() == 1).map(ActiveInviteDetailEntity::getAcceptCustomerId).collect(Collectors.toList());
        // Unfinished friends are details with fundsStatus 0 and status 1. Of the customers fetched
        // for them, only those with status 1 contribute a head image.
        fundVo.setUnfinishedUserUrl(new ArrayList<>());
        if (tempUnfinishList != null && tempUnfinishList.size() >= 1) {
            List<CustomerEntity> unfinishCustomerList = customerInterface.getCustomerByCustomerIds(tempUnfinishList);
            // Customers with another status are dropped, so the image list can be shorter than the
            // id list.
            List<String> unfinishList = unfinishCustomerList.stream().filter(d -> d.getStatus() == 1).map(CustomerEntity::getHeadImageUrl).collect(Collectors.toList());
            fundVo.setUnfinishedUserUrl(unfinishList == null ? new ArrayList<>() : unfinishList);

        }

        //已完成的邀请好友头像
        fundVo.setFinishedUserUrl(new ArrayList<>());
        // Finished friends are details with fundsStatus 1, whatever their status. The same
        // customer status 1 filter then applies to their images.
        List<String> tempfinishList = detailEntityList.stream().filter(d -> d.getFundsStatus() == 1).map(ActiveInviteDetailEntity::getAcceptCustomerId).collect(Collectors.toList());
        fundVo.setFinishedUserUrl(new ArrayList<>());
        if (tempfinishList != null && tempfinishList.size() >= 1) {
            List<CustomerEntity> unfinishCustomerList = customerInterface.getCustomerByCustomerIds(tempfinishList);
            List<String> finishList = unfinishCustomerList.stream().filter(d -> d.getStatus() == 1).map(CustomerEntity::getHeadImageUrl).collect(Collectors.toList());
            fundVo.setFinishedUserUrl(finishList == null ? new ArrayList<>() : finishList);

        }

        return fundVo;
    }


    @Override
    public ActiveInviteDetailEntity getActiveInviteDetailEntity(ActiveInviteDetailEntity queryActiveInviteDetailEntity) {

        return activeInviteDetailMapper.getSingle(queryActiveInviteDetailEntity);
    }

    /**
     * Support lookup of the invite detail behind an order. An order number is used directly;
     * otherwise a third-party trade number is first mapped to its order through the payment
     * record. The date narrows both lookups. On success it returns a one-element list holding the
     * activity, the detail and the inviting customer.
     */
    @Override
    public BaseJsonVo getActiveInviteDetailEntity(String thirdTradNo, String orderNo, Date date) {

        List<ActiveInviteDetailVo> list = new ArrayList<>();
        ActiveInviteDetailVo activeInviteDetailVo = new ActiveInviteDetailVo();

        //如果orderNo为空 则通过thirdTradNo获取orderNo
        if (StringUtils.isEmpty(orderNo) && StringUtils.isNotEmpty(thirdTradNo)) {
            // Reached only when orderNo is empty and a trade number is given. An unknown trade
            // number returns an error at once.
            MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByThirdTradeNo(thirdTradNo, date);
            if (orderPayEntity == null) {
                return BaseJsonVo.error("未知交易流水号，请确认流水号是正确");
            }
            orderNo = orderPayEntity == null ? "" : orderPayEntity.getOrderMainNo();
            logger.info("根据流水号查询的订单为:{}", orderNo);
        }


        // Here orderNo is either the caller's or the one resolved above. When both inputs are
        // empty, control falls through to the final error.
        if (StringUtils.isNotEmpty(orderNo)) {
            ActiveInviteDetailEntity detailEntity = activeInviteDetailMapper.getInviteDetailByOrderNo(orderNo, date);

            if (detailEntity == null) {
                return BaseJsonVo.error("邀请记录为空，请确认订单号、流水号是否为活动订单");
            }

            // The activity is attached only when one matches the detail's bind code; otherwise the
            // VO has none.
            ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(detailEntity.getBindCode());

            if (activeEntity != null) {
                activeInviteDetailVo.setActiveEntity(activeEntity);
            }


            // When the detail's inviter and accepting customer are the same, it was a self-order,
            // so an empty source is attached instead of a lookup.
            if (detailEntity.getCustomerId().equals(detailEntity.getAcceptCustomerId())) {
                activeInviteDetailVo.setSource(new CustomerDetailVo());
            } else {
                // The inviter is looked up on platform 1. Its customerId field is replaced by an
                // edit-page address built from the id, and no source is set when the inviter is
                // not found.
                CustomerDetailVo source = customerInterface.getCustomerDetail(detailEntity.getCustomerId(), 1);
                if (source != null) {
                    source.setCustomerId("http://erp.example/mall_customer_edit.html?customerid=" + detailEntity.getCustomerId());
                    activeInviteDetailVo.setSource(source);
                }

            }
            activeInviteDetailVo.setActiveInviteDetailEntity(detailEntity);
            list.add(activeInviteDetailVo);
            return BaseJsonVo.success(list);
        }

        return BaseJsonVo.error("流水号、订单号其中一项必须输入");

    }


    @Override
    public ActiveInviteEntity getActiveInviteEntity(String inviteId) {
        return activeInviteMapper.selectByPrimaryKey(inviteId);
    }

    @Override
    public ActiveInviteEntity getActiveInviteEntity(ActiveInviteEntity queryActiveInviteEntity) {
        return activeInviteMapper.getSingle(queryActiveInviteEntity);
    }

    /**
     * Resolves the activity by bind code and throws with the check's message when the activity is
     * not enabled. Otherwise it returns the customer's inviter row, creating it if missing.
     */
    @Override
    public ActiveInviteEntity getActiveInviteEntity(String customerId, String bindCode) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            throw new RuntimeException(baseJsonVo.getMessage());
        }
        return this.getActiveInviteEntity(customerId, bindCode, activeEntity);

    }

    /**
     * Get-or-create of the inviter row for this customer and bind code. activeEntity is read only
     * when the row has to be created, supplying activeNo and activeType.
     */
    @Override
    public ActiveInviteEntity getActiveInviteEntity(String customerId, String bindCode, ActiveEntity activeEntity) {
        ActiveInviteEntity queryActiveInvite = new ActiveInviteEntity();
        queryActiveInvite.setBindCode(bindCode);
        queryActiveInvite.setCustomerId(customerId);

        ActiveInviteEntity activeInviteEntity = this.getActiveInviteEntity(queryActiveInvite);
        // A new row starts with every counter and isPrize at 0 and a fresh unique id.
        if (activeInviteEntity == null) {
            activeInviteEntity = new ActiveInviteEntity();
            activeInviteEntity.setBindCode(bindCode);
            activeInviteEntity.setCustomerId(customerId);
            activeInviteEntity.setActiveNo(activeEntity.getActiveNo());
            activeInviteEntity.setActiveType(activeEntity.getActiveType());
            activeInviteEntity.setUnavailableCount(0);
            activeInviteEntity.setInviteCount(0);
            activeInviteEntity.setUsedCount(0);
            activeInviteEntity.setBalanceCount(0);
            activeInviteEntity.setCreateTime(DateUtils.now());
            activeInviteEntity.setIsPrize(0);
            activeInviteEntity.setActiveQrcodeId(0);
            activeInviteEntity.setInviteId(IDGenerate.getUniqueIdStr());
            boolean temp = activeInviteMapper.insertSelective(activeInviteEntity) >= 1;
            // Returns null when the insert affects no row, so callers must handle null as well as
            // a row.
            return temp ? activeInviteEntity : null;
        } else {
            return activeInviteEntity;
        }
    }

    /**
     * Insert or update decided by inviteId. An empty id gets a fresh unique id and is inserted;
     * otherwise a selective update by primary key is run. Zero affected rows gives an error.
     */
    @Override
    public BaseJsonVo saveActiveInvite(ActiveInviteEntity activeInviteEntity) {
        boolean temp = false;
        // The generated id is written back into the caller's entity before the insert.
        if (StringUtils.isEmpty(activeInviteEntity.getInviteId())) {
            activeInviteEntity.setInviteId(IDGenerate.getUniqueIdStr());
            temp = activeInviteMapper.insertSelective(activeInviteEntity) >= 1;
        } else {
            temp = activeInviteMapper.updateByPrimaryKeySelective(activeInviteEntity) >= 1;
        }
        if (!temp) {
            return BaseJsonVo.error("保存失败");
        }

        return BaseJsonVo.success("");
    }

    /**
     * Records an order placed under an activity. It reuses the ordering customer's inviter row for
     * this bind code or prepares an unsaved one, then builds a detail with status 0. Both go to
     * saveActiveInvite(invite, detail), which inserts whatever is missing.
     */
    @Override
    public BaseJsonVo saveActiveInvite(MallOrderMainEntity orderMain, ActiveEntity activeEntity, String source) {
        //保存邀请记录
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();

        // The lookup is by the order's bind code and customer, so the row is the orderer's own,
        // not the inviter's.
        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setBindCode(orderMain.getBindCode());
        singleActiveInviteEntity.setCustomerId(orderMain.getCustomerId());
        ActiveInviteEntity queryActiveInviteEntity = this.getActiveInviteEntity(singleActiveInviteEntity);
        // An existing row already has an inviteId, so the two-argument save will not insert it
        // again.
        if (queryActiveInviteEntity != null) {
            activeInviteEntity = queryActiveInviteEntity;
            logger.info("存在邀请人记录...{}", activeInviteEntity.toString());
        } else {
            // A new row is left without an inviteId. That tells saveActiveInvite(invite, detail)
            // to generate one and insert it. activeEntity is read only on this path.
            activeInviteEntity.setUnavailableCount(0);
            activeInviteEntity.setBalanceCount(0);
            activeInviteEntity.setInviteCount(0);
            activeInviteEntity.setActiveQrcodeId(0);
            activeInviteEntity.setActiveNo(orderMain.getActiveNo());
            activeInviteEntity.setActiveType(activeEntity.getActiveType());
            activeInviteEntity.setBindCode(orderMain.getBindCode());
            activeInviteEntity.setIsPrize(0);
            activeInviteEntity.setCreateTime(DateUtils.now());
            activeInviteEntity.setUsedCount(0);
            activeInviteEntity.setSubBindCode("");
            activeInviteEntity.setReleaseSystemId("");
            activeInviteEntity.setCustomerId(orderMain.getCustomerId());
        }


        //插入接受人记录
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();

        activeInviteDetailEntity.setStatus(0);//状态： 0待完成 1已完成
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        // An empty source marks the order as self-placed. The two-argument save branches on
        // exactly this value.
        activeInviteDetailEntity.setCustomerId(source == null ? "" : source);//来源客户id


        activeInviteDetailEntity.setBalance(0);

        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());

        activeInviteDetailEntity.setFundsStatus(0);//基金状态 0 未转换 ，1已转换可用
        activeInviteDetailEntity.setIsnew(0);//是否新用户 0 否 1 是
        activeInviteDetailEntity.setIp("");
        activeInviteDetailEntity.setFundsStatus(0);//基金状态 0 未转换 ，1已转换可用
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());//需要是主单号
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setVersionDetailId(orderMain.getVersionDetailId() == null ? "" : orderMain.getVersionDetailId());
        logger.info("提交订单后，保存活动邀请记录{},{}", activeInviteEntity.toString(), activeInviteDetailEntity.toString());
        // Runtime failures inside come back as an error result, not as an exception.
        return saveActiveInvite(activeInviteEntity, activeInviteDetailEntity);
    }

    /**
     * Registers an invited customer joining through an inviter. It finds the inviter's row by
     * active number and inviter id and throws when missing, which rolls the transaction back. It
     * then increments the inviter's count and inserts a completed, new-user detail for the joiner.
     */
    @Transactional
    @Override
    public BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String sourceCustomerId, String bindCode, CustomerDetailVo customerDetailVo, Integer platformId) {

        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setActiveNo(activeEntity.getActiveNo());
        singleActiveInviteEntity.setCustomerId(sourceCustomerId);
        // The lookup is by activeNo, not by the bindCode argument.
        ActiveInviteEntity activeInviteEntity = this.getActiveInviteEntity(singleActiveInviteEntity);

        if (activeInviteEntity == null) {
            logger.info("邀请人记录不存在,customerId={}", sourceCustomerId);
            throw new RuntimeException("未知邀请用户");
        }

        // The count is raised before the detail is inserted, so both writes fall in this one
        // transaction.
        activeInviteMapper.updateActiveInviteNum(activeInviteEntity.getInviteId());

        //插入接受人记录
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setAcceptCustomerId(customerDetailVo.getCustomerId());
        activeInviteDetailEntity.setCustomerId(sourceCustomerId);
        activeInviteDetailEntity.setOrderMainNo("");
        activeInviteDetailEntity.setBalance(0);
        activeInviteDetailEntity.setInviteId(activeInviteEntity.getInviteId());
        // The detail's bind code comes from the inviter row, not from the bindCode parameter.
        activeInviteDetailEntity.setBindCode(activeInviteEntity.getBindCode());
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setIp("");
        // Status 1 with isnew 1: joining counts as done at once, while fundsStatus 0 leaves the
        // fund unconverted.
        activeInviteDetailEntity.setStatus(1);
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setVersionDetailId("");
        activeInviteDetailEntity.setFundsStatus(0);


        activeInviteDetailEntity.setIsnew(1);
        activeInviteDetailEntity.setCreateTime(DateUtils.now());
        // inviteDetailId is unset, so saveActiveInviteDetail inserts.
        return saveActiveInviteDetail(activeInviteDetailEntity);

    }


    /**
     * Get-or-create by active number and customer. An existing row is returned as the success
     * value; otherwise a new row is created with the given bind code.
     */
    @Override
    public BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String bindCode, String customerId, Integer platformId) {

        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setActiveNo(activeEntity.getActiveNo());
        singleActiveInviteEntity.setCustomerId(customerId);

        // The lookup ignores bindCode. A row with another bind code but the same activeNo and
        // customer is still returned.
        ActiveInviteEntity activeInviteEntity = this.getActiveInviteEntity(singleActiveInviteEntity);
        if (activeInviteEntity == null) {
            logger.info("邀请人记录不存在,customerId={}", customerId);
            return this.saveActiveInvite(activeEntity, bindCode, customerId);
        }

        return BaseJsonVo.success(activeInviteEntity);

    }

    /**
     * Inserts a new inviter row for the customer and returns it as the success value. Unlike the
     * other creators, inviteCount starts at the activity's inviteNum, or 0 when that is null.
     */
    @Override
    public BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String bindCode, String customerId) {
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();

        activeInviteEntity.setInviteId(IDGenerate.getUniqueIdStr());
        activeInviteEntity.setActiveNo(activeEntity.getActiveNo());
        activeInviteEntity.setVersionDetailId("");
        activeInviteEntity.setActiveType(activeEntity.getActiveType());
        activeInviteEntity.setReleaseSystemId("");
        activeInviteEntity.setCustomerId(customerId);
        activeInviteEntity.setActiveType(activeEntity.getActiveType());
        activeInviteEntity.setSubBindCode("");
        activeInviteEntity.setCreateTime(DateUtils.now());
        activeInviteEntity.setIsPrize(0);
        activeInviteEntity.setBindCode(bindCode);//其实就是邀请人绑定码
        activeInviteEntity.setBalanceCount(0);
        // For example, an activity with inviteNum 3 gives the new row inviteCount 3; a null
        // inviteNum gives 0.
        activeInviteEntity.setInviteCount(activeEntity.getInviteNum() == null ? 0 : activeEntity.getInviteNum());
        activeInviteEntity.setUnavailableCount(0);
        activeInviteEntity.setActiveQrcodeId(0);
        activeInviteEntity.setUsedCount(0);
        return activeInviteMapper.insertSelective(activeInviteEntity) >= 1 ? BaseJsonVo.success(activeInviteEntity) : BaseJsonVo.error("保存失败");

    }

    /**
     * Adds an order detail under a known inviter row given by id, and throws when the row does not
     * exist. The result is success or error, both with empty messages.
     */
    @Override
    public BaseJsonVo saveActiveInviteByInviteId(MallOrderMainEntity orderMain, ActiveEntity activeEntity, String inviteId) {


        //保存邀请记录
        ActiveInviteEntity activeInviteEntity = activeInviteMapper.selectByPrimaryKey(inviteId);
        if (activeInviteEntity == null) {
            logger.error("邀请人记录不存在,InviteId={}", inviteId);
            throw new RuntimeException("邀请记录有误");
        }
        // Every detail saved here gets a fixed balance of 10, whatever the order amount.
        Integer amount = 10;


        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setInviteId(inviteId);
        activeInviteDetailEntity.setCreateTime(DateUtils.now());
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        // The inviter comes from the loaded row, while the accepting customer and bind code come
        // from the order.
        activeInviteDetailEntity.setCustomerId(activeInviteEntity.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setIsnew(0);
        activeInviteDetailEntity.setBalance(amount);
        activeInviteDetailEntity.setIp("");
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());//需要是主单号
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setVersionDetailId(orderMain.getVersionDetailId() == null ? "" : orderMain.getVersionDetailId());
        logger.info("提交订单后，保存活动邀请记录{},{}", activeInviteEntity.toString(), activeInviteDetailEntity.toString());

        return activeInviteDetailMapper.insertSelective(activeInviteDetailEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }


    /**
     * Inserts the detail, and the inviter row if needed. An empty detail customer id means the
     * orderer invited themselves. Otherwise the detail is linked to the inviter's row found by
     * that id and the invite's bind code. Any RuntimeException inside is caught and returned as an
     * error carrying its message.
     */
    @Override
    public BaseJsonVo saveActiveInvite(ActiveInviteEntity invite, ActiveInviteDetailEntity detail) {

        try {

            // Self-order: only the orderer's own row is involved.
            if (StringUtils.isEmpty(detail.getCustomerId())) {
                //邀请人自己下单，邀请人记录不存在时需要新建邀请人记录
                if (StringUtils.isEmpty(invite.getInviteId())) {
                    //新建邀请人记录
                    invite.setInviteId(RandomUtils.generateStrId());
                    invite.setPrizeTime(DateUtils.now());
                    invite.setVersionDetailId("");
                    logger.info("开始写入邀请人记录...{}", invite.toString());
                    // Full insert, not selective. A failed insert is only logged and the method
                    // carries on to insert the detail.
                    boolean temp = activeInviteMapper.insert(invite) >= 1;
                    if (temp) {
                        logger.info("邀请记录写入成功:{}", invite.toString());
                    } else {
                        logger.info("邀请记录写入失败 :{}", invite.toString());
                    }
                }

                // The orderer becomes their own inviter. Later checks that compare inviter and
                // acceptor skip such rows.
                detail.setCustomerId(invite.getCustomerId());

            } else {
                logger.info("通过邀请人下单...{}", detail.toString());

                //通过邀请人下单
                //根据邀请人id查询邀请id
                ActiveInviteEntity queryInvite = new ActiveInviteEntity();
                // The inviter row is matched by the inviter's id and the invite's bind code. A
                // missing row throws and ends in an error result.
                queryInvite.setCustomerId(detail.getCustomerId());
                queryInvite.setBindCode(invite.getBindCode());
                ActiveInviteEntity temp = this.getActiveInviteEntity(queryInvite);
                if (temp == null) {

                    logger.error("查询邀请人id时出错");
                    throw new RuntimeException("邀请出错");
                }
                // The detail belongs to the inviter's row; the step after this one will not
                // overwrite the id.
                detail.setInviteId(temp.getInviteId());

                //邀请人新用户
                if (StringUtils.isEmpty(invite.getInviteId())) {

                    // The orderer's own row is also created when absent, so they can later invite
                    // others; a zero insert count throws.
                    invite.setInviteId(RandomUtils.generateStrId());
                    //新建邀请人记录
                    int k = activeInviteMapper.insertSelective(invite);
                    if (k <= 0) {

                        throw new RuntimeException("邀请记录写入失败");
                    }

                }
            }

            // Only self-orders reach here with no inviteId, and they take the orderer's own row
            // id.
            if (StringUtils.isEmpty(detail.getInviteId())) {
                detail.setInviteId(invite.getInviteId());
            }
            detail.setCreateTime(DateUtils.now());
            detail.setStatus(0);//首单待生成，基金不可用
            logger.info("开始写入邀请记录明细:{}", detail.toString());
            // Insert of the whole entity. A zero count throws and is turned into an error by the
            // catch.
            int k = activeInviteDetailMapper.insert(detail);
            if (k <= 0) {

                throw new RuntimeException("邀请记录明细写入失败");
            }
        } catch (RuntimeException e) {
            // The trace is printed before the message is returned, so callers see only
            // e.getMessage().
            e.printStackTrace();
            return BaseJsonVo.error(e.getMessage());
        }


        return BaseJsonVo.success("");
    }


    /**
     * Insert or update decided by inviteDetailId: null inserts selectively, otherwise the row is
     * updated selectively by id. Zero affected rows gives an error.
     */
    @Override
    public BaseJsonVo saveActiveInviteDetail(ActiveInviteDetailEntity activeInviteDetailEntity) {

        boolean temp = false;
        if (activeInviteDetailEntity.getInviteDetailId() == null) {
            temp = activeInviteDetailMapper.insertSelective(activeInviteDetailEntity) >= 1;
        } else {
            temp = activeInviteDetailMapper.updateByPrimaryKeySelective(activeInviteDetailEntity) >= 1;
        }
        return temp ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败");
    }


    /**
     * Builds a detail from a red-package config and inserts it, since the id is left null. No
     * status is set here.
     */
    @Override
    public BaseJsonVo saveActiveInviteDetail(String inviteId, String customerId, String sourceCustomerId, int orderNum, RedpackageConfigDetailVo redpackageConfigVo) {

        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setInviteId(inviteId);
        activeInviteDetailEntity.setAcceptCustomerId(customerId);
        activeInviteDetailEntity.setBalance(redpackageConfigVo.getBalance());
        activeInviteDetailEntity.setBindCode(redpackageConfigVo.getBindCode());
        // fundsStatus is filled from the config's amount value as it stands.
        activeInviteDetailEntity.setFundsStatus(redpackageConfigVo.getAmount());
        activeInviteDetailEntity.setCreateTime(DateUtils.now());
        activeInviteDetailEntity.setCustomerId(sourceCustomerId);
        activeInviteDetailEntity.setIp("");
        // isnew is 1 only when the customer has no prior orders (orderNum 0); any other count
        // gives 0.
        activeInviteDetailEntity.setIsnew(orderNum == 0 ? 1 : 0);
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setVersionDetailId("");


        return saveActiveInviteDetail(activeInviteDetailEntity);
    }

    /**
     * Updates the detail and then re-reads it by accepting customer, bind code and order. When
     * inviter and acceptor are both set and differ, it raises the inviter row's invite count. On
     * success it returns that row as read before the increment.
     */
    @Transactional
    @Override
    public BaseJsonVo addActiveInviteNum(ActiveInviteDetailEntity activeInviteDetailEntity) {

        //更新参与人记录
        int num = activeInviteDetailMapper.updateActiveInviteDetailInfo(activeInviteDetailEntity);
        // No detail updated means nothing is counted and no later step runs.
        if (num == 0) {
            logger.error("更新邀请明细时出错,{}", activeInviteDetailEntity.toString());
            return BaseJsonVo.error("更新邀请人记录出错");
        }

        //查询邀请人id 和接受人id是否一致
        ActiveInviteDetailEntity queryInviteDetail = new ActiveInviteDetailEntity();
        // The lookup ignores inviteDetailId and finds the row by accepting customer, bind code and
        // order number. The parameter variable is reassigned to it.
        queryInviteDetail.setAcceptCustomerId(activeInviteDetailEntity.getAcceptCustomerId());
        queryInviteDetail.setBindCode(activeInviteDetailEntity.getBindCode());
        queryInviteDetail.setOrderMainNo(activeInviteDetailEntity.getOrderMainNo());
        // A null re-read skips counting and returns the same-user error at the end.
        activeInviteDetailEntity = activeInviteDetailMapper.getSingle(queryInviteDetail);

        if (activeInviteDetailEntity != null) {
            logger.info("参与人信息:{}", activeInviteDetailEntity.toString());

            // Empty ids, such as a self-order whose inviter was blanked, are treated like a
            // same-user case.
            if (StringUtils.isNotEmpty(activeInviteDetailEntity.getAcceptCustomerId()) && StringUtils.isNotEmpty(activeInviteDetailEntity.getCustomerId())) {
                //邀请人和被邀请人不能为同一用户
                if (!activeInviteDetailEntity.getAcceptCustomerId().equals(activeInviteDetailEntity.getCustomerId())) {
                    //邀请人邀请记录人数增加1
                    ActiveInviteEntity updateActiveInvite = activeInviteMapper.selectByPrimaryKey(activeInviteDetailEntity.getInviteId());
                    // The inviter row is loaded by the detail's inviteId. When it is missing, an
                    // error is returned without incrementing.
                    if (updateActiveInvite != null) {

                        num = activeInviteMapper.updateActiveInviteNum(updateActiveInvite.getInviteId());
                        if (num == 0) {
                            logger.error("邀请人 邀请记录人数增加1 出错:{}", activeInviteDetailEntity.toString());
                            return BaseJsonVo.error("增加邀请数出错.");
                        }
                        // The returned row holds the count from before updateActiveInviteNum ran.
                        return BaseJsonVo.success(updateActiveInvite);
                    } else {
                        logger.error("查询邀请人信息出错:{}", activeInviteDetailEntity.toString());
                        return BaseJsonVo.error("邀请人信息不存在.");
                    }

                } else {
                    logger.info("邀请人和被邀请人为同一个用户不处理1,{}", activeInviteDetailEntity.toString());
                }
            } else {
                logger.info("邀请人和被邀请人为同一个用户不处理2,{}", activeInviteDetailEntity.toString());
            }
        }

        // Reached for a same user, a missing id or a missing re-read, all with the same message.
        return BaseJsonVo.error("邀请人和被邀请人为同一个用户");

    }


    /**
     * Marks prizes for the customer's rows of this activity type with the current time. Success
     * means at least one row was updated.
     */
    @Override
    public BaseJsonVo setPrize(String customerId, Integer count, Integer activeType) {
        int k = activeInviteMapper.setPrize(DateUtils.now(), count, activeType, customerId);
        return k >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }

    /**
     * Same as above, matched by bind code instead of activity type.
     */
    @Override
    public BaseJsonVo setPrize(String customerId, String bindCode) {
        int k = activeInviteMapper.setPrizeByBindCode(DateUtils.now(), bindCode, customerId);
        return k >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }


    /**
     * True when the mapper counts at least one detail matching the example entity.
     */
    @Override
    public boolean existActiveInviteDetailEntity(ActiveInviteDetailEntity activeInviteDetailEntity) {
        return activeInviteDetailMapper.existsByEntity(activeInviteDetailEntity) >= 1;
    }

    /**
     * Called when an activity order is paid. It finds the pending detail where the paying customer
     * is the acceptor, rejects self-invites, and marks it finished with the paid amount as
     * balance. It then adds that amount to the inviter row through updateUnTakedFund. The success
     * value is the detail as read before the update.
     */
    @Override
    public BaseJsonVo updateUnTakedFund(MallOrderMainEntity orderMain) {

        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        // Only status 0 details match, so a second call for the same order finds nothing and
        // returns an error.
        ActiveInviteDetailEntity result = activeInviteDetailMapper.getSingle(activeInviteDetailEntity);

        if (result == null) {
            logger.error("不是有效的活动订单. orderNo={}", orderMain.getOrderMainNo());
            return BaseJsonVo.error("未知的活动订单");//没有记录
        }

        // A missing inviter or acceptor counts like a self-invite; neither case adds fund.
        boolean flag = result.getAcceptCustomerId() == null ||
                result.getCustomerId() == null ||
                result.getCustomerId().equals(result.getAcceptCustomerId());
        if (flag) {
            logger.info("邀请人和被邀请人为同一用户不计数:{}", result.toString());
            return BaseJsonVo.error("不符合邀请条件");
        }

        //修改记录为已完成  FUNDS_STATUS=0 ,balance=支付金额,STATUS=1
        ActiveInviteDetailEntity updateInviteDetail = new ActiveInviteDetailEntity();
        // Status 1 with fundsStatus 0: the order is complete, but its amount is not yet converted.
        updateInviteDetail.setStatus(1);
        updateInviteDetail.setFundsStatus(0);
        // intValue drops any fractional part; a paid amount of 19.90 is stored as 19.
        updateInviteDetail.setBalance(orderMain.getPayAmount().intValue());
        updateInviteDetail.setInviteDetailId(result.getInviteDetailId());
        // The detail update count is not checked; success depends only on the inviter-row update
        // below.
        activeInviteDetailMapper.updateByPrimaryKeySelective(updateInviteDetail);

        // The same truncated amount is passed to the inviter row.
        BaseJsonVo baseJsonVo = activeInviteMapper.updateUnTakedFund(orderMain.getPayAmount().intValue(), result.getInviteId()) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("修改失败");
        logger.info("邀请基金增加{},orderNo={}", baseJsonVo.isSuccess(), orderMain.getOrderMainNo());
        if (baseJsonVo.isSuccess()) {
            // The returned detail still shows status 0 and the old balance, since it was read
            // before the update.
            baseJsonVo.setValue(result);
        }

        return baseJsonVo;


    }

    /**
     * Converts a finished order's amount. It finds the status 1 detail where the order's customer
     * is the inviter, flips its fundsStatus to 1, and passes the balance stored by
     * updateUnTakedFund to the inviter row through updateTakedFund.
     */
    @Override
    public BaseJsonVo updateTakedFund(MallOrderMainEntity orderMain) {
        //修改记录注明已提取,金额状态为可提取
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(1);
        // Matches on the inviter id (customerId), while updateUnTakedFund matched on the acceptor.
        activeInviteDetailEntity.setCustomerId(orderMain.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        ActiveInviteDetailEntity result = activeInviteDetailMapper.getSingle(activeInviteDetailEntity);
        if (result == null) {
            logger.error("不是有效的活动订单. orderNo={}", orderMain.getOrderMainNo());
            return BaseJsonVo.error("未知的活动订单");//没有记录
        }
        ActiveInviteDetailEntity updateInviteDetail = new ActiveInviteDetailEntity();
        // Only fundsStatus and the id are set, so the selective update changes that column alone.
        updateInviteDetail.setFundsStatus(1);
        updateInviteDetail.setInviteDetailId(result.getInviteDetailId());
        activeInviteDetailMapper.updateByPrimaryKeySelective(updateInviteDetail);

        // Success depends only on this update, which uses the balance stored in the detail.
        BaseJsonVo baseJsonVo = activeInviteMapper.updateTakedFund(result.getBalance(), result.getInviteId()) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("修改失败");
        logger.info("可取基金增加{},orderNo={}", baseJsonVo.isSuccess(), orderMain.getOrderMainNo());
        return baseJsonVo;
    }


    /**
     * Withdraws the inviter's whole balance for this bind code and returns the amount withdrawn.
     * The transaction wraps the inviter-row update and the detail status change.
     */
    @Transactional
    @Override
    public BaseJsonVo updatePrizeFund(String customerId, String bindCode) {

        // This can throw when the activity is disabled. It also creates a zero-balance row when
        // none exists, which the next check then rejects.
        ActiveInviteEntity activeInviteEntity = this.getActiveInviteEntity(customerId, bindCode);
        // For example, a balance of 0 or below returns an error before any update.
        if (activeInviteEntity.getBalanceCount() <= 0) {
            logger.info("查询到无可取基金..customerId={},bindCode={}", customerId, bindCode);
            return BaseJsonVo.error("无可取基金");
        }
        // A zero count is read as the fund being withdrawn already.
        boolean temp = activeInviteMapper.updatePrizeFund(activeInviteEntity.getInviteId(), activeInviteEntity.getBalanceCount()) >= 1;
        if (!temp) {

            logger.info("基金已提起..customerId={},bindCode={}", customerId, bindCode);
            return BaseJsonVo.error("基金已提起,无可取基金");
        }

        // When no detail is updated, an error is returned although the inviter-row update above
        // already ran in this transaction.
        temp = activeInviteDetailMapper.updateTakedFundStatus(activeInviteEntity.getInviteId()) >= 1;
        if (!temp) {
            logger.info("设置邀请基金状态为已提起失败..customerId={},bindCode={}", customerId, bindCode);
            return BaseJsonVo.error("基金已提起,无可取基金");
        }
        // The balance read before the update is the amount withdrawn, e.g. 15.
        return BaseJsonVo.success(activeInviteEntity.getBalanceCount());

    }

    /**
     * Moves amount from the unavailable count to the balance in one update of the row. For
     * example, unavailable 30, balance 5 and amount 10 give balance 15 and unavailable 20. The
     * detail row is then marked as converted (fundsStatus 1).
     */
    @Transactional
    @Override
    public void updateInviteNum(ActiveInviteDetailEntity activeInviteDetailEntity, Integer amount) {
//修改邀请主表 UNAVALIABLE_COUNT-amount ，BALANCE_COUNT+amount
        activeInviteMapper.updateReleasedFund(amount, activeInviteDetailEntity.getInviteId());

        //更新邀请记录明细基金状态为已转换
        ActiveInviteDetailEntity updatActiveInviteDetailEntity = new ActiveInviteDetailEntity();
        // Only the id and fundsStatus are set, so the selective update leaves the detail's other
        // columns unchanged. Neither update's count is checked.
        updatActiveInviteDetailEntity.setInviteDetailId(activeInviteDetailEntity.getInviteDetailId());
        updatActiveInviteDetailEntity.setFundsStatus(1);
        activeInviteDetailMapper.updateByPrimaryKeySelective(updatActiveInviteDetailEntity);

    }

    /**
     * Adds up inviteCount over the customer's unprized rows of this activity type. Null counts are
     * skipped, and the sum is 0 when there are no rows.
     */
    @Override
    public Integer getInviteNum(String customerId, Integer activeType) {

        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setCustomerId(customerId);
        activeInviteEntity.setIsPrize(0);//未领取的才计数
        activeInviteEntity.setActiveType(activeType);

        List<ActiveInviteEntity> list = activeInviteMapper.getList(activeInviteEntity);
        int num = 0;
        if (list == null || list.size() < 1) {
            return num;
        }

        // For example, rows with counts 3, null and 2 sum to 5.
        for (ActiveInviteEntity ai : list) {
            if (ai.getInviteCount() != null) {
                num += ai.getInviteCount();
            }
        }

        return num;

    }

    /**
     * Same sum, filtered by bind code instead of activity type; rows with a null count add
     * nothing.
     */
    @Override
    public Integer getInviteNum(String customerId, String bindCode) {

        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setCustomerId(customerId);
        activeInviteEntity.setIsPrize(0);//未领取的才计数
        activeInviteEntity.setBindCode(bindCode);

        List<ActiveInviteEntity> list = activeInviteMapper.getList(activeInviteEntity);
        int num = 0;
        if (list == null || list.size() < 1) {
            return num;
        }

        for (ActiveInviteEntity ai : list) {
            if (ai.getInviteCount() != null) {
                num += ai.getInviteCount();
            }
        }

        return num;

    }
}
