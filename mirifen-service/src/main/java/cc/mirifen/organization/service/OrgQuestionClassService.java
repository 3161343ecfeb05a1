/*
 * Serves question classes by delegating lookups to the organization question class domain, and
 * caches each result for five minutes under a key built from the method's single id argument. The
 * list method keeps only classes whose enable-vote flag is 1 and copies them into view objects,
 * while the single lookup returns the entity unchanged. Both methods log and return null on any
 * exception instead of rethrowing it.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.entity.QuestionClassVo;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.iservice.IOrgQuestionClassService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgQuestionClassService extends BaseService implements IOrgQuestionClassService {

    @Autowired
    private IOrgQuestionClassDomain orgQuestionClassDomain;

    @Override
    @ReadThroughSingleCache(namespace = "OrgQuestionClassService.getQuestionClassList", expiration = 5 * 60)
    public List<QuestionClassVo> getQuestionClassList(@ParameterValueKeyProvider Integer parentClassId) {
        try {
            List<QuestionClassEntity> classList = orgQuestionClassDomain.getQuestionClassEntityList(parentClassId);
            List<QuestionClassVo> list = new ArrayList<>();
            // A null or empty domain result yields an empty list, so null comes back only after an
            // exception.
            if(classList != null && classList.size()>0){
                classList.stream().filter(t -> t.getEnableVote() == 1).forEach(c->{
                    QuestionClassVo questionClassVo = new QuestionClassVo();
                    // Copies same-named readable properties onto the view object, so entity fields
                    // that QuestionClassVo lacks are dropped.
                    BeanUtils.copyProperties(c, questionClassVo);
                    list.add(questionClassVo);
                });
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("查找问题分类出错,{}", parentClassId);
            return null;
        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "OrgQuestionClassService.getQuestionClass", expiration = 5 * 60)
    public QuestionClassEntity getQuestionClass(@ParameterValueKeyProvider Integer classId) {
        try {
            return orgQuestionClassDomain.getQuestionClassEntity(classId);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("查找问题分类出错,{}", classId);
            return null;
        }
    }
}
