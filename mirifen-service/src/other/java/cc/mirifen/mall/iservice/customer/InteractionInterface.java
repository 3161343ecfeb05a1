/*
 * Adds a list query over InteractionEntity, driven by an InteractionQueryDo from the cms package,
 * to the base operations keyed by Integer.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.InteractionEntity;

import java.util.List;

public interface InteractionInterface extends BaseInterface<InteractionEntity, Integer> {

	List<InteractionEntity> getCustomerInteractionList(InteractionQueryDo query);

	
}
