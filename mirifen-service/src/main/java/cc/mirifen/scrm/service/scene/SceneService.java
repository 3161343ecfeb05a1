/*
 * Lists, renames, enables, deletes and runs scenes. Runs and counts never hand SQL to the BI
 * service directly: the chosen SQL is stored in Redis under a fresh key and only that key is
 * passed on. Each run moves the scene's message through running, failed or completed text, and
 * buildSceneCustomers also writes a run record and the last update time. Deletion is refused while
 * customers or route links still refer to the scene, and on success it clears the dependent rule,
 * event, measure and property rows.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.apiinvoke.bi.BIGenerateSceneInvoke;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.user.MallUserMapper;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.scrm.dao.scene.SceneMapper;
import cc.mirifen.scrm.entity.cron.CronEntity;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.entity.scene.SceneEntityVo;
import cc.mirifen.scrm.entity.scene.SceneTypeEnum;
import cc.mirifen.scrm.iservice.cron.CronInterface;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupRefInterface;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.route.RouteLinkInterface;
import cc.mirifen.scrm.iservice.run.RunRecordInterface;
import cc.mirifen.scrm.iservice.scene.SceneCustomerInterface;
import cc.mirifen.scrm.iservice.scene.SceneEventInterface;
import cc.mirifen.scrm.iservice.scene.SceneEventMeaSureInterface;
import cc.mirifen.scrm.iservice.scene.SceneEventPropertyInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;
import cc.mirifen.scrm.iservice.scene.SceneRuleInterface;
import cc.mirifen.scrm.iservice.scene.UserGroupInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.quartz.CronExpression;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SceneService extends BaseService<SceneEntity, Integer> implements SceneInterface {
    @Resource
    private SceneMapper sceneMapper;
    @Autowired
    private SceneEventPropertyInterface sceneEventPropertyInterface;
    @Autowired
    private SceneRuleInterface sceneRuleInterface;
    @Autowired
    private SceneEventInterface sceneEventInterface;
    @Autowired
    private SceneEventMeaSureInterface sceneEventMeaSureService;
    @Autowired
    private SceneCustomerInterface sceneCustomerInterface;
    @Autowired
    private EventPropertyInterface eventPropertyInterface;
    @Autowired
    private CronInterface cronInterface;
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private BIGenerateSceneInvoke biGenerateSceneInvoke;
    @Autowired
    private RouteLinkInterface routeLinkInterface;
    @Autowired
    private RunRecordInterface runRecordInterface;
    @Autowired
    private SceneRouteGroupRefInterface sceneRouteGroupRefInterface;
    @Autowired
    private UserGroupInterface userGroupInterface;
    /**
     * Used only to look up the creator's nickname for each row of the page list.
     */
    @Resource
    MallUserMapper mallUserMapper;

    @Override
    public List<SceneEntity> getList(Integer materailId) {
        return sceneMapper.getListByMaterailId(materailId);
    }

    @Override
    public BaseJsonVo saveSceneName(SceneEntity sceneEntity) {
        // Only renaming is supported, so a null id is refused before any lookup.
        if (sceneEntity.getId() == null) {
            return BaseJsonVo.error("不支持新增");
        }
        SceneEntity search = new SceneEntity();
        search.setSceneName(sceneEntity.getSceneName());
        List<SceneEntity> lst = getList(search, 0L);
        // Another scene with the same name but a different id blocks the change, while a match on
        // the scene's own id is allowed, so saving an unchanged name succeeds.
        if (lst.stream().filter(c -> !c.getId().equals(sceneEntity.getId())).count() > 0) {
            return BaseJsonVo.error("群组名称已存在，请更换");
        }
        // The search object is reused as the update, so only the id and the new name are written
        // by the selective update.
        search.setId(sceneEntity.getId());
        updateByPrimaryKeySelective(search);
        return BaseJsonVo.success("修改成功");
    }

    @Override
    public BaseJsonVo getScenePageList(Integer pageNum, Integer pageSize, SceneEntityVo sceneEntity) {
        // PageHelper applies this page and ordering to the next query run on this thread, the
        // mapper call below; that call's return value is not used because the Page collects the
        // rows and totals.
        Page<SceneEntity> pages = PageHelper.startPage(pageNum, pageSize, "CREATE_TIME desc");
        if (StringUtils.isNotEmpty(sceneEntity.getSceneName())) {
            // The name filter is turned into a LIKE pattern in place, which changes the caller's
            // object.
            sceneEntity.setSceneName(SqlUtils.sqlLike(sceneEntity.getSceneName(), SqlLikeEnum.sqlLike_All));
        }
        sceneMapper.getScenePageList(sceneEntity);
        PageInfo pg = pages.toPageInfo();
        List<Map> result = new ArrayList<>();
        for (Object s : pg.getList()) {
            // Each row becomes a map so display-only keys can be added; every row issues its own
            // group, cron and user lookups.
            Map map = BeanUtils.beanToMap(s);
            //小组[]
            map.put("groupIds", sceneRouteGroupRefInterface.getRouteRef(Integer.valueOf(map.get("id").toString()), 1));
            //定时任务名称
            if (map.get("cronId") != null) {
                CronEntity cronEntity = cronInterface.selectByPrimaryKey(Integer.valueOf(map.get("cronId").toString()));
                if (cronEntity != null) {
                    map.put("cronName", cronEntity.getCronName());
                }
            }
            //消息
            Object message = map.get("message");
            // The full message is kept under messageLong before message is cut, so a 45-character
            // message shows its first 30 characters in the list while the whole text stays
            // available.
            map.put("messageLong", message);
            // Falls back to an empty name when the scene has no type.
            map.put("sceneTypeName", map.get("sceneType") != null ? SceneTypeEnum.getName(Integer.valueOf(map.get("sceneType").toString())) : "");
            if (message != null && message.toString().length() > 30) {
                map.put("message", message.toString().substring(0, 30));
            }
            MallUserEntity userEntity = mallUserMapper.selectByPrimaryKey(map.getOrDefault("createUserId", "").toString());
            if (userEntity != null) {
                map.put("createUserName", userEntity.getUserNick());
            }
            result.add(map);
        }
        pg.setList(result);
        return BaseJsonVo.success(pg);
    }

    //开启与禁用
    @Override
    public BaseJsonVo changeStatus(Integer sceneId, Integer status) {
        if (sceneId == null) {
            return BaseJsonVo.error("请选择场景/群组");
        }
        // Only 1 and 0 are accepted; null or any other value, such as 2, is refused before the
        // update.
        if (!Integer.valueOf(1).equals(status) && !Integer.valueOf(0).equals(status)) {
            return BaseJsonVo.error("状态错误");
        }
        SceneEntity sceneEntity = new SceneEntity();
        sceneEntity.setId(sceneId);
        sceneEntity.setStatus(status);
        updateByPrimaryKeySelective(sceneEntity);
        return BaseJsonVo.success("修改成功");
    }

    /**
     * Stores a status text on the scene for the list view; the run methods use it to report
     * progress and failures.
     */
    private BaseJsonVo changeMessage(Integer sceneId, String message) {
        if (sceneId == null) {
            return BaseJsonVo.error("请选择场景/群组");
        }
        SceneEntity sceneEntity = new SceneEntity();
        sceneEntity.setId(sceneId);
        sceneEntity.setMessage(message);
        updateByPrimaryKeySelective(sceneEntity);
        return BaseJsonVo.success("修改成功");
    }

    @Override
    public BaseJsonVo deleteScene(Integer sceneId) {
        if (sceneId == null) {
            return BaseJsonVo.error("请选择场景/群组");
        }
        // Both checks run before anything is deleted, so a refused request leaves the scene and
        // its parts untouched.
        if (sceneCustomerInterface.existsSceneCustomer(sceneId)) {
            return BaseJsonVo.error("群组中已经存在用户不能删除群组");
        }
        RouteLinkEntity routeLinkEntity = new RouteLinkEntity();
        routeLinkEntity.setActionType(1);
        routeLinkEntity.setActionDetailId(sceneId);
        if (routeLinkInterface.existsByEntity(routeLinkEntity) > 0) {
            return BaseJsonVo.error("群组中已经在旅程中被应用，不能删除");
        }
        // The scene row goes first, then its rules, events, measures and properties; their boolean
        // results are ignored, so a scene with none of them still reports success.
        deleteByPrimaryKey(sceneId);
        sceneRuleInterface.deleteSceneRule(sceneId);
        sceneEventInterface.deleteSceneEventEntity(sceneId);
        sceneEventMeaSureService.deleteSceneEventMeaSure(sceneId);
        sceneEventPropertyInterface.deleteSceneEventProperty(sceneId);
        return BaseJsonVo.success("删除成功");
    }

    @Override
    public BaseJsonVo buildSceneCustomers(Integer sceneId) {
        // Once the scene exists and is enabled, the reply is the same success text whatever the
        // run did; the real outcome is kept in the run record, with status 1 or 0 and the run's
        // message, and in the scene message.
        SceneEntity s = sceneMapper.selectByPrimaryKey(sceneId);
        if (s == null) {
            return BaseJsonVo.error("场景为空");
        }
        // Status must be exactly 1; any other status, or null, writes the failure text to the
        // scene and returns without a run record.
        if (!Objects.equals(s.getStatus(), 1)) {
            logger.error("群组{}已禁用", s.getSceneName());
            changeMessage(s.getId(), "运行失败:群组未启用");
            return BaseJsonVo.error("运行失败:群组未启用");
        }
        Date beginTime = new Date();
        BaseJsonVo jsonVo = execInsertScene(s);
        runRecordInterface.saveSceneRunRecord(s.getId(), beginTime, new Date(), jsonVo.isSuccess() ? 1 : 0, jsonVo.getMessage());
        SceneEntity updated = new SceneEntity();
        updated.setId(s.getId());
        // The last update time is set after every run, whether it succeeded or not.
        updated.setSceneLastUpdateTime(new Date());
        updateByPrimaryKeySelective(updated);
        return BaseJsonVo.success("执行完成");
    }

    /**
     * Loads the scene by id and delegates to the entity overload; a null id or an unknown scene
     * gives an error without touching Redis or the BI service.
     */
    private BaseJsonVo execInsertScene(Integer sceneId) {
        if (sceneId == null) {
            return BaseJsonVo.error("场景Id 为空");
        }
        SceneEntity sceneEntity = this.selectByPrimaryKey(sceneId);
        if (sceneEntity == null) {
            return BaseJsonVo.error("场景为空");
        }
        return execInsertScene(sceneEntity);
    }

    private BaseJsonVo execInsertScene(SceneEntity sceneEntity) {
        // Starts as an error, so if an exception is thrown before the BI call returns, the caller
        // still gets a failure to record.
        BaseJsonVo jsonVo = BaseJsonVo.error("未执行");
        try {
            String key = "scrm_scene_insert_" + sceneEntity.getId() + DateUtils.now("yyyyMMddhhmmss");
            String sql = sceneEntity.getSceneBigSql();

            // A user-group SQL replaces the scene's own SQL when that lookup succeeds and its
            // writeSql is non-empty; otherwise sceneBigSql is used, and if that is empty too the
            // run stops with an error.
            BaseJsonVo jsonVo1 = userGroupInterface.getUserGroupSql(sceneEntity.getId());
            if (jsonVo1.isSuccess()) {
                Map<String, String> map = (Map<String, String>) jsonVo1.getValue();
                if (map != null && StringUtils.isNotEmpty(map.get("writeSql"))) {
                    sql = map.get("writeSql");
                    logger.info("sql:" + sql);
                }
            }

            if (StringUtils.isEmpty(sql)) {
                return BaseJsonVo.error("脚本为空");
            }
            logger.info("群组:{},sql:{}", sceneEntity.getId(), sql);
            // The SQL is kept in Redis for 86400 seconds, one day, and only the key, not the SQL,
            // is passed to the BI call.
            redisCacheUtil.set(key, sql, 86400L);
            // The running text is written before the call and then replaced by the completed or
            // failure text.
            changeMessage(sceneEntity.getId(), "正在运行");
            jsonVo = biGenerateSceneInvoke.insertSceneCustomer(key, sceneEntity.getId());
            if (!jsonVo.isSuccess()) {
                changeMessage(sceneEntity.getId(), "运行失败:" + jsonVo.getMessage());
                logger.error("群组:{},{}", sceneEntity.getSceneName(), jsonVo.getMessage());
            } else {
                changeMessage(sceneEntity.getId(), "运行完成");
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown; if one occurs after the running text is set,
            // the scene message can stay at that text.
            logger.error("群组:{}拉用户出错", sceneEntity.getSceneName(), e);
        }
        return jsonVo;
    }


    @Override
    public Integer execCountScene(Integer sceneId) {
        // A null id or an unknown scene yields 0, the same value as an empty count.
        if (sceneId == null) {
            return 0;
        }
        SceneEntity sceneEntity = this.selectByPrimaryKey(sceneId);
        if (sceneEntity == null) {
            return 0;
        }
        return execCountScene(sceneEntity);
    }

    /**
     * Counts the scene's customers with countSql, passed to the BI service by Redis key in the
     * same way as a run; an empty countSql or a failed call returns 0. A non-numeric returned
     * value makes Integer.valueOf throw, and nothing here catches it.
     */
    public Integer execCountScene(SceneEntity sceneEntity) {
        Integer result = 0;
        String key = "scrm_scene_count_" + sceneEntity.getId() + DateUtils.now("yyyyMMddhhmmss");
        String sql = sceneEntity.getCountSql();
        if (StringUtils.isEmpty(sql)) {
            return result;
        }

        redisCacheUtil.set(key, sql, 86400L);
        BaseJsonVo jsonVo = biGenerateSceneInvoke.getSceneCustomerCount(key);
        if (!jsonVo.isSuccess()) {
            logger.error(jsonVo.getMessage());
        } else {
            logger.info("BI返回数据：" + JsonUtils.toJson(jsonVo, true));
            result = Integer.valueOf(jsonVo.getValue().toString());
        }
        return result;
    }


    @Override
    public Integer execCountScene(String sql) {
        // Counts for any SQL text; the key uses the MD5 signature of the SQL where the other
        // overload uses the scene id, followed by the same timestamp.
        String md5Key = MD5.sign(sql);
        Integer result = 0;
        String key = "scrm_scene_count_" + md5Key + DateUtils.now("yyyyMMddhhmmss");
        // An empty SQL returns 0 before anything is written to Redis.
        if (StringUtils.isEmpty(sql)) {
            return result;
        }
        redisCacheUtil.set(key, sql, 86400L);
        BaseJsonVo jsonVo = biGenerateSceneInvoke.getSceneCustomerCount(key);
        if (!jsonVo.isSuccess()) {
            logger.error(jsonVo.getMessage());
        } else {
            logger.info("BI返回数据：" + JsonUtils.toJson(jsonVo, true));
            result = Integer.valueOf(jsonVo.getValue().toString());
        }
        return result;
    }

    @Override
    public BaseJsonVo<Date> isExecTime(Integer cronId, String remark) {
        if (cronId == null) {
            logger.error("isExecTime:cronId为空");
            return BaseJsonVo.error("cronId为空");
        }
        // Cron id 1 is answered with an error before any lookup; a null or unknown id, an
        // unparsable expression or one with no later fire time also give errors.
        if (cronId == 1) {
            return BaseJsonVo.error("立即执行不处理");
        }
        CronEntity cronEntity = cronInterface.selectByPrimaryKey(cronId);
        CronExpression cronExpression;
        if (cronEntity == null) {
            logger.error("isExecTime:cron对象为空");
            return BaseJsonVo.error("cron对象为空");
        }
        try {
            cronExpression = new CronExpression(cronEntity.getCron());
        } catch (ParseException e) {
            e.printStackTrace();
            logger.error("isExecTime:cronExpression为空");
            return BaseJsonVo.error("cronExpression为空");
        }
        // Looking from 50 seconds back lets a fire time that has just passed still count: for a
        // cron firing at second 0 of each minute, a call at 10:00:30 looks from 09:59:40 and gets
        // 10:00:00, while a call at 10:00:55 looks from 10:00:05 and gets 10:01:00.
        Date execTime = cronExpression.getTimeAfter(DateUtils.getAddDateBySecond(new Date(), -50));
        if (execTime == null) {
            logger.error("isExecTime:无法获取执行时间");
            return BaseJsonVo.error("无法获取执行时间");
        }
        // Formatting to minutes and parsing back drops seconds and milliseconds, so the returned
        // date is the fire time truncated to its minute.
        String execTimeStr = DateUtils.formatDate(execTime, "yyyy-MM-dd HH:mm");
        return BaseJsonVo.success(DateUtils.StrToDate(execTimeStr, "yyyy-MM-dd HH:mm"));
    }

}
