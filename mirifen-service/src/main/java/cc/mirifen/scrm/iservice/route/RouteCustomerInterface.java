package cc.mirifen.scrm.iservice.route;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntityRuleVo;
import cc.mirifen.scrm.entity.route.SopInherit;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Route customer service keyed by Integer. Some customer ids still arrive as String, as in
 * setProcessStatus and getSopSendHistory, and some as Integer.
 */
public interface RouteCustomerInterface extends BaseInterface<RouteCustomerEntity, Integer> {
    /**
     * 路径发起配置，记录到routeCustomer表中
     * @param routes  路径list
     * @param customers  客户list
     * @param sopTypes  sopType
     * @param relationType 路径与customer之间的关系类型
     * @return
     */
    BaseJsonVo saveRouteCustomer(String routes,String customers,String sopTypes,String relationType,String entrance);

    /**
     * @param runDate 执行日期
     * @return
     */
    BaseJsonVo pushAutoMessage(Date runDate);

    /**
     * 推送指定路径数据过期物料
     * @param routeId 路径ID
     * @return
     */
    BaseJsonVo pushAutoMessage(Integer routeId);

    /**
     * Sits beside the two pushAutoMessage overloads. pushAutoMessage(null) is ambiguous between
     * Date and Integer and does not compile.
     */
    BaseJsonVo pushMessageWithMaterialId(Integer materialId);

    /**
     * The first two overloads both take 13 arguments. The ninth is String orderByField in the
     * first and Integer pageNum in the second, so positional mistakes can silently pick the other
     * overload. A null literal there does not compile.
     */
    BaseJsonVo getQwServiceList(String keyword,Integer type, Integer status,Integer processStatus,String sTime,String eTime,String sourceIds,
                                String tagIds,String orderByField,Integer pageNum,Integer pageSize,Integer userType,Map<Integer,List<String>> usedCustomerData);
    BaseJsonVo getQwServiceList(String keyword,Integer type, Integer status,Integer processStatus,String sTime,String eTime,
                                String sourceIds,String tagIds,Integer pageNum,Integer pageSize,Integer userType,Integer fileterSetId,Map<Integer,List<String>> usedCustomerData);
    /**
     * Takes both orderByField and fileterSetId, 14 arguments in all. Keep the order exactly as
     * declared.
     */
    BaseJsonVo getQwServiceList(String keyword,Integer type, Integer status,Integer processStatus,String sTime,String eTime,
                                String sourceIds,String tagIds,String orderByField,Integer pageNum,Integer pageSize,Integer userType,Integer fileterSetId,Map<Integer,List<String>> usedCustomerData);
    /**
     * 只处理未处理和已处理的客户，指定service信息状态
     * @param customerId
     * @param statusType 0.未处理，1.已处理，2.待处理
     */
    BaseJsonVo setProcessStatus(String customerId , int statusType);
    /**
     * 用于路径下某客户的删除
     * @param id
     * @return
     */
    boolean deleteRouteCustomer(Integer id);

    /**
     * 执行路径物料计划
     * @param sendStartDate 计划执行开始时间,仅指定这批数据时间的物料
     */
    BaseJsonVo execMaterial(Integer routeId, Integer customerId, Integer materialId, String sendStartDate);

    /**
     * 执行指定范围的物料推送
     * @param execStartDate 指定开始时间
     * @param execEndDate 指定结束时间
     * @param routeId 路径Id
     */
    BaseJsonVo execRouteCustomers(Integer routeId, Integer customerId, String execStartDate, String execEndDate);

    /**
     * 获取客户关联的所有物料路径Ids
     * @param customerId 客户
     * @return
     */
    List<String> getServiceList(RouteCustomerEntity customerId);

    /**
     * 获取当天或指定批次序列下是否有重复计划
     * @param startDate 指定起始时间
     * @return
     */
    BaseJsonVo getUserIsRepeat(Date startDate, Integer customerId,Integer routeId);

    /**
     * @param today 今天日期
     * @return
     */
    BaseJsonVo getQwIsSend(Date today);

    /**
     * 检查发送消息时 限制频率的规则
     * @param routeSendType 路径是否是只发送一次 0否 1是
     * @param msgFrequency 小时 限制n小时内必须发送一次消息
     * @return
     */
    List<RouteCustomerEntityRuleVo> getRouteIsSendInLastDay(String userId, Integer customerType ,Integer routeSendType, Integer msgFrequency);

    /**
     * 物料规则调度器
     * @param today 今天日期
     * @param materialRuleCode 调用指定code
     * @return
     */
    BaseJsonVo execMaterialRule(Date today,String materialRuleCode);

    /**
     * 路径的推送逻辑，将15-17点的数据移到18点
     */
    BaseJsonVo noWorkSopTransfer();

    /**
     * 将beginDate至 endDate 之间的路径推送，调整到workDay中
     * @param beginDate
     * @param endDate
     * @param routeId
     */
    BaseJsonVo workDayTransfer(Date beginDate, Date endDate, Integer routeId);

    /**
     * 设置是否禁用发送
     * @param customerId
     * @return
     */
    boolean updateRouteCustomerDisabled(Integer customerId);

    /**
     * yearMonth is passed as a string, and the counts come back as a raw Map.
     */
    Map getTodaySopCount(String yearMonth);

    /**
     * Dates are passed as strings, with one Map per result row.
     */
    List<Map> getSopCountByDate(String beginDate, String endDate);

    /**
     * touser is a Set, so duplicate recipients are collapsed before the call.
     */
    BaseJsonVo testPushVideo(String customerId,Set<String> touser,String mediaId);

    BaseJsonVo sopInherit(SopInherit inherit);

    /**
     * pageSize comes before pageNum here, the reverse of getQwServiceList and getMaterialPageList.
     */
    BaseJsonVo getUnPushCustomerList(Integer pageSize,Integer pageNum,Integer custType,String sTime,String orderByField,String orderType,String keyword,Integer tagId,Integer routeId);

    List<Map> getSopSendHistory(String customerId);

    /**
     * Takes no paging arguments, unlike getUnPushCustomerList.
     */
    BaseJsonVo getCustomerList(Integer userType,Integer searchType,String sTime,String keyword,String orderByField,String orderType,Integer customerStatus);
}
