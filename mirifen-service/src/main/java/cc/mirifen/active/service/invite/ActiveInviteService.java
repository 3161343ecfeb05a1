/*
 * Records who invited whom in marketing activities, using two linked tables: one inviter row per
 * customer per activity (ActiveInviteMapper) and detail rows for the customers that inviter
 * brought in (ActiveInviteDetailMapper), joined by inviteId. Callers first get or create the
 * inviter row, then add a detail row when someone accepts an invite or places an order, then set
 * the detail's status to 1 and raise the inviter's count through a mapper update. Paid orders move
 * money into the inviter row's balance fields, and taking the money moves it out and flags the
 * details. Read methods build ranking pages, fund summaries and nickname lists by adding customer
 * data from CustomerInterface to these rows. Most methods report failure through BaseJsonVo.error,
 * but some throw RuntimeException.
 */
package cc.mirifen.active.service.invite;

import cc.mirifen.active.dao.invite.ActiveInviteDetailMapper;
import cc.mirifen.active.dao.invite.ActiveInviteMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailVo;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.entity.invite.RankListBaseVo;
import cc.mirifen.active.entity.invite.RankListVo;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.entity.tempCode.FundVo;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerNickVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Detail status 0 means pending and 1 means a successful invite, as the labels in
 * getInviteCustomerNickVoList show. Detail fundsStatus is 0 until updateInviteNum(detail, amount)
 * sets it to 1, after the inviter's share of the money has been released.
 */
@Service
public class ActiveInviteService extends ActiveBaseService implements ActiveInviteInterface {

    /**
     * Reads and updates inviter rows, which hold the counters INVITE_COUNT, balance, unavailable
     * and used counts, and the isPrize flag.
     */
    @Autowired
    private ActiveInviteMapper activeInviteMapper;
    /**
     * Reads and updates detail rows, one per accepted customer under an inviteId, which carry
     * status, fundsStatus, balance and the order number.
     */
    @Autowired
    private ActiveInviteDetailMapper activeInviteDetailMapper;
    /**
     * Supplies head images, nicknames and status for customer ids. Most read methods here call it
     * once per detail row.
     */
    @Autowired
    private CustomerInterface customerInterface;
    /**
     * Used only to turn a third-party trade number into an order number in the order lookup.
     */
    @Autowired
    private MallOrderPayInterface orderPayInterface;
    @Autowired
    private RedisService redisService;
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private ActiveInviteLogInterface activeInviteLogInterface;

    /**
     * Looks up the inviter row by bind code and customer, then builds one nickname entry for each
     * of its detail rows. A missing customer record gives empty image and name strings, not a
     * skipped entry.
     */
    @Override
    public List<CustomerNickVo> getInviteCustomerNickVoList(String bindCode,String customerId){
        ActiveInviteEntity query = new ActiveInviteEntity();
        query.setBindCode(bindCode);
        query.setCustomerId(customerId);
        ActiveInviteEntity activeInviteEntity = activeInviteMapper.getSingle(query);
        // If the customer has no inviter row for this bind code, the result is an empty list,
        // never null.
        if(activeInviteEntity == null){
            return new ArrayList<>();
        }
        List<CustomerNickVo> result = new ArrayList<>();
        List<ActiveInviteDetailEntity>  detailEntityList = getInviteDetailList(activeInviteEntity.getInviteId());
        for (ActiveInviteDetailEntity inviteEntity : detailEntityList){
            CustomerNickVo customerNickVo = new CustomerNickVo();
            // Makes one customer lookup per detail row, so a long invite list costs that many
            // calls.
            CustomerEntity customerEntity = customerInterface.getCustomer(inviteEntity.getAcceptCustomerId());
            customerNickVo.setHeadImageUrl(customerEntity==null?"":customerEntity.getHeadImageUrl());
            customerNickVo.setNickName(customerEntity == null?"":customerEntity.getNickName());
            customerNickVo.setStatus(inviteEntity.getStatus());
            // Only status 1 gets the success label. Status 0 and any other value get the "not
            // joined" label.
            customerNickVo.setStatusName(inviteEntity.getStatus() == 1?"邀请成功":"未参与");
            result.add(customerNickVo);
        }
        return result;
    }

    /**
     * Results are cached for 120 seconds under a key built from bindCode, pageSize and currentPage
     * in that order. Count changes can therefore show up to two minutes late, and each page size
     * and page number has its own cache entry.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveInviteService.getRankList", expiration = 2*60)
    public PageInfo<RankListVo> getRankList(@ParameterValueKeyProvider(order = 0) String bindCode, @ParameterValueKeyProvider(order = 1) int pageSize, @ParameterValueKeyProvider(order = 2) int currentPage) {
        // An unknown bind code gives an empty PageInfo, which is also cached.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if(activeEntity == null){
            logger.info("活动bindCode:{} 活动不存在",bindCode);
            return new PageInfo<>();
        }
        List<RankListVo> list = new ArrayList<>();
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setBindCode(bindCode);
        // PageHelper.startPage applies to the next mapper query on this thread, so nothing may
        // query between here and activeInviteMapper.getRankList. The Page it returns collects the
        // total row count from that query.
        Page<ActiveInviteEntity> page = PageHelper.startPage(currentPage, pageSize);
        // Sorts by invite count, highest first, and breaks ties by invite id, so equal counts keep
        // a stable order across pages.
        page.setOrderBy("INVITE_COUNT desc,INVITE_ID");
        // Passes the activity's begin time along with the bind code, so the mapper can limit the
        // ranking to rows from that activity period.
        List<ActiveInviteEntity> queryList = activeInviteMapper.getRankList(bindCode, activeEntity.getBeginTime());
        if(queryList == null){
            return new PageInfo<>();
        }
        // i counts the rows on this page. The displayed rank is (currentPage-1)*pageSize + i. For
        // example, page 3 with size 10 gives NO.21 for its first row and NO.30 for its tenth.
        int i=1;
        for (ActiveInviteEntity inviteEntity : queryList){
            RankListVo rankListVo = new RankListVo();
            CustomerEntity customerEntity = customerInterface.getCustomer(inviteEntity.getCustomerId());
            rankListVo.setHeadImageUrl(customerEntity==null?"":customerEntity.getHeadImageUrl());
            rankListVo.setNickName(customerEntity == null?"":customerEntity.getNickName());
            rankListVo.setRank("NO."+((currentPage-1)*pageSize + (i++)));
            rankListVo.setInviteNum(inviteEntity.getInviteCount());
            List<String> result = new ArrayList<>();
            List<ActiveInviteDetailEntity>  detailEntityList = getInviteDetailList(inviteEntity.getInviteId());
            // flag counts successful details (status 1). Only the first five get a head image, but
            // all detail rows of the inviter are still loaded and scanned.
            int flag = 0;
            for (ActiveInviteDetailEntity detailEntity : detailEntityList){
                if (detailEntity.getStatus() == 1){
                    flag++;
                    if (flag <= 5){
                        CustomerEntity detailCustomerEntity = customerInterface.getCustomer(detailEntity.getAcceptCustomerId());
                        result.add(detailCustomerEntity==null?"":detailCustomerEntity.getHeadImageUrl());
                    }
                }
            }
            rankListVo.setHeadImgList(result);
            list.add(rankListVo);
        }
        // A new PageInfo is built here so the list holds RankListVo, not the mapper entities. Only
        // the list and the total are set, so other paging fields keep their defaults.
        PageInfo<RankListVo> pg =new PageInfo();
        pg.setList(list);
        // The total comes from PageHelper's count query, not from the size of this page.
        pg.setTotal(page.getTotal());
        return pg;
    }

    /**
     * Looks up a ticket id for the order. If it is positive and the mapper update affects rows,
     * the method re-reads the detail by ticket, accepting customer and isnew 2 and returns it.
     * Every other path logs and returns an error with an empty message.
     */
    @Override
    public BaseJsonVo updateRechangeStatus(String customerId,String orderMainNo){
      Integer tiketId = activeInviteDetailMapper.getInviteUserTicketId(orderMainNo);
      if(tiketId != null && tiketId >0 ){
          if(activeInviteDetailMapper.updateRechangeStatus(orderMainNo,customerId,tiketId) > 0){
              ActiveInviteDetailEntity temp = new ActiveInviteDetailEntity();
              temp.setTicketId(tiketId);
              temp.setAcceptCustomerId(customerId);
              temp.setIsnew(2);
              // The re-read only finds a row whose isnew is 2 after the update. If it finds
              // nothing, control falls through to the error below.
              ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteDetailMapper.getSingle(temp);
              if(activeInviteDetailEntity !=null) {
                  return BaseJsonVo.success(activeInviteDetailEntity);
              }
          }else{
            logger.info("非红包活动邀请新用户优惠券下单的订单:{}",orderMainNo);
          }
      }
      logger.info("非抢红包新用户用券下的订单:{}",orderMainNo);
      return BaseJsonVo.error("");
    }

    /**
     * All detail rows under one inviter row, with no status filter.
     */
    @Override
    public List<ActiveInviteDetailEntity> getInviteDetailList(String inviteId){
        ActiveInviteDetailEntity temp = new ActiveInviteDetailEntity();
        temp.setInviteId(inviteId);
        return activeInviteDetailMapper.getList(temp);
    }

    /**
     * All detail rows where this customer was the invitee in the given bind code, across any
     * inviters.
     */
    @Override
    public List<ActiveInviteDetailEntity> getInviteDetailList(String accessCustomerId,String bindCode){
        ActiveInviteDetailEntity temp = new ActiveInviteDetailEntity();
        temp.setAcceptCustomerId(accessCustomerId);
        temp.setBindCode(bindCode);
        return activeInviteDetailMapper.getList(temp);
    }

    @Override
    public  boolean updateInviteNum(String inviteId, Integer num){
        return activeInviteMapper.updateInviteNum(inviteId) >= 1;
    }
    @Override
    public FundVo getFund(String customerId, String bindCode){
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setBindCode(bindCode);
        activeInviteEntity.setCustomerId(customerId);
        FundVo fundVo = new FundVo();
        List<ActiveInviteEntity> list = activeInviteMapper.getList(activeInviteEntity);
        // With no inviter row, the FundVo comes back without the sums added and without URL lists
        // set.
        if(list==null || list.size() == 0 ) {
            return fundVo;
        }
        // Sums across rows. For example, two rows with balance 30 and 20 give amount 50. The
        // initial getters on FundVo must return non-null numbers for the additions to work.
        list.forEach(c->{
            fundVo.setLockAmount(c.getUnavailableCount()+fundVo.getLockAmount());
            fundVo.setAmount(c.getBalanceCount() + fundVo.getAmount());
            fundVo.setTakedAmount(c.getUsedCount() + fundVo.getTakedAmount());
        });
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        // Details are matched on the first row's inviteId and on this customer as inviter, even
        // though the sums above cover every row.
        activeInviteDetailEntity.setInviteId(list.get(0).getInviteId());
        activeInviteDetailEntity.setCustomerId(customerId);
        List<ActiveInviteDetailEntity> detailEntityList = activeInviteDetailMapper.getList(activeInviteDetailEntity);
        if(detailEntityList == null || detailEntityList.size()==0){
            return  fundVo;
        }
        // Pending means a successful invite (status 1) whose funds have not been released
        // (fundsStatus 0).
        List<String> tempUnfinishList = detailEntityList.stream().filter(d -> d.getFundsStatus() == 0 && d.getStatus() == 1).map(ActiveInviteDetailEntity::getAcceptCustomerId).collect(Collectors.toList());
        // Set before the lookup so callers get an empty list, not null, when no invitee is
        // pending.
        fundVo.setUnfinishedUserUrl(new ArrayList<>());
        if(tempUnfinishList !=null && tempUnfinishList.size() >=1 ){
           List<CustomerEntity> unfinishCustomerList = customerInterface.getCustomerByCustomerIds(tempUnfinishList);
           // Only customers whose own status is 1 add a head image. Others are left out without an
           // empty placeholder.
           List<String> unfinishList = unfinishCustomerList.stream().filter(d->d.getStatus()==1).map(CustomerEntity::getHeadImageUrl).collect(Collectors.toList());
           fundVo.setUnfinishedUserUrl(unfinishList == null ? new ArrayList<>() : unfinishList);
        }
        fundVo.setFinishedUserUrl(new ArrayList<>());
        // Settled means fundsStatus 1, whatever the invite status.
        List<String> tempfinishList = detailEntityList.stream().filter(d -> d.getFundsStatus() == 1 ).map(ActiveInviteDetailEntity::getAcceptCustomerId).collect(Collectors.toList());
        fundVo.setFinishedUserUrl(new ArrayList<>());
        if(tempfinishList !=null && tempfinishList.size() >=1 ){
            List<CustomerEntity> unfinishCustomerList = customerInterface.getCustomerByCustomerIds(tempfinishList);
            List<String> finishList = unfinishCustomerList.stream().filter(d->d.getStatus()==1).map(CustomerEntity::getHeadImageUrl).collect(Collectors.toList());
            fundVo.setFinishedUserUrl(finishList == null ? new ArrayList<>() : finishList);
        }
        return fundVo;
    }

    @Override
    public  ActiveInviteDetailEntity getActiveInviteDetailEntity(ActiveInviteDetailEntity queryActiveInviteDetailEntity){
        return activeInviteDetailMapper.getSingle(queryActiveInviteDetailEntity);
    }

    @Override
    public BaseJsonVo getActiveInviteDetailEntity(String thirdTradNo, String orderNo, Date date){
        List<ActiveInviteDetailVo> list = new ArrayList<>();
        ActiveInviteDetailVo  activeInviteDetailVo = new ActiveInviteDetailVo();
        //根据支付流水号查询
        if(StringUtils.isEmpty(orderNo) && StringUtils.isNotEmpty(thirdTradNo)){
            // The date narrows the payment search. An unknown trade number returns an error before
            // any invite lookup.
            MallOrderPayEntity orderPayEntity = orderPayInterface.getSingleOrderPayByThirdTradeNo(thirdTradNo,date);
            if (orderPayEntity == null) {
                return BaseJsonVo.error("未知交易流水号，请确认流水号是正确");
            }
            orderNo = orderPayEntity == null?"":orderPayEntity.getOrderMainNo();
            logger.info("根据流水号查询的订单为:{}",orderNo);
        }
        // When both an order number and a trade number are given, only the order number is used.
        if (StringUtils.isNotEmpty(orderNo)){
            ActiveInviteDetailEntity  detailEntity = activeInviteDetailMapper.getInviteDetailByOrderNo(orderNo,date);
            if(detailEntity==null){
                return BaseJsonVo.error("邀请记录为空，请确认订单号、流水号是否为活动订单");
            }
            ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(detailEntity.getBindCode());
            // A missing activity leaves activeEntity unset on the result instead of failing.
            if(activeEntity != null)
            activeInviteDetailVo.setActiveEntity(activeEntity);
            // Assumes the detail's customerId is non-null. When the customer invited themselves,
            // the source is an empty CustomerDetailVo instead of a second lookup.
            if(detailEntity.getCustomerId().equals(detailEntity.getAcceptCustomerId())){
                activeInviteDetailVo.setSource(new CustomerDetailVo());
            }else {
                CustomerDetailVo source = customerInterface.getCustomerDetail(detailEntity.getCustomerId(), 1);
                if(source!=null){
                    // The inviter's customerId field is overwritten with a back-office edit page
                    // address built from that id, so the value is no longer a plain id.
                    source.setCustomerId("http://erp.example/mall_customer_edit.html?customerid="+detailEntity.getCustomerId());
                    activeInviteDetailVo.setSource(source);
                }
            }
            activeInviteDetailVo.setActiveInviteDetailEntity(detailEntity);
            list.add(activeInviteDetailVo);
            return BaseJsonVo.success(list);
        }
       // Reached only when the order number is still empty, i.e. neither identifier was supplied.
       return BaseJsonVo.error("流水号、订单号其中一项必须输入");
    }

    @Override
    public ActiveInviteDetailEntity getActiveInviteDetailEntity(String customerId,String bindCode){
        ActiveInviteDetailEntity query = new ActiveInviteDetailEntity();
        query.setAcceptCustomerId(customerId);
        query.setBindCode(bindCode);
        List<ActiveInviteDetailEntity> list = activeInviteDetailMapper.getList(query);
        // Drops self-orders stored with an empty inviter, so only rows that came through someone's
        // invite remain.
        List<ActiveInviteDetailEntity> tempList = list.stream().filter(d->StringUtils.isNotEmpty(d.getCustomerId())).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(tempList)){
            // Sorts by inviteDetailId descending, so the highest id wins. For example, ids 5, 9
            // and 7 give the row with id 9.
            tempList.sort((d1,d2)->d2.getInviteDetailId()-d1.getInviteDetailId());
            return tempList.get(0);
        }
        return null;
    }
    /**
     * Exact single match on invitee, bind code and order number. This overload is not part of the
     * interface.
     */
    public ActiveInviteDetailEntity getActiveInviteDetailEntity(String customerId,String bindCode,String orderMainNo){
        ActiveInviteDetailEntity query = new ActiveInviteDetailEntity();
        query.setAcceptCustomerId(customerId);
        query.setBindCode(bindCode);
        query.setOrderMainNo(orderMainNo);
        return activeInviteDetailMapper.getSingle(query);
    }

    @Override
    public ActiveInviteEntity getActiveInviteEntity(String inviteId){
        return activeInviteMapper.selectByPrimaryKey(inviteId);
    }

    @Override
    public ActiveInviteEntity getActiveInviteEntity(ActiveInviteEntity queryActiveInviteEntity){
        return activeInviteMapper.getSingle(queryActiveInviteEntity);
    }

    @Override
    public ActiveInviteEntity getActiveInviteEntity(String customerId, String bindCode) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            throw new RuntimeException(baseJsonVo.getMessage());
        }
        return getActiveInviteEntity(customerId, bindCode, activeEntity);
    }

    @Override
    public ActiveInviteEntity getActiveInviteEntity(String customerId, String bindCode, ActiveEntity activeEntity) {
        ActiveInviteEntity queryActiveInvite = new ActiveInviteEntity();
        queryActiveInvite.setBindCode(bindCode);
        queryActiveInvite.setCustomerId(customerId);
        ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(queryActiveInvite);
        if (activeInviteEntity == null) {
            activeInviteEntity = new ActiveInviteEntity();
            activeInviteEntity.setActiveNo(activeEntity.getActiveNo());
            activeInviteEntity.setActiveType(activeEntity.getActiveType());
            activeInviteEntity.setUnavailableCount(0);
            // For activity type 30 the starting invite count is 0. Otherwise it is the activity's
            // inviteNum, or 0 when that is null. For example, a type 2 activity with inviteNum 5
            // starts the row at 5.
            if(activeEntity.getActiveType() == 30)
                activeInviteEntity.setInviteCount(0);
            else
                activeInviteEntity.setInviteCount(activeEntity.getInviteNum() != null ? activeEntity.getInviteNum() : 0);
            activeInviteEntity.setUsedCount(0);
            activeInviteEntity.setBalanceCount(0);
            activeInviteEntity.setCreateTime(DateUtils.now());
            activeInviteEntity.setIsPrize(0);
            activeInviteEntity.setActiveQrcodeId(0);
            activeInviteEntity.setBindCode(bindCode);
            activeInviteEntity.setCustomerId(customerId);
            // Ids for rows created here come from RandomUtils.generateId. Other creation paths in
            // this class use IDGenerate or RandomUtils.generateStrId.
            activeInviteEntity.setInviteId(String.valueOf(RandomUtils.generateId()));
            boolean temp = activeInviteMapper.insertSelective(activeInviteEntity) >= 1;
            return temp ? activeInviteEntity : null;
        }
        return activeInviteEntity;
    }

    @Override
    public BaseJsonVo saveActiveInvite(ActiveInviteEntity activeInviteEntity) {
        boolean temp = false;
        if (StringUtils.isEmpty(activeInviteEntity.getInviteId())) {
            activeInviteEntity.setInviteId(IDGenerate.getUniqueIdStr());
            temp = activeInviteMapper.insertSelective(activeInviteEntity) >= 1;
        } else {
            temp = activeInviteMapper.updateByPrimaryKeySelective(activeInviteEntity) >= 1;
        }
        if (temp == false) {
            return BaseJsonVo.error("保存失败");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo saveActiveInvite(MallOrderMainEntity orderMain, ActiveEntity activeEntity, String source) {
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setBindCode(orderMain.getBindCode());
        singleActiveInviteEntity.setCustomerId(orderMain.getCustomerId());
        ActiveInviteEntity queryActiveInviteEntity = getActiveInviteEntity(singleActiveInviteEntity);
        // An existing row keeps its inviteId, so the two-entity save will not insert it again.
        if (queryActiveInviteEntity != null) {
            activeInviteEntity = queryActiveInviteEntity;
            logger.info("存在邀请人记录...{}", activeInviteEntity.toString());
        } else {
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
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        // A null source becomes an empty string. The two-entity save treats empty as a self-order
        // and fills in the orderer's own id as inviter.
        activeInviteDetailEntity.setCustomerId(source == null ? "" : source);
        activeInviteDetailEntity.setBalance(0);
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setIsnew(0);
        activeInviteDetailEntity.setIp("");
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setReleaseSystemId("");
        // A null version detail id is stored as an empty string.
        activeInviteDetailEntity.setVersionDetailId(orderMain.getVersionDetailId() == null ?"":orderMain.getVersionDetailId());
        logger.info("提交订单后，保存活动邀请记录{},{}", activeInviteEntity.toString(), activeInviteDetailEntity.toString());
        return saveActiveInvite(activeInviteEntity, activeInviteDetailEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo saveActiveInvite(ActiveEntity activeEntity, String sourceCustomerId, String bindCode, CustomerDetailVo customerDetailVo, Integer platformId) {
        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setActiveNo(activeEntity.getActiveNo());
        singleActiveInviteEntity.setCustomerId(sourceCustomerId);
        ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(singleActiveInviteEntity);
        if (activeInviteEntity == null) {
            logger.info("邀请人记录不存在,customerId={}", sourceCustomerId);
            // Throwing here rolls back the transaction before any count is changed.
            throw new RuntimeException("未知邀请用户");
        }
        // The count is raised before the detail is saved. A failed save is returned as an error,
        // not thrown, so it does not undo this increment.
        activeInviteMapper.updateActiveInviteNum(activeInviteEntity.getInviteId());
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setAcceptCustomerId(customerDetailVo.getCustomerId());
        activeInviteDetailEntity.setCustomerId(sourceCustomerId);
        activeInviteDetailEntity.setOrderMainNo("");
        activeInviteDetailEntity.setBalance(0);
        activeInviteDetailEntity.setInviteId(activeInviteEntity.getInviteId());
        // The detail takes the inviter row's bind code, not the argument.
        activeInviteDetailEntity.setBindCode(activeInviteEntity.getBindCode());
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setIp("");
        activeInviteDetailEntity.setStatus(1);
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setVersionDetailId("");
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setIsnew(1);
        activeInviteDetailEntity.setCreateTime(DateUtils.now());
        return saveActiveInviteDetail(activeInviteDetailEntity);
    }

    @Override
    public BaseJsonVo saveActiveInvite(String sourceCustomerId, String bindCode, CustomerDetailVo customerDetailVo) {
        return saveActiveInvite(sourceCustomerId, bindCode, customerDetailVo.getCustomerId());
    }

    @Override
    public BaseJsonVo saveActiveInvite(String sourceCustomerId, String bindCode, String customerId) {
        activeService.getActiveEntityByQrcode(bindCode);
        return saveActiveInvite(sourceCustomerId, bindCode, customerId, 0);
    }
    @Override
    public BaseJsonVo saveActiveInvite(String sourceCustomerId, ActiveEntity activeEntity, String customerId) {
        return saveActiveInvite(sourceCustomerId, activeEntity, customerId, 0);
    }
    @Override
    public BaseJsonVo saveActiveInvite(String sourceCustomerId, String bindCode, String customerId, Integer status) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        return saveActiveInvite(sourceCustomerId,activeEntity,customerId,status);
    }

    @Override
    public BaseJsonVo saveActiveInvite(String sourceCustomerId, ActiveEntity activeEntity, String customerId, Integer status) {
        logger.info("记录活动:{}用户:{}邀请用户:{}", activeEntity.getActiveName(), sourceCustomerId, customerId);
        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setActiveNo(activeEntity.getActiveNo());
        singleActiveInviteEntity.setCustomerId(sourceCustomerId);
        ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(singleActiveInviteEntity);
        if (activeInviteEntity == null) {
            // Falls back to the get-or-create path keyed by the activity's own bind code, which
            // can return null if its insert fails.
            activeInviteEntity = getActiveInviteEntity(sourceCustomerId, activeEntity.getBindCode(), activeEntity);
        }
        ActiveInviteDetailEntity queryDetail = new ActiveInviteDetailEntity();
        queryDetail.setAcceptCustomerId(customerId);
        queryDetail.setInviteId(activeInviteEntity.getInviteId());
        // Duplicate check by invitee and inviteId only, so an existing detail keeps its old status
        // even when a different status is passed.
        ActiveInviteDetailEntity sigleDetailEntity = activeInviteDetailMapper.getSingle(queryDetail);
        if (sigleDetailEntity == null) {
            ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
            activeInviteDetailEntity.setAcceptCustomerId(customerId);
            activeInviteDetailEntity.setCustomerId(sourceCustomerId);
            activeInviteDetailEntity.setOrderMainNo("");
            activeInviteDetailEntity.setBalance(0);
            activeInviteDetailEntity.setInviteId(activeInviteEntity.getInviteId());
            activeInviteDetailEntity.setBindCode(activeInviteEntity.getBindCode());
            activeInviteDetailEntity.setReleaseSystemId("");
            activeInviteDetailEntity.setIp("");
            activeInviteDetailEntity.setStatus(status);
            activeInviteDetailEntity.setSubBindCode("");
            activeInviteDetailEntity.setVersionDetailId("");
            activeInviteDetailEntity.setFundsStatus(0);
            activeInviteDetailEntity.setIsnew(0);
            activeInviteDetailEntity.setCreateTime(DateUtils.now());
            logger.info("记录活动:{}用户:{}邀请用户:{}已记录", activeEntity.getActiveName(), sourceCustomerId, customerId);
            // The save result is not checked. This method returns success whether or not the
            // insert wrote a row.
            this.saveActiveInviteDetail(activeInviteDetailEntity);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo setActiveInviteOrder(String sourceCustomerId, String bindCode, String customerId, String orderMainNo) {
        ActiveInviteDetailEntity activeInviteDetailEntity = null;
        if (StringUtils.isEmpty(sourceCustomerId)) {
            activeInviteDetailEntity = this.getActiveInviteDetailEntity(customerId, bindCode);
        } else {
            // This path goes through the enabled-activity check and creates the inviter row if
            // missing, so a disabled activity throws here.
            ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(sourceCustomerId, bindCode);
            if (activeInviteEntity == null) {
                logger.info("用户{}邀请人记录不存在, 订单标识失败", customerId);
            }
            ActiveInviteDetailEntity queryDetail = new ActiveInviteDetailEntity();
            queryDetail.setAcceptCustomerId(customerId);
            queryDetail.setInviteId(activeInviteEntity.getInviteId());
            activeInviteDetailEntity = activeInviteDetailMapper.getSingle(queryDetail);
        }
        if (activeInviteDetailEntity == null) {
            logger.info("用户:{}邀请记录不存在,订单标识失败", customerId);
            return BaseJsonVo.error("需要通过邀请才能领取噢~~");
        }
        logger.info("邀请明细:{}", activeInviteDetailEntity.toString());
        activeInviteDetailEntity.setOrderMainNo(orderMainNo);
        // Writes back the whole loaded entity with only non-null fields, so the order number is
        // the only value that changes.
        activeInviteDetailMapper.updateByPrimaryKeySelective(activeInviteDetailEntity);
        logger.info("用户:{} 邀请人:{} 订单号:{} 已标记", customerId, activeInviteDetailEntity.getCustomerId(), orderMainNo);
        return BaseJsonVo.success(activeInviteDetailEntity.getCustomerId());
    }

    @Override
    public BaseJsonVo setActiveInviteSuccess(String sourceCustomerId, String bindCode, CustomerDetailVo customerDetailVo) {
        return setActiveInviteSuccessByCustomerId(sourceCustomerId, bindCode, customerDetailVo.getCustomerId());
    }

    @Override
    public BaseJsonVo setActiveInviteSuccessByCustomerId(String sourceCustomerId, String bindCode, String customerId) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setActiveNo(activeEntity.getActiveNo());
        singleActiveInviteEntity.setCustomerId(sourceCustomerId);
        // The inviter row is matched by activity number and inviter, not by bind code.
        ActiveInviteEntity activeInviteEntity = this.getActiveInviteEntity(singleActiveInviteEntity);
        if (activeInviteEntity == null) {
            logger.info("reeeeeeeeeee邀请人记录不存在,customerId={}", sourceCustomerId);
            return BaseJsonVo.error("邀请人记录不存在,customerId=" + sourceCustomerId);
        }
        new HashMap<>();
        ActiveInviteDetailEntity queryDetail = new ActiveInviteDetailEntity();
        queryDetail.setAcceptCustomerId(customerId);
        queryDetail.setInviteId(activeInviteEntity.getInviteId());
        ActiveInviteDetailEntity sigleDetailEntity = activeInviteDetailMapper.getSingle(queryDetail);
        if (sigleDetailEntity == null) {
            logger.info("reeeeeeeeeee1-1");
            return BaseJsonVo.error("邀请人记录不存在,customerId=" + sourceCustomerId);
        }
        int code = 1;
        // Only a pending detail (status 0) changes the count and status, so a repeat call returns
        // code 0 without incrementing again.
        if (sigleDetailEntity.getStatus() == 0) {
            activeInviteMapper.updateActiveInviteNum(activeInviteEntity.getInviteId());
            // Compares the count read before the increment with the activity's inviteNum, treated
            // as 0 when null. With inviteNum 3, a loaded count of 2 keeps code 1 and a loaded
            // count of 3 gives code 0.
            if(activeInviteEntity.getInviteCount() >= (activeEntity.getInviteNum() != null ? activeEntity.getInviteNum() : 0)){
                logger.info("reeeeeeeeeee1-2");
                code = 0;
            }
            // Updates only the status through a new entity holding just the id, so no other loaded
            // values are written back.
            ActiveInviteDetailEntity updateDetail = new ActiveInviteDetailEntity();
            updateDetail.setInviteDetailId(sigleDetailEntity.getInviteDetailId());
            updateDetail.setStatus(1);
            activeInviteDetailMapper.updateByPrimaryKeySelective(updateDetail);
        } else {
            logger.info("reeeeeeeee用户:{},bindCode={},邀请人:{},邀请成功记录已存在", customerId, bindCode, sourceCustomerId);
            code = 0;
        }
        return BaseJsonVo.success(code);
    }

    @Override
    @Transactional
    public  BaseJsonVo setActiveInviteSuccess(String bindCode, String customerId, String orderMainNo){
        logger.info("bindCode={},customerId={},订单号:{}", bindCode, customerId,orderMainNo);
        ActiveInviteDetailEntity  queryDetail = new ActiveInviteDetailEntity();
        queryDetail.setAcceptCustomerId(customerId);
        queryDetail.setBindCode(bindCode);
        queryDetail.setOrderMainNo(orderMainNo);
        ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteDetailMapper.getSingle(queryDetail);
        // A row without an id is treated like a missing row.
        if(activeInviteDetailEntity ==null || activeInviteDetailEntity.getInviteDetailId() ==null ){
            logger.info("用户:{}邀请记录不存在,更新邀请失败", customerId);
            return BaseJsonVo.error("需要通过邀请才能领取噢~~");
        }
        // Already successful details return success with no change, so paid-order callbacks can
        // repeat without double counting.
        if( activeInviteDetailEntity.getStatus() >= 1){
            return  BaseJsonVo.success(activeInviteDetailEntity.getCustomerId());
        }
        logger.info("邀请明细:{}", activeInviteDetailEntity.toString());
        // Raises the count on the detail's inviter row through the mapper's updateInviteNum. The
        // second argument does not change what is updated.
        updateInviteNum(activeInviteDetailEntity.getInviteId(), 1);
        logger.info("邀请人:{}礼物次数扣减:{},领取人:{}",activeInviteDetailEntity.getCustomerId(), customerId);
        activeInviteDetailEntity.setStatus(1);
        // Writes the full loaded entity back with status 1, after the count update inside the same
        // transaction.
        activeInviteDetailMapper.updateByPrimaryKeySelective(activeInviteDetailEntity);
        logger.info("用户:{},活动:bindCode={},邀请人:{} 邀请成功", customerId, bindCode, activeInviteDetailEntity.getCustomerId());
        return  BaseJsonVo.success(activeInviteDetailEntity.getCustomerId());
    }

    @Override
    public  BaseJsonVo setActiveInviteSuccess4NoOrder(String bindCode, String customerId, String sourceCustomerId){
        logger.info("bindCode={},customerId={},sourceCustomerId:{}", bindCode, customerId,sourceCustomerId);
        ActiveInviteDetailEntity  queryDetail = new ActiveInviteDetailEntity();
        queryDetail.setAcceptCustomerId(customerId);
        queryDetail.setBindCode(bindCode);
        queryDetail.setCustomerId(sourceCustomerId);
        ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteDetailMapper.getSingle(queryDetail);
        if(activeInviteDetailEntity ==null || activeInviteDetailEntity.getInviteDetailId() ==null ){
            logger.info("用户:{}邀请记录不存在,更新邀请失败", customerId);
            return BaseJsonVo.error("需要通过邀请才能领取噢~~");
        }
        if( activeInviteDetailEntity.getStatus() >= 1){
            return  BaseJsonVo.success(activeInviteDetailEntity.getCustomerId());
        }
        logger.info("邀请明细:{}", activeInviteDetailEntity.toString());
        updateInviteNum(activeInviteDetailEntity.getInviteId(), 1);
        logger.info("邀请人:{}礼物次数扣减:{},领取人:{}",activeInviteDetailEntity.getCustomerId(), customerId);
        activeInviteDetailEntity.setStatus(1);
        activeInviteDetailMapper.updateByPrimaryKeySelective(activeInviteDetailEntity);
        logger.info("用户:{},活动:bindCode={},邀请人:{} 邀请成功", customerId, bindCode, activeInviteDetailEntity.getCustomerId());
        return  BaseJsonVo.success(activeInviteDetailEntity.getCustomerId());
    }

    @Override
    public BaseJsonVo<ActiveInviteEntity> saveActiveInvite(ActiveEntity activeEntity,String bindCode, String customerId, Integer platformId) {
        ActiveInviteEntity singleActiveInviteEntity = new ActiveInviteEntity();
        singleActiveInviteEntity.setActiveNo(activeEntity.getActiveNo());
        singleActiveInviteEntity.setCustomerId(customerId);
        ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(singleActiveInviteEntity);
        if (activeInviteEntity == null) {
            logger.info("邀请人记录不存在,customerId={}", customerId);
            return saveActiveInvite(activeEntity, bindCode, customerId);
        }
        return BaseJsonVo.success(activeInviteEntity);
    }

    @Override
    public BaseJsonVo saveActiveInviteByOpenId(ActiveEntity activeEntity, String bindCode, String openId, Integer platformId) {
        CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(openId, platformId);
        if (customerDetailVo == null) {
            return BaseJsonVo.error("用户信息有误");
        }
        return saveActiveInvite(activeEntity, bindCode, customerDetailVo.getCustomerId(), platformId);
    }

    @Override
    public BaseJsonVo saveActiveInvite(ActiveEntity activeEntity,String bindCode, String customerId) {
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setInviteId(IDGenerate.getUniqueIdStr());
        activeInviteEntity.setActiveNo(activeEntity.getActiveNo());
        activeInviteEntity.setVersionDetailId("");
        activeInviteEntity.setActiveType(activeEntity.getActiveType());
        activeInviteEntity.setReleaseSystemId("");
        activeInviteEntity.setCustomerId(customerId);
        activeInviteEntity.setSubBindCode("");
        activeInviteEntity.setCreateTime(DateUtils.now());
        activeInviteEntity.setIsPrize(0);
        activeInviteEntity.setBindCode(bindCode);
        activeInviteEntity.setBalanceCount(0);
        // Only activity type 2 starts with the activity's inviteNum (0 if null). Every other type
        // starts at 0. For example, type 2 with inviteNum 4 gives 4 and type 30 gives 0.
        activeInviteEntity.setInviteCount(activeEntity.getActiveType() == 2 ? (activeEntity.getInviteNum() == null ? 0 : activeEntity.getInviteNum())  : 0);
        activeInviteEntity.setUnavailableCount(0);
        activeInviteEntity.setActiveQrcodeId(0);
        activeInviteEntity.setUsedCount(0);
        return activeInviteMapper.insertSelective(activeInviteEntity) >= 1 ? BaseJsonVo.success(activeInviteEntity) : BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo saveActiveInviteByInviteId(MallOrderMainEntity orderMain, ActiveEntity activeEntity, String inviteId) {
        return saveActiveInviteByInviteId(orderMain, activeEntity, inviteId, 0);
    }

    @Override
    public BaseJsonVo saveActiveInviteByInviteId(MallOrderMainEntity orderMain, ActiveEntity activeEntity, String inviteId, Integer amount) {
        ActiveInviteEntity activeInviteEntity = activeInviteMapper.selectByPrimaryKey(inviteId);
        if (activeInviteEntity == null) {
            logger.error("邀请人记录不存在,InviteId={}", inviteId);
            throw new RuntimeException("邀请记录有误");
        }
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setInviteId(inviteId);
        activeInviteDetailEntity.setCreateTime(DateUtils.now());
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        // The inviter is taken from the stored row, not from the order.
        activeInviteDetailEntity.setCustomerId(activeInviteEntity.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setIsnew(0);
        activeInviteDetailEntity.setBalance(amount);
        activeInviteDetailEntity.setIp("");
        activeInviteDetailEntity.setFundsStatus(0);
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setVersionDetailId(orderMain.getVersionDetailId() == null ?"":orderMain.getVersionDetailId());
        logger.info("提交订单后，保存活动邀请记录{},{}", activeInviteEntity.toString(), activeInviteDetailEntity.toString());
        return activeInviteDetailMapper.insertSelective(activeInviteDetailEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }

    @Override
    public BaseJsonVo saveActiveInvite(ActiveInviteEntity activeInviteEntity,
                                       ActiveInviteDetailEntity activeInviteDetailEntity) {
        boolean temp = false;
        try {
            if (StringUtils.isEmpty(activeInviteDetailEntity.getCustomerId())) {
                // A row loaded from the database already has an inviteId, so only a freshly built
                // row is inserted.
                if (StringUtils.isEmpty(activeInviteEntity.getInviteId())) {
                    activeInviteEntity.setInviteId(RandomUtils.generateStrId());
                    activeInviteEntity.setPrizeTime(DateUtils.now());
                    activeInviteEntity.setVersionDetailId("");
                    logger.info("开始写入邀请人记录...{}", activeInviteEntity.toString());
                    // Uses a full insert, not a selective one. A failed insert is only logged on
                    // this path, and the method goes on to insert the detail.
                    temp = activeInviteMapper.insert(activeInviteEntity) >= 1;
                    if (temp) {
                        logger.info("邀请记录写入成功:{}", activeInviteEntity.toString());
                    } else {
                        logger.info("邀请记录写入失败 :{}", activeInviteEntity.toString());
                    }
                }
                activeInviteDetailEntity.setCustomerId(activeInviteEntity.getCustomerId());
            } else {
                logger.info("通过邀请人下单...{}", activeInviteDetailEntity.toString());
                ActiveInviteEntity queryInvite = new ActiveInviteEntity();
                queryInvite.setCustomerId(activeInviteDetailEntity.getCustomerId());
                queryInvite.setBindCode(activeInviteEntity.getBindCode());
                // Looks the inviter up by bind code of the orderer's row. Without an inviter row
                // of their own, the RuntimeException below is caught and returned as an error.
                ActiveInviteEntity sourceInvite = getActiveInviteEntity(queryInvite);
                if (sourceInvite == null) {
                    logger.error("查询邀请人id时出错");
                    throw new RuntimeException("邀请出错");
                } else {
                    activeInviteDetailEntity.setInviteId(sourceInvite.getInviteId());
                    if (StringUtils.isEmpty(activeInviteEntity.getInviteId())) {
                        activeInviteEntity.setInviteId(RandomUtils.generateStrId());
                        int k = activeInviteMapper.insertSelective(activeInviteEntity);
                        if(k<=0){
                            throw new RuntimeException("邀请记录写入失败");
                        }
                    }
                }
            }
            // On the self-order path the detail has no inviteId yet, so it takes the orderer's row
            // id here.
            if(StringUtils.isEmpty(activeInviteDetailEntity.getInviteId())) {
                activeInviteDetailEntity.setInviteId(activeInviteEntity.getInviteId());
            }
            activeInviteDetailEntity.setCreateTime(DateUtils.now());
            // Every detail saved here starts pending, whatever status the caller set.
            activeInviteDetailEntity.setStatus(0);
            logger.info("开始写入邀请记录明细:{}", activeInviteDetailEntity.toString());
            int k = activeInviteDetailMapper.insert(activeInviteDetailEntity);
            if(k<=0){
                throw new RuntimeException("邀请记录明细写入失败");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return BaseJsonVo.error(e.getMessage());
        }
        return BaseJsonVo.success("");
    }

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

    @Override
    public BaseJsonVo saveActiveInviteDetail(String inviteId, String customerId, String sourceCustomerId, int orderNum, RedpackageConfigDetailVo redpackageConfigVo) {
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setInviteId(inviteId);
        activeInviteDetailEntity.setAcceptCustomerId(customerId);
        activeInviteDetailEntity.setBalance(redpackageConfigVo.getBalance());
        activeInviteDetailEntity.setBindCode(redpackageConfigVo.getBindCode());
        activeInviteDetailEntity.setFundsStatus(redpackageConfigVo.getAmount());
        activeInviteDetailEntity.setCreateTime(DateUtils.now());
        activeInviteDetailEntity.setCustomerId(sourceCustomerId);
        activeInviteDetailEntity.setIp("");
        activeInviteDetailEntity.setStatus(1);
        activeInviteDetailEntity.setIsnew(orderNum == 0 ? 1 : 0);
        activeInviteDetailEntity.setReleaseSystemId("");
        activeInviteDetailEntity.setSubBindCode("");
        activeInviteDetailEntity.setVersionDetailId("");
        return saveActiveInviteDetail(activeInviteDetailEntity);
    }

    @Override
    public BaseJsonVo saveActiveInviteDetail(String inviteId, String customerId, String acceptCustomerId, String bindCode, Integer status) {
        ActiveInviteDetailEntity query = new ActiveInviteDetailEntity();
        query.setInviteId(inviteId);
        query.setAcceptCustomerId(acceptCustomerId);
        ActiveInviteDetailEntity result = activeInviteDetailMapper.getSingle(query);
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        if (result != null && result.getInviteDetailId() != null) {
            // status is compared after unboxing, so callers must pass a non-null value.
            if (status == 0) {
                return BaseJsonVo.success("存在邀请记录");
            }
            activeInviteDetailEntity.setInviteId(inviteId);
            activeInviteDetailEntity.setAcceptCustomerId(acceptCustomerId);
            activeInviteDetailEntity.setBindCode(bindCode);
            activeInviteDetailEntity.setStatus(status);
            activeInviteDetailEntity.setInviteDetailId(result.getInviteDetailId());
        } else {
            activeInviteDetailEntity.setInviteId(inviteId);
            activeInviteDetailEntity.setAcceptCustomerId(acceptCustomerId);
            activeInviteDetailEntity.setCreateTime(DateUtils.now());
            activeInviteDetailEntity.setCustomerId(customerId);
            activeInviteDetailEntity.setBindCode(bindCode);
            activeInviteDetailEntity.setIp("");
            activeInviteDetailEntity.setIsnew(0);
            activeInviteDetailEntity.setReleaseSystemId("");
            activeInviteDetailEntity.setSubBindCode("");
            activeInviteDetailEntity.setVersionDetailId("");
            activeInviteDetailEntity.setStatus(status);
        }
        // A status of 1 raises the inviter's count on each call that reaches this line, whether
        // the detail was new or already present.
        if (status == 1) {
            Integer num = activeInviteMapper.updateActiveInviteNum(inviteId);
            logger.info("更新inviteId={}邀请人数:{}", inviteId, num >= 1);
        }
        return saveActiveInviteDetail(activeInviteDetailEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo addActiveInviteNum(ActiveInviteDetailEntity activeInviteDetailEntity) {
        int num = activeInviteDetailMapper.updateActiveInviteDetailInfo(activeInviteDetailEntity);
        // No updated row means the order did not come through an invite, and nothing else is
        // changed.
        if (num == 0) {
            logger.info("非邀请购买用户，{}", activeInviteDetailEntity.toString());
            return BaseJsonVo.error("更新邀请人记录出错");
        }
        //查询邀请人
        ActiveInviteDetailEntity queryInviteDetail = new ActiveInviteDetailEntity();
        queryInviteDetail.setAcceptCustomerId(activeInviteDetailEntity.getAcceptCustomerId());
        queryInviteDetail.setBindCode(activeInviteDetailEntity.getBindCode());
        queryInviteDetail.setOrderMainNo(activeInviteDetailEntity.getOrderMainNo());
        // The argument variable is reused for the re-read row, so later steps see database values,
        // not the caller's.
        activeInviteDetailEntity = activeInviteDetailMapper.getSingle(queryInviteDetail);
        if (activeInviteDetailEntity != null) {
            logger.info("参与人信息:{}", activeInviteDetailEntity.toString());
            //更新邀请人记录
            if (StringUtils.isNotEmpty(activeInviteDetailEntity.getAcceptCustomerId()) && StringUtils.isNotEmpty(activeInviteDetailEntity.getCustomerId())) {
                if (!activeInviteDetailEntity.getAcceptCustomerId().equals(activeInviteDetailEntity.getCustomerId())) {
                    ActiveInviteEntity updateActiveInvite = activeInviteMapper.selectByPrimaryKey(activeInviteDetailEntity.getInviteId());
                    if (updateActiveInvite != null) {
                        num = activeInviteMapper.updateActiveInviteNum(updateActiveInvite.getInviteId());
                        if (num == 0) {
                            logger.error("邀请人 邀请记录人数增加1 出错:{}", activeInviteDetailEntity.toString());
                            return BaseJsonVo.error("增加邀请数出错.");
                        }
                        // The only success path. Errors returned on the other paths are not
                        // exceptions, so @Transactional does not roll back the detail update made
                        // above.
                        return BaseJsonVo.success(updateActiveInvite);
                    }
                    logger.error("查询邀请人信息出错:{}", activeInviteDetailEntity.toString());
                    return BaseJsonVo.error("邀请人信息不存在.");
                }
                logger.info("邀请人和被邀请人为同一个用户不处理1,{}", activeInviteDetailEntity.toString());
            } else {
                logger.info("邀请人和被邀请人为同一个用户不处理2,{}", activeInviteDetailEntity.toString());
            }
        }
        // Also reached when the re-read finds no row, so this message does not always mean a
        // self-invite.
        return BaseJsonVo.error("邀请人和被邀请人为同一个用户");
    }

    @Override
    public BaseJsonVo setPrize(String customerId, String bindCode) {
        int k = activeInviteMapper.setPrizeByBindCode(DateUtils.now(), bindCode, customerId);
        return k >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }

    @Override
    public BaseJsonVo updateUnTakedFund(MallOrderMainEntity orderMain) {
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        ActiveInviteDetailEntity result = activeInviteDetailMapper.getSingle(activeInviteDetailEntity);
        if (result == null) {
            logger.info("不是有效的活动订单. orderNo={}", orderMain.getOrderMainNo());
            return BaseJsonVo.error("未知的活动订单");
        }
        // Missing ids or a self-invite are rejected without changing any row.
        boolean flag = result.getAcceptCustomerId() == null
                || result.getCustomerId() == null
                || result.getCustomerId().equals(result.getAcceptCustomerId());
        if (flag) {
            logger.info("邀请人和被邀请人为同一用户不计数:{}", result.toString());
            return BaseJsonVo.error("不符合邀请条件");
        }
        ActiveInviteDetailEntity updateInviteDetail = new ActiveInviteDetailEntity();
        updateInviteDetail.setStatus(1);
        updateInviteDetail.setFundsStatus(0);
        // intValue drops any fractional part, so a pay amount of 19.99 is stored as 19.
        updateInviteDetail.setBalance(orderMain.getPayAmount().intValue());
        updateInviteDetail.setInviteDetailId(result.getInviteDetailId());
        activeInviteDetailMapper.updateByPrimaryKeySelective(updateInviteDetail);
        //更新邀请未提起的资金
        BaseJsonVo  baseJsonVo = activeInviteMapper.updateUnTakedFund(orderMain.getPayAmount().intValue(), result.getInviteId()) >=1?BaseJsonVo.success(""):BaseJsonVo.error("修改失败");
        logger.info("邀请基金增加{},orderNo={}",baseJsonVo.isSuccess(),orderMain.getOrderMainNo());
        if(baseJsonVo.isSuccess()){
            baseJsonVo.setValue(result);
        }
        return baseJsonVo;
    }

    @Override
    @Transactional
    public BaseJsonVo updatePrizeFund(String customerId, String bindCode) {
        // Goes through the enabled-activity check, so a disabled activity throws and rolls back. A
        // missing row is created with zero counters.
        ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(customerId, bindCode);
        if (activeInviteEntity.getBalanceCount() < 0) {
            logger.info("查询到无可取基金..customerId={},bindCode={}", customerId, bindCode);
            return BaseJsonVo.error("无可取基金");
        }
        // Passes the balance read above. Zero updated rows is reported as funds already taken.
        boolean temp = activeInviteMapper.updatePrizeFund(activeInviteEntity.getInviteId(), activeInviteEntity.getBalanceCount()) >= 1;
        if (temp == false) {
            logger.info("基金已提起..customerId={},bindCode={}", customerId, bindCode);
            return BaseJsonVo.error("基金已提起,无可取基金");
        }
        temp = activeInviteDetailMapper.updateTakedFundStatus(activeInviteEntity.getInviteId()) >= 1;
        if (temp == false) {
            logger.info("设置邀请基金状态为已提起失败..customerId={},bindCode={}", customerId, bindCode);
            return BaseJsonVo.error("基金已提起,无可取基金");
        }
        return BaseJsonVo.success(activeInviteEntity.getBalanceCount());
    }

    @Override
    @Transactional
    public void updateInviteNum(ActiveInviteDetailEntity activeInviteDetailEntity, Integer amount){
        activeInviteMapper.updateReleasedFund(amount, activeInviteDetailEntity.getInviteId());
        //更新资金已返点给推荐人
        ActiveInviteDetailEntity updatActiveInviteDetailEntity = new ActiveInviteDetailEntity();
        updatActiveInviteDetailEntity.setInviteDetailId(activeInviteDetailEntity.getInviteDetailId());
        updatActiveInviteDetailEntity.setFundsStatus(1);
        activeInviteDetailMapper.updateByPrimaryKeySelective(updatActiveInviteDetailEntity);
    }

    @Override
    public Integer getInviteNum(String customerId,Integer activeType){
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setCustomerId(customerId);
        activeInviteEntity.setIsPrize(0);
        activeInviteEntity.setActiveType(activeType);
        List<ActiveInviteEntity> list = activeInviteMapper.getList(activeInviteEntity);
        int num =0;
        if(list !=null && list.size() >=1){
            for(ActiveInviteEntity ai: list){
                if(ai.getInviteCount() != null) {
                    num += ai.getInviteCount();
                }
            }
        }
        return num;
    }

    @Override
    public Integer getInviteNum(String customerId,String bindCode){
        ActiveInviteEntity activeInviteEntity = new ActiveInviteEntity();
        activeInviteEntity.setCustomerId(customerId);
        activeInviteEntity.setIsPrize(0);
        activeInviteEntity.setBindCode(bindCode);
        List<ActiveInviteEntity> list = activeInviteMapper.getList(activeInviteEntity);
        int num =0;
        if(list !=null && list.size() >=1){
            for(ActiveInviteEntity ai: list){
                if(ai.getInviteCount() != null) {
                    num += ai.getInviteCount();
                }
            }
        }
        return num;
    }

    @Override
    public List<RankListBaseVo> getRankList(String bindCode, String customerId, Integer status) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        ActiveInviteEntity query = new ActiveInviteEntity();
        query.setBindCode(bindCode);
        query.setCustomerId(customerId);
        ActiveInviteEntity activeInviteEntity = getActiveInviteEntity(query);
        if (activeEntity == null || activeInviteEntity == null) {
            return new ArrayList<>();
        }
        return activeInviteDetailMapper.getRankListByCustomerId(activeEntity.getBeginTime(), activeInviteEntity.getInviteId(), status);
    }
}
