/*
 * Manages refund payment detail rows, one per payment input of a refund, through their statuses.
 * createRefundPay writes them at status 0, with factReturnAmount equal to the requested amount.
 * PassOrderRefund overwrites factReturnAmount after review. SuccessOrderRefund sets status 1 and
 * copies factReturnAmount into reallyReturnAmount, while FailOrderRefund and CancelOrderRefund set
 * status -1. isAllSuccess reads the statuses back. queryRefundPayDetailList separately retries
 * pending rows through PayOrderService, creating a fresh refund for each retry and deleting the
 * old row once the gateway call succeeds.
 */
package cc.mirifen.mall.service.trade.cache;

import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallRefundDetailMapper;
import cc.mirifen.mall.dao.trade.MallRefundMapper;
import cc.mirifen.mall.dao.trade.MallRefundPayDetailMapper;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.CheckRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderRefundDetailVo;
import cc.mirifen.mall.entity.trade.MallRefundDetailEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallRefundInterface;
import cc.mirifen.mall.iservice.trade.MallRefundPayDetailInterface;
import cc.mirifen.mall.service.pay.PayOrderService;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallRefundPayDetailService extends BaseService implements MallRefundPayDetailInterface {

    @Autowired
    private MallRefundPayDetailMapper refundPayDetailMapper;

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private MallRefundMapper refundMapper;

    @Autowired
    private MallOrderInterface mallOrderInterface;

    @Autowired
    private MallRefundDetailMapper refundDetailMapper;

    /**
     * Used only by the retry loop to send the actual refund request for one payment record.
     */
    @Autowired
    private PayOrderService payOrderService;

    @Autowired
    private MallOrderPayInterface mallOrderPayInterface;

    @Autowired
    private MallRefundInterface mallRefundInterface;

    @Override
    public int updateRefundPayDetailStatusByRefundId(String refundId,int paytypeId, String refundStatus) {
        // The status arrives as a string and is parsed here, so a null or non-numeric value throws
        // NumberFormatException before any update runs.
        return refundPayDetailMapper.updateRefundPayDetailStatusByRefundId(refundId,paytypeId,Integer.valueOf(refundStatus));
    }

    /**
     * 对待处理的退款明细再次请求退款（余额和优惠券除外）
     */
    @Override
    public void queryRefundPayDetailList(){
        // Which rows count as pending is decided by the mapper query. This loop only filters them
        // further by pay type and by whether the linked order records exist.
        List<MallRefundPayDetailEntity> refundPayDetailList = refundPayDetailMapper.queryRefundPayDetailList();
        if(refundPayDetailList!=null && refundPayDetailList.size()>0){
            for(MallRefundPayDetailEntity mallRefundPayDetailEntity:refundPayDetailList){
                // Balance rows are left in place and never retried here, so the balanceAmount and
                // couponAmount passed on below always stay zero.
                if(mallRefundPayDetailEntity.getPaytypeId().equals(PayTypeEnum.BALANCE_PAY.getValue())){
                    continue;
                }
                if(mallRefundPayDetailEntity.getPaytypeId().equals(PayTypeEnum.COUPON_PAY.getValue())){
                    continue;
                }
                // A row whose main order or matching payment record is missing is skipped without
                // being deleted, so a later run meets it again.
                MallOrderMainEntity orderMain = mallOrderMainInterface.selectByPrimaryKey(mallRefundPayDetailEntity.getOrderMainNo());
                if(orderMain == null){
                    continue;
                }
                MallOrderPayEntity mallOrderPayEntity =mallOrderPayInterface.getOrderPayInfoByOrderMainNoPayType(mallRefundPayDetailEntity.getPaytypeId(),mallRefundPayDetailEntity.getOrderMainNo());
                if(mallOrderPayEntity==null){
                    continue;
                }
                // The new refund, refund detail and pay detail rows are inserted before the
                // gateway call. They are not removed here if the call fails. The generated refund
                // id is what payRefund and updateRefundAmount receive.
                MallRefundEntity mallRefundEntity = createRefundInfo(mallRefundPayDetailEntity,orderMain);
                if(mallRefundEntity==null){
                    continue;
                }
                BigDecimal wechatAmount = new BigDecimal("0");
                BigDecimal alipayAmount = new BigDecimal("0");
                BigDecimal balanceAmount = new BigDecimal("0");
                BigDecimal couponAmount = new BigDecimal("0");
                // Routes the amount into one channel bucket by pay type: WECHAT_PAY and BANK_PAY
                // both fill wechatAmount, and ALIPAY_PAY fills alipayAmount. For example, an
                // ALIPAY_PAY row with reallyReturnAmount 12.50 gives alipay 12.50 and zero for the
                // other three. Any other pay type leaves all four at zero.
                if (mallRefundPayDetailEntity.getPaytypeId().equals(PayTypeEnum.WECHAT_PAY.getValue())) {
                    wechatAmount = mallRefundPayDetailEntity.getReallyReturnAmount();
                }

                if (mallRefundPayDetailEntity.getPaytypeId().equals(PayTypeEnum.BANK_PAY.getValue())) {
                    wechatAmount = mallRefundPayDetailEntity.getReallyReturnAmount();
                }

                if (mallRefundPayDetailEntity.getPaytypeId().equals(PayTypeEnum.ALIPAY_PAY.getValue())) {
                    alipayAmount = mallRefundPayDetailEntity.getReallyReturnAmount();
                }
                logger.info("========MallRefundPayDetailService.queryRefundPayDetailList=======wechatAmount:[{}],alipayAmount:[{}],balanceAmount:[{}],couponAmount:[{}]", wechatAmount, alipayAmount, balanceAmount, couponAmount);
                // The gateway gets the trade number and total paid amount of the original payment
                // record, the new refund id, and the stored reallyReturnAmount as the amount to
                // refund.
                BaseJsonVo result = payOrderService.payRefund(mallRefundEntity, mallRefundPayDetailEntity.getOrderNo(),
                        mallOrderPayEntity.getTradeNo(), mallRefundEntity.getRefundId(), mallOrderPayEntity.getPayamount(),
                        mallRefundPayDetailEntity.getReallyReturnAmount(), orderMain.getCustomerId(), "", false);
                logger.info("===============MallRefundPayDetailService.queryRefundPayDetailList.result=====result={}", JSON.toJSONString(result));
                // Only a successful call records the amounts on the new refund and deletes the old
                // pending row by its key. On failure the old row stays and the next run retries
                // it.
                if(result.isSuccess()){
                    mallRefundInterface.updateRefundAmount(mallRefundEntity.getRefundId(), wechatAmount, alipayAmount, balanceAmount, couponAmount);
                    refundPayDetailMapper.deleteByPrimaryKey(mallRefundPayDetailEntity.getRefundPayId());
                }
            }
        }
    }

    /**
     * Inserts three linked rows that share one freshly generated refund id: the refund, one refund
     * detail and one refund pay detail. It returns the inserted refund entity, which the retry
     * loop then passes to the gateway.
     */
    public MallRefundEntity createRefundInfo(MallRefundPayDetailEntity mallRefundPayDetailEntity,MallOrderMainEntity orderMain){
        MallRefundEntity refundEntity = new MallRefundEntity();
        refundEntity.setRefundId(IDGenerate.getUniqueIdStr());
        refundEntity.setOrderMainNo(mallRefundPayDetailEntity.getOrderMainNo());
        refundEntity.setOrderNo(mallRefundPayDetailEntity.getOrderNo());
        refundEntity.setCreateSource(3);
        refundEntity.setCreateTime(DateUtils.now());
        refundEntity.setRefundType(2);
        refundEntity.setStatus(1);
        refundEntity.setReason("再次请求退款");//申请退款原因
        // The total comes from the main order, while the requested and approved amounts on this
        // refund start at zero.
        refundEntity.setTotalAmount(orderMain.getTotalAmount());

        //申请退款金额
        refundEntity.setReturnAmount(new BigDecimal(0));
        //审核后退款金额
        refundEntity.setFactReturnAmount(new BigDecimal(0));
        //运营拆款金额
        refundEntity.setHandingCost(new BigDecimal(0));
        refundEntity.setDebit(new BigDecimal(0));
        // The same fixed operator id string is written on the refund and on its detail row below.
        refundEntity.setOperaterId("3254864471995961944");//退款申请人
        refundEntity.setOperaterTime(DateUtils.now());
        refundEntity.setRefundClass(0);
        // Stores the main order's status as it was at retry time.
        refundEntity.setOrderStatus(orderMain.getStatus());
        refundEntity.setRemark("");
        refundEntity.setOtherTkOrderNo("");
        refundEntity.setRefundOrderType(1);//申请退款订单类型
        refundEntity.setCustomerId(orderMain.getCustomerId());
        refundMapper.insert(refundEntity);


        MallRefundDetailEntity refundDetailEntity = new MallRefundDetailEntity();
        refundDetailEntity.setRefundDetailId(IDGenerate.getUniqueIdStr());
        refundDetailEntity.setRefundId(refundEntity.getRefundId());
        refundDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        refundDetailEntity.setOrderNo(mallRefundPayDetailEntity.getOrderNo());
        refundDetailEntity.setCustomerId(orderMain.getCustomerId());
        // The detail row copies the refund's creation time, status and reason, so the two rows
        // agree.
        refundDetailEntity.setCreateTime(refundEntity.getCreateTime());
        refundDetailEntity.setOperaterId("3254864471995961944");
        refundDetailEntity.setStatus(refundEntity.getStatus());
        refundDetailEntity.setReason(refundEntity.getReason());
        refundDetailMapper.insert(refundDetailEntity);


        // The new pay detail keeps the original pay type and returnAmount, but starts with
        // reallyReturnAmount zero and refundStatus 1.
        MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
        refundPayDetailEntity.setRefundPayId(IDGenerate.getUniqueIdStr());
        refundPayDetailEntity.setRefundId(refundEntity.getRefundId());
        refundPayDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
        refundPayDetailEntity.setOrderNo(mallRefundPayDetailEntity.getOrderNo());
        refundPayDetailEntity.setPaytypeId(mallRefundPayDetailEntity.getPaytypeId());
        refundPayDetailEntity.setPaytypeName(mallRefundPayDetailEntity.getPaytypeName());
        refundPayDetailEntity.setRefundStatus(1);
        refundPayDetailEntity.setReturnAmount(mallRefundPayDetailEntity.getReturnAmount());
        refundPayDetailEntity.setReallyReturnAmount(new BigDecimal(0));
        refundPayDetailMapper.insert(refundPayDetailEntity);
        return refundEntity;
    }

    @Override
    public List<MallRefundPayDetailEntity> createRefundPay(OrderRefundApplyVo refundApplyVo, MallRefundEntity refundEntity) throws Exception {

        List<MallRefundPayDetailEntity> mallRefundPayDetailEntityList = new ArrayList<>();

        List<PayInputEntity> payInputEntities = refundApplyVo.getPayInputEntities();

        for (PayInputEntity payInputEntity : payInputEntities) {
            MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
            refundPayDetailEntity.setRefundPayId(IDGenerate.getUniqueIdStr());
            refundPayDetailEntity.setRefundId(refundEntity.getRefundId());
            refundPayDetailEntity.setOrderMainNo(refundEntity.getOrderMainNo());
            refundPayDetailEntity.setOrderNo(refundEntity.getOrderNo());
            refundPayDetailEntity.setPaytypeId(payInputEntity.getPayType());
            refundPayDetailEntity.setPaytypeSubId(payInputEntity.getPaySubType());
            refundPayDetailEntity.setCashType(payInputEntity.getCashType());
            refundPayDetailEntity.setPaytypeName(PayTypeEnum.getPayTypeName(payInputEntity.getPayType()));
            refundPayDetailEntity.setTradeNo(payInputEntity.getTradeNo());
            refundPayDetailEntity.setRefundStatus(0);
            // Amounts of zero or below are stored as zero. For example, inputs of 30 and -5 give
            // return amounts of 30 and 0.
            if(payInputEntity.getPayAmount().compareTo(BigDecimal.ZERO)>0){
                refundPayDetailEntity.setReturnAmount(payInputEntity.getPayAmount());
            }else{
                refundPayDetailEntity.setReturnAmount(new BigDecimal(0));
            }
            // factReturnAmount starts equal to the requested amount until a review overwrites it.
            // reallyReturnAmount stays zero until the refund succeeds.
            refundPayDetailEntity.setFactReturnAmount(refundPayDetailEntity.getReturnAmount());
            refundPayDetailEntity.setReallyReturnAmount(new BigDecimal(0));
            if(refundPayDetailMapper.insert(refundPayDetailEntity) <= 0){
                throw  new Exception("无法创建退款明细");
            }
            mallRefundPayDetailEntityList.add(refundPayDetailEntity);

        }
        return mallRefundPayDetailEntityList;
    }

    @Override
    public List<MallRefundPayDetailEntity> getRefundPayDetailList(String orderMainNo) {
        // Passes a probe entity with only orderMainNo set to getList. The same query-by-example
        // pattern is used for refundId below.
        MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
        refundPayDetailEntity.setOrderMainNo(orderMainNo);
        return  refundPayDetailMapper.getList(refundPayDetailEntity);
    }

    @Override
    public void FailOrderRefund(String refundId) throws Exception {

        //将该退单的退款明细标记为失败
        boolean result = true;
        MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
        refundPayDetailEntity.setRefundId(refundId);
        List<MallRefundPayDetailEntity> list = refundPayDetailMapper.getList(refundPayDetailEntity);
        if (list == null || list.size() == 0) {
            result = false;
        } else {
            for (MallRefundPayDetailEntity mallRefundDetail : list) {
                mallRefundDetail.setRefundStatus(-1); //退款失败
                if(refundPayDetailMapper.updateByPrimaryKey(mallRefundDetail) == 0){
                    result = false;
                }
            }
        }
        if(!result){
            throw  new Exception("更新退款明细失败");
        }
    }

    @Override
    public void CancelOrderRefund(String refundId) throws Exception {

        // Cancelling records the same -1 status as a failure, with the same exception rules.
        FailOrderRefund(refundId);

    }

    @Override
    public void SuccessOrderRefund(String refundId, int payTypeId) {
        //将该退单指定支付方式的退款明细标记为成功
        MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
        refundPayDetailEntity.setRefundId(refundId);
        refundPayDetailEntity.setPaytypeId(payTypeId);
        // The match is narrowed by both refund id and pay type, so rows of other pay types in the
        // same refund keep their status.
        List<MallRefundPayDetailEntity> list = refundPayDetailMapper.getList(refundPayDetailEntity);

            list.forEach(mallRefundDetail -> {
                mallRefundDetail.setRefundStatus(1);
                mallRefundDetail.setConfirmTime(DateUtils.now("yyyy-MM-dd HH:mm:ss"));
                // For pay type 3 the stored reallyReturnAmount is kept unchanged. Every other type
                // takes the reviewed factReturnAmount as the amount actually returned.
                if(mallRefundDetail.getPaytypeId().intValue() != 3) {
                    mallRefundDetail.setReallyReturnAmount(mallRefundDetail.getFactReturnAmount());
                }
                // The update count is ignored, so a row that fails to update does not raise an
                // error here.
                refundPayDetailMapper.updateByPrimaryKey(mallRefundDetail);
            });
    }

    @Override
    public boolean isAllSuccess(String refundId) {
        MallRefundPayDetailEntity refundPayDetailEntity = new MallRefundPayDetailEntity();
        refundPayDetailEntity.setRefundId(refundId);
        List<MallRefundPayDetailEntity> list = refundPayDetailMapper.getList(refundPayDetailEntity);
        // Any row whose status is not 1 makes the result false. A refund with no rows at all
        // yields true.
        if(list.stream().filter(c->c.getRefundStatus()!=1).count()>0){
            return false;
        }
        return true;
    }

    @Override
    public void PassOrderRefund(String refundId, List<CheckRefundPayDetailVo> payDetailVo) throws Exception {


        //批量更新审核通过后的退款金额
        if (payDetailVo == null || payDetailVo.size() == 0) {
            return ;
        }
        for (CheckRefundPayDetailVo d : payDetailVo) {
            MallRefundPayDetailEntity refundPayDetailEntity = refundPayDetailMapper.selectByPrimaryKey(d.getRefundPayId());
            if (refundPayDetailEntity == null){
                throw  new Exception("退款明细["+d.getRefundPayId()+"]不存在");
            }
            refundPayDetailEntity.setFactReturnAmount(d.getFactReturnAmount());
            refundPayDetailMapper.updateByPrimaryKey(refundPayDetailEntity);
        }

    }

    @Override
    public MallRefundPayDetailEntity getSingle(String pk) {
        return refundPayDetailMapper.selectByPrimaryKey(pk);
    }

    @Override
    public List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundId(String refundId) {
        return refundPayDetailMapper.queryRefundPayDetailListByRefundId(refundId);
    }

    @Override
    public List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(int refundStatus, String refundId) {
        return refundPayDetailMapper.queryRefundPayDetailListByRefundIdStatus(refundStatus,refundId);
    }

    @Override
    public BaseJsonVo getOrderRefundInfo(String orderMainNo, String orderNo) {
        List<MallOrderRefundDetailVo> mallOrderRefundDetailVoList = refundPayDetailMapper.getOrderRefundInfo(orderMainNo,orderNo);
        // Wraps the list in a success result even when it is empty.
        return BaseJsonVo.success(mallOrderRefundDetailVoList);
    }
}
