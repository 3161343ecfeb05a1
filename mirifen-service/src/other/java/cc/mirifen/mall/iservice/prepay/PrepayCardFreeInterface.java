/*
 * Service contract for card-face free shipping rules keyed by Integer. It lists rules as maps for
 * a tabletype and pid, fetches, saves and deletes one rule by ID, and lists shipping and
 * free-shipping info for a batch number.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardFreeEntity;

import java.util.List;
import java.util.Map;

public interface PrepayCardFreeInterface extends BaseInterface<PrepayCardFreeEntity, Integer> {

    /**
     * 获取卡面免邮规则
     */
    List<Map<String, Object>> getCardFreeList(Integer tabletype, Integer pid);

    /**
     * 获取卡面免邮单个规则
     */
    PrepayCardFreeEntity getCardFree(Integer id);

    /**
     * 保存卡面免邮规则
     */
    BaseJsonVo saveCardFree(PrepayCardFreeEntity entity);

    /**
     * 删除卡面免邮规则
     */
    BaseJsonVo deletePrepayCardFree(Integer id);

    /**
     * 获取发货物流和免邮信息
     */
    List<Map<String, Object>> getCardFreeProduct(String batchNo);

}
