package cc.mirifen.organization.iservice;

import java.util.List;
import java.util.Map;

/**
 *
 * 组织架构导出服务类
 *
 */
public interface OrgPaperExportInterface {
    /**
      * @return
      */
    List<Map<String,Object>> getFormFields();

    /**
     * @return
     */
    List<Map<String,Object>> getFormData();

    /**
     * 将信息导出到简道云
     */
    void exportDataToJianDaoyun();
}
