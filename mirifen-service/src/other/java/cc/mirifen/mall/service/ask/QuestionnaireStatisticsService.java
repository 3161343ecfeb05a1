/*
 * Returns a page of questionnaire statistics rows, newest questionnaire id first, each turned into
 * a view object. The page is started before the mapper query and reused for the totals. Each row
 * gets the name of its activity and the answer texts its customer chose for that activity's bind
 * code.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.QuestionnaireStatisticsMapper;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsVo;
import cc.mirifen.mall.iservice.ask.MallAskInterface;
import cc.mirifen.mall.iservice.ask.QuestionnaireStatisticsInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionnaireStatisticsService extends BaseService<QuestionnaireStatisticsEntity, Integer> implements QuestionnaireStatisticsInterface {

    @Resource
    private QuestionnaireStatisticsMapper questionnaireStatisticsMapper;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private MallAskInterface askInterface;


    /**
     * 分页获取列表
     *
     * @param pageSize
     * @param currentPage
     * @return
     */
    @Override
    public PageInfo getList(Integer pageSize, Integer currentPage) {
        // PageHelper applies to the next mapper query on this thread, so the query must follow
        // directly for paging and ordering to take effect.
        Page<QuestionnaireStatisticsEntity> page = PageHelper.startPage(currentPage, pageSize);
        page.setOrderBy(" QUESTIONNAIRE_ID desc ");
        // An empty entity serves as the filter, so the query is not narrowed by any field.
        List<QuestionnaireStatisticsEntity> list = questionnaireStatisticsMapper.getList(new QuestionnaireStatisticsEntity());
        List<QuestionnaireStatisticsVo> userGroupVos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            userGroupVos = list.stream().map(activeIndex -> {
                QuestionnaireStatisticsVo activeIndexVo = new QuestionnaireStatisticsVo();
                BeanUtils.copyProperties(activeIndex, activeIndexVo);
                // If no active entity is returned for the active number, the name is left empty
                // and no answers are loaded.
                ActiveEntity activeEntity = activeInterface.getActiveEntity(activeIndex.getActiveNo());
                activeIndexVo.setActiveName(activeEntity != null && StringUtils.isNotEmpty(activeEntity.getActiveName()) ? activeEntity.getActiveName() : "");
                if (activeEntity != null) {
                    // The row's create time is the answer-time filter, with sequence 0, for this
                    // customer and activity bind code.
                    activeIndexVo.setAnswerList(askInterface.getAnswerList(0, activeIndex.getCustomerId(), activeEntity.getBindCode(), activeIndex.getCreateTime()));
                }
                return activeIndexVo;
            }).collect(Collectors.toList());
        }

        // Page totals come from the paged query, and the list is swapped for the view objects,
        // which stay empty when no rows were found.
        PageInfo pg = page.toPageInfo();
        pg.setList(userGroupVos);

        return pg;
    }

}
