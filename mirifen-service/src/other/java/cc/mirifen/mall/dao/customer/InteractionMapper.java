/*
 * MyBatis mapper for customer interaction records, with a list query driven by an
 * InteractionQueryDo.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.InteractionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InteractionMapper extends BaseDao<InteractionEntity, Integer> {
    List<InteractionEntity> getCustomerInteractionList(InteractionQueryDo interactionQueryDo);
}
