/*
 * Records customer interactions in two tables: summary rows, through interactionMapper, and one
 * detail row per event, through interactionDetailInterface. saveCustomerInteractionStatus creates
 * or updates summary rows synchronously, matching them by customer alone.
 * saveCustomerInteractionAsync queues work on ThreadPool.services that inserts a detail row and
 * then creates or refreshes the summary row for the customer and type. getCustomerInteractionList
 * logs the query object and hands it to the mapper. Both save paths write the same summary rows.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.InteractionMapper;
import cc.mirifen.mall.entity.customer.InteractionDetailEntity;
import cc.mirifen.mall.entity.customer.InteractionEntity;
import cc.mirifen.mall.iservice.customer.InteractionDetailInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.cms.dto.InteractionQueryDo;

@Service
public class InteractionService extends BaseService<InteractionEntity,Integer> implements InteractionInterface {

    /**
     * Mapper for the summary rows; both save methods read and write through it.
     */
    @Resource
    private InteractionMapper interactionMapper;
    @Autowired
    private InteractionDetailInterface interactionDetailInterface;


    @Override
    public BaseJsonVo saveCustomerInteractionStatus(String customerId, Integer status, Integer platformId) {
        InteractionEntity query=new InteractionEntity();
        query.setCustomerId(customerId);
        // Matches by customerId only, so every summary row of the customer, whatever its type, is
        // found and updated below.
        List<InteractionEntity> list=interactionMapper.getList(query);
        if(list.size()==0){
            InteractionEntity interactionEntity=new InteractionEntity();
            interactionEntity.setCustomerId(customerId);
            // A first row gets status 2 and an expiry equal to its creation time.
            interactionEntity.setStatus(2);
            interactionEntity.setCreateTime(DateUtils.now());
            interactionEntity.setExpired(DateUtils.now());
            interactionEntity.setPlatformId(platformId);
            return interactionMapper.insert(interactionEntity)>0? BaseJsonVo.success("保存成功"):BaseJsonVo.error("保存失败");
        }else{
            // Existing rows each get status 1. The update object carries only id and status, and
            // this branch returns success whatever the updates report.
            for (InteractionEntity interactionEntity : list) {
                InteractionEntity update=new InteractionEntity();
                update.setId(interactionEntity.getId());
                update.setStatus(1);
                interactionMapper.updateByPrimaryKeySelective(update);
            }
            return BaseJsonVo.success("保存成功");
        }
    }

    @Override
    public void saveCustomerInteractionAsync(String customerId, Integer status, Integer type, String key, Integer platformId) {
        // The try covers only handing the task to the pool. Exceptions thrown inside run occur on
        // a pool thread and are not caught here, and the caller returns before any row is written.
        try {
            ThreadPool.services.execute(new Runnable() {
                @Override
                public void run() {
                    InteractionDetailEntity interactionDetailEntity=new InteractionDetailEntity();
                    interactionDetailEntity.setCreateTime(DateUtils.now());
                    interactionDetailEntity.setCustomerId(customerId);
                    // A null or empty key is stored as an empty string.
                    interactionDetailEntity.setInteractionKey(StringUtils.isNotEmpty(key)?key:"");
                    interactionDetailEntity.setType(type);
                    interactionDetailEntity.setPlatformId(platformId);
                    logger.info(interactionDetailEntity.toString());
                    // The detail row is written in its own call before the summary lookup, so a
                    // failure in the summary step does not remove it.
                    interactionDetailInterface.insert(interactionDetailEntity);

                    InteractionEntity query=new InteractionEntity();
                    query.setCustomerId(customerId);
                    query.setType(type);
                    // Looks up by customerId and type together, so summary rows are kept per
                    // customer and type in this path.
                    InteractionEntity interactionEntity= interactionMapper.getSingle(query);
                    if(interactionEntity==null){
                        InteractionEntity newInteractionEntity=new InteractionEntity();
                        newInteractionEntity.setCustomerId(customerId);
                        newInteractionEntity.setStatus(1);
                        newInteractionEntity.setCreateTime(DateUtils.now());
                        // Expiry is computed from the current time with getAddDateByDay and an
                        // offset of 2, both here and on refresh.
                        newInteractionEntity.setExpired(DateUtils.getAddDateByDay(DateUtils.now(),2));
                        newInteractionEntity.setType(type);
                        newInteractionEntity.setPlatformId(platformId);
                        interactionMapper.insert(newInteractionEntity);
                    }else{
                        // The existing row keeps its status. Only the times are renewed, so each
                        // new interaction pushes its expiry forward again.
                        interactionEntity.setCreateTime(DateUtils.now());
                        interactionEntity.setExpired(DateUtils.getAddDateByDay(DateUtils.now(),2));
                        interactionMapper.updateByPrimaryKeySelective(interactionEntity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<InteractionEntity> getCustomerInteractionList(InteractionQueryDo interactionQueryDo) {
        // interactionQueryDo must not be null, because toString is called on it for the log.
        logger.info("用户互动对象查询:{}",interactionQueryDo.toString());
        return interactionMapper.getCustomerInteractionList(interactionQueryDo);
    }
}
