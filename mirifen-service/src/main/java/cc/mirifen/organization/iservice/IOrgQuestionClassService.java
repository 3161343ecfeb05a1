package cc.mirifen.organization.iservice;

import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.entity.QuestionClassVo;

import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.List;

/**
 *
 * 问题服务类
 */
public interface IOrgQuestionClassService {
    /**
     * 查询问题
     * @param questionClassId
     * @return
     */
    List<QuestionClassVo> getQuestionClassList(Integer questionClassId);

    /**
     * 获取单个问题
     * @param id
     * @return
     */
    QuestionClassEntity getQuestionClass(@ParameterValueKeyProvider Integer id);

}
