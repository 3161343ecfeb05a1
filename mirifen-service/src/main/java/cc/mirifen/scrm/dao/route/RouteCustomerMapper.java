/*
 * MyBatis mapper for per-customer routing records. Beyond the BaseDao calls, it lists service
 * staff and customers for handover, finds customers due on a date, and checks recent sends. It
 * also moves unfinished work to a later date page by page, toggles the disabled state, and reports
 * statistics per material and per date. Methods that take one object let MyBatis expose that
 * object's properties to the SQL. Methods that take several arguments name each one with @Param,
 * so any renamed @Param string must also change in the mapped statement.
 */
package cc.mirifen.scrm.dao.route;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntityRuleVo;
import cc.mirifen.scrm.entity.route.RouteCustomerEntitySearchVo;
import cc.mirifen.scrm.entity.route.RouteCustomerEntityVo;
import cc.mirifen.scrm.entity.route.RouteCustomerQwCountVo;
import cc.mirifen.scrm.entity.route.RouteCustomerRuleVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RouteCustomerMapper extends BaseDao<RouteCustomerEntity, Integer> {

    /**
     * 查询包含当前用户的服务人员，根据优先级+操作时间由上到下排序
     *
     * @param entity
     * @return
     */
    List<String> getServiceList(RouteCustomerEntity entity);

    /**
     * 交接客户信息
     * @param entity
     * @return
     */
    List<RouteCustomerEntityVo> getServiceCustomerList(RouteCustomerEntitySearchVo entity);

    /**
     * 根据销售编号查询服务的用户，用于销售移交客户功能使用
     * @param entity
     * @return
     */
    List<RouteCustomerEntityVo> getServiceCustomerListForSales(RouteCustomerEntitySearchVo entity);


    /**
     * 查询某天需执行sop客户信息
     * @param date
     * @return
     */
    List<RouteCustomerRuleVo> getRouteProcessCustomer(@Param("date") Date date, @Param("customerId") String customerId);

    /**
     * 查询最近启用的sop规则是否已经执行
     * @param customerId
     * @param days
     * @return
     */
    List<RouteCustomerEntityRuleVo> getRouteIsSendInLastDay(@Param("customerId") String customerId, @Param("days") Integer days,
                                                          @Param("materialId") Integer materialId, @Param("groupId") Integer groupId);

    /**
     * 查询未完结且未被后台移交的sop服务过程
     * @param entity
     * @return
     */
    List<RouteCustomerEntity> getNoWorkTransferList(RouteCustomerEntity entity);

    /**
     * 查询未完结的sop服务过程，具体客服无法执行的进行后台移交
     * @param entity
     * @return
     */
    List<RouteCustomerEntity> getNoWorkNoTransferList(RouteCustomerEntity entity);

    /**
     * 执行sop失败且未完成回传销售，被后台移交更新状态
     * @param entity
     * @return
     */
    int updateForMaterialRule(RouteCustomerEntity entity);

    /**
     * 执行sop失败且未完成回传销售，被后台移交更新状态
     * @return
     */
    int updateForMaterialRulebatchUpdate(@Param("recordList") List<RouteCustomerEntity> routeCustomerEntityList );

    /**
     * 将顺延客户进行批量执行
     * @param unFinishDate
     * @param transferDate
     * @param page
     * @param limit
     * @return
     */
    int workDayTransfer(@Param("unFinishDate") Date unFinishDate, @Param("transferDate") Date transferDate, @Param("page") Integer page, @Param("limit") Integer limit);

    /**
     * 查询前一天未完结的sop，根据开始时间进行分组
     * @param date
     * @return
     */
    List<RouteCustomerEntity> getWorkDayUnFinishSop(@Param("date") Date date);


    /**
     * 更新路由表的数据是否禁用状态
     * @param routeId
     * @param status
     * @return
     */
    int updateRouteCustomerDisabled(@Param("routeId") Integer routeId, @Param("kefuUseStatus") Integer status);
    /**
     * 查询应发
     * @param materialId
     * @return
     */
    Map<String,Object> getShouldSendNum(@Param("materialId") Integer materialId);
    /**
     * 查询实发
     * @param materialId
     * @return
     */
    Map<String,Object> getSendNum(@Param("materialId") Integer materialId);
    /**
     * 查询已下单
     * @param materialId
     * @return
     */
    Map<String,Object> getOrderdNum(@Param("materialId") Integer materialId);
    /**
     * 查询已回复
     * @param materialId
     * @return
     */
    Map<String,Object> getReplyNum(@Param("materialId") Integer materialId);

    /**
     * The date arrives as a String, not a Date, so its format must match what the mapped SQL
     * compares it with. The result is a raw untyped Map keyed by column label.
     */
    Map getTodaySopCount(@Param("date") String date);

    /**
     * This is the range form of the daily count above: sdate and edate are both Strings bound
     * under those names, and each row comes back as a raw Map.
     */
    List<Map> getSopCountByDate(@Param("sdate") String sdate, @Param("edate") String edate);

    /**
     * Unlike the two String-dated methods above, this one takes a java.util.Date and maps each row
     * into a RouteCustomerQwCountVo.
     */
    List<RouteCustomerQwCountVo> getQwSopCount(@Param("date") Date date);

    int sopInherit(@Param("date") String date, @Param("userId") String userId, @Param("qiWeiUserId") String qiweiUserId);
    /**
     * Returns one raw Map per row for the given customer id string.
     */
    List<Map> getSopSendHistory(@Param("customerId") String customerId);
}
