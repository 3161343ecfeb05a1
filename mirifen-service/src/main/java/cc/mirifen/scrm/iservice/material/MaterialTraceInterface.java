package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.material.MaterialTraceEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;

import java.util.List;
import java.util.Map;

/**
 * Trace store keyed by Integer. getMaterialTraceTag returns the rule tag id as a String. beRoute
 * is a boxed Integer flag, and descriptions is a list of string maps.
 */
public interface MaterialTraceInterface extends BaseInterface<MaterialTraceEntity, Integer> {
    /**
     * 根据物料Id，获取跟踪表列表信息
     * @param trace
     * @return
     */
    List<MaterialTraceEntity> getMaterialTraceList(MaterialTraceEntity trace);

    /**
     * 根据traceId，删除跟踪数据
     * @param traceId
     * @return
     */
    BaseJsonVo deleteMaterialTrace(Integer traceId);
    /**
     * 保存跟踪数据
     * @param traceList
     * @return
     */
    BaseJsonVo saveMaterialTrace(List<MaterialTraceEntity> traceList);
    /**
     * 查询物料跟踪表中是否存在相应的跟踪数据
     * @param customer 客户信息
     * @param beRoute 是否与路径关联
     * @return ruleTagId
     */
    String getMaterialTraceTag(RouteCustomerEntity customer,Integer beRoute,List<Map<String,String>> descriptions);
}
