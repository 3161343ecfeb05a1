/*
 * Tracks customer reward points through their life: an order by an active super VIP creates a
 * record, confirmed receipt unlocks it with a one-year validity window, and a cancelled order
 * expires it while still locked. Unlocked points can later be exchanged for account balance at 100
 * points per unit, and getCustomerPoint summarises all of them. unLockPoint and cancelPoint look
 * up the record by the order number under the order source type, and they act only on a record in
 * the locked state. createPoint, unLockPoint and cancelPoint each publish a PointChangeEvent after
 * writing, and exchangePoint publishes one after its loop.
 */
package cc.mirifen.mall.service.point;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.point.CustomerPointMapper;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.dao.vip.MallVipMapper;
import cc.mirifen.mall.dao.vip.MallVipTimeMapper;
import cc.mirifen.mall.entity.point.CustomerPointEntity;
import cc.mirifen.mall.entity.point.CustomerPointVo;
import cc.mirifen.mall.entity.point.PointStatusEnum;
import cc.mirifen.mall.entity.point.SourceTypeEnum;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.entity.vip.SimpleVipVo;
import cc.mirifen.mall.entity.vip.SupperVipTypeEnum;
import cc.mirifen.mall.entity.vip.VipLevelTypeEnum;
import cc.mirifen.mall.iservice.point.CustomerPointInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.point.event.PointChangeEvent;
import cc.mirifen.utils.EventPublisher;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class CustomerPointService extends BaseService<CustomerPointEntity, Integer> implements CustomerPointInterface{

    /**
     * Store of point records; every method here reads or writes through it.
     */
    @Resource
    private CustomerPointMapper customerPointMapper;
    @Autowired
    EventPublisher eventPublisher;
    /**
     * Supplies the successful payment rows whose amounts become the points of an order.
     */
    @Resource
    private MallOrderPayMapper orderPayMapper;
    /**
     * Provides the per-customer lock that exchangePoint holds while it credits and marks records.
     */
    @Autowired
    RedissonClient redissonClient;
    /**
     * Credits account balance when points are exchanged; its result decides whether a record is
     * marked redeemed.
     */
    @Autowired
    private BalanceAccountInvoke balanceAccountInvoke;
    @Autowired
    private MallVipMapper vipMapper;
    /**
     * Used only to find the main card row behind an auxiliary card, through its parentId.
     */
    @Autowired
    private MallVipTimeMapper vipTimeMapper;
    /**
     * Gives both the super VIP record checked in createPoint and whether today is a VIP day.
     */
    @Autowired
    private MallVipInterface mallVipInterface;

    /**
     * Builds one customer's point summary and history. Totals start at zero, so with no records
     * the result holds zeros and no point list is set.
     */
    @Override
    public CustomerPointVo getCustomerPoint(String customerId) {
        CustomerPointEntity query = new CustomerPointEntity();
        query.setCustomerId(customerId);
        // Every record of the customer, in any status, is fetched once and reused for all three
        // totals and for the history.
        List<CustomerPointEntity> list = customerPointMapper.getList(query);
        //获得所有的积分记录
        list = list.stream().sorted(((p1, p2) -> {
            if (p1.getCreateTime().after(p2.getCreateTime())){
                return -1;
            }else if (p1.getCreateTime().before(p2.getCreateTime())){
                return 1;
            }
            return 0;
        })).collect(Collectors.toList());
        CustomerPointVo result = new CustomerPointVo();
        result.setTotalPoint(BigDecimal.ZERO);
        result.setExchangePoint(BigDecimal.ZERO);
        result.setExpiryPoint(BigDecimal.ZERO);
        if (CollectionUtils.isNotEmpty(list)) {
            //未发放，未兑换
            List<CustomerPointEntity> tempPointList = list.stream().filter(p -> {
                // A record counts towards the total only while locked or not redeemed and still
                // inside its end time, and no end time counts as valid. For example, locked 50
                // with no end plus not redeemed 30 that ended yesterday gives a total of 50.
                Boolean flag = Objects.equals(p.getStatus(), PointStatusEnum.locked.getValue()) || Objects.equals(p.getStatus(), PointStatusEnum.not_redeemed.getValue());
                if (flag && p.getEndTime() != null && p.getEndTime().before(new Date())) {
                    flag = false;
                }
                return flag;
            }).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(tempPointList)) {
                result.setTotalPoint( tempPointList.stream().map(CustomerPointEntity::getPoint)
                        .reduce(BigDecimal.ZERO, BigDecimal::add));
            }
            //已兑换
            result.setExchangePoint(
                    list
                    .stream()
                    .filter(p -> Objects.equals(p.getStatus(), PointStatusEnum.redeemed.getValue()))
                    .map(CustomerPointEntity::getPoint)
                    .reduce(BigDecimal.ZERO, BigDecimal::add));
            result.setExpiryPoint( PriceUtils.divide(result.getTotalPoint(), BigDecimal.valueOf(100L)));
            //已过期
            result.setExpiryPoint(
                    list
                    .stream()
                    .filter(p -> (Objects.equals(p.getStatus(), PointStatusEnum.not_redeemed.getValue()) && p.getEndTime().before(new Date())) || Objects.equals(p.getStatus(), PointStatusEnum.expired.getValue()))
                    .map(CustomerPointEntity::getPoint)
                    .reduce(BigDecimal.ZERO, BigDecimal::add));
            // Each record, in the sorted order, becomes one history item, so the history has as
            // many items as the customer has records.
            List<CustomerPointVo.CustomerPointItem> tempList = list.stream().map(point -> {
                CustomerPointVo.CustomerPointItem customerPoint = new CustomerPointVo.CustomerPointItem();
                // Same-named properties, status included, are copied first, so the status override
                // below replaces the copied value only on the item.
                BeanUtils.copyProperties(point, customerPoint);
                customerPoint.setSourceTypeName(SourceTypeEnum.getName(point.getSourceType()));
                customerPoint.setStatusName(PointStatusEnum.getName(point.getStatus()));
                //根据积分状态设置积分描述信息
                if (Objects.equals(point.getStatus(), PointStatusEnum.locked.getValue()) || Objects.equals(point.getStatus(), PointStatusEnum.not_redeemed.getValue())) {
                    if (point.getEndTime() != null) {
                        if (point.getEndTime().before(new Date())){
                            // Only the returned item shows expired; the stored record keeps its
                            // status.
                            customerPoint.setStatus(PointStatusEnum.expired.getValue());
                            // An expired record shows a minus sign, e.g. 30 points give "-30".
                            customerPoint.setPointDesc("-" + point.getPoint());
                        }else{
                            customerPoint.setPointDesc("+" + point.getPoint());
                        }
                    } else {
                        customerPoint.setPointDesc("+" + point.getPoint());
                    }
                } else if (Objects.equals(point.getStatus(), PointStatusEnum.redeemed.getValue()) || Objects.equals(point.getStatus(), PointStatusEnum.expired.getValue())) {
                    customerPoint.setPointDesc("-" + point.getPoint());
                }
                return customerPoint;
            }).collect(Collectors.toList());
            result.setPointList(tempList);
        }
        return result;
    }

    
    
    /**
     * Creates at most one point record per order for an active super VIP. Each failed check logs
     * and returns without writing.
     */
    @Override
    public void createPoint(MallOrderMainEntity mallOrderMainEntity) {
    	
    	// Read once at the start, so the doubling below depends on whether it is a VIP day at the
    	// moment of the call.
    	boolean vipDay = mallVipInterface.isVipDayNow();
    	
        String customerId = mallOrderMainEntity.getCustomerId();
        //判断用户是否是超级会员
        SimpleVipVo mallVipEntity = mallVipInterface.getSimpleVipVo(customerId, VipLevelTypeEnum.superVip.getValue());
        if(mallVipEntity == null ){
            logger.error("用户:{}没有会员不积分",mallOrderMainEntity.getCustomerId());
            return ;
        }
        logger.info("用户:{} 会员信息:{}",mallOrderMainEntity.getCustomerId(),JSON.toJSONString(mallVipEntity));
        if( !Objects.equals(mallVipEntity.getVipType(), VipLevelTypeEnum.superVip.getValue())){
            logger.info("用户:{}不是超级会员不积分",mallOrderMainEntity.getCustomerId());
            return ;
        }
        if( !Objects.equals(mallVipEntity.getStatus(), StatusEnum.STATUS_OK.getValue())){
            logger.info("用户:{}超级会员已失效 不积分",mallOrderMainEntity.getCustomerId());
            return ;
        }
        if( !Objects.equals(mallVipEntity.getVipType(), SupperVipTypeEnum.main.getValue()) && !Objects.equals(mallVipEntity.getVipType(), SupperVipTypeEnum.auxiliary.getValue()) ){
            logger.info("用户:{}不是超级会员，不累计积分",customerId);
            //既不是主卡也不是副卡 则不积分
            return;
        }
        // endTime must be non-null, or this line throws.
        if(mallVipEntity.getEndTime().before(new Date())){
            logger.error("用户:{}会员已过期:{}",mallOrderMainEntity.getCustomerId(),mallVipEntity.getEndTime());
            return ;
        }
        
        //副卡用户下单则积分计算在主卡用户身上
        if(Objects.equals(mallVipEntity.getSuperVipType(), SupperVipTypeEnum.auxiliary.getValue())){
            // Points for an auxiliary card go to the main card holder found through parentId. A
            // missing parent row throws on getCustomerId.
            MallVipTimeEntity parentVipTime= vipTimeMapper.selectByPrimaryKey(mallVipEntity.getParentId());
            logger.info("副卡用户:{}下单,积分计到主卡用户:{}上",
            		customerId, parentVipTime.getCustomerId());
            // From here on the main card holder's id is used, so the duplicate check, the insert
            // and the event all use that customer.
            customerId= parentVipTime.getCustomerId();
        }
        // Duplicate guard: an order point record for this customer and order number already
        // exists, so a repeated call does nothing.
        CustomerPointEntity query = new CustomerPointEntity();
        query.setCustomerId(customerId);
        query.setSourceType(SourceTypeEnum.order.getValue());
        // The order main number is the source, which is also the key that unLockPoint and
        // cancelPoint search by.
        query.setSource(mallOrderMainEntity.getOrderMainNo());
        
        CustomerPointEntity customerPointEntity = customerPointMapper.getSingle(query);
        
        if (customerPointEntity != null){
            logger.info("用户:{}订单号:{} 积分已存在", customerId, mallOrderMainEntity.getOrderMainNo());
            return;
        }
        //获取订单支付详情
        MallOrderPayEntity payquery = new MallOrderPayEntity();
        payquery.setOrderMainNo(mallOrderMainEntity.getOrderMainNo());
        // Only payments flagged as successful with 1 are summed.
        payquery.setIssuccess(1);
        List<MallOrderPayEntity> payList = orderPayMapper.getList(payquery);
        if (CollectionUtils.isEmpty(payList)) {
            logger.error("积分创建失败,订单:{}支付记录为空", mallOrderMainEntity.getOrderMainNo());
            return;
        }
        // Payments with paytype 3 are dropped, which the log below calls coupon payments.
        payList = payList.stream().filter(pay -> !Objects.equals(pay.getPaytypeId(), 3)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(payList)){
            logger.error("积分创建失败,订单:{}抛掉优惠券支付后，记录为空", mallOrderMainEntity.getOrderMainNo());
            return;
        }
        customerPointEntity = new CustomerPointEntity();
        customerPointEntity.setCustomerId(customerId);
        customerPointEntity.setSourceType(1);
        // Points equal the summed pay amounts. For example, 58.00 + 20.00 gives 78.00 points, or
        // 156.00 on a VIP day.
        customerPointEntity.setPoint(payList.stream().map(MallOrderPayEntity::getPayamount).reduce(BigDecimal.ZERO, BigDecimal::add));
        //会员日积分翻倍
        if (vipDay){
        	customerPointEntity.setPoint(PriceUtils.multiply(customerPointEntity.getPoint(),2));
        }
        customerPointEntity.setSource(mallOrderMainEntity.getOrderMainNo());
        customerPointEntity.setRemark("");
        customerPointEntity.setCreateTime(new Date());
        customerPointEntity.setUpdateTime(new Date());
        // No begin or end time is set here; unLockPoint sets the validity window later.
        customerPointEntity.setStatus(0);

        // The insert happens before the event, so listeners get a record that is already stored.
        customerPointMapper.insert(customerPointEntity);

        List<CustomerPointEntity> list = new ArrayList<>();
        list.add(customerPointEntity);
        // Listeners receive the new record in a one-item list.
        eventPublisher.publish(new PointChangeEvent(list));
    }

    /**
     * On confirmed receipt, a locked order record becomes not redeemed, valid for one year from
     * now. Records in any other state are left as they are.
     */
    @Override
    public void unLockPoint(MallOrderMainEntity mallOrderMainEntity) {
        // No customer id is set, so the lookup goes by order number alone and still finds a record
        // credited to a main card for an auxiliary card's order.
        CustomerPointEntity query = new CustomerPointEntity();
        query.setSourceType(SourceTypeEnum.order.getValue());
        query.setSource(mallOrderMainEntity.getOrderMainNo());

        CustomerPointEntity customerPointEntity = customerPointMapper.getSingle(query);
        // Only a locked record moves on. A second call finds it not redeemed and does nothing, so
        // repeated receipts publish no further events.
        if (customerPointEntity != null && customerPointEntity.getStatus() == PointStatusEnum.locked.getValue()) {
            customerPointEntity.setStatus(PointStatusEnum.not_redeemed.getValue());
            customerPointEntity.setUpdateTime(new Date());
            customerPointEntity.setBeginTime(new Date());
            customerPointEntity.setRemark("已确认收货");
            //有效期一年
            customerPointEntity.setEndTime(DateUtils.getAddDateByYear(new Date(),1));
            // The changed status, times and remark are written back by the record's primary key.
            customerPointMapper.updateByPrimaryKeySelective(customerPointEntity);

            List<CustomerPointEntity> list = new ArrayList<>();
            list.add(customerPointEntity);
            // Only a record that actually changed is published; a missing or non-locked record
            // produces no event.
            eventPublisher.publish(new PointChangeEvent(list));
        }
    }

    /**
     * Only a still-locked record is marked expired. Unlocked, redeemed or already expired points
     * are not touched.
     */
    @Override
    public void cancelPoint(String orderNo) {
        CustomerPointEntity query = new CustomerPointEntity();
        // The record is matched by order number alone, just as in unLockPoint.
        query.setSource(orderNo);
        query.setSourceType(SourceTypeEnum.order.getValue());
        CustomerPointEntity customerPointEntity = customerPointMapper.getSingle(query);
        if(customerPointEntity != null && customerPointEntity.getStatus() == PointStatusEnum.locked.getValue()){
            // Once expired, exchangePoint never picks the record up, since it queries only
            // not-redeemed points, and getCustomerPoint counts it in the expired total.
            customerPointEntity.setStatus(PointStatusEnum.expired.getValue());
            customerPointEntity.setUpdateTime(new Date());
            customerPointEntity.setRemark("订单已取消");
            customerPointMapper.updateByPrimaryKeySelective(customerPointEntity);

            List<CustomerPointEntity> list = new ArrayList<>();
            list.add(customerPointEntity);
            eventPublisher.publish(new PointChangeEvent(list));
        }
    }

    /**
     * A per-customer Redisson lock serialises exchanges. A caller that waits more than 15 seconds
     * gets an error instead.
     */
    @Override
    @Transactional
    public BaseJsonVo exchangePoint(String customerId) throws InterruptedException {
        // The lock name is the customer id followed by a fixed suffix, e.g. "c1" gives
        // "c1exchangePoint", so exchanges for different customers never block each other.
        RLock rLock = redissonClient.getLock(customerId + "exchangePoint");

        // No lease time is given, so Redisson's watchdog holds the lock until it is unlocked
        // after the transaction completes.
        boolean isLocked = rLock.tryLock(15L, TimeUnit.SECONDS);
        if (isLocked) {
            try {
                CustomerPointEntity query = new CustomerPointEntity();
                query.setCustomerId(customerId);
                // Locked points are excluded, so they cannot be exchanged until unLockPoint has
                // run for their order.
                query.setStatus(PointStatusEnum.not_redeemed.getValue());
                List<CustomerPointEntity> list = customerPointMapper.getList(query);
                // points past their end time are expired (as getCustomerPoint shows them) and are not exchanged
                list = list.stream().filter(p -> p.getEndTime() == null || p.getEndTime().after(new Date())).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(list)) {
                    // This return still passes through the finally block, so the lock is released
                    // even when nothing is exchanged.
                    return BaseJsonVo.error("兑换失败,没有可兑换的积分");
                }

                boolean anyRedeemed = false;
                for (CustomerPointEntity customerPointEntity : list) {
                    // The balance credited is points divided by 100, e.g. 7800 points give 78.00.
                    // The point id in the note ties each credit to its record.
                    BaseJsonVo<BalanceChangeDTO> baseJsonVo = balanceAccountInvoke.increaseManual(customerId, PriceUtils.divide(customerPointEntity.getPoint(), new BigDecimal(100)), customerId, "积分兑换" + customerPointEntity.getPointId());
                    // Only records whose credit succeeded are marked redeemed. Failed ones stay
                    // not redeemed and can be picked up by a later exchange.
                    if (baseJsonVo.isSuccess()) {
                        customerPointEntity.setUpdateTime(new Date());
                        customerPointEntity.setStatus(PointStatusEnum.redeemed.getValue());
                        customerPointEntity.setRemark("积分已兑换余额");
                        customerPointMapper.updateByPrimaryKeySelective(customerPointEntity);
                        anyRedeemed = true;
                    }
                }
                // The event carries every fetched record, including any whose credit failed.
                eventPublisher.publish(new PointChangeEvent(list));
                // One successful credit is enough for an overall success. For example, if 2 of 3
                // credits succeed, the call reports success and the third record stays not
                // redeemed.
                if (!anyRedeemed) {
                    return BaseJsonVo.error("兑换失败,请稍候再试");
                }
            } finally {
                // Inside a transaction the lock is held until commit or rollback. Otherwise a
                // second exchange could read the same records as still not redeemed before the
                // redeemed status is committed, and credit them again. With no active
                // synchronization the lock is released at once.
                if (TransactionSynchronizationManager.isSynchronizationActive()) {
                    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                        @Override
                        public void afterCompletion(int status) {
                            rLock.unlock();
                        }
                    });
                } else {
                    rLock.unlock();
                }
            }
        } else {
            return BaseJsonVo.error("兑换失败,请稍候再试");
        }
        // Reached only when the lock was taken and at least one record was credited and marked
        // redeemed.
        return BaseJsonVo.success("兑换成功");
    }
}
