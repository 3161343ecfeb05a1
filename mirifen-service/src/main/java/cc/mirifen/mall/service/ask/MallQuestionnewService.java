/*
 * Spring service bean for Questionnew entities, extending the generic base service with String as
 * the second type argument and adding no methods beyond those it inherits.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.MallQuestionnewMapper;
import cc.mirifen.mall.entity.ask.MallQuestionnewEntity;
import cc.mirifen.mall.iservice.ask.MallQuestionnewInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallQuestionnewService extends BaseService<MallQuestionnewEntity, String> implements MallQuestionnewInterface {

    @Resource
    private MallQuestionnewMapper mallQuestionnewMapper;
}
