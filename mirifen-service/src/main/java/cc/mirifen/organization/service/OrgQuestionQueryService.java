/*
 * Builds cached lists of question view objects for a question class and checks question saves.
 * getQuestionList reads the class and its child-class list through OrgQuestionClassDomain. It then
 * fetches the questions for each class through IOrgQuestionDomain and copies each one into a
 * QuestionListVo labelled with class names. saveQuestion uses the same question domain to check
 * that the name is unique before it chooses insert or update.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.domain.OrgQuestionClassDomain;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.entity.QuestionListVo;
import cc.mirifen.organization.idomain.IOrgQuestionDomain;
import cc.mirifen.organization.iservice.IOrgQuestionQueryService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgQuestionQueryService extends BaseService implements IOrgQuestionQueryService {

    @Autowired
    private IOrgQuestionDomain questionService;

    @Autowired
    private OrgQuestionClassDomain questionClassService;


    /**
     * Results are cached per class id for 300 seconds, and saveQuestion does not clear this cache,
     * so a saved change can stay hidden here until the entry expires.
     */
    @Override
    @ReadThroughSingleCache(namespace = "OrgQuestionQueryService.getQuestionList",expiration=300)
    public List<QuestionListVo> getQuestionList(@ParameterValueKeyProvider Integer quetionClassId) {
        List<QuestionListVo> resultList = new ArrayList<>();
        QuestionClassEntity questionClassEntity = questionClassService.getQuestionClassEntity(quetionClassId);
        List<QuestionClassEntity> questionClassEntityList = questionClassService.getQuestionClassEntityList(quetionClassId);

        // A class gets its own questions only when it has no child classes; when children exist,
        // the result holds only the children's questions, in child-list order.
        if(questionClassEntityList == null || questionClassEntityList.size() == 0) {

            QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.setQuestionClassId(quetionClassId);
            List<QuestionEntity> list = questionService.getQuestionList(quetionClassId,1);
            list.forEach(q->{
                QuestionListVo questionListDomain = new QuestionListVo();
                BeanUtils.copyProperties(q,questionListDomain);
                // A missing class entity gives an empty class name rather than null.
                questionListDomain.setQuestionClassName(questionClassEntity==null?"":questionClassEntity.getClassName());
                if(questionListDomain != null)
                    resultList.add(questionListDomain);
            });
        }

        List<QuestionListVo> listChild = new ArrayList<> ();
        if(questionClassEntityList != null) questionClassEntityList.forEach(c->{

            QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.setQuestionClassId(quetionClassId);
            // Each child is queried by its own id, but the labels come from both parent and child:
            // a child "B" under parent "A" gives items with class name A and child name B.
            List<QuestionEntity> tempList = questionService.getQuestionList(c.getClassId(),1);
            if(tempList != null && tempList.size() > 0) {
                tempList.forEach(q->{
                    QuestionListVo questionListDomain = new QuestionListVo();
                    BeanUtils.copyProperties(q,questionListDomain);
                    questionListDomain.setQuestionClassName(questionClassEntity==null?"":questionClassEntity.getClassName());
                    questionListDomain.setChildQuestionClassName(c==null?"":c.getClassName());
                    if(questionListDomain != null)
                        resultList.add(questionListDomain);
                });
            }
        });
        return resultList;
    }

    @Override
    public BaseJsonVo saveQuestion(QuestionEntity questionEntity) {

        // Any other existing question with the same name rejects the save before anything is written,
        // whether this is an insert or an update.
        QuestionEntity query = new QuestionEntity();
        query.setQuestionName(questionEntity.getQuestionName());
        QuestionEntity temp = questionService.getSingle(query);
        // Objects.equals also compares null ids. A new question (null id) whose name already
        // exists under id 7 is rejected, while an update of id 7 that keeps its own name passes.
        if(temp != null && !Objects.equals(temp.getId(), questionEntity.getId()))return BaseJsonVo.error("问题重复，请重新填写");

        // A null id means insert and any other id means update; the boolean the domain returns
        // becomes a success or failure message.
        if(questionEntity.getId() == null)
            return questionService.insert(questionEntity) ? BaseJsonVo.success("保存成功"):BaseJsonVo.error("保存失败");

        return   questionService.update(questionEntity) ? BaseJsonVo.success("保存成功"):BaseJsonVo.error("保存失败");
    }
}
