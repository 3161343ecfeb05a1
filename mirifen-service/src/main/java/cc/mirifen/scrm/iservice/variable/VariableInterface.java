package cc.mirifen.scrm.iservice.variable;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * Variable Interface
 */
public interface VariableInterface {

    /**
     * 物料变量替换
     * @param id 活动id或细则id或发送节点id
     * @param routeCustomerId 细则id
     * @param sendType 发送类型
     * @param materialContent 物料内容(含变量)
     *
     * @return 处理后的物料
     * */
    BaseJsonVo replaceVariable(Integer id, Integer routeCustomerId, Integer sendType, String materialContent, String type);
}
