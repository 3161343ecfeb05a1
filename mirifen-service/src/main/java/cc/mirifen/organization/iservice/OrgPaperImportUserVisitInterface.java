package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;
import java.util.Map;

/**
 *
 * 导入员工服务类
 *
 */
public interface OrgPaperImportUserVisitInterface {
    /**
      * @return
      */
    List<Map<String,Object>> getFormFields();

    /**
     * @return
     */
    BaseJsonVo getAllFormData(String userId, String paperId);
}
