/*
 * Manages the links (nodes) of a route: it loads them per route id, resequences them as a tree,
 * saves them, and runs them. Links form a graph through parentId, which holds one or more
 * comma-separated parent link ids; links with no parent are roots. execRouteLik opens a route
 * record and walks each root's subtree through recursion and execAction. execAction dispatches on
 * actionType to scene, material or messaging services and writes a status remark back onto the
 * link. The run ends by closing the record with a customer count, while saveRouteLinks replaces
 * all links of a route after recursionSort assigns depth-based sort values.
 */
package cc.mirifen.scrm.service.route;

import cc.mirifen.apiinvoke.mall.AccessTokenInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.user.MallUserInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.scrm.dao.route.RouteLinkMapper;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.action.ActionEntity;
import cc.mirifen.scrm.entity.cron.CronEntity;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.entity.route.RouteEntity;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;
import cc.mirifen.scrm.entity.route.RouteRecordEntity;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.iservice.action.ActionInterface;
import cc.mirifen.scrm.iservice.cron.CronInterface;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.route.RouteInterface;
import cc.mirifen.scrm.iservice.route.RouteLinkInterface;
import cc.mirifen.scrm.iservice.route.RouteRecordInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;
import cc.mirifen.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.qy.appMessage.MessageResult;

@Service
public class RouteLinkService extends BaseService<RouteLinkEntity, String> implements RouteLinkInterface {

    /**
     * Used only to set a five-minute expiry on the per-user send keys written in execSendService.
     */
    @Autowired
    RedisService redisService;

    @Resource
    private RouteLinkMapper routeLinkMapper;

    @Autowired
    private ActionInterface actionInterface;

    @Autowired
    private SceneInterface sceneInterface;

    @Autowired
    private MaterialInterface materialInterface;

    /**
     * Injected as a lazy proxy, so the target bean is resolved on first use rather than when this
     * service is built.
     */
    @Autowired
    @Lazy
    private RouteCustomerInterface routeCustomerInterface;

    @Autowired
    private MallUserInterface mallUserInterface;

    @Autowired
    private CronInterface cronInterface;

    @Autowired
    @Lazy
    private RouteInterface routeInterface;

    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    @Autowired
    private RouteRecordInterface routeRecordInterface;

    @Autowired
    private AccessTokenInvoke accessTokenInvoke;

    /**
     * Queries by example with only routeId set. A null id returns an empty list without querying,
     * so callers can always iterate the result.
     */
    @Override
    public List<RouteLinkEntity> getRouteLinks(Integer routeId) {
        if (routeId != null) {
            RouteLinkEntity routeLinkEntity = new RouteLinkEntity();
            routeLinkEntity.setRouteId(routeId);
            return this.getList(routeLinkEntity);
        }

        return new ArrayList<>();
    }

    /**
     * Returns the links ordered by ascending sort, each turned into a map and enriched with
     * actionDetailName, plus actionClass when the action row exists. This costs one action lookup
     * and up to one detail lookup per link, and every link needs a non-null sort for the
     * comparator.
     */
    @Override
    public BaseJsonVo getRouteLinksMap(Integer routeId) {
        List<RouteLinkEntity> lst = getRouteLinks(routeId);
        // 排序
        lst = lst.stream().sorted((e, f) -> e.getSort().compareTo(f.getSort())).collect(Collectors.toList());

        List<Map> mapList = new LinkedList<>();
        for (RouteLinkEntity r : lst) {
            Map m = BeanUtils.beanToMap(r);
            m.put("actionDetailName", getActionDetailName(r.getActionType(), r.getActionDetailId()));

            ActionEntity actionEntity = actionInterface.selectByPrimaryKey(r.getActionId());
            if (actionEntity != null) {
                m.put("actionClass", actionEntity.getActionClass());
            }

            mapList.add(m);
        }

        return BaseJsonVo.success(mapList);
    }

    /**
     * Resolves a display name for the detail a link points at. It falls back to the "not
     * configured" text when no detail id is set or the lookup finds nothing. actionType must be
     * non-null whenever actionDetailId is, because the switch unboxes it.
     */
    private String getActionDetailName(Integer actionType, Integer actionDetailId) {
        String result = "暂未配置";
        if (actionDetailId == null) {
            return result;
        }
        switch (actionType) {
            case 1://群组
                SceneEntity sceneEntity = sceneInterface.selectByPrimaryKey(actionDetailId);
                if (sceneEntity != null) {
                    result = sceneEntity.getSceneName();
                }
                break;
            case 2://定时任务
                CronEntity cronEntity = cronInterface.selectByPrimaryKey(actionDetailId);
                if (cronEntity != null) {
                    result = cronEntity.getCronName();
                }
                break;
            // Type 3 has no break, so it falls into case 4 and is resolved as a material name.
            case 3://券子素材

            case 4://内容素材
                MaterialEntity materialEntity = materialInterface.selectByPrimaryKey(actionDetailId);
                if (materialEntity != null) {
                    result = materialEntity.getMaterialName();
                }
                break;
            // Type 5 needs no lookup and always gets a fixed label.
            case 5://服务结点
                result = "发送链接给企微客服";
                break;
        }

        return result;
    }

    /**
     * The route id of the first element decides which existing links are deleted, so the list is
     * taken to belong to one route. An empty list skips deletion and saving and returns the
     * initial success result.
     */
    @Override
    @Transactional
    public BaseJsonVo saveRouteLinks(List<RouteLinkEntity> lst) {
        BaseJsonVo jsonVo = BaseJsonVo.success("保存成功");
        if (lst.size() > 0) {
            //清除之前
            jsonVo = this.deleteRouteLinks(lst.get(0).getRouteId());
            if (!jsonVo.isSuccess()) {
            }
        }

        // Sort values are set in memory before the save loop so that each link is persisted with
        // its computed depth.
        recursionSort(lst, null, 1);

        for (RouteLinkEntity rl : lst) {
            jsonVo = this.saveRouteLink(rl);
            // An error result is returned, not thrown, so the transaction is marked rollback-only
            // and the deletion plus earlier saves are undone.
            if (!jsonVo.isSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return jsonVo;
            }
        }

        return jsonVo;
    }

    /**
     * Assigns each link its tree depth as sort, starting at initsSort for roots (pId null).
     * Example with initsSort 1: root A gets 1, a link whose parentId contains A's id gets 2, and
     * that link's child gets 3. Children are matched by substring containment on the parentId
     * string. A link reached through several parents is visited once per parent and keeps the
     * value from its last visit. Links not reachable from a root keep their incoming sort.
     */
    @Override
    public void recursionSort(List<RouteLinkEntity> routeLinks, String pId, Integer initsSort) {
        List<RouteLinkEntity> topRouteLinks = routeLinks.stream().filter(c -> pId == null ? c.getParentId() == null :
                ( c.getParentId()==null?false: c.getParentId().contains(pId))).collect(Collectors.toList());

        if (topRouteLinks.size() == 0)
            return;

        for(RouteLinkEntity linkEntity:topRouteLinks){

            if (linkEntity.getParentId() != null) {
                if (pId != null) {
                    String[] arr = linkEntity.getParentId().split(",");
                    for(String item:arr ){
                        if(!pId.equals(item)){
                        }
                    }
                }
            }

            linkEntity.setSort(initsSort);

            recursionSort(routeLinks, linkEntity.getId(), initsSort+1);
        }
    }

    /**
     * Deletes every link of the route one at a time by primary key. A null route id returns an
     * error without touching data, and a route with no links still reports success.
     */
    @Override
    public BaseJsonVo deleteRouteLinks(Integer routeId) {
        if (routeId == null) {
            return BaseJsonVo.error("旅程Id为空");
        }

        RouteLinkEntity linkEntity = new RouteLinkEntity();
        linkEntity.setRouteId(routeId);
        List<RouteLinkEntity> lst = getList(linkEntity);

        for (RouteLinkEntity rl : lst) {
            if (rl.getId() != null) {
                this.deleteByPrimaryKey(rl.getId());
            }
        }

        return BaseJsonVo.success("删除成功");
    }

    /**
     * Validates that the action exists, copies its name and type onto the link, then inserts or
     * updates the link. Failures come back as error results rather than exceptions. An empty id is
     * replaced by a random UUID, so the link always has an id before it is written.
     */
    @Override
    @Transactional
    public BaseJsonVo saveRouteLink(RouteLinkEntity routeLinkEntity) {
        if (routeLinkEntity.getActionId() == null) {
            return BaseJsonVo.error("请选择动作");
        }
        if (StringUtils.isEmpty(routeLinkEntity.getId())) {
            routeLinkEntity.setId(UUID.randomUUID().toString());
        }

        ActionEntity actionEntity = actionInterface.selectByPrimaryKey(routeLinkEntity.getActionId());
        if (actionEntity == null) {
            return BaseJsonVo.error("动作对象不存在");
        }
        routeLinkEntity.setActionName(actionEntity.getActionName());
        routeLinkEntity.setActionType(actionEntity.getActionType());

        if (routeLinkEntity.getActionDetailId() == null) {

        }

        // An existing create time is kept, so updates do not reset it.
        if (routeLinkEntity.getCreateTime() == null) {
            routeLinkEntity.setCreateTime(new Date());
        }

        int i = this.insertOrUpdate(routeLinkEntity);
        if (i > 0) {
            // A timed-task link (type 2) with a detail id also stores that id as the route's
            // cronId, and the selective update changes only that column.
            if (Integer.valueOf(2).equals(routeLinkEntity.getActionType()) && routeLinkEntity.getActionDetailId() != null) {
                RouteEntity routeEntity = new RouteEntity();
                routeEntity.setId(routeLinkEntity.getRouteId());
                routeEntity.setCronId(routeLinkEntity.getActionDetailId());
                routeInterface.updateByPrimaryKeySelective(routeEntity);
            }

            return BaseJsonVo.success("保存成功");
        } else {
            return BaseJsonVo.error("保存失败");
        }
    }

    /**
     * Runs a route once. A route record is saved with status 0 first because its id tags the
     * customer and material work done during the walk. After all roots are processed, the record
     * gets status 1 and sceneUserCount, the value existsByEntity returns for this record and
     * route. An exception ends the run with an error carrying its message, and the record is then
     * not moved to status 1.
     */
    @Override
    @Transactional
    public BaseJsonVo execRouteLik(Integer routeId) {
        try {

            RouteRecordEntity recordEntity = new RouteRecordEntity();
            recordEntity.setRouteId(routeId);
            recordEntity.setCreateDate(new Date());
            recordEntity.setCreateTime(new Date());
            recordEntity.setExecStatus(0);
            String routeRecordId = routeRecordInterface.saveReouteRecord(recordEntity);
            if (StringUtils.isEmpty(routeRecordId)) {
                return BaseJsonVo.error("旅程记录错误");
            }

            List<RouteLinkEntity> routeLinks = getRouteLinks(routeId);
            List<RouteLinkEntity> topRouteLinks = routeLinks.stream().filter(c -> c.getParentId() == null).collect(Collectors.toList());
            for (RouteLinkEntity r : topRouteLinks) {
                List<RouteLinkEntity> tmp = new ArrayList<>();
                tmp.add(r);
                // Each root's own actionDetailId is passed as the scene id for its whole subtree,
                // so every descendant works against the scene chosen on its root.
                recursion(routeLinks, tmp, r.getActionDetailId(), routeRecordId);
            }

            recordEntity.setExecStatus(1);
            RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
            routeCustomerEntity.setRouteRecordId(routeRecordId);
            routeCustomerEntity.setRouteId(routeId);
            Integer i = routeCustomerInterface.existsByEntity(routeCustomerEntity);
            recordEntity.setSceneUserCount(i);

            recordEntity.setId(routeRecordId);
            routeRecordInterface.updateByPrimaryKeySelective(recordEntity);

        } catch (Exception e) {
            logger.error("执行失败", e);
            return BaseJsonVo.error("执行失败：" + e.getMessage());
        }

        return BaseJsonVo.success("执行完成");
    }

    /**
     * Executes depth-first. Each link runs through execAction, and only if it succeeds are the
     * links that list its id among their split parentIds run next. A failed link is logged and its
     * subtree skipped. Unlike recursionSort, parent ids are compared exactly here. A link with
     * several parents runs once for each parent that succeeds.
     */
    public void recursion(List<RouteLinkEntity> routeLinks, List<RouteLinkEntity> topRouteLinks, Integer sceneId, String routeRecordId) {
        for (RouteLinkEntity linkEntity : topRouteLinks) {
            BaseJsonVo baseJsonVo = execAction(linkEntity, sceneId, routeRecordId);
            if (!baseJsonVo.isSuccess()) {
                this.logger.error("旅程:{}执行出错:{}", linkEntity.getRouteId(), baseJsonVo.getMessage());
                continue;
            }

            String pId = linkEntity.getId();
            List<RouteLinkEntity> children = routeLinks.stream().filter(c -> c.getParentId() != null && Arrays.asList(c.getParentId().split(",")).contains(pId)).collect(Collectors.toList());
            if (children.size() == 0)
                continue;
            recursion(routeLinks, children, sceneId, routeRecordId);

        }
    }

    /**
     * Starts from an error result, so an unknown actionType counts as failed. After dispatch it
     * builds a remark from the detail name, the current time, the success flag and the message,
     * such as "name(10:15:00),true,message". The remark is cut to 500 characters and saved on the
     * link.
     */
    public BaseJsonVo execAction(RouteLinkEntity linkEntity, Integer sceneId, String routeRecordId) {
        BaseJsonVo baseJsonVo = BaseJsonVo.error("等待执行");
        logger.info("执行：" + linkEntity.getActionType().intValue());
        switch (linkEntity.getActionType()) {
            // The scene's customers are rebuilt first, and the route customers are executed only
            // when that succeeds.
            case 1://群组
                // 执行群组添加 人员
                BaseJsonVo buildSceneCustomers = sceneInterface.buildSceneCustomers(linkEntity.getActionDetailId());
                if (buildSceneCustomers.isSuccess()) {
                    baseJsonVo = routeCustomerInterface.execRouteCustomers(sceneId, linkEntity.getRouteId(), routeRecordId, linkEntity.getId());
                } else {
                    baseJsonVo = BaseJsonVo.error("群组执行错误");
                }
                break;
            case 2://定时任务
                //分解的节点 不需要执行 只用来查询执行
                baseJsonVo = BaseJsonVo.success("执行成功");
                break;
            case 3://券包素材
                baseJsonVo = routeCustomerInterface.execMaterial(linkEntity.getActionDetailId(), sceneId, linkEntity.getRouteId(), routeRecordId);
                break;
            case 4://内部素材
                baseJsonVo = execInsideMaterial(linkEntity);
                break;
            case 5:// 企微节点
                baseJsonVo = execSendService(linkEntity);
                break;
            default:
                break;
        }

        String name = getActionDetailName(linkEntity.getActionType(), linkEntity.getActionDetailId());
        String remark = (name == null ? "" : name) + "(" + DateUtils.now("HH:mm:ss") + ")" + "," + baseJsonVo.isSuccess() + "," + (baseJsonVo.getMessage() == null ? "" : baseJsonVo.getMessage());
        logger.info(remark);
        if (remark.length()>500){
            remark = remark.substring(0,500);
        }
        this.changeMessage(linkEntity.getId(), remark);
        return baseJsonVo;
    }


    /**
     * Performs a selective update that writes only the remark of the link with the given id. An
     * empty id returns an error without updating anything.
     */
    private BaseJsonVo changeMessage(String linkId, String message) {
        if (StringUtils.isEmpty(linkId)) {
            return BaseJsonVo.error("请选择旅程");
        }
        RouteLinkEntity linkEntity = new RouteLinkEntity();
        linkEntity.setId(linkId);
        linkEntity.setRemark(message);
        updateByPrimaryKeySelective(linkEntity);
        return BaseJsonVo.success("修改成功");
    }

    /**
     * Stores the material text in the link's remark, but the result is success even when the
     * material lookup fails. execAction afterwards overwrites this remark with its status remark.
     */
    public BaseJsonVo execInsideMaterial(RouteLinkEntity linkEntity) {
        BaseJsonVo jsonVo = materialInterface.getMaterial(linkEntity);
        if (jsonVo.isSuccess()) {
            String txt = jsonVo.getValue().toString();
            linkEntity.setRemark(txt);
            updateByPrimaryKeySelective(linkEntity);
        }
        return BaseJsonVo.success("内部素材成功");
    }

    /**
     * Looks up a link of the same route with actionType 4 and uses its material's pushText as the
     * message body, so a service node sends nothing without such a link. Recipients come from
     * getServiceList for the current date and route. Each recipient is messaged at most once per
     * five minutes through a Redis key, and only between 08:00 and 21:59. The result reflects the
     * last send attempt, since m is overwritten and sendError cleared after each successful send.
     */
    public BaseJsonVo execSendService(RouteLinkEntity linkEntity) {

        RouteLinkEntity parent = new RouteLinkEntity();
        parent.setActionType(4);
        parent.setRouteId(linkEntity.getRouteId());
        parent = this.getSingle(parent);
        String text = "";
        if (parent != null) {
            Integer materialId = parent.getActionDetailId();
            if (materialId != null) {
                //单选 多选 内部素材  文本 图片  拼接链接
                Map map = materialInterface.getMaterialWithType(materialId);
                if (map != null) {
                    WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getWeiXinBase(10);
                    BaseJsonVo<String> jsonVo = accessTokenInvoke.getAccessTokenValueByPlatformId(7);

                    List<String> serviceList = new ArrayList<>();
                    if (map.get("pushText") != null) {
                        text = map.get("pushText").toString();
                        if (!text.isEmpty()) {
                            RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
                            routeCustomerEntity.setCreateDate(DateUtils.currentDate());
                            routeCustomerEntity.setRouteId(linkEntity.getRouteId());
                            serviceList = routeCustomerInterface.getServiceList(routeCustomerEntity);
                            if (weiXinBaseEntity != null && jsonVo.isSuccess()) {
                                MessageResult m = new MessageResult();
                                String sendError = null;
                                logger.info("发送企微人数:" + serviceList.size());
                                for (String user : serviceList) {
                                    String key = "Scrm.RouteLink.serviceList." + user;
                                    // A key that is still present means this user was messaged
                                    // within the last five minutes, so the user is skipped.
                                    if (redisCacheUtil.get(key) != null) {
                                        logger.info("企微:{},{},已存在推送记录", user, text);
                                        continue;
                                    }
                                    try {
                                        String message = jsonVo.getValue();
                                        // When the material's appId equals AppEnum.SALES, the link
                                        // and system name inside the token value are rewritten
                                        // before sending.
                                        if (map.containsKey("appId") && Objects.equals(Integer.valueOf(map.get("appId").toString()), Integer.valueOf(AppEnum.SALES.getValue()))) {
                                            message = jsonVo.getValue().replace("http://csms.company.example/routeCustomerList", "https://sales.company.example/routecustomerlist");
                                            message = message.replace("售后系统", "分销系统");
                                        }
                                        // Outside this hour window nothing is sent and no key is
                                        // written, so the user can be messaged on a later run.
                                        if (DateUtil.getCurrentHour() < 22 && DateUtil.getCurrentHour() >= 8) {
                                            m = WxApiUtils.sendAppTextMessage(message, Integer.valueOf(weiXinBaseEntity.getMchId()), user, text);
                                            sendError = null;

                                            logger.info("企微:{},{},消息推送结果:{}", user, text, m.getErrcode());

                                            // The key is written with a 300-second lifetime, and
                                            // the expiry is then set again to five minutes through
                                            // RedisService.
                                            redisCacheUtil.set(key, user, 60 * 5L);
                                            redisService.setExpire(key, 5L, TimeUnit.MINUTES);
                                        }

                                    } catch (Exception e) {
                                        sendError = e.toString();
                                        logger.error("企微:{},{},消息推送异常", user, text, e);
                                    }
                                }

                                // Success requires that the last attempt raised no exception and
                                // that its MessageResult reports success.
                                if (sendError == null && m.isSuccess()) {
                                    return BaseJsonVo.success("发送成功");
                                }
                                return BaseJsonVo.error("发送失败:" + (sendError != null ? sendError : m.getErrmsg()));
                            } else {
                                return BaseJsonVo.error("企微号配置不存在");
                            }
                        }
                        return BaseJsonVo.error("内部素材-文本素材为空");
                    }
                    return BaseJsonVo.error("暂时只支持文本内部素材");
                } else {
                    return BaseJsonVo.error("内部素材为空");
                }
            } else {
                return BaseJsonVo.error("没有选择内部素材");
            }
        } else {
            return BaseJsonVo.error("内部素材不存在");
        }

    }


}
