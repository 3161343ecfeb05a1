/*
 * Contract for customer interaction records keyed by Integer ids, adding a status save, a save
 * with no return value and a list query to the inherited base operations.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.InteractionEntity;
import cc.mirifen.cms.dto.InteractionQueryDo;
import java.util.List;

public interface InteractionInterface extends BaseInterface<InteractionEntity, Integer> {
    
    /**
     * Unlike the save below, this one returns its outcome to the caller in a BaseJsonVo.
     */
    BaseJsonVo saveCustomerInteractionStatus(String customerId, Integer type, Integer checkUserInteraction);

    /**
     * Returns void, so the caller gets no outcome back.
     */
    void saveCustomerInteractionAsync(String s, Integer isLogin, Integer andIncrementTareCount, String openId, Integer dedColorCount);

	/**
	 * All filters arrive in one InteractionQueryDo object.
	 */
	List<InteractionEntity> getCustomerInteractionList(InteractionQueryDo query);
}
