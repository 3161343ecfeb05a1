/*
 * Manages marketing routes: saving, status changes, deletion, copying, paged listing and
 * execution. Route rows are written through the inherited BaseService helpers and RouteMapper,
 * while link, customer, record, scene, cron and user data come from the injected interfaces.
 * Execution starts in execRoute, called directly or from startRoute; it selects routes with status
 * 1 and routeRun 2, recomputes each one's next execution time through the scene service, and hands
 * due runs to a thread pool where execRoute2 runs the route's links and records the outcome.
 * Copying duplicates a route and its links in one transaction, remapping link ids so parent
 * references follow the new ids.
 */
package cc.mirifen.scrm.service.route;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.MallUserInterface;
import cc.mirifen.scrm.dao.route.RouteMapper;
import cc.mirifen.scrm.entity.cron.CronEntity;
import cc.mirifen.scrm.entity.route.RouteEntity;
import cc.mirifen.scrm.entity.route.RouteEntityVo;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;
import cc.mirifen.scrm.entity.route.RouteSceneVo;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.iservice.cron.CronInterface;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupRefInterface;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.route.RouteInterface;
import cc.mirifen.scrm.iservice.route.RouteLinkInterface;
import cc.mirifen.scrm.iservice.route.RouteRecordInterface;
import cc.mirifen.scrm.iservice.run.RunRecordInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 自动化营销-服务类
 */
@Service
public class RouteService extends BaseService<RouteEntity, Integer> implements RouteInterface {

    /**
     * Used for the name-existence check, the direct insert during copying, and the paged list and
     * option queries.
     */
    @Resource
    private RouteMapper routeMapper;
    @Autowired
    private RouteLinkInterface routeLinkInterface;
    @Autowired
    private RouteRecordInterface routeRecordInterface;
    /**
     * Holds per-route customer entries, which are disabled on a status 2 change and removed on
     * delete.
     */
    @Autowired
    private RouteCustomerInterface routeCustomerInterface;
    @Autowired
    private SceneInterface sceneInterface;
    /**
     * Receives one run record for each execution handled by execRoute2.
     */
    @Autowired
    private RunRecordInterface runRecordInterface;
    @Autowired
    private CronInterface cronInterface;
    @Autowired
    private MallUserInterface mallUserInterface;
    @Autowired
    private SceneRouteGroupRefInterface sceneRouteGroupRefInterface;

    @Override
    public BaseJsonVo saveRoute(RouteEntity routeEntity) {
        // The name check runs only for new routes (null id) and is scoped to the same appId;
        // updates skip it.
        if (routeEntity.getId() == null) {
            RouteEntity search = new RouteEntity();
            search.setRouteName(routeEntity.getRouteName());
            search.setAppId(routeEntity.getAppId());
            if (routeMapper.existsByEntity(search) > 0) {
                return BaseJsonVo.error("旅程名称已经存在");
            }
        }

        // Status defaults to 0 when none is given, and routeRun is forced to 2 on every save,
        // which is the value execRoute filters on.
        if (routeEntity.getStatus() == null)
            routeEntity.setStatus(0);
        routeEntity.setRouteRun(2);
        insertOrUpdate(routeEntity);
        return BaseJsonVo.success("旅程保存成功");
    }

    @Override
    public BaseJsonVo changeRouteStatus(Integer routeId, Integer status,Integer disableSop) {
        if (routeId == null || status == null)
            return BaseJsonVo.error("设置失败");

        RouteEntity routeEntity=new RouteEntity();
        routeEntity = selectByPrimaryKey(routeId);
        if (routeEntity == null) {
            return BaseJsonVo.error("旅程不存在");
        }

        // Customer entries are disabled only when status is 2 and disableSop is 1; Objects.equals
        // keeps a null disableSop from matching.
        if(Integer.valueOf(2).equals(status)&&Objects.equals(disableSop,1)){
            routeCustomerInterface.updateRouteCustomerDisabled(routeId);
        }

        routeEntity.setStatus(status);
        updateByPrimaryKeySelective(routeEntity);
        return BaseJsonVo.success("设置成功");
    }

    @Override
    public BaseJsonVo deleteRoute(Integer routeId) {
        if (routeId != null) {
            RouteEntity routeEntity = selectByPrimaryKey(routeId);
            if (routeEntity != null) {

                // Deletion is allowed only for status 0 or 2; any other value, including null, is
                // rejected, so status 1 set by startRoute blocks it.
                if (!Integer.valueOf(0).equals(routeEntity.getStatus()) && !Integer.valueOf(2).equals(routeEntity.getStatus())) {
                    return BaseJsonVo.error("已发布的旅程不能删除");
                }
                // Any existing route record also blocks deletion.
                if (routeRecordInterface.existsRouteRecords(routeId))
                    return BaseJsonVo.error("已经存在旅程记录，不能删除");

                // Dependent links and customer rows are removed before the route row itself.
                routeLinkInterface.deleteRouteLinks(routeId);
                routeCustomerInterface.deleteRouteCustomer(routeId);
                deleteByPrimaryKey(routeId);
                return BaseJsonVo.success("删除成功");
            }
        }
        // A null id and an unknown route both end here.
        return BaseJsonVo.error("删除失败");
    }

    @Override
    public BaseJsonVo startRoute(Integer routeId) {
        int status = 1;
        if (routeId == null)
            return BaseJsonVo.error("请选择旅程");

        // A route needs at least one link of actionType 1 and one of actionType 2 before the
        // per-link checks run.
        List<RouteLinkEntity> lst = routeLinkInterface.getRouteLinks(routeId);
        if (lst.stream().filter(c -> Integer.valueOf(1).equals(c.getActionType())).count() == 0)
            return BaseJsonVo.error("请选择旅程中必须包含群组");
        if (lst.stream().filter(c -> Integer.valueOf(2).equals(c.getActionType())).count() == 0)
            return BaseJsonVo.error("请选择旅程中必须包含定时");

        Integer cronId = 0;
        // Each link of types 1 to 4 must have an actionDetailId; other types pass unchecked. With
        // several type 2 links, cronId ends as the detail id of the last one in list order.
        for (RouteLinkEntity l : lst) {
            switch (l.getActionType()) {
                case 1:
                    if (l.getActionDetailId() == null)
                        return BaseJsonVo.error("请在旅程中设置群组");
                    break;
                case 2:
                    if (l.getActionDetailId() == null)
                        return BaseJsonVo.error("请在旅程中设置定时");
                    cronId = l.getActionDetailId();
                    break;
                case 3:
                    if (l.getActionDetailId() == null)
                        return BaseJsonVo.error("请在旅程中设置用户素材");
                    break;
                case 4:
                    if (l.getActionDetailId() == null)
                        return BaseJsonVo.error("请在旅程中设置内部素材");
                    break;
            }
        }
        // Starting sets status 1 through changeRouteStatus; passing disableSop 1 has no effect,
        // because that branch needs status 2.
        BaseJsonVo jsonVo = this.changeRouteStatus(routeId, status,1);

        // An immediate run follows only when the status change succeeded and cronId is exactly 1;
        // otherwise the route waits for a sweep through execRoute.
        if (jsonVo.isSuccess() && Integer.valueOf(1).equals(cronId)) {
            this.execRoute(routeId);
        }

        return jsonVo;
    }

    @Override
    public BaseJsonVo execRoute(Integer routeId) {
        try {
            // Formatting the current time to minutes and parsing it back drops seconds and
            // milliseconds, so 10:05:37 becomes 10:05:00 and can equal a stored nextExecTime for
            // that minute.
            Date now = DateUtils.getDateFromString(DateUtils.now("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
            // The filter entity selects routes with status 1 and routeRun 2, narrowed to a single
            // id when routeId is given.
            RouteEntity routeEntity = new RouteEntity();
            routeEntity.setStatus(1);
            routeEntity.setRouteRun(2);
            if (routeId != null)
                routeEntity.setId(routeId);
            List<RouteEntity> lst = getList(routeEntity);

            if (CollectionUtils.isEmpty(lst))
                return BaseJsonVo.success("执行完成");

            // One thread for a single route and eight otherwise; for example, 30 selected routes
            // share 8 workers.
            int threadNum=lst.size() == 1?1:8;

            ExecutorService pool = Executors.newFixedThreadPool(threadNum);

            for (RouteEntity s : lst) {
                // In the scheduled sweep (no routeId), a route runs only when its nextExecTime
                // equals this minute. An explicit routeId runs regardless.
                // The next execution time is recomputed for every selected route, whether or not
                // it runs this time, before any run is dispatched.
                if (routeId == null && !now.equals(s.getNextExecTime())) {
                    this.getNextExecTime(s);
                } else {
                    this.getNextExecTime(s);
                    // runAsync returns at once, so the success result below only means the runs
                    // were dispatched; failures inside a run are handled in execRoute2.
                    CompletableFuture.runAsync(() -> this.execRoute2(s), pool);
                }
            }
            // shutdown stops new submissions but lets the queued runs finish; a new pool is
            // created on each call.
            pool.shutdown();
        } catch (Exception e) {
            // Errors while selecting routes or computing next times end here; runs dispatched
            // before the error keep going.
            logger.error("旅程:{}执行失败", routeId, e);
            return BaseJsonVo.error("执行失败");
        }
        return BaseJsonVo.success("执行完成");
    }

    /**
     * Runs one route's links, saves a run record with start and end times and 1 or 0 for success,
     * then stores lastExecTime and a message on the same entity that getNextExecTime already
     * updated.
     */
    private void execRoute2(RouteEntity s) {
        try {
            Date beginTime = new Date();
            BaseJsonVo jsonVo = routeLinkInterface.execRouteLik(s.getId());
            runRecordInterface.saveRouteRunRecord(s.getId(), beginTime, new Date(), jsonVo.isSuccess() ? 1 : 0, jsonVo.getMessage());
            s.setLastExecTime(new Date());
            s.setMessage("执行：" + jsonVo.isSuccess() + "," + jsonVo.getMessage());
            updateByPrimaryKeySelective(s);
        } catch (Exception e) {
            // If the link run or a save throws, the error is only logged by route name, and the
            // steps after the failing call are skipped.
            logger.info("旅程:{}执行出错", s.getRouteName(), e);
        }
    }

    /**
     * For each timer link (actionType 2) of the route, asks the scene service for its next time
     * and skips unsuccessful answers. The earliest date becomes nextExecTime, so candidates 10:30
     * and 09:15 give 09:15; with no successful answer the route is left unchanged.
     */
    private void getNextExecTime(RouteEntity s) {
        RouteLinkEntity linkEntity = new RouteLinkEntity();
        linkEntity.setRouteId(s.getId());
        linkEntity.setActionType(2);
        List<RouteLinkEntity> linkEntities = routeLinkInterface.getList(linkEntity);
        List<Date> dates = new ArrayList<>();

        for (RouteLinkEntity l : linkEntities) {
            BaseJsonVo<Date> js = sceneInterface.isExecTime(l.getActionDetailId(), "旅程:" + s.getRouteName());
            if (js.isSuccess()) {
                dates.add(js.getValue());
            }
        }
        Collections.sort(dates);
        if (dates.size() > 0) {
            s.setNextExecTime(dates.get(0));
            updateByPrimaryKeySelective(s);
        }
    }

    @Override
    public BaseJsonVo getServiceOption(Integer appId) {
        // The option list comes from a mapper query that takes no arguments, so appId does not
        // narrow it.
        return BaseJsonVo.success(routeMapper.getqyServiceRoute());
    }

    @Override
    public BaseJsonVo getRoutePageList(Integer pageNum, Integer pageSize, RouteEntityVo routeEntity) {
        // startPage must come directly before the mapper call so PageHelper pages that query,
        // ordered by ROUTE_NAME descending.
        Page<RouteEntity> pages = PageHelper.startPage(pageNum, pageSize, "ROUTE_NAME desc");
        if (StringUtils.isNotEmpty(routeEntity.getRouteName())) {
            // The name filter is wrapped for a LIKE match using the sqlLike_All mode of SqlUtils.
            routeEntity.setRouteName(SqlUtils.sqlLike(routeEntity.getRouteName(), SqlLikeEnum.sqlLike_All));
        }
        routeMapper.getRoutePageList(routeEntity);
        // toPageInfo keeps the totals from the paged query; its list is replaced with the enriched
        // maps below.
        PageInfo pg = pages.toPageInfo();
        List<Map> result = new ArrayList<>();

        for (Object s : pg.getList()) {
            // Each row becomes a map enriched by several lookups, so one page makes a number of
            // service calls for each route.
            Map map = BeanUtils.beanToMap(s);

            if (map.get("cronId") != null) {
                // cronId is parsed from its string form; a missing cron leaves cronName out.
                CronEntity cronEntity = cronInterface.selectByPrimaryKey(Integer.valueOf(map.get("cronId").toString()));
                if (cronEntity != null)
                    map.put("cronName", cronEntity.getCronName());
            }

            map.get("message");

            List<RouteLinkEntity> routeLinks = routeLinkInterface.getRouteLinks(Integer.valueOf(map.get("id").toString()));
            // Links with a null sort are placed after the others.
            routeLinks = routeLinks.stream().sorted(Comparator.comparing(RouteLinkEntity::getSort, Comparator.nullsLast(Comparator.naturalOrder()))).collect(Collectors.toList());
            StringBuilder sb = new StringBuilder();
            for (RouteLinkEntity r : routeLinks) {
                // Each line reads actionName:remark, with placeholder text for nulls, and lines
                // end in CRLF; the result replaces the row's message.
                sb.append((r.getActionName() == null ? "未知动作" : r.getActionName()) +
                        ":" + (r.getRemark() == null ? "执行状态未知" : r.getRemark()) + "\r\n");
            }

            /**
             * 根据链接获取场景名
             */
            if (CollectionUtils.isNotEmpty(routeLinks)){
                // Only the first link after sorting is checked; when its actionId is 1, its
                // actionDetailId is looked up as a scene id.
                RouteLinkEntity routeLinkEntity = routeLinks.get(0);
                if ( null!=routeLinkEntity && routeLinkEntity.getActionId()==1){
                    SceneEntity sceneEntity = sceneInterface.selectByPrimaryKey(routeLinkEntity.getActionDetailId());
                    if (null != sceneEntity){
                        map.put("sceneName",sceneEntity.getSceneName());
                    }
                }
            }

            map.put("message", sb.toString());

            if (map.get("createUserId") != null) {
                MallUserEntity mallUserEntity = mallUserInterface.selectByPrimaryKey(map.get("createUserId").toString());
                if (mallUserEntity != null)
                    map.put("createUserName", mallUserEntity.getUserNick());
            }
            // quantity counts the route's records for the current date; groupIds comes from the
            // group reference lookup called with the argument 2.
            map.put("quantity", routeRecordInterface.getRouteRecords(Integer.valueOf(map.get("id").toString()), DateUtils.currentDate()));
            map.put("groupIds",sceneRouteGroupRefInterface.getRouteRef(Integer.valueOf(map.get("id").toString()),2));
            result.add(map);
        }

        // Swapping in the map list keeps the total and page numbers from the query.
        pg.setList(result);

        return BaseJsonVo.success(pg);
    }

    @Override
    @Transactional
    public BaseJsonVo copyRoute(Integer routeId,String userId) {
        try {
            // A missing route makes the setId call below throw, which the catch turns into a
            // rollback and an error result.
            RouteEntity routeEntity = selectByPrimaryKey(routeId);

            List<RouteLinkEntity> links=routeLinkInterface.getRouteLinks(routeId);

            // The copy is a new draft: id cleared for insert, status 0, message and last run time
            // cleared, creator set to userId and the name suffixed.
            routeEntity.setId(null);
            routeEntity.setCreateTime(new Date());
            routeEntity.setMessage(null);
            routeEntity.setLastExecTime(null);
            routeEntity.setStatus(0);
            routeEntity.setCreateUserId(userId);
            routeEntity.setRouteName(routeEntity.getRouteName()+"-复制");

            // The insert must write the generated id back into the entity; if it stays null, the
            // transaction is marked rollback-only and an error is returned.
            int i=routeMapper.insert(routeEntity);
            if(i==1) {
                Integer routeNewId = routeEntity.getId();

                if (routeNewId == null){
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseJsonVo.error("复制失败");
                }

                // Each link gets a fresh UUID. Before its id changes, every link whose
                // comma-separated parentId contains the old id has that entry replaced; wrapping
                // both sides in commas keeps matches whole, so old id a in parent ab,a becomes
                // ab,new.
                for (RouteLinkEntity link : links) {
                    link.setRouteId(routeNewId);
                    link.setRemark(null);
                    link.setCreateTime(new Date());

                    String newid = UUID.randomUUID().toString();
                    String id = link.getId();
                    List<RouteLinkEntity> parents = links.stream().filter(c -> c.getParentId() != null && ("," + c.getParentId() + ",").contains("," + id + ",")).collect(Collectors.toList());
                    for (RouteLinkEntity p : parents) {
                        String parentIds = ("," + p.getParentId() + ",").replace("," + id + ",", "," + newid + ",");
                        // Stripping the added leading and trailing commas restores the stored form
                        // of parentId.
                        p.setParentId(parentIds.substring(1, parentIds.length() - 1));
                    }
                    link.setId(newid);
                }

                // The links are inserted together only after every id has been remapped.
                routeLinkInterface.batchInsert(links);
            }
            return BaseJsonVo.success("复制成功");
        }catch (Exception e){
            e.printStackTrace();
            // Marking the transaction rollback-only lets the method return an error result while
            // Spring still undoes the inserts.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return BaseJsonVo.error("复制失败1");
    }

    @Override
    public List<RouteSceneVo> getListByMaterail() {
        return routeMapper.getListByMaterail();
    }
}
