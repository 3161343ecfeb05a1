/*
 * Resolves payment types for orders by looking up single payment type records by id, read through
 * a cache, and by building the list of payment methods an order is paid with, each carrying its
 * amount. getOrderPayList first splits the order's amounts into a map keyed by sub payment type
 * id, according to the order source. It then checks each id against its own record and its parent
 * record, and returns the entries sorted by their sort value.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.mall.dao.trade.MallPayTypeMapper;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeVo;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.service.trade.cache.MallPayTypeCacheService;

import com.alibaba.fastjson.JSON;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallPayTypeService extends MallPayTypeCacheService implements MallPayTypeInterface {

    @Autowired
    private MallPayTypeMapper mallPayTypeMapper;

    /**
     * Lookups are read through a cache in the getPayType namespace, keyed by payTypeId, with
     * entries expiring after 86400 seconds (one day).
     */
    @Override
    @ReadDataSource
    @ReadThroughSingleCache(namespace = "getPayType", expiration = 86400)
    public MallPayTypeEntity getPayType(@ParameterValueKeyProvider int payTypeId) {
        return mallPayTypeMapper.selectByPrimaryKey(payTypeId);
    }

    @Override
    public BaseJsonVo<List<MallPayTypeVo>> getOrderPayList(MallMainOrderVo mainOrderVo) {
        List<MallPayTypeVo> mallPayTypeEntities = new ArrayList<>();

        /*组合支付拥有的支付方式 */
        Map<Integer, BigDecimal> pays = new HashMap<>();//<支付方式id,金额>
        // For crowd-source orders the whole VO is written to the error log, serialized with the
        // filter that hides the pay password.
        if (mainOrderVo.getOrderCacheVo() != null && mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.CROWD.getValue()) {
            logger.error("errrrrrrrror:" + JSON.toJSONString(mainOrderVo, MallOrderCacheVo.HIDE_PAY_PASSWORD));
        }
        // Branches on order source: this source pays the full total with the gift sub type, the
        // recharge-card source splits between card balance and the order's own pay type, and every
        // other source may combine coupon, balance and the order's pay type.
        if (mainOrderVo.getOrderCacheVo().getOrderSource() == cc.mirifen.common.enums.trade.OrderSourceEnum.PLEASE_MILK_CHANGE.getValue()) {
            pays.put(PaySubTypeEnum.GIFT_SUB_PAY.getValue(), mainOrderVo.getTotalAmount());
        } else if (mainOrderVo.getOrderCacheVo().getOrderSource() == cc.mirifen.common.enums.trade.OrderSourceEnum.RECHANGE_CARD.getValue()) {
            logger.info("点卡支付金额:{},补微信支付金额:{}",mainOrderVo.getCardBalanceAmount(),mainOrderVo.getPayAmount());
            if(mainOrderVo.getCardBalanceAmount().compareTo(BigDecimal.ZERO) > 0)
                pays.put(PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue(), mainOrderVo.getCardBalanceAmount());
            // Amounts are truncated to two decimals before the zero test, so 0.009 becomes 0.00
            // and is left out, while the stored amount is the untruncated value.
            if(mainOrderVo.getPayAmount().setScale(2, RoundingMode.DOWN).compareTo(BigDecimal.ZERO) > 0)
                pays.put(mainOrderVo.getOrderCacheVo().getPayType(), mainOrderVo.getPayAmount());
        } else {
            if (mainOrderVo.getCouponAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0)
                pays.put(PaySubTypeEnum.COUPON_SUB_PAY.getValue(), mainOrderVo.getCouponAmount());
            // mildCardPay 0 books the balance under the charge-balance sub type; any other value
            // books it under the card-plan balance sub type.
            if (mainOrderVo.getOrderCacheVo().getMildCardPay() == 0) {
                if (mainOrderVo.getBalanceAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0)
                    pays.put(PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue(), mainOrderVo.getBalanceAmount());
            } else {
                if (mainOrderVo.getBalanceAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0)
                    pays.put(PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue(), mainOrderVo.getBalanceAmount());
            }
            if (mainOrderVo.getPayAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0)
                pays.put(mainOrderVo.getOrderCacheVo().getPayType(), mainOrderVo.getPayAmount());
        }

        // An order with no positive amount in any payment method is rejected.
        if (pays.size() < 1) {
            return BaseJsonVo.error("没有可用的支付方式");
        }
        logger.info("支付方式1：{}",JsonUtils.toJson(pays,false));
        // Each id must load, must not have parent id 0 or 1, must be a leaf (isleaf not 0) and
        // must have a loadable parent; the first failure returns an error for the whole list.
        for (Integer key : pays.keySet()) {
            MallPayTypeEntity payTypeEntity = getPayType(key);
            logger.info("支付方式错2：{}",JsonUtils.toJson(payTypeEntity,false));
            if(payTypeEntity==null){
                return BaseJsonVo.error("支付方式错误1");
            }else if(payTypeEntity.getpPaytypeId()==0||payTypeEntity.getpPaytypeId()==1){
                return BaseJsonVo.error("支付方式错误2222");
            }
            if(payTypeEntity.getIsleaf()==0){
                return BaseJsonVo.error("支付方式不是子支付方式");
            }
            MallPayTypeEntity parentPayTypeEntity = getPayType(payTypeEntity.getpPaytypeId());
            if(parentPayTypeEntity==null){
                return BaseJsonVo.error("父支付方式错误");
            }
            MallPayTypeVo payTypeVo = new MallPayTypeVo();
            try {
                // The VO takes the parent's fields, then gets its amount and sub type id from the
                // map entry, so it shows the parent method while carrying the sub type id.
                ObjectConvert.fatherConvertToChild(parentPayTypeEntity, payTypeVo);

                payTypeVo.setPayAmount(pays.get(key));
                //父支付方式id设置为子支付方式id
                payTypeVo.setPaySubTypeId(key);
            }catch (Exception e){
                e.printStackTrace();
                logger.error(e.toString());
                return BaseJsonVo.error("对象转换失败");
            }
            mallPayTypeEntities.add(payTypeVo);
        }

        // HashMap iteration order is unspecified, so the result is sorted by ascending sort value
        // to give a stable display order.
        mallPayTypeEntities = mallPayTypeEntities.stream().sorted((p1,p2)->p1.getSort().compareTo(p2.getSort())).collect(Collectors.toList());

        return BaseJsonVo.success(mallPayTypeEntities);
    }

    /**
     * Delegates straight to the mapper and carries no caching annotation, unlike getPayType.
     */
    @Override
    public MallPayTypeEntity getDefaultPayType() {
        return mallPayTypeMapper.getDefaultPayType();
    }
}
