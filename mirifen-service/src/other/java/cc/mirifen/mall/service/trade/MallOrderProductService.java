/*
 * Turns a checked-out main order into order-line rows and the per-product detail rows under them,
 * and wraps the mapper to insert and query order lines. buildOrderProductEntities walks each
 * sub-order's plain products, bundles (groups), promotions and free gifts. For each item it makes
 * one order line through the matching buildOrderProduct overload, then asks the group-product
 * service for detail rows, each linked to the line by the line's generated order-product number.
 * Line totals are summed so that collage amounts can be split across lines by share of price. Both
 * lists come back in a success result, and any exception gives an error result instead.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderProductMapper;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderGroupAndProductVo;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MallOrderProductService extends BaseService implements MallOrderProductInterface {

    /**
     * Mapper behind the insert and query wrappers at the end of the class.
     */
    @Autowired
    private MallOrderProductMapper orderProductMapper;
    /**
     * Spring injects a lazy proxy here, so the group-product service is only resolved on the first
     * call through it.
     */
    @Autowired
    @Lazy
    private MallOrderGroupProductInterface orderGroupProductInterface;

    /**
     * Only builds the entities and saves nothing; the caller gets a MallOrderGroupAndProductVo
     * holding both lists and must persist them itself.
     */
    public BaseJsonVo buildOrderProductEntities(MallMainOrderVo mainOrderVo){
        // Stays empty unless the catch block sets it, so it only feeds the error return.
        String message="";
        List<MallOrderProductEntity> orderProductEntities = new ArrayList<>();
        List<MallOrderGroupProductEntity> orderGroupProductEntities = new ArrayList<>();
        try {
            String inviteId = "";//邀请人
            // The amounts are one-element arrays because the lambda near the end reads them, and
            // locals used in a lambda must be effectively final. total[0] is the sum of every
            // order line's totalPrice, and it is the divisor for the collage split.
            BigDecimal[] total = {new BigDecimal(0), new BigDecimal(0)};
            BigDecimal[] savedNew = {new BigDecimal(0)};
            BigDecimal[] savedMul = {new BigDecimal(0)};
            // Only collage orders look for an inviter; the id sits in the first sub-order's
            // defineField as URL-encoded JSON.
            if(mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.COLLAGE.getValue()){

                if(mainOrderVo.getMallOrderVos().get(0) != null && StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())){
                    // The field is URL-decoded as UTF-8 and then parsed to a map. An empty
                    // sub-order list or a missing "inviteId" key throws here, and the catch turns
                    // that into an error result.
                    inviteId = JsonUtils.stringToMap(URLDecoder.decode(mainOrderVo.getMallOrderVos().get(0).getDefineField(), "utf-8")).get("inviteId").toString();
                    if(StringUtils.isNotEmpty(inviteId)) {
                        if(savedNew[0] == null) savedNew[0] = new BigDecimal(0);
                        if(savedMul[0] == null) savedMul[0] = new BigDecimal(0);
                    }
                }
            }
            for(MallOrderVo orderVo : mainOrderVo.getMallOrderVos()){
                if(orderVo.getProducts()!=null && orderVo.getProducts().size()>0){
                    for(MallProductVO p:orderVo.getProducts()){
                        // Each plain product becomes its own line, and that line's generated
                        // number is passed on so the detail row points back to it.
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(p,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo());
                        total[0] = PriceUtils.add(total[0], orderProductEntity.getTotalPrice());
                        orderProductEntities.add(orderProductEntity);

                        //构建商品实体
                        MallOrderGroupProductEntity entity = orderGroupProductInterface.buildOrderGroupProductEntity(p,null, mainOrderVo.getMainOrderNo(),orderVo.getOrderNo(),orderProductEntity.getOrderProductNo());
                        total[1] = PriceUtils.add(total[1], PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                        orderGroupProductEntities.add(entity);
                    }
                }
                if(orderVo.getGroups()!=null && orderVo.getGroups().size()>0){
                    for(MallGroupVO p:orderVo.getGroups()){
                        // A bundle is a single order line. Each product in its list then gets its
                        // own detail row that carries the bundle, and all of those rows share this
                        // line's number.
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(p,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo());
                        total[0] = PriceUtils.add(total[0], orderProductEntity.getTotalPrice());
                        orderProductEntities.add(orderProductEntity);

                        for(MallProductVO pp:p.getProductList()){
                            MallOrderGroupProductEntity entity=orderGroupProductInterface.buildOrderGroupProductEntity(pp,p,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo(),orderProductEntity.getOrderProductNo());
                            total[1] = PriceUtils.add(total[1], PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                            orderGroupProductEntities.add(entity);
                        }
                    }
                }
                // A promotion wraps either a group or a single product, and it may wrap both; each
                // wrapped part gets detail rows under the one promotion line.
                if(orderVo.getPromotions()!=null && orderVo.getPromotions().size()>0){
                    for(MallPromotionVO p:orderVo.getPromotions()){
                        MallOrderProductEntity orderProductEntity = buildOrderProduct(p,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo());
                        total[0] = PriceUtils.add(total[0], orderProductEntity.getTotalPrice());
                        orderProductEntities.add(orderProductEntity);
                        if(p.getGroup()!=null){
                            for(MallProductVO pp:p.getGroup().getProductList()){
                                // Copies the promotion's count onto its group before each build,
                                // so the group-product builder sees how many times the promotion
                                // was bought.
                                p.getGroup().setCount(p.getCount());
                                MallOrderGroupProductEntity entity=orderGroupProductInterface.buildOrderGroupProductEntity(pp,p.getGroup(),mainOrderVo.getMainOrderNo(),orderVo.getOrderNo(),orderProductEntity.getOrderProductNo());
                                total[1] = PriceUtils.add(total[1], PriceUtils.multiply(entity.getUnitPrice(), entity.getQuantity()));
                                orderGroupProductEntities.add(entity);
                            }
                        }
                        if(p.getProduct()!=null){
                            orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(p.getProduct(),null,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo(),orderProductEntity.getOrderProductNo()));
                        }
                    }
                }
                // Each free-gift product gets both an order line and a detail row, but neither is
                // added to total[0], so gifts take no share of the collage split.
                if(orderVo.getFrees()!=null && orderVo.getFrees().size()>0){
                    for(MallFreeVO f:orderVo.getFrees()){
                        for(MallProductVO p:f.getProductList()){
                            MallOrderProductEntity orderProductEntity = buildOrderProduct(p,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo());
                            orderProductEntities.add(orderProductEntity);
                            orderGroupProductEntities.add(orderGroupProductInterface.buildOrderGroupProductEntity(p,null,mainOrderVo.getMainOrderNo(),orderVo.getOrderNo(),orderProductEntity.getOrderProductNo()));
                        }
                    }
                }

            }
            // The split runs only when either saved amount is nonzero. Each line gets amount × its
            // totalPrice / total[0]. For example, lines of 30 and 70 with savedNew of 10 receive 3
            // and 7.
            if(savedNew[0].compareTo(BigDecimal.ZERO)!=0 || savedMul[0].compareTo(BigDecimal.ZERO)!=0){
                orderProductEntities.forEach(entity -> {
                    entity.setCollageNewAmount(PriceUtils.multiply(savedNew[0], PriceUtils.divide(entity.getTotalPrice(), total[0])));
                    entity.setCollageMulAmount(PriceUtils.multiply(savedMul[0], PriceUtils.divide(entity.getTotalPrice(), total[0])));
                });
            }
            MallOrderGroupAndProductVo orderGroupAndProductVo = new MallOrderGroupAndProductVo();
            orderGroupAndProductVo.setOrderGroupProductEntities(orderGroupProductEntities);
            orderGroupAndProductVo.setOrderProductEntities(orderProductEntities);
            return BaseJsonVo.success(orderGroupAndProductVo);
        } catch (Exception e) {
            // Any failure while building lands here: it is printed and logged, and the method then
            // falls through to the error result.
            e.printStackTrace();
            message="创建订单对象异常";
            logger.error("创建订单对象异常[创建订单商品失败]",e);
        }
        return BaseJsonVo.error(message);
    }

    /**
     * Order line for a plain product. The original price comes from proPrice, and the total is
     * factPrice × count, so 12.50 × 3 gives 37.50. Delivered quantity starts at 0, and the
     * activity, channel, group and promotion ids are blank.
     */
    private MallOrderProductEntity buildOrderProduct(MallProductVO p,String orderMainNo,String orderNo){
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setActivityNo("");
        orderProductEntity.setChannelOrderproductNo("");
        orderProductEntity.setDeliverQuantity(0);
        orderProductEntity.setFullCutAmount(p.getFullcutAmount());
        orderProductEntity.setGroupId("");
        orderProductEntity.setGroupType(SalesTypeEnum.SALES_PRODUCT.getValue());
        orderProductEntity.setOrderMainNo(orderMainNo);
        orderProductEntity.setOrderNo(orderNo);
        // The generated unique id, stored as a string, is the key that selectByPrimaryKey later
        // looks up and that the detail rows reference.
        orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
        orderProductEntity.setOriginalPrice(new BigDecimal(p.getProPrice()));
        orderProductEntity.setQuantity(p.getCount());
        orderProductEntity.setProductId(p.getProId());
        orderProductEntity.setProductName(p.getProName());
        orderProductEntity.setPromotionProductId("");
        orderProductEntity.setTicketAmount(p.getCouponAmount());
        orderProductEntity.setTicketFlag(p.getUseCoupon().shortValue());
        orderProductEntity.setTotalPrice(PriceUtils.multiply(p.getFactPrice(), p.getCount()));
        orderProductEntity.setUnitPrice(p.getFactPrice());
        return orderProductEntity;
    }

    /**
     * Order line for a bundle. The product id is blank, the group id and bundle name are set, and
     * full-cut is zero. A null coupon flag is stored as 0.
     */
    private MallOrderProductEntity buildOrderProduct(MallGroupVO p,String orderMainNo,String orderNo){
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setActivityNo("");
        orderProductEntity.setChannelOrderproductNo("");
        orderProductEntity.setDeliverQuantity(0);
        orderProductEntity.setFullCutAmount(new BigDecimal(0));
        orderProductEntity.setGroupId(p.getGroupId());
        orderProductEntity.setGroupType(SalesTypeEnum.SALES_GROUP.getValue());
        orderProductEntity.setOrderMainNo(orderMainNo);
        orderProductEntity.setOrderNo(orderNo);
        orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
        orderProductEntity.setOriginalPrice(p.getPrice());
        orderProductEntity.setQuantity(p.getCount());
        orderProductEntity.setProductId("");
        orderProductEntity.setProductName(p.getGroupName());
        orderProductEntity.setPromotionProductId("");
        orderProductEntity.setTicketAmount(p.getCouponAmount());
        orderProductEntity.setTicketFlag(p.getUseCoupon()==null?0:p.getUseCoupon().shortValue());
        orderProductEntity.setTotalPrice(PriceUtils.multiply(p.getFactPrice(), p.getCount()));
        orderProductEntity.setUnitPrice(p.getFactPrice());
        return orderProductEntity;
    }

    /**
     * Order line for a promotion: the unit and total use the promotion's fact price and count, and
     * the original price is the promotion's origin price.
     */
    private MallOrderProductEntity buildOrderProduct(MallPromotionVO p,String orderMainNo,String orderNo){
        MallOrderProductEntity orderProductEntity = new MallOrderProductEntity();
        orderProductEntity.setActivityNo("");
        orderProductEntity.setChannelOrderproductNo("");
        orderProductEntity.setDeliverQuantity(0);
        orderProductEntity.setFullCutAmount(new BigDecimal(0));
        // Records the group id when a group is present. Otherwise it takes the product id from the
        // wrapped product, so that product must then be non-null.
        if(p.getGroup()!=null)
            orderProductEntity.setGroupId(p.getGroup().getGroupId());
        else
            orderProductEntity.setProductId(p.getProduct().getProId());
        orderProductEntity.setGroupType(SalesTypeEnum.SALES_PROMOTION.getValue());
        orderProductEntity.setOrderMainNo(orderMainNo);
        orderProductEntity.setOrderNo(orderNo);
        orderProductEntity.setOrderProductNo(String.valueOf(IDGenerate.getUniqueID()));
        orderProductEntity.setOriginalPrice(p.getOriginPrice());
        orderProductEntity.setQuantity(p.getCount());
        // In the group branch the product id was never set, so it is stored as an empty string
        // rather than null.
        if( orderProductEntity.getProductId()==null)
            orderProductEntity.setProductId("");
        orderProductEntity.setProductName(p.getPromotionName());
        orderProductEntity.setPromotionProductId(p.getPromotionProductId());
        orderProductEntity.setTicketAmount(p.getCouponAmount());
        orderProductEntity.setTicketFlag(p.getUseCoupon()==null?0:p.getUseCoupon().shortValue());
        orderProductEntity.setTotalPrice(PriceUtils.multiply(p.getFactPrice(), p.getCount()));
        orderProductEntity.setUnitPrice(p.getFactPrice());
        // The promotion id is copied only when it is non-empty; otherwise the entity keeps its
        // default.
        if(StringUtils.isNotEmpty(p.getPromotionId())){
            orderProductEntity.setPromotionId(p.getPromotionId());
        }
        return orderProductEntity;
    }


    /**
     * 插入订单商品
     *
     * @param orderProductEntity
     */
    public boolean insertOrderProduct(MallOrderProductEntity orderProductEntity){
        // insertSelective returns the affected row count, so this reports success only when
        // exactly one row was written.
        int i = orderProductMapper.insertSelective(orderProductEntity);
        return (i == 1);
    }

    /**
     * 按条件查询订单商品列表
     * @param mallOrderProductEntity
     */
    @Override
    public List<MallOrderProductEntity> getOrderProductList(MallOrderProductEntity mallOrderProductEntity){
        return orderProductMapper.getList(mallOrderProductEntity);
    }

    /**
     * 根据主订单号，查询订单商品信息
     * @param orderMainNo
     */
    @Override
    public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNo(String orderMainNo){
        return orderProductMapper.getOrderProductInfoByOrderMianNo(orderMainNo);
    }

    /**
     * 根据主订单号，查询促销订单商品信息
     * @param orderMainNo
     */
    @Override
    public List<MallOrderProductEntity> getOrderProductInfoByOrderMianNoPromotion(String orderMainNo){
        return orderProductMapper.getOrderProductInfoByOrderMianNoPromotion(orderMainNo);
    }

    /**
     * 根据Id获取订单商品信息
     * @param orderProductNo
     */
    @Override
    public MallOrderProductEntity selectByPrimaryKey(String orderProductNo){
        // The key is the order-product number generated when the line was built.
        return orderProductMapper.selectByPrimaryKey(orderProductNo);
    }


}
