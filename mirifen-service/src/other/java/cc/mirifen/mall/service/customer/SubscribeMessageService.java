/*
 * Reads subscription-message records for a template id through the inherited getList. One overload
 * returns the raw entities with status 1. The other takes any status and reduces the rows to a
 * list of customer ids, one per customer.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.active.entity.active.ReserveCustomerDo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.SubscribeMessageMapper;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.SubscribeMessageInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubscribeMessageService extends BaseService<SubscribeMessageEntity, Integer> implements SubscribeMessageInterface {
    @Resource
    private SubscribeMessageMapper subscribeMessageMapper;

    @Autowired
    private CustomerInterface customerInterface;

    @Override
    public List<SubscribeMessageEntity> getCustomerList(String tmplId) {
        SubscribeMessageEntity subscribeMessageEntity = new SubscribeMessageEntity();
        subscribeMessageEntity.setStatus(1);
        subscribeMessageEntity.setTmplId(tmplId);
        List<SubscribeMessageEntity> list = getList(subscribeMessageEntity, 0l);
        return list;
    }

    @Override
    public List<ReserveCustomerDo> getCustomerList(String tmplId,Integer status) {
        List<ReserveCustomerDo> list=new ArrayList<>();
        SubscribeMessageEntity subscribeMessageEntity = new SubscribeMessageEntity();
        subscribeMessageEntity.setStatus(status);
        subscribeMessageEntity.setTmplId(tmplId);
        List<SubscribeMessageEntity> tempList = getList(subscribeMessageEntity, 0l);
        if(CollectionUtils.isNotEmpty(tempList)){
            // Each entity keeps only its customerId. distinct depends on how ReserveCustomerDo
            // defines equality, so the TreeSet step below removes repeated ids by comparing
            // customerId directly.
            list=tempList.stream().map(subscriptUser->{
                ReserveCustomerDo messageRemainImportVo = new ReserveCustomerDo();
                messageRemainImportVo.setCustomerId(subscriptUser.getCustomerId());
                return messageRemainImportVo;
            }).distinct().collect(Collectors.toList());
            // Collecting into a TreeSet ordered by customerId drops repeated ids and sorts them in
            // ascending order: for example, ids 5, 3, 5 become 3, 5. A null customerId throws
            // NullPointerException in the comparator.
            list=list.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(ReserveCustomerDo::getCustomerId))), ArrayList::new));
            return  list;
        }else{
            return new ArrayList<>();
        }


    }


}
