/*
 * Builds the super-VIP purchase page: it finds the activity bound to a QR code, copies its index
 * view, then attaches a priced promotion for each membership activity of the platform group.
 * Pricing goes through getMallActivePromotionVO, whose overloads fill in a missing buy type or
 * activity and then delegate to the version taking an ActiveEntity. That version fetches the
 * promotion, picks a DiscountStrategy by buy type, and writes the discounted price and the saving
 * into the returned view. The strategy map is filled once at construction and only read
 * afterwards.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.active.entity.active.VipIndexActiveVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.sales.MallActivePromotionVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.vip.CustomerBuyTypeEnum;
import cc.mirifen.mall.entity.vip.SimpleVipVo;
import cc.mirifen.mall.entity.vip.VipLevelTypeEnum;
import cc.mirifen.mall.entity.vip.VipPrice;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.vip.discount.DiscountStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPayVipService {

    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private MallVipInterface vipInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private AccountBalanceInterface accountBalanceInterface;

    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Discount strategies keyed by Spring bean name, such as 3_vipUser; lookups build the key from
     * a buy type plus the _vipUser suffix.
     */
    private Map<String,DiscountStrategy> discountStrategyMap = new ConcurrentHashMap<>();

    /**
     *
     * @param discountStrategyMap 构造方法注入
     */
    public UserPayVipService(Map<String,DiscountStrategy> discountStrategyMap){
        this.discountStrategyMap.clear();
        // Spring passes every DiscountStrategy bean keyed by its bean name; the entries are copied
        // into this class's own map.
        discountStrategyMap.forEach((k,v)->{
            this.discountStrategyMap.put(k,v);
        });
    }


    /**
     * If building the activity's index view fails, that failure response is returned unchanged and
     * nothing else is looked up.
     */
    public BaseJsonVo getPayVip(String bindCode , String customerId,Integer platformGroupId) {
        VipIndexActiveVo vipIndexActiveVo = new VipIndexActiveVo();
        //先获取该二维码的活动，即返回页面初始化部分信息
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        BaseJsonVo<IndexActiveVo> indexActiveVoBaseJsonVo = activeInterface.buildIndexActiveVo(activeEntity.getActiveNo());
        if (! indexActiveVoBaseJsonVo.isSuccess()){
            return indexActiveVoBaseJsonVo;
        }
        // Copies matching properties of the index view into the VIP view, so the page keeps the
        // activity's base fields next to the promotion list.
        BeanUtils.copyProperties(indexActiveVoBaseJsonVo.getValue(),vipIndexActiveVo);

        //获取活动要开通的会员方案  暂时支持一个
        List<ActiveEntity> activeEntityList = activeInterface.getActiveList4ActiveType(platformGroupId, 53);

        //用户的账户余额  牛奶卡相关的钱相关
        String cardType=    PrepayCardTypeEnum.new_card_Cold.getValue()+","+PrepayCardTypeEnum.new_card_Nomal.getValue();
        List<Map<String, Object>> specialTotal = accountBalanceInterface.getSpecialTotal(customerId,cardType);
        //获取用户的购买类型
        Integer vipBuyType = vipInterface.getBuyType(customerId, VipLevelTypeEnum.superVip.getValue());

        //只能买个 超级会员 进行时下的活动
        for (ActiveEntity active : activeEntityList) {
            MallActivePromotionVO mallActivePromotionVO = getMallActivePromotionVO(customerId, vipBuyType, active);
            vipIndexActiveVo.setPromotionList(new ArrayList<>());
            vipIndexActiveVo.getPromotionList().add(mallActivePromotionVO);
        }
        return BaseJsonVo.success(vipIndexActiveVo);
    }

    private Integer getBuyType(String customerId ,SimpleVipVo mallVipVo){
        int vipBuyType = CustomerBuyTypeEnum.common_user.getValue();
        if (Objects.equals(mallVipVo.getVipType(), Integer.valueOf(VipLevelTypeEnum.superVip.getValue()))) {
            vipBuyType = CustomerBuyTypeEnum.renewal_user.getValue();
        } else {
            String cardType = PrepayCardTypeEnum.milk_card.getValue() +
                    "," + PrepayCardTypeEnum.new_card_Cold.getValue() + "," + PrepayCardTypeEnum.new_card_Nomal.getValue();
            List<Map<String, Object>> list = accountBalanceInterface.getSpecialTotal(customerId, cardType);
            BigDecimal cardBalance = BigDecimal.ZERO;
            if (CollectionUtils.isNotEmpty(list)) {
                for (Map<String, Object> map : list) {
                    cardBalance = PriceUtils.add(new BigDecimal(map.get("usableAccount").toString()), cardBalance);
                }
            }
            if (cardBalance.compareTo(BigDecimal.ZERO) > 0) {
                vipBuyType = CustomerBuyTypeEnum.card_user.getValue();
            }
        }
        return vipBuyType;
    }

    /**
     * Asks vipInterface for the customer's super-VIP buy type, then resolves the activity from the
     * bind code through the next overload.
     */
    public  MallActivePromotionVO  getMallActivePromotionVO(String customerId , String bindCode){
        return getMallActivePromotionVO(customerId, vipInterface.getBuyType(customerId, Integer.valueOf(VipLevelTypeEnum.superVip.getValue())), bindCode);
    }

    public  MallActivePromotionVO  getMallActivePromotionVO(String customerId, Integer  vipBuyType , String bindCode){
        ActiveEntity active = activeInterface.getActiveEntityByQrcode(bindCode);
        return getMallActivePromotionVO(customerId, vipBuyType, active);
    }
    /**
     * Prices one activity's promotion for a buy type. The promotion view is copied first and its
     * price fields are overwritten afterwards, so the caller sees the discounted values.
     */
    @NotNull
    public  MallActivePromotionVO  getMallActivePromotionVO(String customerId, Integer  vipBuyType , ActiveEntity active) {
        //获取具体的 promotionVo
        MallPromotionVO mallPromotionVO = promotionInterface.getPromotionVo(active.getActiveNo());
        MallActivePromotionVO mallActivePromotionVO = new MallActivePromotionVO();
        BeanUtils.copyProperties(mallPromotionVO,mallActivePromotionVO);
        //定义购买的是 会员 还是 卡  然后设置成对应价格
        mallActivePromotionVO.setOrderSource(activeInterface.getOrderSourceByActiveType(active.getActiveType()));
        // Key is the buy type plus _vipUser, e.g. buy type 2 gives 2_vipUser and the renewal
        // strategy; a type with no registered bean, or a null type, gets null here and the next
        // line throws NullPointerException.
        DiscountStrategy discountStrategy = discountStrategyMap.get(vipBuyType+"_vipUser");
        VipPrice vipPrice =  discountStrategy.calculateDiscount(mallPromotionVO.getPromotionPrice());
        logger.info("getSuperVipPrice 用户:{} 购买类型:{},购买价:{},{}",customerId,vipBuyType,vipPrice.getPrice(),vipPrice.getPriceDesc());
        //传给前端的 设置成真正的购买金额 factPrice 和 promotionPrice
        mallPromotionVO.setFactPrice(vipPrice.getPrice());
        mallPromotionVO.setPromotionPrice(vipPrice.getPrice());
        mallActivePromotionVO.setPromotionPrice(vipPrice.getPrice());
        mallActivePromotionVO.setFactPrice(vipPrice.getPrice());

        //折扣描述
        mallActivePromotionVO.setDiscountDesc(vipPrice.getPriceDesc());
        //计算节省的钱，第一个参数是优惠前的价格
        mallActivePromotionVO.setPromotionDiff(PriceUtils.subtract(mallPromotionVO.getOriginPrice(),
                mallPromotionVO.getPromotionPrice()));
        return mallActivePromotionVO;
    }

}
