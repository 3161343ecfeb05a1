/*
 * Turns an order's amounts into the list of payment methods shown for it, with one entry for each
 * sub payment type that carries money. Pay type rows come from getPayType, which caches each id
 * for a day. Each entry is checked against its own row and its parent row. The parent's fields are
 * then copied into the result entry.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.mall.dao.trade.MallPayTypeMapper;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeVo;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.service.trade.cache.MallPayTypeCacheService;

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
     * Read-through cache keyed on the id and kept for 24 hours, so a changed row can be served
     * from the cache until it expires. On a miss the row is read from the read data source.
     * getOrderPayList calls this for both sub and parent ids.
     */
    @Override
    @ReadDataSource
    @ReadThroughSingleCache(namespace = "getPayType", expiration = 24 * 3600)
    public MallPayTypeEntity getPayType(@ParameterValueKeyProvider int payTypeId) {
        return mallPayTypeMapper.selectByPrimaryKey(payTypeId);
    }

    /**
     * Maps each sub payment type id to its amount and validates every id. It returns a success
     * result with the entries sorted by sort. At the first failed check it returns an error result
     * instead, and the entries built so far are discarded.
     */
    @Override
    public BaseJsonVo getOrderPayList(MallMainOrderVo mainOrderVo) {

        List<MallPayTypeVo> mallPayTypeEntities = new ArrayList<>();
        Map<Integer, BigDecimal> pays = new HashMap<>();

        // Orders from this source are paid wholly by the gift sub type at the total amount, so
        // coupon, balance and direct pay amounts are not looked at.
        if (mainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.PLEASE_MILK_CHANGE.getValue()) {
            pays.put(PaySubTypeEnum.GIFT_SUB_PAY.getValue(), mainOrderVo.getTotalAmount());
        } else {
            // An amount counts only if it is still above zero after truncation to two decimals.
            // For example, 0.009 becomes 0.00 and is skipped, while 0.019 becomes 0.01 and is
            // kept. The untruncated amount is what gets stored.
            if (mainOrderVo.getCouponAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0) {
                pays.put(PaySubTypeEnum.COUPON_SUB_PAY.getValue(), mainOrderVo.getCouponAmount());
            }

            if (mainOrderVo.getBalanceAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0) {
                pays.put(PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue(), mainOrderVo.getBalanceAmount());
            }

            // The direct payment is keyed by the order's own pay type id. If that id equals a key
            // already added, put replaces the earlier amount.
            if (mainOrderVo.getPayAmount().setScale(2, RoundingMode.DOWN).doubleValue() > 0) {
                pays.put(mainOrderVo.getOrderCacheVo().getPayType(), mainOrderVo.getPayAmount());
            }
        }

        // The map is empty when no amount passed the checks, such as an order whose amounts are
        // all zero.
        if(pays.size() < 1){
            return BaseJsonVo.error("没有可用的支付方式");
        }

        // HashMap iteration order is not defined, which is why the entries are sorted after the
        // loop.
        for (Integer key : pays.keySet()) {
            MallPayTypeEntity payTypeEntity = getPayType(key);
            if (payTypeEntity == null) {
                return BaseJsonVo.error("支付方式错误");
            }

            // Only sub types whose parent id is neither 0 nor 1, and whose leaf flag is not 0, are
            // accepted.
            if (payTypeEntity.getpPaytypeId() == 0 || payTypeEntity.getpPaytypeId() == 1) {
                return BaseJsonVo.error("支付方式错误");
            }

            if (payTypeEntity.getIsleaf() == 0) {
                return BaseJsonVo.error("支付方式不是子支付方式");
            }

            // The parent row supplies the fields shown for the entry. The sub row contributes only
            // its id and the amount, both taken from the map.
            MallPayTypeEntity parentPayTypeEntity = getPayType(payTypeEntity.getpPaytypeId());
            if (parentPayTypeEntity == null) {
                return BaseJsonVo.error("父支付方式错误");
            }

            MallPayTypeVo payTypeVo = new MallPayTypeVo();
            try {
                // Copies the parent entity's properties into the VO before the amount and sub type
                // id are set. Any exception in these three steps ends the call with an error
                // result.
                ObjectConvert.fatherConvertToChild(parentPayTypeEntity, payTypeVo);
                payTypeVo.setPayAmount(pays.get(key));
                payTypeVo.setPaySubTypeId(key);
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.toString());
                return BaseJsonVo.error("对象转换失败");
            }

            mallPayTypeEntities.add(payTypeVo);
        }
        // Ascending by each VO's sort value.
        mallPayTypeEntities = mallPayTypeEntities.stream().sorted((p1, p2) -> p1.getSort().compareTo(p2.getSort())).collect(Collectors.toList());
        return BaseJsonVo.success(mallPayTypeEntities);
    }

    /**
     * Unlike getPayType, this reads straight from the mapper with no cache.
     */
    @Override
    public MallPayTypeEntity getDefaultPayType() {
        return mallPayTypeMapper.getDefaultPayType();
    }
}
