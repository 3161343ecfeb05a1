/*
 * Fetches customer interaction records for a query object, logging the query before handing it
 * unchanged to the mapper.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.InteractionMapper;
import cc.mirifen.mall.entity.customer.InteractionEntity;
import cc.mirifen.mall.iservice.customer.InteractionInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class InteractionService  extends BaseService<InteractionEntity, Integer> implements InteractionInterface {

    @Resource
    private InteractionMapper interactionMapper;

    @Override
    public List<InteractionEntity> getCustomerInteractionList(InteractionQueryDo interactionQueryDo) {
        // The query is logged through its toString, so a null interactionQueryDo throws here
        // before any lookup.
        logger.info("用户互动对象查询:{}",interactionQueryDo.toString());
        return interactionMapper.getCustomerInteractionList(interactionQueryDo);
    }
}
