/*
 * Finds the newest subscribe message for one customer and one product, and also offers the generic
 * BaseService operations for these records with Integer keys.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.SubscribeMessageMapper;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;
import cc.mirifen.mall.iservice.customer.SubscribeMessageInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SubscribeMessageService extends BaseService<SubscribeMessageEntity,Integer> implements SubscribeMessageInterface {

    @Resource
    private SubscribeMessageMapper subscribeMessageMapper;

    @Override
    public SubscribeMessageEntity getSubscribe(String proType, String proId, String customerId) {
        // The probe entity carries the three arguments as filter values, set exactly as passed.
        SubscribeMessageEntity messageEntity = new SubscribeMessageEntity();
        messageEntity.setCustomerId(customerId);
        messageEntity.setProId(proId);
        messageEntity.setProType(proType);

        /**
         * 根据商品类型和商品ID获取最新一条订阅记录
         */
        SubscribeMessageEntity certainMessage = subscribeMessageMapper.getNewestSingle(messageEntity);
        // The mapper's result is returned as is, with no check or fallback.
        return certainMessage;
    }
}
