/*
 * Distributor items keyed by Integer, with one added lookup of a commission percentage by
 * distributor code, item id and itemVipType. The percentage comes back as a BigDecimal wrapped in
 * a BaseJsonVo rather than as a bare number.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;

import java.math.BigDecimal;

public interface DistributorItemInterface extends BaseInterface<DistributorItemEntity,Integer> {

    /**
     * 根据分销商的code，商品id获取提成比例
     * tips:若根据商品id查询到不存在提成比例，那么将使用分销商的默认提成比例，若还是不存在:使用基本配置属性
     * @param customerCode 分销商code
     * @param itemId 商品ID
     * @return
     */
    BaseJsonVo<BigDecimal> getDistributorItemPercentageByItemId(String customerCode, Integer itemId,Integer itemVipType);

}
