/*
 * Creates and maintains refund bills as a header row in the refund table, a detail row and one
 * pay-detail row per payment channel. The order-based createRefund writes all three from an order
 * and its payment inputs, and findOrCreateRefund returns the latest refund for the main order
 * number, creating one inside a transaction only when none exists. updateRefundAmount later writes
 * confirmed amounts onto the header and onto pay-detail rows found by refund id and pay type id.
 * The status methods overwrite the status and a few other fields by refund id, and the
 * application-based createRefund writes a header row alone, deriving its refund class from the
 * order status.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallRefundDetailMapper;
import cc.mirifen.mall.dao.trade.MallRefundMapper;
import cc.mirifen.mall.dao.trade.MallRefundPayDetailMapper;
import cc.mirifen.mall.dao.trade.MallRefundRecordMapper;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallRefundDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.iservice.trade.MallRefundInterface;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MallRefundService extends BaseService implements MallRefundInterface {

    @Autowired
    private MallRefundMapper refundMapper;
    
    @Autowired
    private MallRefundDetailMapper refundDetailMapper;
    
    @Autowired
    private MallRefundPayDetailMapper refundPayDetailMapper;
    
    @Autowired
    private MallRefundRecordMapper refundRecordMapper;
    
    /**
     * Used only by updateRefundAmount, to get the default pay type whose id locates the WeChat
     * pay-detail row.
     */
    @Autowired
    private MallPayTypeInterface payTypeInterface;
	
    @Override
    public MallRefundEntity selectByPrimaryKey(String billNo) {
        return refundMapper.selectByPrimaryKey(billNo);
    }
    
    @Override
    public MallRefundEntity findRefund(MallOrderMainEntity orderMain, MallOrderEntity order, List<PayInputEntity> payInputEntities,int refundOrderType){
    	// Only the main order number goes into the filter; the order, payment inputs and refund
    	// order type are accepted but never read.
    	MallRefundEntity refundEntity = new MallRefundEntity();
		refundEntity.setOrderMainNo(orderMain.getOrderMainNo()); 
		List<MallRefundEntity> refundEntityList = refundMapper.getList(refundEntity);
		if (refundEntityList != null && refundEntityList.size() > 0){
			// Takes the last element of the list, so which refund counts as the latest depends on
			// the mapper's ordering; an empty or null list gives null.
			refundEntity = refundEntityList.get(refundEntityList.size()-1);
		}else{
			return null;
		}
		return refundEntity;
    }
    
    
    @Override
    public MallRefundEntity createRefund(MallOrderMainEntity orderMain, MallOrderEntity order, List<PayInputEntity> payInputEntities, int refundOrderType) {
    	// Delegates with a fixed reason string used when no reason is supplied.
    	return createRefund(orderMain, order, payInputEntities, refundOrderType, "EDB系统退款");
    }

    @Override
    public MallRefundEntity createRefund(MallOrderMainEntity orderMain, MallOrderEntity order, List<PayInputEntity> payInputEntities, int refundOrderType, String reason){
    	MallRefundEntity refundEntity = new MallRefundEntity();
        // The header is built and inserted first so its generated refund id can be copied onto the
        // detail and pay-detail rows. The total comes from the main order, while the return, fact
        // return, handling cost and debit amounts all start at zero.
        refundEntity.setRefundId(IDGenerate.getUniqueIdStr());
        refundEntity.setOrderMainNo(orderMain.getOrderMainNo());
        refundEntity.setOrderNo(order.getOrderNo());
        //默认后台退款
        refundEntity.setCreateSource(3);
        refundEntity.setCreateTime(DateUtils.now());
        refundEntity.setRefundType(2);
        refundEntity.setStatus(1);
        refundEntity.setReason(reason);
        refundEntity.setTotalAmount(orderMain.getTotalAmount());
        refundEntity.setReturnAmount(new BigDecimal(0));
        refundEntity.setFactReturnAmount(new BigDecimal(0));
        refundEntity.setHandingCost(new BigDecimal(0));
        refundEntity.setDebit(new BigDecimal(0));
        refundEntity.setOperaterId("3254864471995961944");//EDB SYSTEM
        refundEntity.setOperaterTime(DateUtils.now());
        refundEntity.setRefundClass(0);
        refundEntity.setOrderStatus(orderMain.getStatus());
        refundEntity.setRemark("");
        refundEntity.setOtherTkOrderNo("");
        refundEntity.setRefundOrderType(refundOrderType);	
        refundEntity.setCustomerId(orderMain.getCustomerId());
        
		refundMapper.insert(refundEntity);
    	
		//创建后台退款退单vo
        MallRefundDetailEntity refundDetailEntity = new MallRefundDetailEntity();
        // The detail row copies the header's creation time, status and reason, so it matches the
        // header at insert time.
        refundDetailEntity.setRefundDetailId(IDGenerate.getUniqueIdStr());
        refundDetailEntity.setRefundId(refundEntity.getRefundId());
        refundDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        refundDetailEntity.setOrderNo(order.getOrderNo());
        refundDetailEntity.setCustomerId(orderMain.getCustomerId());
        refundDetailEntity.setCreateTime(refundEntity.getCreateTime());
        refundDetailEntity.setOperaterId("3254864471995961944");
        refundDetailEntity.setStatus(refundEntity.getStatus());
        refundDetailEntity.setReason(refundEntity.getReason());
        
        refundDetailMapper.insert(refundDetailEntity);
        
       // One pay-detail row is inserted per payment input; an empty list leaves just the header
       // and detail rows, and a null list throws NullPointerException in the loop.
       for (PayInputEntity payInputEntity : payInputEntities){
       		MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
            refundPayDetailEntity.setRefundPayId(IDGenerate.getUniqueIdStr());
            refundPayDetailEntity.setRefundId(refundEntity.getRefundId());
            refundPayDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
            refundPayDetailEntity.setOrderNo(order.getOrderNo());
            refundPayDetailEntity.setPaytypeId(payInputEntity.getPayType());
            refundPayDetailEntity.setPaytypeName(PayTypeEnum.getPayTypeName(payInputEntity.getPayType()));
            refundPayDetailEntity.setRefundStatus(1);
            //退款方式退款金额
            if (payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO) > 0){
            	refundPayDetailEntity.setReturnAmount(payInputEntity.getPayAmount());
            }else{
            	refundPayDetailEntity.setReturnAmount(new BigDecimal(0));
            }
            // The actually-returned amount starts at zero and is filled in later by
            // updateRefundAmount for channels with a positive amount.
            refundPayDetailEntity.setReallyReturnAmount(new BigDecimal(0));
            refundPayDetailMapper.insert(refundPayDetailEntity);
       }
       
       return refundEntity;
    }
    
    @Override
	@Transactional
    public MallRefundEntity findOrCreateRefund(MallOrderMainEntity orderMain, MallOrderEntity order, List<PayInputEntity> payInputEntities,int refundOrderType) {
    	// Because findRefund and createRefund are called directly on this instance, this method's
    	// Transactional annotation covers the lookup and every insert, so an exception rolls back
    	// the whole group.
    	MallRefundEntity refund = findRefund(orderMain, order, payInputEntities, refundOrderType);
        // Repeated calls for the same main order return the existing refund even when the order or
        // refund order type differ.
        if (refund == null) refund = createRefund(orderMain, order, payInputEntities, refundOrderType);
        return refund;
    }

	@Override
	public void updateRefundAmount(String refundId, BigDecimal wechatAmount, BigDecimal alipayAmount, BigDecimal balanceAmount, BigDecimal couponAmount){
		logger.info(
				"++++++++++++mallRefundService.updateRefundAmount params+++++++++refundId={},wechatAmount={},alipayAmount={},balanceAmount={},couponAmount={}",
				refundId,wechatAmount, alipayAmount, balanceAmount, couponAmount );
		// The header's return amount is WeChat plus Alipay plus balance, leaving the coupon out:
		// 10 + 5 + 2 with a coupon of 3 gives 17, and the fact return amount is set to the same
		// value. A null amount argument throws here or at the channel checks below.
		MallRefundEntity refund = refundMapper.selectByPrimaryKey(refundId);
		// When no header exists, the header update is skipped but the pay-detail updates below
		// still run.
		if (refund != null){
			refund.setReturnAmount(wechatAmount.add(alipayAmount).add(balanceAmount));
			refund.setFactReturnAmount(refund.getReturnAmount());
			refund.setRefundClass(1);			
			refundMapper.updateByPrimaryKey(refund);
		}
		logger.info(
				"++++++++++++mallRefundService.updateRefundAmount params+++++++++refund1={}",JSON.toJSONString(refund) );
		MallRefundPayDetailEntity entity = new MallRefundPayDetailEntity();
		if (wechatAmount.compareTo(BigDecimal.ZERO) > 0 && entity != null) {
			// The WeChat row is matched by the default pay type id rather than a PayTypeEnum
			// value; if getDefaultPayType returns null, the probe is sent with only the refund id
			// set.
			MallPayTypeEntity mallPayTypeEntity = payTypeInterface.getDefaultPayType();
			if(mallPayTypeEntity != null)
				entity.setPaytypeId(mallPayTypeEntity.getpPaytypeId());
			entity.setRefundId(refundId);
			// getSingle replaces the probe with the stored row; when none is found, the amount for
			// that channel is not recorded anywhere.
			entity = refundPayDetailMapper.getSingle(entity);
			if (entity != null)
			{
				entity.setConfirmTime(DateUtils.date());
				entity.setReallyReturnAmount(wechatAmount);
				refundPayDetailMapper.updateByPrimaryKey(entity);
			}
		}
		// Each channel is processed only when its amount is above zero, so a zero amount leaves
		// that row's actually-returned amount at the zero set during creation.
		if (alipayAmount.compareTo(BigDecimal.ZERO) > 0) {
			entity = new MallRefundPayDetailEntity();
			entity.setPaytypeId(PayTypeEnum.ALIPAY_PAY.getValue());
			entity.setRefundId(refundId);
			entity = refundPayDetailMapper.getSingle(entity);
			if (entity != null) 
			{
				entity.setConfirmTime(DateUtils.date());
				entity.setReallyReturnAmount(alipayAmount);
				refundPayDetailMapper.updateByPrimaryKey(entity);
			}
		}
		if (balanceAmount.compareTo(BigDecimal.ZERO) > 0) {
			entity = new MallRefundPayDetailEntity();
			entity.setPaytypeId(PayTypeEnum.BALANCE_PAY.getValue());
			entity.setRefundId(refundId);
			entity = refundPayDetailMapper.getSingle(entity);
			if (entity != null) 
			{
				entity.setConfirmTime(DateUtils.date());
				entity.setReallyReturnAmount(balanceAmount);
				refundPayDetailMapper.updateByPrimaryKey(entity);
			}
		}
		if (couponAmount.compareTo(BigDecimal.ZERO) > 0) {
			// The coupon amount is recorded on its pay-detail row even though it is left out of
			// the header total above.
			entity = new MallRefundPayDetailEntity();
			entity.setPaytypeId(PayTypeEnum.COUPON_PAY.getValue());
			entity.setRefundId(refundId);
			entity = refundPayDetailMapper.getSingle(entity);
			if (entity != null) 
			{
				entity.setConfirmTime(DateUtils.date());
				entity.setReallyReturnAmount(couponAmount);
				refundPayDetailMapper.updateByPrimaryKey(entity);
			}
		}
		
		new MallRefundRecordEntity();
	}
	
	@Override
	public void updateRefund(MallRefundEntity refund){
		// Writes the entity by primary key through the non-selective update, unlike the status
		// methods below, which set only a few fields.
		refundMapper.updateByPrimaryKey(refund);
	}
	
	
	/**
	 * 退款审核通过
	 */
	@Override
	public void PassOrderRefund(String refundId,BigDecimal factRefundAmount,String checker){
		// Only the refund id and the fields set here are filled on the fresh entity passed to the
		// selective update. A null fact amount leaves that field unset on it.
		MallRefundEntity refund = new MallRefundEntity();
		refund.setRefundId(refundId);
		refund.setStatus(2);
		refund.setChecker(checker);
		refund.setCheckTime(new Date());
		if (factRefundAmount != null){
			refund.setFactReturnAmount(factRefundAmount);
		}
		refundMapper.updateByPrimaryKeySelective(refund);
	}
	
	@Override
	public void FailOrderRefund(String refundId,String reason){
		MallRefundEntity refund = new MallRefundEntity();
		refund.setRefundId(refundId);
		// Status 4, with the given reason stored in the remark field.
		refund.setStatus(4);
		refund.setRemark(reason);
		refundMapper.updateByPrimaryKeySelective(refund);
	}

	@Override
	public void CancelOrderRefund(String refundId,String reason){
		MallRefundEntity refund = new MallRefundEntity();
		refund.setRefundId(refundId);
		// Status 5, again storing the reason in the remark field.
		refund.setStatus(5);
		refund.setRemark(reason);
		refundMapper.updateByPrimaryKeySelective(refund);
	}
	
	@Override
	public void SuccessOrderRefund(String refundId){
		MallRefundEntity refund = new MallRefundEntity();
		refund.setRefundId(refundId);
		// Sets only status 3 on the entity passed to the selective update.
		refund.setStatus(3);
		refundMapper.updateByPrimaryKeySelective(refund);
	}

	@Override
	public List<MallRefundEntity> queryRefundInfoByStatusCheckTime(int status, Date refundDate) {
		return refundMapper.queryRefundInfoByStatusCheckTime(status, refundDate);
	}

	@Override
	public MallRefundEntity getReturnAmountTotalByInfo(MallRefundEntity refundEntity) {
        return refundMapper.getReturnAmountTotalByInfo(refundEntity);
	}

	@Override
	public List<MallRefundEntity> getRefundInfo(String orderMainNo,List<String> remarkList) {
		return refundMapper.getRefundInfo(orderMainNo, remarkList);
	}

	@Override
	public List<MallRefundEntity> getRefundListByOrderMainNo(String orderMainNo) {
		MallRefundEntity refundEntity = new MallRefundEntity();
		refundEntity.setOrderMainNo(orderMainNo);
		// Returns every refund for the main order; findRefund uses the same filter but keeps only
		// the last element.
		return refundMapper.getList(refundEntity);
	}
	
	@Override
	public List<MallRefundEntity> getRefundListByOrderNo(String orderNo) {
		MallRefundEntity refundEntity = new MallRefundEntity();
		refundEntity.setOrderNo(orderNo);
		return refundMapper.getList(refundEntity);

	}

	@Override
	public MallRefundEntity createRefund(OrderRefundApplyVo refundApplyVo) throws Exception {
		MallRefundEntity refundEntity = new MallRefundEntity();
		// Builds a header row only, with no detail or pay-detail rows. The return and fact return
		// amounts both come from the application, and the creation source is read from its source
		// enum, which throws NullPointerException when absent.
		refundEntity.setRefundId(IDGenerate.getUniqueIdStr());
		refundEntity.setOrderMainNo(refundApplyVo.getOrderMainNo());
		refundEntity.setOrderNo(refundApplyVo.getOrderNo());
		refundEntity.setCreateSource(refundApplyVo.getSourceEnum().getValue());
		refundEntity.setCreateTime(DateUtils.now());
		refundEntity.setRefundType(2);
		refundEntity.setStatus(1);
		refundEntity.setReason(refundApplyVo.getReason());
		refundEntity.setTotalAmount(refundApplyVo.getOrderTotalAmount());
		refundEntity.setReturnAmount(refundApplyVo.getReturnAmount());
		refundEntity.setFactReturnAmount(refundApplyVo.getReturnAmount());
		refundEntity.setHandingCost(new BigDecimal(0));
		refundEntity.setDebit(new BigDecimal(0));
		refundEntity.setOperaterId(refundApplyVo.getOperator());
		refundEntity.setOperaterTime(DateUtils.now());
		refundEntity.setRefundClass(getRefundClass(refundApplyVo.getOrderStatus()));
		refundEntity.setOrderStatus(refundApplyVo.getOrderStatus());
		refundEntity.setRemark(refundApplyVo.getRemark());
		refundEntity.setOtherTkOrderNo(refundApplyVo.getOtherTkOrderNo());
		refundEntity.setRefundOrderType(refundApplyVo.getRefundOrderType());
		refundEntity.setCustomerId(refundApplyVo.getCustomerId());

		// An insert that affects no rows is turned into a checked exception, so the caller never
		// receives an unsaved refund.
		if (refundMapper.insert(refundEntity) <= 0) {
			throw new Exception("无法创建退款单");
		}

		return refundEntity;
	}

	// 按订单状态区间确定退款类别
	private int getRefundClass(int orderStatus)
	{
		// Integer order statuses map as follows: 2–3 give 1, 4–8 give 2, 9–10 give 3, and 15 or
		// more give 4.
		if (orderStatus >= 2 && orderStatus <= 3) {
			return 1;
		}
		if (orderStatus > 3 &&  orderStatus < 9) {
			return 2;
		}
		if (orderStatus >= 9 && orderStatus <= 10) {
			return 3;
		}
		if (orderStatus >= 15) {
			return 4;
		}
		// Statuses of 1 or below, and 11 to 14, fall through to class 0; for example, status 12
		// yields 0.
		return 0;
	}
}
