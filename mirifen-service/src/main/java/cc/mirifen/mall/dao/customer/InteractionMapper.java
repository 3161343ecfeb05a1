/*
 * MyBatis mapper for interaction entities that inherits the base DAO operations keyed by Integer
 * and adds one query-object list lookup.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.InteractionEntity;

import org.apache.ibatis.annotations.Mapper;
import cc.mirifen.cms.dto.InteractionQueryDo;
import java.util.List;

@Mapper
public interface InteractionMapper extends BaseDao<InteractionEntity,Integer>{

    /**
     * MyBatis binds this call to the mapped statement with the same method name, passing the query
     * object as its parameter.
     */
    List<InteractionEntity> getCustomerInteractionList(InteractionQueryDo interactionQueryDo);
}
