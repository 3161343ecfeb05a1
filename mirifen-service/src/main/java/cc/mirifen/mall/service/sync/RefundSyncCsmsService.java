/*
 * Builds a batch of refund records for a downstream service and sends it in one call.
 * refundSyncCsms selects refunds by start time, status codes and main order number, then turns
 * each refund into a RefundSyncParamDTO. Each DTO carries mapped after-sale, refund-type and
 * status codes and one collect entry per stored payment detail. When the order has products, it
 * also carries per-product refund shares, each with its own payment lines. Amounts are first read
 * from the payment details and then split across the order's group product lines in proportion to
 * unit price times quantity, and the finished list goes to RefundCsmsQuartzInvoke only when at
 * least one refund matched.
 */
package cc.mirifen.mall.service.sync;

import cc.mirifen.apiinvoke.csms.RefundCsmsQuartzInvoke;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.dto.refund.RefundPayCollectDTO;
import cc.mirifen.csmsapi.dto.refund.RefundPayDetailSyncDTO;
import cc.mirifen.csmsapi.dto.refund.RefundProductSyncDTO;
import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductGroupMapper;
import cc.mirifen.mall.dao.trade.MallOrderGroupProductMapper;
import cc.mirifen.mall.dao.trade.MallOrderProductMapper;
import cc.mirifen.mall.dao.trade.MallRefundMapper;
import cc.mirifen.mall.dao.trade.MallRefundPayDetailMapper;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.iservice.sync.RefundSyncCsmsInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with no per-call state in fields; every value built during a sync lives in
 * local variables of refundSyncCsms.
 */
@Service
public class RefundSyncCsmsService extends BaseService implements RefundSyncCsmsInterface{

    /**
     * Reads refund headers filtered by start time, status list and main order number.
     */
    @Autowired
    private MallRefundMapper mallRefundMapper;

    /**
     * Reads the stored payment details of one refund, queried by its refund id.
     */
    @Autowired
    private MallRefundPayDetailMapper mallRefundPayDetailMapper;

    /**
     * Used only to check whether the main order has product rows before per-product data is built.
     */
    @Autowired
    private MallOrderProductMapper mallOrderProductMapper;

    /**
     * Supplies the group product lines whose unit price and quantity set each line's refund share.
     */
    @Autowired
    private MallOrderGroupProductMapper mallOrderGroupProductMapper;

    /**
     * Looks up a group's name by its id for lines with group type 2.
     */
    @Autowired
    private MallProductGroupMapper groupMapper;

    /**
     * Receives the whole batch of built DTOs in a single call at the end.
     */
    @Autowired
    private RefundCsmsQuartzInvoke refundCsmsQuartzInvoke;


    /**
     * Returns success with an empty string both when nothing matched and after the batch is handed
     * over. An exception from a mapper or the invoke call propagates, and the batch is only sent
     * after every refund has been built.
     */
    @Override
    public BaseJsonVo refundSyncCsms(String startTime, String status,String orderMainNo){
        logger.info("*********RefundSyncCsmsService refundSyncCsms************startTime={},status={},orderMainNo={}",startTime,status,orderMainNo);
        // An empty or null status leaves this list empty, and the empty list is still passed to
        // the mapper as is.
        List<String> listStatus = new ArrayList<>();
        String[] statusList = null;
        if(StringUtils.isNotEmpty(status)){
            // Parts are kept exactly as split, so "1, 2" yields "1" and " 2" with its leading
            // space.
            statusList = status.split(",");
            for(String s:statusList){
                listStatus.add(s);
            }
        }

        List<MallRefundEntity> refundEntityList = mallRefundMapper.listRefunds(startTime,listStatus,orderMainNo);
        logger.info("*********RefundSyncCsmsService refundSyncCsms************refundEntityList={}",JsonUtils.toJson(refundEntityList,false));


        // No matching refunds means no downstream call at all.
        if(refundEntityList == null || refundEntityList.size() <= 0){
            return BaseJsonVo.success("");
        }

        List<RefundSyncParamDTO> refundSyncParamDTOList = new ArrayList<>();
        for(MallRefundEntity mallRefundEntity:refundEntityList){
            // Collect entries for this refund, one per payment detail row, filled in the payment
            // detail loop below.
            List<RefundPayCollectDTO> refundPayCollectDTOList = new ArrayList<>();

            RefundSyncParamDTO refundSyncParamDTO = new RefundSyncParamDTO();
            refundSyncParamDTO.setRefundNo(mallRefundEntity.getRefundId());
            refundSyncParamDTO.setOrderMainNo(mallRefundEntity.getOrderMainNo());
            refundSyncParamDTO.setOrderNo(mallRefundEntity.getOrderNo());
            // The order-level amount comes from the refund's total amount, while the apply and
            // check amounts come from the return and fact-return amounts further down.
            refundSyncParamDTO.setPayAmount(mallRefundEntity.getTotalAmount());

            // The default is 2, so coupons are not returned. Only the pre-sale branch with refund
            // order type 1 switches this to 1, and that flag later decides whether coupon payment
            // lines (type 3) are emitted per product.
            refundSyncParamDTO.setIsRefundCoupon(2); //1：退优惠券;2：不退优惠券
            // Order status 10 or below counts as pre-sale, where the refund type is always 1
            // whatever the refund order type. Example: order status 10 with refund order type 1
            // gives after-sale type "1", refund type 1 and coupon flag 1.
            if(mallRefundEntity.getOrderStatus() <= 10){
                refundSyncParamDTO.setAfterSaleType("1");//1:售前2：售后
                refundSyncParamDTO.setRefundType(1);//1:仅退款 2：退货退款

                if(mallRefundEntity.getRefundOrderType() == 1){
                    refundSyncParamDTO.setIsRefundCoupon(1);//1：退优惠券;2：不退优惠券
                }
            }else{
                // Order status above 10 counts as after-sale. Refund order type 1 maps to refund
                // type 2, while type 2 and any other value map to 1.
                refundSyncParamDTO.setAfterSaleType("2");//1:售前2：售后

                switch (mallRefundEntity.getRefundOrderType()){
                    case 1 :
                        refundSyncParamDTO.setRefundType(2);//1:仅退款 2：退货退款
                        break;
                    case 2:
                        refundSyncParamDTO.setRefundType(1);//1:仅退款 2：退货退款
                        break;
                    default :
                        refundSyncParamDTO.setRefundType(1);
                        break;
                }
            }

            refundSyncParamDTO.setRefundAmountApply(mallRefundEntity.getReturnAmount());
            refundSyncParamDTO.setRefundAmountCheck(mallRefundEntity.getFactReturnAmount());
            refundSyncParamDTO.setRefundReason(mallRefundEntity.getReason());
            // Local refund status is remapped as follows: 1, 2 and 5 keep their value, 3 becomes
            // 4, 4 becomes 3, and any other value falls back to 1.
            switch (mallRefundEntity.getStatus()){
                case 1 :
                    refundSyncParamDTO.setRefundStatus(1);
                    break;
                case 2:
                    refundSyncParamDTO.setRefundStatus(2);
                    break;
                case 3:
                    refundSyncParamDTO.setRefundStatus(4);
                    break;
                case 4:
                    refundSyncParamDTO.setRefundStatus(3);
                    break;
                case 5:
                    refundSyncParamDTO.setRefundStatus(5);
                    break;
                default :
                    refundSyncParamDTO.setRefundStatus(1);
                    break;
            }
            refundSyncParamDTO.setOtherTkOrderNo(mallRefundEntity.getOtherTkOrderNo());
            // The logistics fields are always sent as empty strings, and the data platform is a
            // fixed value.
            refundSyncParamDTO.setLogisticsName("");
            refundSyncParamDTO.setLogisticsId("");
            refundSyncParamDTO.setLogisticsNo("");
            refundSyncParamDTO.setCreateId(mallRefundEntity.getOperaterId());
            refundSyncParamDTO.setCreateTime(mallRefundEntity.getCreateTime());
            refundSyncParamDTO.setUpdateId(mallRefundEntity.getChecker());
            refundSyncParamDTO.setUpdateTime(mallRefundEntity.getCheckTime());
            refundSyncParamDTO.setDataPlatform("wx_mall");

            // Each running value is a one-element array. This group holds the actually refunded
            // amounts (fact return), and the group below holds the requested amounts (return
            // amount).
            final  BigDecimal[] payAmountCheck = {BigDecimal.ZERO};//已退现金总数
            final  BigDecimal[] wechatPayAmountCheck = {BigDecimal.ZERO};//已退微信总数
            final  BigDecimal[] aliPayAmountCheck = {BigDecimal.ZERO};//已退支付宝总数
            final  BigDecimal[] bankPayAmountCheck = {BigDecimal.ZERO};//已退刷卡总数
            final  BigDecimal[] balanceCheck = {BigDecimal.ZERO};//已退余额总数

            // payAmount covers the four pay types WECHAT_PAY, ALIPAY_PAY, BANK_PAY and
            // MILKBANK_PAY together, counted as cash; balance is kept apart.
            final  BigDecimal[] payAmount = {BigDecimal.ZERO};//应退现金总数
            final  BigDecimal[] wechatPayAmount = {BigDecimal.ZERO};//应退微信总数
            final  BigDecimal[] aliPayAmount = {BigDecimal.ZERO};//应退支付宝总数
            final  BigDecimal[] bankPayAmount = {BigDecimal.ZERO};//应退刷卡总数
            final  BigDecimal[] balance = {BigDecimal.ZERO};//应退余额总数

            final Integer[] payType ={null};
            //封装参数二：支付明细处理
            MallRefundPayDetailEntity mallRefundPayDetailEntity = new MallRefundPayDetailEntity();
            mallRefundPayDetailEntity.setRefundId(mallRefundEntity.getRefundId());
            // Stored detail rows for this refund. The same list is walked again for each product
            // below, so its order decides the order of the per-product payment lines.
            List<MallRefundPayDetailEntity> mallRefundPayDetailEntityList = mallRefundPayDetailMapper.getList(mallRefundPayDetailEntity);
            if(mallRefundPayDetailEntityList.size() > 0){
                for(MallRefundPayDetailEntity refundPayDetail:mallRefundPayDetailEntityList){
                    //退款支付明细
                    RefundPayCollectDTO refundPayCollectDTO = new RefundPayCollectDTO();
                    // Each collect entry gets an id freshly generated per entry rather than taken
                    // from the detail row.
                    refundPayCollectDTO.setRefundPayCollectNo(IDGenerate.getUniqueIdStr());
                    refundPayCollectDTO.setRefundNo(mallRefundEntity.getRefundId());
                    refundPayCollectDTO.setOrderNo(mallRefundEntity.getOrderNo());
                    refundPayCollectDTO.setPaytypeId(refundPayDetail.getPaytypeId());
                    // Types 2, 7 and 8 carry the detail's return and fact-return amounts. Coupon
                    // type 3 and every other type are sent with a name only and no amounts.
                    switch (refundPayDetail.getPaytypeId()){
                        case 2:
                            refundPayCollectDTO.setPaytypeName("微信");
                            refundPayCollectDTO.setRefundPayAmountApply(refundPayDetail.getReturnAmount());
                            refundPayCollectDTO.setRefundPayAmountCheck(refundPayDetail.getFactReturnAmount());

                            break;
                        case 3:
                            refundPayCollectDTO.setPaytypeName("优惠券");

                            break;
                        case 7:
                            refundPayCollectDTO.setPaytypeName("招商");
                            refundPayCollectDTO.setRefundPayAmountApply(refundPayDetail.getReturnAmount());
                            refundPayCollectDTO.setRefundPayAmountCheck(refundPayDetail.getFactReturnAmount());

                            break;
                        case 8:
                            refundPayCollectDTO.setPaytypeName("余额");

                            refundPayCollectDTO.setRefundPayAmountApply(refundPayDetail.getReturnAmount());
                            refundPayCollectDTO.setRefundPayAmountCheck(refundPayDetail.getFactReturnAmount());

                            break;
                        default :
                            refundPayCollectDTO.setPaytypeName("无需支付");
                            break;
                    }
                    refundPayCollectDTO.setTradeNo(refundPayDetail.getTradeNo());
                    refundPayCollectDTO.setIsSuccess(refundPayDetail.getRefundStatus());
                    refundPayCollectDTO.setCreateId(mallRefundEntity.getOperaterId());
                    refundPayCollectDTO.setCreateTime(mallRefundEntity.getCreateTime());
                    refundPayCollectDTO.setUpdateId(mallRefundEntity.getChecker());
                    refundPayCollectDTO.setUpdateTime(mallRefundEntity.getCheckTime());
                    refundPayCollectDTOList.add(refundPayCollectDTO);

                    // For these four enum types, the shared cash totals are overwritten with this
                    // row's amounts rather than added to. When several such rows exist, the
                    // amounts of the last one in list order are what gets split across products.
                    if(refundPayDetail.getPaytypeId() == PayTypeEnum.WECHAT_PAY.getValue()){
                        wechatPayAmountCheck[0] = refundPayDetail.getFactReturnAmount();
                        payType[0] = refundPayDetail.getPaytypeId();
                        payAmountCheck[0] = refundPayDetail.getFactReturnAmount();

                        wechatPayAmount[0] = refundPayDetail.getReturnAmount();
                        payAmount[0] = refundPayDetail.getReturnAmount();
                    }else if(refundPayDetail.getPaytypeId() == PayTypeEnum.ALIPAY_PAY.getValue()){
                        aliPayAmountCheck[0] = refundPayDetail.getFactReturnAmount();
                        payType[0] = refundPayDetail.getPaytypeId();
                        payAmountCheck[0] = refundPayDetail.getFactReturnAmount();

                        aliPayAmount[0] = refundPayDetail.getReturnAmount();
                        payAmount[0] = refundPayDetail.getReturnAmount();
                    }else if(refundPayDetail.getPaytypeId() == PayTypeEnum.BANK_PAY.getValue()){
                        bankPayAmountCheck[0] = refundPayDetail.getFactReturnAmount();
                        payType[0] = refundPayDetail.getPaytypeId();
                        payAmountCheck[0] = refundPayDetail.getFactReturnAmount();

                        bankPayAmount[0] = refundPayDetail.getReturnAmount();
                        payAmount[0] = refundPayDetail.getReturnAmount();
                    }else if(refundPayDetail.getPaytypeId() == PayTypeEnum.MILKBANK_PAY.getValue()){

                        payType[0] = refundPayDetail.getPaytypeId();
                        payAmountCheck[0] = refundPayDetail.getFactReturnAmount();

                        payAmount[0] = refundPayDetail.getReturnAmount();
                    }

                    // Balance is tracked separately from cash and likewise takes the value of the
                    // last BALANCE_PAY row.
                    if(refundPayDetail.getPaytypeId() == PayTypeEnum.BALANCE_PAY.getValue()){
                        balanceCheck[0] = refundPayDetail.getFactReturnAmount();
                        balance[0] = refundPayDetail.getReturnAmount();
                    }
                }
            }


            //商品明细
            List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductMapper.getOrderProductInfoByOrderMianNo(mallRefundEntity.getOrderMainNo());

            // Per-product lists are attached only when the main order has product rows. Otherwise
            // the DTO carries collect entries only, and its product and per-product payment lists
            // stay unset.
            if(mallOrderProductEntityList.size() > 0){

                List<RefundProductSyncDTO> refundProductSyncDTOList = new ArrayList<>();  //退款商品明细
                List<RefundPayDetailSyncDTO> refundPayDetailSyncDTOList = new ArrayList<>(); //退款支付明细


                MallOrderGroupProductEntity mallOrderGroupProductEntityQuery = new MallOrderGroupProductEntity();
                mallOrderGroupProductEntityQuery.setOrderMainNo(mallRefundEntity.getOrderMainNo());
                // Group product lines are fetched by main order number, not by the refund's order
                // number, so every line of the main order takes part in the split.
                List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = mallOrderGroupProductMapper.getList(mallOrderGroupProductEntityQuery);

                if (mallOrderGroupProductEntityList.size() > 0) {
                    // Sums unit price times quantity over all lines to get the denominator of each
                    // line's share. Quantity goes through toString to build an exact BigDecimal.
                    BigDecimal productUnitPriceSum = mallOrderGroupProductEntityList.stream()
                            .map(orderGroupProduct -> orderGroupProduct.getUnitPrice().multiply(new BigDecimal(orderGroupProduct.getQuantity().toString())))
                            .reduce(BigDecimal.ZERO, BigDecimal::add);

                    logger.info("***********refundSyncCsms  productUnitPriceSum*********productUnitPriceSum={}",productUnitPriceSum);
                    for(MallOrderGroupProductEntity mallOrderGroupProductEntity:mallOrderGroupProductEntityList){
                        BigDecimal productRate = (BigDecimal.ZERO.compareTo(productUnitPriceSum) == 0) ? BigDecimal.ONE : mallOrderGroupProductEntity.getUnitPrice().multiply(new BigDecimal(mallOrderGroupProductEntity.getQuantity().toString())).divide(productUnitPriceSum, 10, RoundingMode.HALF_EVEN);

                        //退款商品明细
                        RefundProductSyncDTO refundProductSyncDTO = new RefundProductSyncDTO();

                        refundProductSyncDTO.setRefundProductNo(IDGenerate.getUniqueIdStr());
                        refundProductSyncDTO.setRefundNo(refundSyncParamDTO.getRefundNo());
                        refundProductSyncDTO.setProductId(mallOrderGroupProductEntity.getProductId());
                        refundProductSyncDTO.setProductPrice(mallOrderGroupProductEntity.getOriginPrice());
                        refundProductSyncDTO.setProductName(mallOrderGroupProductEntity.getProductName());
                        refundProductSyncDTO.setProductNum(mallOrderGroupProductEntity.getQuantity());
                        // Product price and pay amount come from the origin price fields, while
                        // the share above uses unit price.
                        refundProductSyncDTO.setPayAmount(mallOrderGroupProductEntity.getOriginPriceSum());

                        // Each amount is the matching total times the share, rounded half-up to 2
                        // places. Example: payAmount 100 and balance 20 with share 0.6 give a
                        // product refund of 72.00, cash apply 60.00 and balance apply 12.00; share
                        // 0.4 gives 48.00, 40.00 and 8.00. Because rounding is per line, lines
                        // need not add up exactly to the totals: 10.00 over three equal shares
                        // gives 3.33 each.
                        refundProductSyncDTO.setProductRefundAmount((payAmount[0].add(balance[0])).multiply(productRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                        refundProductSyncDTO.setRefundCashAmountApply(payAmount[0].multiply(productRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                        refundProductSyncDTO.setRefundBalanceAmountApply(balance[0].multiply(productRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                        refundProductSyncDTO.setRefundCashAmountCheck(payAmountCheck[0].multiply(productRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                        refundProductSyncDTO.setRefundBalanceAmountCheck(balanceCheck[0].multiply(productRate).setScale(2, BigDecimal.ROUND_HALF_UP));


                        // Group type 2 marks a grouped line, and its group name comes from a
                        // primary-key lookup on the group id. Other lines leave isGroup and the
                        // group fields unset.
                        if(mallOrderGroupProductEntity.getGroupType() == 2){
                            refundProductSyncDTO.setIsGroup(1);
                            refundProductSyncDTO.setGroupId(mallOrderGroupProductEntity.getGroupId());
                            MallProductGroupEntity mallProductGroupEntity = groupMapper.selectByPrimaryKey(mallOrderGroupProductEntity.getGroupId());
                            refundProductSyncDTO.setGroupName(mallProductGroupEntity.getGroupName());
                        }

                        refundProductSyncDTO.setCreateId(mallRefundEntity.getOperaterId());
                        refundProductSyncDTO.setCreateTime(mallRefundEntity.getCreateTime());
                        refundProductSyncDTO.setUpdateId(mallRefundEntity.getChecker());
                        refundProductSyncDTO.setUpdateTime(mallRefundEntity.getCheckTime());


                        refundProductSyncDTOList.add(refundProductSyncDTO);

                        //退款支付明细
                        for(MallRefundPayDetailEntity refundPayDetail:mallRefundPayDetailEntityList){
                            // One payment line is emitted per product line and per eligible detail
                            // row, so two products and three eligible details give six lines. Each
                            // line is linked to its product by the refund product number.
                            RefundPayDetailSyncDTO refundPayDetailSyncDTO = new RefundPayDetailSyncDTO();
                            // A coupon row (type 3) is kept only when the coupon flag is 1; every
                            // other pay type is always kept.
                            if((refundPayDetail.getPaytypeId() == 3 && refundSyncParamDTO.getIsRefundCoupon() == 1) || refundPayDetail.getPaytypeId() != 3 ){

                                refundPayDetailSyncDTO.setRefundPayDetailNo(IDGenerate.getUniqueIdStr());
                                refundPayDetailSyncDTO.setRefundNo(refundSyncParamDTO.getRefundNo());
                                refundPayDetailSyncDTO.setOrderNo(mallRefundEntity.getOrderNo());
                                refundPayDetailSyncDTO.setRefundProductNo(refundProductSyncDTO.getRefundProductNo());
                                refundPayDetailSyncDTO.setPaytypeId(refundPayDetail.getPaytypeId());
                                // Types 2 and 7 take the product's cash share, and type 8 takes
                                // its balance share; coupon and other types get no amounts. Both
                                // cash types read the same cash share, so a refund with rows of
                                // both types reports that share on each of those lines.
                                switch (refundPayDetail.getPaytypeId()){
                                    case 2:
                                        refundPayDetailSyncDTO.setPaytypeName("微信");
                                        refundPayDetailSyncDTO.setRefundPayAmountApply(refundProductSyncDTO.getRefundCashAmountApply());
                                        refundPayDetailSyncDTO.setRefundPayAmountCheck(refundProductSyncDTO.getRefundCashAmountCheck());

                                        break;
                                    case 3:
                                        refundPayDetailSyncDTO.setPaytypeName("优惠券");

                                        break;
                                    case 7:
                                        refundPayDetailSyncDTO.setPaytypeName("招商");
                                        refundPayDetailSyncDTO.setRefundPayAmountApply(refundProductSyncDTO.getRefundCashAmountApply());
                                        refundPayDetailSyncDTO.setRefundPayAmountCheck(refundProductSyncDTO.getRefundCashAmountCheck());

                                        break;
                                    case 8:
                                        refundPayDetailSyncDTO.setPaytypeName("余额");

                                        refundPayDetailSyncDTO.setRefundPayAmountApply(refundProductSyncDTO.getRefundBalanceAmountApply());
                                        refundPayDetailSyncDTO.setRefundPayAmountCheck(refundProductSyncDTO.getRefundBalanceAmountCheck());

                                        break;
                                    default :
                                        refundPayDetailSyncDTO.setPaytypeName("无需支付");
                                        break;
                                }
                                // The trade number and success flag are copied from the detail row
                                // unchanged, the same as on the collect entries.
                                refundPayDetailSyncDTO.setTradeNo(refundPayDetail.getTradeNo());
                                refundPayDetailSyncDTO.setIsSuccess(refundPayDetail.getRefundStatus());
                                refundPayDetailSyncDTO.setCreateId(mallRefundEntity.getOperaterId());
                                refundPayDetailSyncDTO.setCreateTime(mallRefundEntity.getCreateTime());
                                refundPayDetailSyncDTO.setUpdateId(mallRefundEntity.getChecker());
                                refundPayDetailSyncDTO.setUpdateTime(mallRefundEntity.getCheckTime());

                                refundPayDetailSyncDTOList.add(refundPayDetailSyncDTO);

                            }

                        }
                    }
                }

                // These lists are set even when there are no group product lines, in which case
                // both are empty.
                refundSyncParamDTO.setRefundProductSyncDTOList(refundProductSyncDTOList);
                refundSyncParamDTO.setRefundPayDetailSyncDTOList(refundPayDetailSyncDTOList);
            }


            // Collect entries are attached in every case and are empty when the refund has no
            // stored payment details.
            refundSyncParamDTO.setRefundPayCollectDTOList(refundPayCollectDTOList);
            refundSyncParamDTOList.add(refundSyncParamDTO);
        }

        // All built refunds go out in one call. Its result is not inspected, and the method
        // reports success once the call returns.
        refundCsmsQuartzInvoke.refundSyncCsms(refundSyncParamDTOList);
        return BaseJsonVo.success("");
    }
}
