/*
 * Spring service bean for customer answer entities; its generic base service takes Integer as the
 * second type argument where the other answer services use String, and it adds no methods.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.MallCustomerAnswerMapper;
import cc.mirifen.mall.entity.ask.MallCustomerAnswerEntity;
import cc.mirifen.mall.iservice.ask.MallCustomerAnswerInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallCustomerAnswerService extends BaseService<MallCustomerAnswerEntity, Integer> implements MallCustomerAnswerInterface {

    @Resource
    private MallCustomerAnswerMapper mallCustomerAnswerMapper;
}
