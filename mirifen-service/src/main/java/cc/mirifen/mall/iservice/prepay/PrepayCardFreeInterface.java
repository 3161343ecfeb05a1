/*
 * Service contract for prepaid card free-item records, with extra queries that return product rows
 * as string-keyed maps.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardFreeEntity;

import java.util.List;
import java.util.Map;

public interface PrepayCardFreeInterface extends BaseInterface<PrepayCardFreeEntity, Integer> {

    /**
     * Overload that selects by card batch id plus relationNos, paged by pageIndex and pageSize.
     */
    List<Map<String, Object>> getCardFreeProduct(Integer cardBatchId, String relationNos, String keyword, Integer pageIndex, Integer pageSize);

    /**
     * Overload that selects by card number instead of by batch.
     */
    List<Map<String, Object>> getCardFreeProduct(String cardNo, String keyword, Integer pageIndex, Integer pageSize);

    /**
     * Gives a yes/no answer for each combination of card, batch and iFreeBatch.
     */
    boolean checkCustomerIsChooseFree(String cardNo, Integer prepayCardBatchId, Integer iFreeBatch);
}
