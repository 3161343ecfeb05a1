/*
 * Runs the group-buy lifecycle for mall orders, plus the read queries, refund checks and price
 * lookups around it. A paid order either opens a group, which is a GrouponEntity row keyed by a
 * random inviteId, or joins one, which is a GrouponDetailEntity row that moves from pending (-1)
 * to paid (0) to complete (1). Joins are counted in memcached under
 * "<inviteId>:joinedGrouponKey:Num". When the count reaches the config's joinNum, the group and
 * detail rows are marked complete, every member's main order is advanced, notices and coupons go
 * out, and an activeData message is queued. Config-derived lookups are cached by bindCode or
 * activeNo, and removeCache evicts them together.
 */
package cc.mirifen.active.service.groupon;

import cc.mirifen.active.dao.groupon.GrouponConfigMapper;
import cc.mirifen.active.dao.groupon.GrouponDetailMapper;
import cc.mirifen.active.dao.groupon.GrouponMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.active.entity.active.LevelPriceVo;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponOrder;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.active.entity.groupon.JoinOrderVo;
import cc.mirifen.active.entity.groupon.StartGrouponItemVo;
import cc.mirifen.active.entity.groupon.SuccessJoinOrderVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveItemInterface;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * logger, memcachedService, activeService and activeQrcodeService are not declared here and come
 * from ActiveBaseService, so this service depends on that base class having them set up.
 */
@Service
public class GrouponService extends ActiveBaseService implements GrouponInterface
{
    @Autowired
    private GrouponMapper grouponMapper;
    @Autowired
    private GrouponDetailMapper grouponDetailMapper;
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private MallOrderMainInterface mallOrderMainService;
    @Autowired
    private GrouponConfigMapper configMapper;
    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private GrouponMessageContext grouponMessageContext;
    /**
     * Resolved lazily, like the self reference below, so the bean is only looked up on first use
     * rather than when this service is created.
     */
    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketService;
    @Autowired
    @Lazy
    private GrouponInterface grouponService;

    /**
     * Builds the member list for a group: the opener comes first, taken from the GrouponEntity's
     * customerId, followed by each detail row with status >= 0. For example, an opener plus detail
     * rows with statuses 0, 1 and -1 gives three entries, because the -1 row (created unpaid by
     * createJoinGroupon) is skipped.
     */
    @Override
    public List<JoinOrderVo> getJoinOrderVoList(String inviteId)
    {
        List<JoinOrderVo> list = new ArrayList<>();
        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(inviteId);
        // Profiles are looked up with the group's platformId, both for the opener and for every
        // member in the loop below.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(grouponEntity.getCustomerId(), grouponEntity.getPlatformId());
        JoinOrderVo joinOrderVo = new JoinOrderVo();
        joinOrderVo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
        joinOrderVo.setNickName(customerDetailVo.getNickName());
        list.add(joinOrderVo);

        GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
        grouponDetailEntity.setInviteId(inviteId);
        List<GrouponDetailEntity> detailEntityList = grouponDetailMapper.getList(grouponDetailEntity);
        if(detailEntityList != null && detailEntityList.size() >= 1)
        {
            detailEntityList.stream().filter(d -> d.getStatus() >= 0).forEach(d ->
            {
                CustomerDetailVo customerDetailVo2 = customerService.getCustomerDetail(d.getAcceptCustomerId(), grouponEntity.getPlatformId());
                JoinOrderVo joinOrderVo2 = new JoinOrderVo();
                joinOrderVo2.setHeadImageUrl(customerDetailVo2.getHeadImageUrl());
                joinOrderVo2.setNickName(customerDetailVo2.getNickName());
                list.add(joinOrderVo2);
            });
        }
        return list;
    }

    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponConfigByBindCode")
    public GrouponConfigEntity getGrouponConfigByBindCode( @ParameterValueKeyProvider String bindCode)
    {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if(activeEntity == null)
        {
            throw new RuntimeException("无效的活动");
        }
        return getGrouponConfig(activeEntity.getActiveNo());
    }

    /**
     * Cached for 5*60 = 300 seconds per (bindCode, num, platformId), so newly completed groups can
     * take up to five minutes to appear.
     */
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getSuccessGrouponList",expiration = 5*60)
    public List<SuccessJoinOrderVo> getSuccessGrouponList( @ParameterValueKeyProvider(order = 0) String bindCode, @ParameterValueKeyProvider(order = 1) Integer num, @ParameterValueKeyProvider(order = 2) Integer platformId)
    {
        List<SuccessJoinOrderVo> successJoinOrderVoArrayList = new ArrayList<>();
        GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
        grouponDetailEntity.setStatus(1);
        grouponDetailEntity.setBindCode(bindCode);
        // The mapper gets bindCode, the row limit num and status 1 directly; the example entity
        // built just above is not passed in.
        List<GrouponDetailEntity> dettailList = grouponDetailMapper.getSuccessGrouponList(bindCode, num, 1);
        if(dettailList != null && dettailList.size() >= 1)
        {
            dettailList.forEach(g ->
            {
                SuccessJoinOrderVo successJoinOrderVo = new SuccessJoinOrderVo();
                CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(g.getAcceptCustomerId(), platformId);
                // When no profile is found, an empty vo is still added, so the result has one
                // entry per detail row.
                if(customerDetailVo != null)
                {
                    BeanUtils.copyProperties(customerDetailVo, successJoinOrderVo);
                }
                successJoinOrderVoArrayList.add(successJoinOrderVo);
            });
        }
        return successJoinOrderVoArrayList;
    }

    /**
     * Returns an error when the group is unknown; otherwise a success code. It returns 3 if the
     * group is already prized, 6 if its endTime has passed, and 7 if allowUserType is 2 and the
     * caller is the opener. When allowUserType is anything else, it returns 5 if the caller has at
     * least one order. In all remaining cases it returns 1. The checks run in that order, so a
     * prized group past its end time returns 3, not 6. Under allowUserType 2 the order count is
     * never read.
     */
    @Override
    public BaseJsonVo checkCanJoin(String bindCode,String customerId,String inviteId){
        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(inviteId);
        if (grouponEntity == null) {
            return BaseJsonVo.error("啊噢~未知的团购活动");
        }else if (grouponEntity.getIsPrize().intValue() == 1) {
            return BaseJsonVo.success(3);
        }else if(grouponEntity.getEndTime().before(DateUtils.now())){
            return BaseJsonVo.success(6);
        }
        GrouponConfigEntity grouponConfigEntity = getGrouponConfig(grouponEntity.getActiveNo());
        if(grouponConfigEntity.getAllowUserType().intValue() == 2){
            if(customerId.equals(grouponEntity.getCustomerId())){
                return BaseJsonVo.success(7);
            }
        }else{
        	int num=mallOrderMainService.getOrderNum(customerId);
        	if(num>=1){
        		return BaseJsonVo.success(5);
        	}
        }
        return BaseJsonVo.success(1);
    }
    
    /**
     * Cached for 30 seconds per (bindCode, num), so open groups shown to users can lag joins by up
     * to that long.
     */
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponList", expiration = 30)//有缓存
    public List<StartGrouponItemVo> getGrouponList(@ParameterValueKeyProvider(order = 0) String bindCode,@ParameterValueKeyProvider(order = 1) Integer num)
    {
        List<StartGrouponItemVo> listStart = new ArrayList<>();
        GrouponEntity grouponEntity = new GrouponEntity();
        grouponEntity.setIsPrize(0);//未中奖团购列表
        grouponEntity.setBindCode(bindCode);
        // The arguments are bindCode, 0 and the limit num. The entity set up above is not passed,
        // so any filtering on isPrize happens inside the mapper query.
        List<GrouponEntity> list = grouponMapper.getStartOrderList(bindCode,0,num);

        if(list != null && list.size() >= 1)
        {
            list.forEach(g ->
            {
                // Rows whose endTime has already passed are dropped, so fewer than num items can
                // come back.
                if(g.getEndTime().after(DateUtils.now()))
                {
                    StartGrouponItemVo startGrouponItemVo = new StartGrouponItemVo();
                    BeanUtils.copyProperties(g,startGrouponItemVo);
                    CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(g.getCustomerId(),g.getPlatformId());
                    // A group whose opener has no profile is left out entirely, not added with
                    // blank fields.
                    if(customerDetailVo != null)
                    {
                        startGrouponItemVo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
                        startGrouponItemVo.setNickName(customerDetailVo.getNickName());
                        long seconds = DateUtils.getDateDiffSecond(DateUtils.now(), g.getEndTime());
                        startGrouponItemVo.setSecond(seconds);
                        // shortNum is the number of members still missing: with joinNum 3 and
                        // inviteCount 1 (the opener alone), shortNum is 2.
                        startGrouponItemVo.setShortNum(g.getJoinNum() - g.getInviteCount());
                        listStart.add(startGrouponItemVo);
                    }
                }
            });

        }
        return listStart;
    }

    /**
     * 保存团购订单
     *
     */
    @Override
    public void saveGrouponOrder(GrouponOrderVo grouponOrderVo)
    {
    	try{
	        // An UNPAY status means a join order that is not yet paid; joinGroupon will record it
	        // as a pending detail row.
	        if(grouponOrderVo.getStatus().intValue() == OrderStatusEnum.UNPAY.getValue())//参团订单
	        {
	            logger.info("提交了参团订单:{}",grouponOrderVo.toString());
	            joinGroupon(grouponOrderVo);
	        }
	        /**开团订单和直接支付的拼团单公用未确认的接口，用查询订单表来区分是否是开团，未开团则创建团订单，如果已开团则为拼团单**/
	        else if(grouponOrderVo.getStatus().intValue() == OrderStatusEnum.UNCONFIRM.getValue())//开团订单的状态变成了未确认
	        {

	            // The product name is set before branching, so both the open path and the join
	            // path carry it into their notices.
	            String productName = getProductName(grouponOrderVo.getOrderMainNo());
	            grouponOrderVo.setProductName(productName);
	            // A group record found for this order number means the order joins an existing
	            // group and was paid directly; no record means this payment opens a new group.
	            GrouponOrder grouponOrder = grouponMapper.chaXunGrouponOrderByOrderNo(grouponOrderVo.getOrderMainNo());
	            if(grouponOrder == null)
	            {
	                createGroupon(grouponOrderVo);
	            }else{
	                logger.info("拼团订单下直接支付:{}",grouponOrderVo.toString());
	                // The converter overload below always passes an empty inviteId, so the group
	                // id is taken from the record found by order number.
	                if(StringUtils.isEmpty(grouponOrderVo.getInviteId())){
	                    grouponOrderVo.setInviteId(grouponOrder.getInviteId());
	                }
	                joinGroupon(grouponOrderVo);
	            }
	        }
	        else if(grouponOrderVo.getStatus().intValue() == OrderStatusEnum.COMPLETION.getValue())
	        {
	
	        }
    	} catch (Exception e){
    		 // Any exception from either path is logged here and not rethrown, so callers cannot
    		 // tell a failed group update from a successful one.
    		 logger.error("团购订单出错:{}",grouponOrderVo.toString());
    		 e.printStackTrace();
    	}
    }

    /**
     * 转换订单
     * @param mallOrderEntity
     */
    @Override
    public void saveGrouponOrder(MallOrderMainEntity mallOrderEntity)
    {
        // Maps a main order into the vo with status always UNCONFIRM and inviteId always "".
        // Routing in the other overload therefore depends only on whether a group record already
        // exists for the order number.
        GrouponOrderVo grouponOrderVo = new GrouponOrderVo();
        grouponOrderVo.setOrderMainNo(mallOrderEntity.getOrderMainNo());
        grouponOrderVo.setCustomerId(mallOrderEntity.getCustomerId());
        grouponOrderVo.setPlatFormId(mallOrderEntity.getPlatformId());
        grouponOrderVo.setStatus(OrderStatusEnum.UNCONFIRM.getValue());
        grouponOrderVo.setBindCode(mallOrderEntity.getBindCode());
        grouponOrderVo.setInviteId("");
        grouponOrderVo.setActiveNo(mallOrderEntity.getActiveNo());
        grouponOrderVo.setPrice(mallOrderEntity.getTotalAmount());
        saveGrouponOrder(grouponOrderVo);
    }

    @Override
    public GrouponOrder getGrouponOrderByOrderNo(String orderMainNo)
    {
        return grouponMapper.chaXunGrouponOrderByOrderNo(orderMainNo);
    }

    @Override
    public GrouponEntity getGrouponInfoByInviteId(String inviteid)
    {
        return grouponMapper.selectByPrimaryKey(inviteid);
    }
    
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponHourByBindCode")
    public Integer getGrouponHourByBindCode(@ParameterValueKeyProvider String bindCode)
    {
        // Resolves bindCode to its activeNo through the QR code record, then reads the config for
        // that active.
        String activeNo = activeQrcodeService.getActiveQrcode(bindCode).getActiveNo();
        GrouponConfigEntity grouponConfigEntity = getGrouponConfig(activeNo);
        // Returns the configured hours plus one, so a config of 24 gives 25. It returns null when
        // the active has no config. The result is cached per bindCode and evicted by removeCache.
        return grouponConfigEntity == null ? null : grouponConfigEntity.getGrouponHour() + 1;
    }

    /**
     * 按活动编号查询团购配置（有缓存）
     * @param activeNo
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponConfig")
    public GrouponConfigEntity getGrouponConfig(@ParameterValueKeyProvider String activeNo)
    {
        // Only activeNo is set on the probe entity, so getSingle selects the config by that field
        // alone. The result is cached per activeNo, and removeCache clears it.
        GrouponConfigEntity grouponConfigEntity = new GrouponConfigEntity();
        grouponConfigEntity.setActiveNo(activeNo);
        return configMapper.getSingle(grouponConfigEntity);
    }

    /**
     * Called after a new group row is written. It bumps the same per-group counter that
     * paySuccessJoinGroupon reads, using the opener's payment as the first count, with a lifetime
     * argument of 2*24*3600 = 172800 seconds. It then sends the open-group notice with the product
     * type resolved from bindCode.
     */
    private void paySucessGroupon(GrouponOrderVo grouponOrderVo)
    {
        String keyNum = grouponOrderVo.getInviteId() + ":joinedGrouponKey:Num";//缓存拼团成功人数
        grouponOrderVo.setProductType(getGrouponType(grouponOrderVo.getBindCode()));
        memcachedService.incr("",keyNum, 1, 1L, 2 * 24 * 3600);
        //开团消息
        grouponMessageContext.startGrouponNotice(grouponOrderVo);
    }

    /**
     * 支付成功开团
     * 1：创建开团订单
     */
    private void createGroupon(GrouponOrderVo grouponOrderVo)
    {
        GrouponEntity grouponEntity = new GrouponEntity();
        grouponEntity.setCreateTime(DateUtils.now());
        grouponEntity.setCustomerId(grouponOrderVo.getCustomerId());
        // The group's primary key is a freshly generated random id, which later becomes the
        // inviteId every joiner refers to.
        grouponEntity.setInviteId(String.valueOf(RandomUtils.generateId()));
        // inviteCount starts at 1 because the opener counts toward joinNum; paySuccessJoinGroupon
        // raises it as members pay.
        grouponEntity.setInviteCount(1);
        grouponEntity.setIsPrize(0);
        grouponEntity.setOrderMainNo(grouponOrderVo.getOrderMainNo());
        grouponEntity.setBindCode(grouponOrderVo.getBindCode());
        grouponEntity.setOrderType(1);
        grouponEntity.setPrizeTime(DateUtils.now());
        grouponEntity.setPlatformId(grouponOrderVo.getPlatFormId());
        grouponEntity.setActiveNo(grouponOrderVo.getActiveNo());
        grouponEntity.setJoinNum(getJoinNum(grouponOrderVo.getBindCode()));

        logger.info("写开团记录:团购拼团时间设置:{}",getGrouponConfig(grouponEntity.getActiveNo()).getGrouponHour() );
        // The end time is the group-hours setting converted to seconds; for example, 24 hours
        // gives now plus 24*60*60 = 86400 seconds.
        grouponEntity.setEndTime(DateUtils.getAddDateBySecond(DateUtils.now(), getGrouponConfig(grouponEntity.getActiveNo()).getGrouponHour() * 60 * 60));
        logger.info("写开团记录:{}",grouponOrderVo.toString());
        // Notices are only sent when the insert reports at least one affected row; otherwise only
        // the status log below runs.
        boolean temp = grouponMapper.insertSelective(grouponEntity) >= 1;
        if(temp)//创建开团成功后,发送通知
        {
            grouponOrderVo.setEndTime(grouponEntity.getEndTime());
            grouponOrderVo.setInviteId(grouponEntity.getInviteId());
            grouponOrderVo.setTotal(grouponEntity.getJoinNum());
            grouponOrderVo.setOnly(grouponEntity.getInviteCount());
            grouponOrderVo.setGrouponRoleType(1);  //开团
            String nick = customerService.getCustomer(grouponEntity.getCustomerId()).getNickName();
            grouponOrderVo.setGrouponerNick(StringUtils.isEmpty(nick) ? "" : nick);
            paySucessGroupon(grouponOrderVo);
        }
        logger.info("写开团记录状态:{},{}",temp,grouponOrderVo.toString());
    }


    /**
     * 参团
     */
    private void joinGroupon(GrouponOrderVo grouponOrderVo)
    {
        GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
        if(grouponOrderVo.getStatus().intValue() == OrderStatusEnum.UNPAY.getValue())
        {
            createJoinGroupon(grouponOrderVo,grouponDetailEntity);
        }else if(grouponOrderVo.getStatus().intValue() == OrderStatusEnum.UNCONFIRM.getValue()){
            //已支付
            paySuccessJoinGroupon(grouponOrderVo);
        }
    }

    /**
     * 支付成功拼团
     * 1：更新拼团订单信息，更新开团订单信息：拼团完成
     * 2：更新参团主订单信息：已确认
     */
    @Override
    public void paySuccessJoinGroupon(GrouponOrderVo grouponOrderVo)
    {
        GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
        String keyNum = grouponOrderVo.getInviteId() + ":joinedGrouponKey:Num";
        Long num = memcachedService.incr("", keyNum, 1, 1L, 2 * 24 * 3600);//memcache新增拼团人数
        logger.info("团购Id:{} ,人数:{}",grouponOrderVo.getInviteId(),num.intValue());
        GrouponDetailEntity tempGroupon = getGrouponDetailByOrder(grouponOrderVo.getOrderMainNo());//查询出参团的团购详情
        grouponDetailEntity.setInviteDetailId(tempGroupon.getInviteDetailId());//设置团购详情id
        GrouponEntity updateGrouponEntity = new GrouponEntity();//修改开团订单信息
        updateGrouponEntity.setInviteId(tempGroupon.getInviteId());
        GrouponEntity tempGrouponEntity = grouponMapper.selectByPrimaryKey(tempGroupon.getInviteId());//查询开团订单信息
        
        // The counter is floored at the stored inviteCount; for example, a counter value of 1
        // against a stored inviteCount of 2 gives num = 2, so the count never moves backwards.
        if(tempGrouponEntity.getInviteCount() > num)
        {
        	num=(long)tempGrouponEntity.getInviteCount();
        }
        // The detail row's customerId is the opener, while acceptCustomerId (set when the row was
        // created) holds the joiner.
        grouponDetailEntity.setCustomerId(tempGrouponEntity.getCustomerId());
        tempGroupon.setCustomerId(tempGrouponEntity.getCustomerId());


        Integer totalNum = tempGrouponEntity.getJoinNum();
        //判断是否满拼团单数
        grouponOrderVo.setTotal(totalNum);
        // With joinNum 3, the opener's counter value is 1. The first paid joiner makes it 2 and
        // lands in this branch; the second makes it 3 and takes the else branch, which closes the
        // group.
        if(num < totalNum)
        {
            grouponDetailEntity.setStatus(0);//团购详情里，修改拼团订单状态为已支付
            updateGrouponEntity.setInviteCount(num.intValue());//更新団購主单拼团人数,该字段表示已拼团人数包含开团
            grouponOrderVo.setGrouponRoleType(2);//支付拼团
            grouponOrderVo.setOnly(num.intValue());
            grouponOrderVo.setEndTime(tempGrouponEntity.getEndTime());
            grouponOrderVo.setInviteId(tempGroupon.getInviteId());
            grouponMessageContext.startGrouponNotice(grouponOrderVo);
            grouponMessageContext.noticeGrouponerShare(grouponOrderVo,tempGroupon);//通知开团人拼团人数

        }else
        {
            grouponDetailEntity.setStatus(1);
            grouponDetailEntity.setPrizeTime(DateUtils.now());
            // inviteCount is stored as totalNum itself, so a counter that went past joinNum is not
            // recorded as more members than the group allows.
            updateGrouponEntity.setInviteCount(totalNum);
            updateGrouponEntity.setIsPrize(1);
            updateGrouponEntity.setPrizeTime(DateUtils.now());
        }

        // Both row updates go through the proxy so they commit or roll back together.
        grouponService.updateGrouponOrderInfo(grouponDetailEntity,updateGrouponEntity);

        // From here on the group is complete. An activeData message keyed by this order number is
        // queued for every caller that reaches completion, before the deduplication below.
        if(num >= totalNum)//拼团成功后异步调取同步数据
        {
            Map<String,Object> messageBody2=new HashMap<String, Object>();
            messageBody2.put("userId",  grouponOrderVo.getCustomerId());
            messageBody2.put("dataFrom",  "成团");
            messageBody2.put("bindCode",  grouponOrderVo.getBindCode());
            messageBody2.put("activeNo",grouponOrderVo.getActiveNo());
            messageBody2.put("versionName","");
            messageBody2.put("createTime", DateUtils.now());
            messageQueueService.sendBaseMessage(MessageQueueTagEnum.activeData, MessageParam.messageParam(grouponOrderVo.getOrderMainNo(), messageBody2));
              //拼团成功
            //1,memcached加锁，避免成团信息发送重复          
            String key=tempGroupon.getInviteId()+":success:notice";
            // The per-group key works as a guard over a 300-second argument. The first caller,
            // which gets back 1, goes on to the full completion run. Any later caller, which gets
            // a value above 1, only moves its own main order to PAYCONFIRM (group type 1) or
            // COMPLETION (other types) and returns.
            if (memcachedService.incr("", key, 1, 1L, 300) > 1L) {
           	  //锁定
           	  //主订单状态改为确认
           	  int grouponType = getGrouponType(tempGrouponEntity.getBindCode());
           	  String orderStatusName=grouponType == 1 ? OrderStatusEnum.PAYCONFIRM.getName() : OrderStatusEnum.COMPLETION.getName();
           	  // The third argument is UNCONFIRM's value, passed alongside the new status name.
           	  mallOrderMainService.updateOrderMainStatus(grouponOrderVo.getOrderMainNo(),orderStatusName,OrderStatusEnum.UNCONFIRM.getValue());
            	return;
            }
            grouponOrderVo.setEndTime(tempGrouponEntity.getEndTime());
            grouponOrderVo.setProductType(getGrouponType(tempGrouponEntity.getBindCode()));
            String nick = customerService.getCustomer(tempGrouponEntity.getCustomerId()).getNickName();
            logger.info("团长昵称:{},团长customerId={}",nick,tempGroupon.getCustomerId());
            grouponOrderVo.setGrouponerNick(StringUtils.isNotEmpty(nick) ? nick : "");
            pushGrouponedSuccessNotice(grouponOrderVo, tempGrouponEntity, totalNum);
        }
    }

    /**
     * Updates the group row first and then the detail row in one transaction. Both updates are
     * selective, so fields left null on the entities keep their stored values.
     */
    @Override
    @Transactional    
    public void updateGrouponOrderInfo(GrouponDetailEntity grouponDetailEntity,GrouponEntity updateGrouponEntity)
    {
        grouponMapper.updateByPrimaryKeySelective(updateGrouponEntity);
        grouponDetailMapper.updateByPrimaryKeySelective(grouponDetailEntity);
    }

    @Override
    public String getProductName(String orderNo)
    {
        Map<String,Object> proMap = grouponMapper.getGroupInfoByOrderNo(orderNo);
        // Reads the PRODUCT_NAME column of the row map, falling back to "" when the key is absent.
        return (String)proMap.getOrDefault("PRODUCT_NAME","");
    }

    /**
     * 通知成功拼团并且更新主订单状态,更新团购拼团单状态
     */
    private void pushGrouponedSuccessNotice(GrouponOrderVo grouponOrderVo, GrouponEntity tempGrouponEntity, Integer totalNum)
    {
        List<GrouponOrder> grouponOrderList = grouponMapper.chaXunGrouponOrderList(tempGrouponEntity.getInviteId());
        int grouponType = getGrouponType(tempGrouponEntity.getBindCode());
        String orderStatusName=grouponType == 1 ? OrderStatusEnum.PAYCONFIRM.getName() : OrderStatusEnum.COMPLETION.getName();
        boolean setJoinFlag = false;
        for(GrouponOrder m : grouponOrderList)
        {
        	MallOrderMainEntity orderMainEntity = mallOrderMainService.selectByPrimaryKey(m.getOrderMainNo());
        	//订单状态为2时才能设置成已成团
        	if(orderMainEntity.getStatus().intValue() == 2){
        		// 团购类型1，成团后主订单状态变成PAYCONFIRM
        		// 团购类型2，成团后主订单直接变成已完成
        		logger.info("更新主订单状态:{},状态为:{},老状态为:{}",grouponOrderVo.getOrderMainNo(),orderStatusName,orderMainEntity.getStatus());
                mallOrderMainService.updateOrderMainStatus(m.getOrderMainNo(),orderStatusName,OrderStatusEnum.UNCONFIRM.getValue());
            	if(null != m.getOrderType()){
            		logger.info("成团订单信息:{}",m.toString());
            		if(1 == m.getOrderType()){
     	                GrouponEntity tempGroupon2 = new GrouponEntity();
     	                tempGroupon2.setInviteId(tempGrouponEntity.getInviteId());
     	                tempGroupon2.setOrderMainNo(m.getOrderMainNo());
     	                tempGroupon2.setIsPrize(1);//设置开团订单为已成团中奖
     	                tempGroupon2.setPrizeTime(DateUtils.now());
     	                tempGroupon2.setInviteCount(totalNum);
     	                // The update sets isPrize 1, prizeTime and inviteCount = totalNum on the
     	                // row keyed by the group's inviteId, repeating what updateGrouponOrderInfo
     	                // wrote, with this order's number included.
     	                grouponMapper.updateByPrimaryKeySelective(tempGroupon2);
     	                logger.info("已设置开团订单为已成团:{}",tempGroupon2.toString());
     	
     	            }else if(2 ==  m.getOrderType() && !setJoinFlag){
     	                GrouponDetailEntity tempGrouponDetailEntity = new GrouponDetailEntity();
     	                tempGrouponDetailEntity.setStatus(1);
     	                tempGrouponDetailEntity.setPrizeTime(DateUtils.now());
     	                tempGrouponDetailEntity.setInviteId(m.getInviteId());//设置拼团开团的拼团订单为成团状态
     	                // The update is keyed by inviteId rather than by detail id, so one call
     	                // covers the group's detail rows. The flag is only set when at least one
     	                // row changed, so a zero-row result lets the next joiner order try again.
     	                boolean tempStatus = grouponDetailMapper.updateGrouponOrderInfoByInviteId(tempGrouponDetailEntity) >= 1;
     	                if(tempStatus)
     	                {
     		                setJoinFlag = true;
     						logger.info("已设置拼团订单为已成团:{}",tempGrouponDetailEntity.toString());
     	                }
     				}
            	}
            	if(grouponType==2){
			          // 发放优惠券
			          logger.info("开始发放优惠券:customerId={},bincode={}",m.getCustomerId(),grouponOrderVo.getBindCode());
			          activeCashticketService.sendTicket4BaseAsynchronous(m.getCustomerId(), grouponOrderVo.getBindCode(), "", grouponOrderVo.getPlatFormId(),true);
            	}
                // The shared vo's customerId is overwritten for each member before its success
                // notice, so after the loop it holds the last advanced member, not the payer who
                // triggered completion.
                grouponOrderVo.setCustomerId(orderMainEntity.getCustomerId());
                grouponMessageContext.joinGrouponNoticeSuccess(grouponOrderVo);
        	}else{
        		logger.info("团购订单不能设置为待发货:{},订单状态为:{}",orderMainEntity.getOrderMainNo(),orderMainEntity.getStatus());
        		logger.info("团购订单:{}",orderMainEntity.toString());
        	}
        }
    }


    /**
     * 创建参团订单
     *      1：创建团购详情状态待开团
     * @param grouponOrderVo
     * @param grouponDetailEntity
     */
    private void createJoinGroupon(GrouponOrderVo grouponOrderVo, GrouponDetailEntity grouponDetailEntity)
    {
        logger.info("提交拼团订单:{}",grouponDetailEntity.toString());
        GrouponEntity tempGrouponEntity  = grouponMapper.selectByPrimaryKey(grouponOrderVo.getInviteId());
        grouponDetailEntity.setCreateTime(DateUtils.now());
        grouponDetailEntity.setCustomerId(tempGrouponEntity.getCustomerId());
        grouponDetailEntity.setInviteId(grouponOrderVo.getInviteId());
        grouponDetailEntity.setStatus(-1);
        grouponDetailEntity.setAcceptCustomerId(grouponOrderVo.getCustomerId());
        grouponDetailEntity.setBindCode(grouponOrderVo.getBindCode());
        grouponDetailEntity.setPlatformId(grouponOrderVo.getPlatFormId());
        grouponDetailEntity.setOrderMainNo(grouponOrderVo.getOrderMainNo());
        boolean temp = grouponDetailMapper.insertSelective(grouponDetailEntity) >= 1;
        logger.info("创建拼团订单状态:{},{}",temp,grouponDetailEntity.toString());
    }

    public Integer getJoinNum(String bindCode)
    {
        // Only an empty bindCode gets the fixed size of 3; a null bindCode goes on to the QR code
        // lookup instead.
        if("".equals(bindCode))
        {
            return 3;
        }
        String activeNo = activeQrcodeService.getActiveQrcode(bindCode).getActiveNo();
        return getGrouponConfig(activeNo).getJoinNum();
    }

    /***
     * 根据二维码取团购类型
     * @param bindCode
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponType")
    public Integer getGrouponType(@ParameterValueKeyProvider String bindCode)
    {
        // Uses getActiveNoQrcode rather than getActiveQrcode(...).getActiveNo() to resolve the
        // activeNo. Within this class, type 1 maps completion to PAYCONFIRM and type 2 triggers
        // coupons. The value is cached per bindCode and evicted by removeCache.
        String activeNo = activeQrcodeService.getActiveNoQrcode(bindCode);
        return getGrouponConfig(activeNo).getGrouponType();
    }

    private GrouponDetailEntity getGrouponDetailByOrder(String orderNo)
    {
        GrouponDetailEntity temp= new GrouponDetailEntity();
        temp.setOrderMainNo(orderNo);
        // Only orderMainNo is set on the probe, so the detail row is matched by order number
        // alone.
        return grouponDetailMapper.getSingle(temp);
    }

    /**
     * 需退款订单查询
     */
    @Override
    public List<GrouponRefundOrderVo> getUnRefundApplyOrders(Date date)
    {
        List<GrouponRefundOrderVo> orderList = new ArrayList<>();
        List<GrouponRefundOrderVo> startList = starerRefund(date);

        if(startList != null && startList.size() >= 1)
        {
            orderList.addAll(startList);
        }

        List<GrouponRefundOrderVo> joinList = joinRefund(date);
        if(joinList != null && joinList.size() >= 1)
        {
            orderList.addAll(joinList);
        }

        List<GrouponRefundOrderVo> unknownList = unknowRefund(date);
        if(unknownList != null && unknownList.size() >= 1)
        {
            orderList.addAll(unknownList);
        }
        return orderList;
    }


    /**
     * 更新过期团购并且返回更新结果，更新状态团购信息详情状态
     */
    @Override
    public BaseJsonVo updateGrouponOrderStatus(GrouponRefundOrderVo grouponRefundOrderVo)
    {
        logger.info("超时订单为:{}",grouponRefundOrderVo.toString());
        if(grouponRefundOrderVo.getGrouponRoleType() != null)
        {
            int k = -1;
            if(grouponRefundOrderVo.getGrouponRoleType() == 1)
            {
                GrouponEntity grouponEntity = new GrouponEntity();
                grouponEntity.setOrderMainNo(grouponRefundOrderVo.getOrderMainNo());
                grouponEntity.setIsPrize(2);//设置团购状态：开团失败
                k = grouponMapper.updateGrouponOrderInfoByOrderNo(grouponEntity);
                logger.info("设置开团状态为拼团失败，订单号={},设置状态：{}",grouponRefundOrderVo.getOrderMainNo(),k >= 1);
            }else if(grouponRefundOrderVo.getGrouponRoleType() == 2){
                GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
                grouponDetailEntity.setOrderMainNo(grouponRefundOrderVo.getOrderMainNo());
                grouponDetailEntity.setStatus(2);//拼团失败
                k = grouponDetailMapper.updateGrouponOrderInfoByOrderNo(grouponDetailEntity);
                logger.info("设置拼团状态为拼团失败，订单号={},设置状态：{}",grouponRefundOrderVo.getOrderMainNo(),(k >= 1));
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 开团退款
     * 查询未成团的开团订单
     */
    private List<GrouponRefundOrderVo> starerRefund(Date date)
    {
        List<GrouponEntity> list = grouponMapper.getUnrefundStartOrder(date);
        if(list != null && list.size() >= 1)
        {
            // Only groups still at isPrize 0 are kept, so groups already completed (1) or already
            // failed (2) are never refunded again.
            return list.stream().filter(g -> g.getIsPrize() == 0).map(c ->
            {
                GrouponRefundOrderVo grouponRefundOrderVo = new GrouponRefundOrderVo();
                BeanUtils.copyProperties(c,grouponRefundOrderVo);
                grouponRefundOrderVo.setGrouponRoleType(1);
                return grouponRefundOrderVo;
            }).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * 拼团退款
     * 查询所有拼团未成团订单
     */
    private List<GrouponRefundOrderVo> joinRefund(Date date)
    {
        List<GrouponDetailEntity> list = grouponDetailMapper.getUnrefundJoinOrder(date);
        if(list != null && list.size() >= 1)
        {
            // Only paid joiners (status 0) are kept; pending (-1), complete (1) and failed (2)
            // rows are dropped.
            return list.stream().filter(g -> g.getStatus() == 0).map(c ->
            {
                GrouponRefundOrderVo grouponRefundOrderVo = new GrouponRefundOrderVo();
                BeanUtils.copyProperties(c,grouponRefundOrderVo);
                // copyProperties brings across the detail row's customerId, which is the opener,
                // so it is replaced with the joiner who actually paid.
                grouponRefundOrderVo.setCustomerId(c.getAcceptCustomerId());
                grouponRefundOrderVo.setGrouponRoleType(2);
                return grouponRefundOrderVo;
            }).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * 未知状态退款
     */
    private List<GrouponRefundOrderVo> unknowRefund(Date date)
    {
        List<MallOrderMainEntity> list = mallOrderMainService.getTeamSaleOrderList(date);
        if(list != null && list.size() >= 1)
        {
            // Every order returned is passed on unfiltered and tagged role type 3, which
            // updateGrouponOrderStatus does not act on.
            return list.stream().map(c ->
            {
                GrouponRefundOrderVo grouponRefundOrderVo = new GrouponRefundOrderVo();
                BeanUtils.copyProperties(c,grouponRefundOrderVo);
                grouponRefundOrderVo.setGrouponRoleType(3);
                return grouponRefundOrderVo;
            }).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * 清除团购配置相关缓存
     */
    private void removeCache(GrouponConfigEntity grouponConfigEntity)
    {
        if(grouponConfigEntity != null)
        {
            memcachedService.delete("GrouponService.getGrouponConfig", grouponConfigEntity.getActiveNo() );
            List<ActiveQrcodeEntity> list = activeQrcodeService.getQrcodeListByActiveNo(grouponConfigEntity.getActiveNo());
            if(list != null && list.size() >= 1)
            {
                list.forEach(q ->
                {
                    memcachedService.delete("GrouponService.getGrouponHourByBindCode", q.getBindCode() );
                    memcachedService.delete("GrouponService.getGrouponConfigByBindCode", q.getBindCode() );
                    memcachedService.delete("GrouponService.getGrouponType", q.getBindCode() );

                });
            }
        }
    }

    @Override
    public void initShanghaiTuangouAiCallSql() {
        grouponMapper.initShanghaiTuangouAiCallSql();
    }

    @Autowired
    private ActiveItemInterface activeItemService;

    /**
     * Loads the active item (status 1) for this bindCode, itemId and itemType, and throws when
     * none exists. When a tier list is present, the first tier whose inclusive start..end range
     * contains count replaces salePrice on the returned entity. For example, with tiers 1-9 at 10
     * and 10-99 at 8, a count of 12 gives 8, and a count of 100 keeps the base salePrice.
     */
    @Override
    public ActiveItemEntity getPrice(String bindCode, String itemId, Integer itemType, Integer count) {
        ActiveItemEntity itemQuery = new ActiveItemEntity();
        itemQuery.setBindCode(bindCode);
        itemQuery.setStatus(1);
        itemQuery.setItemId(itemId);
        itemQuery.setItemType(itemType);
        ActiveItemEntity itemEntity = activeItemService.getSingle(itemQuery, 0L);
        if (itemEntity == null) {
            throw new RuntimeException("无效的商品");
        }
        //阶梯价格
        if (StringUtils.isNotEmpty(itemEntity.getPriceList())) {
            List<LevelPriceVo> levelPriceVoList = JsonUtils.getListByArray(LevelPriceVo.class, itemEntity.getPriceList());
            Optional<LevelPriceVo> levelPrice = levelPriceVoList.stream().filter(d -> d.getStart() <= count && count <= d.getEnd()).findFirst();
            itemEntity.setSalePrice(levelPrice.isPresent() ? levelPrice.get().getPrice() : itemEntity.getSalePrice());
        }
        return itemEntity;
    }

    @Autowired
    private MallOrderGroupProductInterface orderGroupProductInterface;
    @Autowired
    private MallOrderInterface mallOrderInterface;
    @Autowired
    private CustomerAddressInterface customerAddressInterface;

    /**
     * groupType is ignored; the result is the same as the two-argument list for bindCode and num.
     */
    @Override
    public List<StartGrouponItemVo> getGrouponList(String bindCode, Integer num, Integer groupType) {
        return getGrouponList(bindCode, num);
    }

    @Override
    public BaseJsonVo getGrouponByInviteId(String bindCode, String inviteId) {
        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(inviteId);
        if (grouponEntity == null) {
            return BaseJsonVo.error("啊噢~未知的团购活动");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("groupon", grouponEntity);
        data.put("joinList", getJoinOrderVoList(inviteId));
        data.put("second", Math.max(0, DateUtils.getDateDiffSecond(DateUtils.now(), grouponEntity.getEndTime())));
        return BaseJsonVo.success(data);
    }

    /**
     * Resolves the group from a member's order number through the group-order lookup, then returns
     * the same view as getGrouponByInviteId.
     */
    @Override
    public BaseJsonVo getGrouponByOrderNo(String bindCode, String orderMainNo) {
        GrouponOrder grouponOrder = grouponMapper.chaXunGrouponOrderByOrderNo(orderMainNo);
        if (grouponOrder == null) {
            return BaseJsonVo.error("啊噢~未知的团购活动");
        }
        return getGrouponByInviteId(bindCode, grouponOrder.getInviteId());
    }

    @Override
    public void updateProductSaleCount(MallOrderMainEntity orderMain) {
        List<MallOrderGroupProductEntity> products = orderGroupProductInterface.getOrderGroupProductListByMianOrderNo(orderMain.getOrderMainNo());
        if (products != null) {
            products.forEach(p -> activeItemService.saveProductSaleCount(orderMain.getBindCode(), p.getGroupType(), p.getGroupId(), p.getQuantity()));
        }
    }

    /**
     * Checks that a joiner's address is in the opener's area. It compares the consignee area id of
     * the first sub-order under the opener's main order with the address's areaId. Objects.equals
     * means two null area ids count as a match.
     */
    @Override
    public BaseJsonVo getDistance(String inviteId, String addressId) {
        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(inviteId);
        if (grouponEntity == null) {
            return BaseJsonVo.error("啊噢~未知的团购活动");
        }
        List<MallOrderEntity> orders = mallOrderInterface.getOrderList(grouponEntity.getOrderMainNo());
        CustomerAddressEntity address = customerAddressInterface.getCustomerAddress(addressId);
        if (orders == null || orders.isEmpty() || address == null) {
            return BaseJsonVo.error("收货地址有误");
        }
        if (!Objects.equals(orders.get(0).getConsigneeAreaid(), address.getAreaId())) {
            return BaseJsonVo.error("收货地址须与团长在同一区域噢~~");
        }
        return BaseJsonVo.success("");
    }
}
