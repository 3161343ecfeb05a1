/*
 * Manages prepaid-card top-up recommendations for an order. recommendCards builds a recommendation
 * header row and its detail rows. It takes the amount, customer and products from the local mall
 * order, or from the origin order when the order is not stored locally, and passes them with
 * filtered card batches to the card-item service, which picks the cards. A header's succ flag
 * stays 0 while it is pending. updateRecommendBatchIdByOrderMainNo stores the chosen batch on the
 * pending header, and updateRecommendSuccessByOrderMainNo then needs that batch to set succ to 1,
 * so the two must run in that order.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardRecommendMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailVO;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendDetailInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class PrepayCardRecommendService extends BaseService<PrepayCardRecommendEntity, Integer> implements PrepayCardRecommendInterface {
    @Resource
    private PrepayCardRecommendMapper prepayCardRecommendMapper;

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;

    @Autowired
    private MallPromotionInterface mallPromotionInterface;

    @Autowired
    private MallOrderGroupProductInterface mallOrderGroupProductInterface;

    @Autowired
    MallProductPicInterface picService;

    @Autowired
    private MallProductInterface mallProductInterface;

    @Autowired
    private PrepayCardItemInterface prepayCardItemInterface;

    @Autowired
    private PrepayCardRecommendDetailInterface recommendDetailInterface;

    /**
     * Used only for orders missing from the local table, to find the customer id by the origin
     * order's external order number.
     */
    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    public List<PrepayCardRecommendVO> getLastRecommendList(String customerId) {
        List<PrepayCardRecommendVO> vos = new ArrayList<>();
        List<PrepayCardRecommendEntity> list = prepayCardRecommendMapper.getRecomendList(customerId);
        list.forEach( (entity) -> {
            PrepayCardRecommendVO vo = new PrepayCardRecommendVO();
            vo.setOrderMainNo(entity.getOrderMainNo());
            vo.setCustomerId(customerId);
            MallOrderMainEntity orderMainEntity = mallOrderMainInterface.selectByPrimaryKey(entity.getOrderMainNo());
            StringBuilder sb = new StringBuilder();
            // A local order supplies its creation time and group products; otherwise the origin
            // order's products are used and the time comes from the first product's pay time.
            // Product entries are appended with no separator, e.g. "Milk x 2Yogurt x 1".
            if(orderMainEntity!=null) {
                vo.setOrderCreateTime(orderMainEntity.getCreateTime());
                List<MallOrderGroupProductEntity> orderGroupProductListByMianOrderNo = mallOrderGroupProductInterface.getOrderGroupProductListByMianOrderNo(entity.getOrderMainNo());
                orderGroupProductListByMianOrderNo.forEach(pro -> sb.append(pro.getProductName()).append(" x ").append(pro.getQuantity()));
            }else{
                //返回原始订单的
                BaseJsonVo<List<OriginOrderProductVO>> jsonVo = mallOrderMainInterface.getOriginOrderProduct(entity.getOrderMainNo());
                // If the origin lookup fails, the view keeps an empty product string and no
                // creation time, but it is still returned when details exist.
                if(jsonVo.isSuccess()){
                    if(jsonVo.getValue().size()>0) {
                        vo.setOrderCreateTime(jsonVo.getValue().get(0).getPayTime());
                    }
                    jsonVo.getValue().forEach(pro -> sb.append(pro.getProductName()).append(" x ").append(pro.getProductNum().intValue()));
                }
            }
            vo.setProducts(sb.toString());
            List<PrepayCardRecommendDetailVO> detailVOS = recommendDetailInterface.getCardRecommendDetailVos(entity.getId());
            if(detailVOS.size()>0){
                vo.setDetailVOS(detailVOS);
                vos.add(vo);
            }
        });

        return vos;
    }


    //补差价卡处理
    @Override
    @Transactional
    public BaseJsonVo recommendCards(String orderMainNo) {

        PrepayCardRecommendEntity recommend = new PrepayCardRecommendEntity();
        recommend.setOrderMainNo(orderMainNo);
        //判断是否重复设置，已经用补差卡支付成功，不允许更换
        PrepayCardRecommendEntity search = this.getSingle(recommend, 0L);
        // The existing row is found by order number alone, whatever its succ value, so a paid
        // recommendation (succ 1) blocks a rebuild and any other row is replaced.
        if(search != null) {
            if (Integer.valueOf(1).equals(search.getSucc())) {
                return BaseJsonVo.error("用户已经补差价成功，不能再次设置");
            }
            //删除旧的
            this.deleteByPrimaryKey(search.getId());
            //删除推荐过的没有成功的
            PrepayCardRecommendDetailEntity detailEntity = new PrepayCardRecommendDetailEntity();
            detailEntity.setRecommendId(search.getId());
            List<PrepayCardRecommendDetailEntity> details = recommendDetailInterface.getList(detailEntity);
            for(PrepayCardRecommendDetailEntity d :details){
                recommendDetailInterface.deleteByPrimaryKey(d.getId());
            }
        }

        // The new header starts pending (succ 0); updateRecommendSuccessByOrderMainNo is the only
        // place here that sets it to 1.
        recommend.setCreateTime(new Date());
        recommend.setSucc(0);

        List<Map<String, Object>> productList = new ArrayList<>();
        Map<String, Object> productMap = new LinkedHashMap<>();
        //查询本地订单
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        //查询原始订单
        Integer cardTypeArr[]=new Integer[2];
        if(mallOrderMainEntity == null){
            BaseJsonVo<OriginOrderVO> jsonVo = mallOrderMainInterface.getOriginOrder(orderMainNo);
            logger.info("订单换奶卡{},非微信订单，查询erp：{},{}",orderMainNo,jsonVo.isSuccess(),jsonVo.getError());
            if(!jsonVo.isSuccess()) {
                return jsonVo;
            }
            // Origin orders are accepted only with status 10 to 40 inclusive and orderType 1.
            if(jsonVo.getValue().getOrderStatus()<10 ||
                    jsonVo.getValue().getOrderStatus()>40 ||
                    !Integer.valueOf(1).equals(jsonVo.getValue().getOrderType())){
                logger.info("订单换奶卡{},非微信订单，状态不符status:{},orderType:{}",orderMainNo,jsonVo.getValue().getOrderStatus(),jsonVo.getValue().getOrderType());
                return BaseJsonVo.error("订单状态不正确");
            }

            recommend.setOrderAmount(jsonVo.getValue().getPayAmount());
            //更新顾客ID为bi中的得到customerId
            BaseJsonVo js = biOrderDetailInvoke.getBIOrderCustomerId(jsonVo.getValue().getExternalOrderNo());
            if(!js.isSuccess()){
                logger.error("推荐奶卡出错,订单:{}错误消息:{}",orderMainNo,js.getError_msg());
                return js ;
            }
            // A successful lookup with a null or empty value means the order cannot be tied to a
            // customer, so no recommendation is made.
            if(js.getValue()==null || StringUtils.isEmpty(js.getValue().toString())){
                logger.error("订单:{}未在微信商城未绑定",orderMainNo);
                return BaseJsonVo.error("订单:"+orderMainNo+"未在微信商城未绑定");
            }else{
                recommend.setCustomerId(js.getValue().toString());
            }

            BaseJsonVo<List<OriginOrderProductVO>> jsonVoOrigin = mallOrderMainInterface.getOriginOrderProduct(orderMainNo);
            // If the origin product query fails, productList stays empty and the method ends with
            // the "no products" error below.
            if(jsonVoOrigin.isSuccess()){
                //返回原始订单的
                //产品串
                for(OriginOrderProductVO p : jsonVoOrigin.getValue()){
                    //排除赠品、排除应付为0时
                    if(!Integer.valueOf(2).equals(p.getProductIsGift()) || BigDecimal.valueOf(0L).equals(p.getProductSellAmount()) ||
                            !(StringUtils.isNotEmpty(p.getProductCbarcode()) && p.getProductSellAmount().compareTo(BigDecimal.ZERO) != 0)){
                        continue;
                    }else {
                        MallProductEntity productEntity = mallProductInterface.getProductByBarcode(p.getProductCbarcode());
                        if(productEntity != null) {
                            productMap = new LinkedHashMap<>();
                            productMap.put("barCode", p.getProductCbarcode());
                            productMap.put("quantity", p.getProductNum().intValue());
                            // transportType 1 puts card type 4 first, any other value puts 5
                            // first. The log below labels 5 as ambient and 4 as cold chain.
                            if(Integer.valueOf(1).equals(productEntity.getTransportType())){
                                cardTypeArr[0] = 4;
                                cardTypeArr[1] = 5;
                            }else{
                                cardTypeArr[0] = 5;
                                cardTypeArr[1] = 4;
                            }
                            productList.add(productMap);
                        }
                    }
                }
            }
        }else{
            //校验本地订单的状态和来源
            if(mallOrderMainEntity.getStatus()< 3 || mallOrderMainEntity.getStatus()> 16 ||
                    !(mallOrderMainEntity.getOrderSource()==0 || mallOrderMainEntity.getOrderSource()==7)){
                return BaseJsonVo.error("订单状态不正确或订单来源不支持补差价");
            }
            recommend.setOrderAmount(mallOrderMainEntity.getOrderAmount());
            recommend.setCustomerId(mallOrderMainEntity.getCustomerId());
            List<MallOrderGroupProductEntity> productEntities = mallOrderGroupProductInterface.getOrderGroupProductListByMianOrderNo(orderMainNo);
            for(MallOrderGroupProductEntity p : productEntities){
                // Lines with a zero unit price or no product id are skipped, and products with no
                // barcode are skipped too, because the card matcher works by barcode.
                if(BigDecimal.ZERO.equals(p.getUnitPrice()) || !StringUtils.isNotEmpty(p.getProductId()) || p.getUnitPrice().compareTo(BigDecimal.ZERO) == 0){
                    continue;
                }else {
                    MallProductEntity productEntity = mallProductInterface.getProduct(p.getProductId());
                    if(productEntity != null && StringUtils.isNotEmpty(productEntity.getBarCode())) {
                        productMap =new LinkedHashMap<>();
                        productMap.put("barCode", productEntity.getBarCode());
                        productMap.put("quantity",p.getQuantity());
                        if(Integer.valueOf(1).equals(productEntity.getTransportType())){
                            cardTypeArr[0] = 4;
                            cardTypeArr[1] = 5;
                        }else{
                            cardTypeArr[0] = 5;
                            cardTypeArr[1] = 4;
                        }
                        productList.add(productMap);
                    }
                }
            }
        }
        logger.info("订单换奶卡{},productList:{}",orderMainNo,JsonUtils.toJson(productList,true));
        if(productList.size() == 0){
            return BaseJsonVo.error("没有可补差价的商品");
        }
        try {
            boolean findSuccess = false;
            BaseJsonVo<List<PrepayCardRecommendDetailEntity>> baseJsonVo = new BaseJsonVo<>();
            // Batches are loaded once for the order amount with the second argument 3, then split
            // by card type inside the loop.
            List<PrepayCardBatchEntity> batchEntities = prepayCardBatchInterface.getPrepayCardBatchEntityList(recommend.getOrderAmount(),3);
            logger.info("订单换奶卡{},取出符合的奶卡:{}",orderMainNo,JsonUtils.toJson(batchEntities,true));
            // The header is inserted before matching so that its generated id can be set on each
            // detail row; details are written only when exactly one row was inserted.
            int i = this.insert(recommend);
            //cardType为4或者5，两个都要匹配
            for(Integer cardType : cardTypeArr) {
                logger.info("订单换奶卡{},处理cardType常温5冷链4:{}",orderMainNo,cardType);
                baseJsonVo = prepayCardItemInterface.getConvertPrepayCards(recommend.getOrderAmount(), productList, batchEntities.stream().filter(c -> c.getCardType().equals(cardType)).collect(Collectors.toList()));
                logger.info("订单换奶卡{},推荐结果:{},{}",orderMainNo,baseJsonVo.isSuccess(),baseJsonVo.getError());
                if (baseJsonVo.isSuccess()) {
                    if (i == 1) {
                        for (PrepayCardRecommendDetailEntity p : baseJsonVo.getValue()) {
                            p.setRecommendId(recommend.getId());
                            recommendDetailInterface.insert(p);
                            findSuccess = true;
                        }
                    }
                }
            }
            // findSuccess is set only when at least one detail row was inserted. Otherwise the
            // result of the last card type tried is returned.
            if(!findSuccess){
               return baseJsonVo;
            }
        }catch(Exception e){
            //回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error(e.getMessage());
            return BaseJsonVo.error("推荐异常");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public PrepayCardRecommendEntity getEnableRecommendByOrderMainNo(String orderMainNo) {
        PrepayCardRecommendEntity search = new PrepayCardRecommendEntity();
        search.setOrderMainNo(orderMainNo);
        search.setSucc(0);
        return this.getSingle(search, 0L);
    }

    @Override
    public boolean updateRecommendBatchIdByOrderMainNo(String orderMainNo, Integer batchId) {
        // A null batch id or no pending recommendation both return false without writing.
        if (batchId == null) {
            return false;
        }
        PrepayCardRecommendEntity search = getEnableRecommendByOrderMainNo(orderMainNo);
        if (search == null) {
            return false;
        }
        search.setCardBatchId(batchId);
        // Stores the batch chosen from the recommendation. updateRecommendSuccessByOrderMainNo
        // depends on this value being set first.
        this.updateByPrimaryKeySelective(search);
        return true;
    }

    @Override
    public boolean updateRecommendSuccessByOrderMainNo(String orderMainNo) {
        PrepayCardRecommendEntity c = getEnableRecommendByOrderMainNo(orderMainNo);
        if (c == null) {
            return false;
        }
        // Success needs a pending row with a batch id and an existing batch. Any missing step
        // returns false and leaves succ at 0.
        if (c.getCardBatchId() == null) {
            return false;
        }
        PrepayCardBatchEntity batchEntity = prepayCardBatchInterface.selectByPrimaryKey(c.getCardBatchId());
        if (batchEntity == null) {
            return false;
        }
        c.setSucc(1);
        // The promotion id is copied from the batch at this point, so later changes to the batch
        // do not reach the recommendation.
        c.setCardPromotionId(batchEntity.getCardPromotionId());
        this.updateByPrimaryKeySelective(c);
        return true;
    }

    @Override
    public PrepayCardRecommendDetailEntity getEnableRecommendDetail(String orderMainNo, Integer batchId) {
        PrepayCardRecommendEntity recommendEntity = getEnableRecommendByOrderMainNo(orderMainNo);
        if (recommendEntity == null) {
            return null;
        }
        if (batchId == null) {
            return null;
        }
        PrepayCardRecommendDetailEntity search = new PrepayCardRecommendDetailEntity();
        search.setRecommendId(recommendEntity.getId());
        search.setCardBatchId(batchId);
        return recommendDetailInterface.getSingle(search, 0L);
    }

    @Override
    public PrepayCardRecommendDetailEntity getRecommendDetail(String orderMainNo) {
        PrepayCardRecommendEntity recommendEntity = new PrepayCardRecommendEntity();
        recommendEntity.setOrderMainNo(orderMainNo);
        recommendEntity = this.getSingle(recommendEntity, 0L);

        if (recommendEntity == null) {
            return null;
        }
        if (recommendEntity.getCardBatchId() == null) {
            return null;
        }
        PrepayCardRecommendDetailEntity search = new PrepayCardRecommendDetailEntity();
        search.setRecommendId(recommendEntity.getId());
        search.setCardBatchId(recommendEntity.getCardBatchId());
        return recommendDetailInterface.getSingle(search, 0L);
    }
}
