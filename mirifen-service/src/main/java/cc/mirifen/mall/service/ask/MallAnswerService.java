/*
 * Spring service bean for mall answer entities that adds no methods of its own to the generic base
 * service it extends and the interface it implements.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.MallAnswerMapper;
import cc.mirifen.mall.entity.ask.MallAnswerEntity;
import cc.mirifen.mall.iservice.ask.MallAnswerInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallAnswerService extends BaseService<MallAnswerEntity, String> implements MallAnswerInterface {

    @Resource
    private MallAnswerMapper mallAnswerMapper;
}
