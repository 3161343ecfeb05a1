/*
 * Works out an order's freight charge from freight rows kept per platform group. getDeliverFreight
 * looks up the platform and returns zero when it is missing or the order comes from either milk
 * source. Otherwise it walks the group's valid type-9 dictionary entries and loads each active
 * entry's freight rows through getDeliverFreightList, which reads through a memcached cache. Each
 * row whose amount range, and for some keys whose city list, fits the order sets the result.
 * removeCache drops an entry from the same cache namespace.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverFreightMapper;
import cc.mirifen.mall.entity.deliver.DeliverFreightVo;
import cc.mirifen.mall.entity.deliver.MallDeliverFreightEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.iservice.deliver.DeliverFreightInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeliverFreightService extends BaseService implements DeliverFreightInterface {

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private MallDeliverFreightMapper deliverFreightMapper;

    @Autowired
    private MemcachedService memcachedService;

    /**
     * Cached for 300 seconds under the getDeliverFreightByKey namespace, keyed on platformGroupId
     * and then dicKey; the probe entity matches only status-1 rows for that group and key.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getDeliverFreightByKey", expiration = 300)
    public List<MallDeliverFreightEntity> getDeliverFreightList(@ParameterValueKeyProvider(order = 0) Integer platformGroupId, @ParameterValueKeyProvider(order = 1) int dicKey) {
        MallDeliverFreightEntity deliverFreightEntity = new MallDeliverFreightEntity();
        deliverFreightEntity.setPlatformGroupId(platformGroupId);
        deliverFreightEntity.setDictionaryKey(dicKey);
        deliverFreightEntity.setStatus(1);
        return deliverFreightMapper.getList(deliverFreightEntity);
    }

    /*
    规则：金额和运费设置在mall_deliver_freight表中，主要考究规定的免邮地区和免邮金额设定
     */
    @Override
    public BigDecimal getDeliverFreight(DeliverFreightVo deliverFreightVo) {
        // A one-element array lets the lambdas below replace the result; it starts at zero, which
        // is returned when no row matches.
        final BigDecimal[] rtn = {new BigDecimal(0)};
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(deliverFreightVo.getPlatFormId());
        if (platFormEntity == null)
            return rtn[0];
        if ((deliverFreightVo.getOrderSource() == OrderSourceEnum.PLEASE_MILK.getValue()) ||
                (deliverFreightVo.getOrderSource() == OrderSourceEnum.PLEASE_MILK_CHANGE.getValue())
        )//要求奶产品订单没有物流费用
            return rtn[0];
        List<DictionaryEntity> dictionaryEntityList = dictionaryInterface.getValidDictionaryList(platFormEntity.getPlatformGroupId(), Integer.valueOf(9));
        if (dictionaryEntityList != null && dictionaryEntityList.size() > 0) {
            dictionaryEntityList.forEach(c -> {
                if (c.getStatus().shortValue() == 1)
                {
                    // The dictionary key must be numeric text, or parseInt throws
                    // NumberFormatException and the whole calculation fails.
                    int dicKey = Integer.parseInt(c.getDictionaryKey());
                    List<MallDeliverFreightEntity> deliverFreightEntities = getDeliverFreightList(platFormEntity.getPlatformGroupId(), dicKey);
                    if (deliverFreightEntities != null && deliverFreightEntities.size() > 0) {
                        // Each matching row overwrites the result, so when several rows fit, the
                        // last one visited wins, in dictionary order and then mapper order; a row
                        // with a negative freight never overwrites it.
                        deliverFreightEntities.forEach(d -> {
                            // Amounts are compared as doubles, begin-inclusive and end-exclusive:
                            // with begin 0, end 99 and freight 10, an amount of 80 gives 10, while
                            // 99 does not match and a zero amount never does. For citys "110,120"
                            // the split yields 110 and 120, so city 110 matches but 1100 does not.
                            if (dicKey == 1 || dicKey == 3)//只需要判断地区及金额区间
                            {
                                // The city matches when its id equals one of the whole digit runs
                                // in the citys string.
                                if (Arrays.asList(d.getCitys().split("\\D+")).contains(String.valueOf(deliverFreightVo.getCityId()))
                                        && (deliverFreightVo.getAmount().doubleValue() > 0)
                                        && deliverFreightVo.getAmount().doubleValue() >= d.getBeginAmount().doubleValue()
                                        && (deliverFreightVo.getAmount().doubleValue() < d.getEndAmount().doubleValue())
                                        )
                                    rtn[0] = d.getFreight().doubleValue() < 0 ? rtn[0] : d.getFreight();
                            }
                            // Same half-open amount range as above, but the city list is not
                            // consulted.
                            if (dicKey == 2 || dicKey == 4)//只需要判断金额
                            {
                                if ((deliverFreightVo.getAmount().doubleValue() > 0)
                                        && deliverFreightVo.getAmount().doubleValue() >= d.getBeginAmount().doubleValue()
                                        && (deliverFreightVo.getAmount().doubleValue() < d.getEndAmount().doubleValue())
                                        )
                                    rtn[0] = d.getFreight().doubleValue() < 0 ? rtn[0] : d.getFreight();
                            }
                        });
                    }
                }
            });
        }
        return rtn[0];
    }

    //删除运费配置在缓存中的数据
    private void removeCache(int DeliverFreightId, int dicKey) {
        // Deletes the cache entry in the freight namespace whose key is the text of dicKey.
        memcachedService.delete("getDeliverFreightByKey", dicKey + "");
    }
}
