/*
 * Stores, reloads, copies and lists user groups, which are kept as scene rows, each with one rule
 * row and child rows for its events, filters and measures. saveUserGroup creates or updates the
 * scene and deletes its old child rows. It then calls saveUserGroupRule through the Spring proxy;
 * that method writes new child rows via saveEvent and stores the SQL that EventContext generates.
 * Finally saveUserGroup records a member count. getUserGroup reverses the save by rebuilding a
 * UserGroup from those rows, and copy, count and SQL regeneration all start from it.
 * getUserGroupCondition builds the catalogue of events, properties, aggregate functions, operators
 * and time units that a client picks rules from.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.event.ConditionEvent;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.event.EventGroupEntity;
import cc.mirifen.scrm.entity.event.EventTypeEnum;
import cc.mirifen.scrm.entity.event.RelationItem;
import cc.mirifen.scrm.entity.event.UserEvent;
import cc.mirifen.scrm.entity.event.UserEventItem;
import cc.mirifen.scrm.entity.property.ActiveTimeItem;
import cc.mirifen.scrm.entity.property.ConditionProperty;
import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.DataTypeFunItem;
import cc.mirifen.scrm.entity.property.DicTypeEnum;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.OperateTypeItem;
import cc.mirifen.scrm.entity.property.PropertyClassEnum;
import cc.mirifen.scrm.entity.property.PropertyDataTypeEnum;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.property.PropertyTypeEnum;
import cc.mirifen.scrm.entity.property.TimeTypeItem;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.entity.scene.Measure;
import cc.mirifen.scrm.entity.scene.RuleItem;
import cc.mirifen.scrm.entity.scene.SceneClassEnum;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.entity.scene.SceneEventEntity;
import cc.mirifen.scrm.entity.scene.SceneEventMeaSureEntity;
import cc.mirifen.scrm.entity.scene.SceneEventPropertyEntity;
import cc.mirifen.scrm.entity.scene.SceneRuleEntity;
import cc.mirifen.scrm.entity.scene.SceneTypeEnum;
import cc.mirifen.scrm.entity.scene.TimeTypeEnum;
import cc.mirifen.scrm.entity.scene.UserGroup;
import cc.mirifen.scrm.entity.scene.UserGroupCondition;
import cc.mirifen.scrm.entity.scene.UserGroupQuery;
import cc.mirifen.scrm.entity.scene.UserGroupRule;
import cc.mirifen.scrm.entity.scene.UserGroupRuleTypeEnum;
import cc.mirifen.scrm.iservice.event.EventGroupInterface;
import cc.mirifen.scrm.iservice.event.EventInterface;
import cc.mirifen.scrm.iservice.property.DataTypeFunInterface;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;
import cc.mirifen.scrm.iservice.scene.SceneEventInterface;
import cc.mirifen.scrm.iservice.scene.SceneEventMeaSureInterface;
import cc.mirifen.scrm.iservice.scene.SceneEventPropertyInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;
import cc.mirifen.scrm.iservice.scene.SceneRuleInterface;
import cc.mirifen.scrm.iservice.scene.UserGroupInterface;
import cc.mirifen.scrm.service.scene.usergroup.EventContext;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. The calls made through AopContext.currentProxy() need Spring to expose the
 * proxy; otherwise currentProxy throws IllegalStateException instead of reaching the transactional
 * methods.
 */
@Service
public class UserGroupService implements UserGroupInterface {

    /**
     * Built from the runtime class, so a subclass bean logs under its own name.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Gives access to scene rows, and also runs the member count (execCountScene) either by group
     * id or by a ready SQL string.
     */
    @Autowired
    private SceneInterface sceneInterface;

    @Autowired
    private SceneEventPropertyInterface sceneEventPropertyInterface;

    @Autowired
    private SceneRuleInterface sceneRuleInterface;

    @Autowired
    @Lazy
    private SceneEventInterface sceneEventInterface;

    /**
     * Reads and writes the aggregation (measure) rows tied to a scene event, and deletes them per
     * group on update.
     */
    @Autowired
    private SceneEventMeaSureInterface sceneEventMeaSureService;

    //事件属性表接口
    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    /**
     * Turns a UserGroup into a map of SQL strings; the code below reads only its "writeSql" and
     * "readSql" keys.
     */
    @Lazy
    @Autowired
    private EventContext eventContext;

    @Autowired
    private DataTypeFunInterface dataTypeFunInterface;

    @Autowired
    private PropertyInterface propertyInterface;

    @Autowired
    @Lazy
    private EventInterface eventInterface;

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    private EventGroupInterface eventGroupInterface;

    /**
     * 保存用户群组信息
     *1.保存群组基本信息
     * 2.保存群组规则
     *3.生成sql，并保存
     * @param userGroup
     */
    @Override
    @Transactional
    public  BaseJsonVo saveUserGroup(UserGroup userGroup) {
        // Runs in one transaction. Any RuntimeException below, including validation errors thrown
        // by saveEvent, undoes the scene insert or update and the child-row deletes together.
        logger.info("{}", userGroup.toString());
        SceneEntity sceneEntity = null;
        // A null or 0 group id selects the create path; any other id is treated as an existing
        // scene to update.
        if (userGroup.getGroupId() == null || userGroup.getGroupId() == 0) {
            // Group names are unique per appId, but this is checked only when a name is given, so
            // a nameless group skips the check.
            if (StringUtils.isNotEmpty(userGroup.getGroupName())) {
                SceneEntity query = new SceneEntity();
                query.setSceneName(userGroup.getGroupName());
                query.setAppId(userGroup.getAppId());
                SceneEntity temp = sceneInterface.getSingle(query, 0L);
                if (temp != null) {
                    return BaseJsonVo.error("群组名称重复");
                }
            }
            sceneEntity = new SceneEntity();
            // New groups always start with status 1 and the public_use class; sceneType falls back
            // to 3 when the client sends none.
            sceneEntity.setStatus(1);
            sceneEntity.setAppId(userGroup.getAppId());
            if (userGroup.getDistinctStatus() != null) {
                sceneEntity.setDistinctStatus(userGroup.getDistinctStatus());
            }
            sceneEntity.setSceneName(userGroup.getGroupName());
            sceneEntity.setCreateTime(DateUtils.now());
            sceneEntity.setCreateUserId(userGroup.getUserId());
            sceneEntity.setCreateUserName(userGroup.getUserName());
            sceneEntity.setRemark(userGroup.getRemark());
            sceneEntity.setSecenClass(SceneClassEnum.public_use.getValue());
            sceneEntity.setSceneType(userGroup.getSceneType() == null ? 3 : userGroup.getSceneType());
            if (userGroup.getChooseCount() != null) {
                sceneEntity.setChooseCount(userGroup.getChooseCount());
            }
            sceneInterface.insert(sceneEntity);
            // The id filled in by insert is copied back onto the request object. The rule rows,
            // the SQL update and the count below all use userGroup.getGroupId(), so this step must
            // come before them.
            userGroup.setGroupId(sceneEntity.getId());
        } else {
            sceneEntity = sceneInterface.selectByPrimaryKey(userGroup.getGroupId());
            if (StringUtils.isNotEmpty(userGroup.getGroupName())) {
                // The duplicate check runs only when the name actually changes, so saving a group
                // under its current name does not collide with its own row.
                if (!Objects.equals(userGroup.getGroupName(), sceneEntity.getSceneName())) {
                    SceneEntity query = new SceneEntity();
                    query.setSceneName(userGroup.getGroupName());
                    query.setAppId(userGroup.getAppId());
                    SceneEntity temp = sceneInterface.getSingle(query, 0L);
                    if (temp != null) {
                        return BaseJsonVo.error("群组名称重复");
                    }
                }
            }
            // Unlike the create path, status here follows the request and falls back to 1 only
            // when absent. Name and remark are always taken from the request.
            sceneEntity.setStatus(userGroup.getStatus() != null ? userGroup.getStatus() : 1);
            sceneEntity.setSceneName(userGroup.getGroupName());
            sceneEntity.setRemark(userGroup.getRemark());
            if (userGroup.getSceneType() != null) {
                sceneEntity.setSceneType(userGroup.getSceneType());
            }
            if (userGroup.getChooseCount() != null) {
                sceneEntity.setChooseCount(userGroup.getChooseCount());
            }
            if (userGroup.getDistinctStatus() != null) {
                sceneEntity.setDistinctStatus(userGroup.getDistinctStatus());
            }
            sceneInterface.updateByPrimaryKeySelective(sceneEntity);
            // Rules are replaced, not merged. The rule, event, measure and property rows of this
            // group are all deleted before saveUserGroupRule inserts the new set. A false result
            // is only logged and does not stop the save.
            Boolean result = sceneRuleInterface.deleteSceneRule(userGroup.getGroupId());
            logger.info("删除场景规则:{}", result);
            result = sceneEventInterface.deleteSceneEventEntity(userGroup.getGroupId());
            logger.info("删除场景事件:{}", result);
            result = sceneEventMeaSureService.deleteSceneEventMeaSure(userGroup.getGroupId());
            logger.info("删除场景聚合:{}", result);
            result = sceneEventPropertyInterface.deleteSceneEventProperty(userGroup.getGroupId());
            logger.info("删除场景属性:{}", result);
        }

        // Called through the proxy rather than this. A failed result, which means SQL generation
        // failed, becomes a RuntimeException so the whole transaction rolls back.
        BaseJsonVo ruleResult = ((UserGroupService) AopContext.currentProxy()).saveUserGroupRule(userGroup,sceneEntity);
        if (!ruleResult.isSuccess()) {
            throw new RuntimeException(ruleResult.getMessage());
        }

        // The count runs only after the rules and SQL are saved. If it fails, the error is logged
        // and the method still returns success with a message in "count", so the saved group is
        // kept.
        Map<String, Object> map = new HashMap<>();
            try{
                Integer count = sceneInterface.execCountScene(userGroup.getGroupId());
                // A fresh entity holding only the id and the count, so this selective update
                // carries just preUserCount and leaves the SQL written earlier in place.
                SceneEntity sc = new SceneEntity();
                sc.setId(userGroup.getGroupId());
                sc.setPreUserCount(count);
                sceneInterface.updateByPrimaryKeySelective(sc);
                map.put("count", count);
                return BaseJsonVo.success(map);
            }catch (Exception e){
                logger.error("查询人数失败",e);
                map.put("count", "查询人数失败,请重试!");
                return BaseJsonVo.success(map);
            }
        }

    @Override
    public BaseJsonVo getUserGroupSql(Integer groupId)
    {
        // Rebuilds the stored definition first. An error from getUserGroup, such as an unknown id
        // or a group without a rule row, is returned unchanged.
        BaseJsonVo<UserGroup> baseJsonVo = getUserGroup(groupId);
        if(!baseJsonVo.isSuccess())
            return baseJsonVo;
       return eventContext.getSceneSql(baseJsonVo.getValue());
    }

    @Override
    public  BaseJsonVo getUserCount(UserGroup userGroup)
    {
        // Counts a definition that may not be saved yet. When the client omits sceneType it is
        // read from the stored scene, so groupId must then point to an existing scene.
        if(userGroup.getSceneType()==null)
        {
           SceneEntity sceneEntity=sceneInterface.selectByPrimaryKey(userGroup.getGroupId());
            userGroup.setSceneType(sceneEntity.getSceneType());
        }


      BaseJsonVo<Map<String,String>> baseJsonVo=  eventContext.getSceneSql(userGroup);
      if(baseJsonVo.isSuccess())
      {
          Map<String,String> sqlMap= baseJsonVo.getValue();
         // Only the read SQL is run for the count; the write SQL is generated but ignored here.
         Integer result= sceneInterface.execCountScene(sqlMap.get("readSql"));
          return BaseJsonVo.success(result);
      }
      // On a generation error the EventContext result is returned as is, so the caller sees its
      // message.
      logger.error("生成sql出错:{}",baseJsonVo.getMessage());
      return baseJsonVo;
    }

    @Override
    public BaseJsonVo getUserCount(Integer groupId, Integer day) {
        // Same as the count above, but for the stored definition and through the EventContext
        // overload that also takes day.
        BaseJsonVo<UserGroup> baseJsonVo=getUserGroup(groupId);
        if(!baseJsonVo.isSuccess())
            return baseJsonVo;
        BaseJsonVo<Map<String,String>> result=eventContext.getSceneSql(baseJsonVo.getValue(),day);
        if(result.isSuccess())
        {
            Map<String,String> sqlMap= result.getValue();
            // The result is not written back to preUserCount, unlike the count in saveUserGroup.
            Integer num= sceneInterface.execCountScene(sqlMap.get("readSql"));
            return BaseJsonVo.success(num);
        }
        logger.error("生成sql出错:{}",result.getMessage());
        return result;
    }

    @Override
    public BaseJsonVo copyUserGroup(String userId, String userName, Integer groupId)
    {
       // Copies by rebuilding the full definition from the database, then saving it as a new
       // group.
       BaseJsonVo<UserGroup> userGroupBaseJsonVo= getUserGroup(groupId);
       if(userGroupBaseJsonVo.isSuccess())
       {
           UserGroup userGroup=userGroupBaseJsonVo.getValue();
           // Clearing the id sends saveUserGroup down its create path.
           userGroup.setGroupId(null);
           userGroup.setUserId(userId);
           userGroup.setUserName(userName);
           // Example: "VIP" becomes "VIP复制". The duplicate-name check still applies, so copying
           // "VIP" twice without renaming the first copy fails the second time with "群组名称重复".
           userGroup.setGroupName(userGroup.getGroupName()+"复制");
          // Goes through the proxy so saveUserGroup's @Transactional takes effect; a self-call on
          // this would bypass it.
          return ((UserGroupService) AopContext.currentProxy()).saveUserGroup(userGroup);
       }
        return userGroupBaseJsonVo;
    }

    @Override
    public BaseJsonVo saveUserGroupRule(UserGroup userGroup,SceneEntity sceneEntity)
    {

        //记录过滤规则
        SceneRuleEntity sceneRuleEntity = new SceneRuleEntity();
        // One rule row per group holds the top-level relation. getUserGroupRule() must be
        // non-null, or this line throws.
        sceneRuleEntity.setRetion(userGroup.getUserGroupRule().getRelation());
        sceneRuleEntity.setSceneId(sceneEntity.getId());
        sceneRuleEntity.setCreateTime(DateUtils.now());
        sceneEntity.setCreateTime(DateUtils.now());
        sceneRuleInterface.insert(sceneRuleEntity);
        // The user event, when present with filters, is stored as a scene event just like a base
        // rule; getUserGroup later tells them apart by event type.
        if (userGroup.getUserEvent() != null && CollectionUtils.isNotEmpty(userGroup.getUserEvent().getFiltersRuleList())) {
            // Ensures the group has a non-null rule list from this point on.
            if (CollectionUtils.isEmpty(userGroup.getUserGroupRule().getRuleList())) {
                userGroup.getUserGroupRule().setRuleList(new ArrayList<>());
            }
            RuleItem ruleItem = new RuleItem();
            // More than one filter needs a relation to join them. For example, two filters with an
            // empty relation throw "条件关系必选", which rolls back the whole save when called from
            // saveUserGroup.
            if (userGroup.getUserEvent().getFiltersRuleList().size() > 1 && StringUtils.isEmpty(userGroup.getUserEvent().getRelation())) {
                logger.error("条件关系必选");
                throw new RuntimeException("条件关系必选");
            }
            // Copies the same-named properties (eventId, relation, filters) that saveEvent reads
            // from a RuleItem.
            BeanUtils.copyProperties(userGroup.getUserEvent(), ruleItem);
            saveEvent(userGroup, sceneEntity, ruleItem);
        }
        //记录规则
        if (CollectionUtils.isNotEmpty(userGroup.getUserGroupRule().getRuleList())) {
            // Each base rule is written in list order, each with its own scene event row.
            for (RuleItem ruleItem : userGroup.getUserGroupRule().getRuleList()) {
                saveEvent(userGroup, sceneEntity, ruleItem);
            }
        }
        // Fills sceneType from the stored scene, so EventContext gets a type even when the request
        // had none.
        if (userGroup.getSceneType() == null && sceneEntity.getSceneType() != null) {
            userGroup.setSceneType(sceneEntity.getSceneType());
        }
        // SQL is generated from the in-memory request object, not re-read from the rows just
        // inserted.
        BaseJsonVo<Map<String, String>> baseJsonVo = eventContext.getSceneSql(userGroup);
        if (baseJsonVo.isSuccess()) {
            Map<String, String> sqlMap = baseJsonVo.getValue();
            SceneEntity update = new SceneEntity();
            update.setId(userGroup.getGroupId());
            // The write SQL is stored as sceneBigSql and the read SQL as countSql. A fresh entity
            // keeps the update limited to these two fields.
            update.setSceneBigSql(sqlMap.get("writeSql"));
            update.setCountSql(sqlMap.get("readSql"));
            int k = sceneInterface.updateByPrimaryKeySelective(update);
            logger.info("群组:{},{} sql已更新:{}", userGroup.getGroupName(), update.toString(), k > 0);
        } else {
            // On failure the rows above stay inserted. This method itself does not throw, so
            // rollback depends on a caller such as saveUserGroup turning the error into an
            // exception.
            logger.error("生成sql出错:{}", baseJsonVo.getMessage());
       }
      return  baseJsonVo;
    }

    private void saveEvent(UserGroup userGroup,SceneEntity sceneEntity,RuleItem ruleItem) {
            // The event and at least one filter are required. Because the method throws on bad
            // input, rows already written for earlier rules stay until the surrounding transaction
            // rolls back.
            if (ruleItem.getEventId() == null) {
                throw new RuntimeException("请选择事件");
            }
            if (CollectionUtils.isEmpty(ruleItem.getFiltersRuleList())) {
                throw new RuntimeException("请选择筛选条件");
            }
            SceneEventEntity sceneEventEntity = new SceneEventEntity();
            sceneEventEntity.setCreateTime(DateUtils.now());
            sceneEventEntity.setEventId(ruleItem.getEventId());
            sceneEventEntity.setSceneId(sceneEntity.getId());
            sceneEventEntity.setRation(ruleItem.getRelation());
            // Inserted before the filters are checked. The insert is expected to fill
            // sceneEventId, which links every property and measure row written below to this
            // event.
            sceneEventInterface.insert(sceneEventEntity);
            logger.info("群组:{}事件ID:{} 对象已写入", userGroup.getGroupName(), ruleItem.getEventId());

            for (FiltersRule filtersRule : ruleItem.getFiltersRuleList()) {
                // Every filter needs an operator and an event property; the first filter missing
                // either one aborts the save.
                if (filtersRule.getOperateId() == null) {
                    throw new RuntimeException("请选择属性操作");
                }
                if (filtersRule.getEventPropertyId() == null) {
                    throw new RuntimeException("请选择事件属性");
                }
                SceneEventPropertyEntity sceneEventPropertyEntity = new SceneEventPropertyEntity();
                sceneEventPropertyEntity.setEventPropertyId(filtersRule.getEventPropertyId());
                if (StringUtils.isNotEmpty(filtersRule.getParams())) {
                    // Non-empty values are checked against the keyword pattern before anything is
                    // stored. For example, "a or b" is rejected with "输入值有误，请重新输入".
                    if (containsSqlInjection(filtersRule.getParams())) {
                        logger.error("输入参数:{}非法",filtersRule.getParams());
                        throw new RuntimeException("输入值有误，请重新输入");
                    }
                }
                // The operator's field decides whether a value is required. "is_null" and
                // "is_not_null" need none; any other operator with empty params is rejected.
                OperateTypeEntity operateTypeEntity=operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
                boolean notNeedParams=Objects.equals(operateTypeEntity.getOperateField(),"is_null")||Objects.equals(operateTypeEntity.getOperateField(),"is_not_null");
                if(!notNeedParams)
                {
                    if (StringUtils.isEmpty(filtersRule.getParams())) {
                        logger.error("输入参数:{}非法",filtersRule.getParams());
                        throw new RuntimeException("输入值有误，请重新输入");
                    }
                }
                // A relative-time value must contain "-" and split into at least two parts. For
                // example, "3-" fails here because String.split drops the trailing empty part and
                // leaves only ["3"].
                if(Objects.equals(filtersRule.getTimeTypeId(),TimeTypeEnum.relative_time.getValue()))
                {
                    if(!filtersRule.getParams().contains("-"))
                        throw new RuntimeException("输入值有误，请重新输入");
                    if(filtersRule.getParams().split("-").length<2)
                        throw new RuntimeException("请选择相对时间参数");
                }
                sceneEventPropertyEntity.setParams(filtersRule.getParams());
                sceneEventPropertyEntity.setRation(filtersRule.getRelation());
                // The event property is resolved to its underlying property to learn the data
                // type; the resolved property id is also what gets stored.
                EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
                PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());
                // Date and DateTime properties must say whether they use relative or absolute
                // time. A relative choice again requires "-" in the value.
                if (Objects.equals(propertyEntity.getProperytDataType(), PropertyDataTypeEnum.DateTimeType.getValue()) || Objects.equals(propertyEntity.getProperytDataType(), PropertyDataTypeEnum.DateType.getValue())) {
                    if (filtersRule.getTimeTypeId()==null) {
                        throw new RuntimeException("请选择是相对时间还是绝对时间");
                    }
                    if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {

                        if (filtersRule.getParams().indexOf("-") < 0) {
                            throw new RuntimeException("请选择是相对时间单位");
                        }
                    }
                }
                sceneEventPropertyEntity.setPropertyId(eventPropertyEntity.getPropertyId());
                sceneEventPropertyEntity.setSceneEventId(sceneEventEntity.getSceneEventId());
                sceneEventPropertyEntity.setTimetype(filtersRule.getTimeTypeId());
                // Uses the request's group id, while the event row uses sceneEntity's id. When
                // called from saveUserGroup both hold the same value, because the create path
                // copies the new id onto the request.
                sceneEventPropertyEntity.setSceneId(userGroup.getGroupId());
                sceneEventPropertyEntity.setOperateId(filtersRule.getOperateId());
                sceneEventPropertyInterface.insert(sceneEventPropertyEntity);
                logger.info("群组:{}属性:{} 值:{} 对象已写入", userGroup.getGroupName(), propertyEntity.getPropertyName(), filtersRule.getParams());
            }

            // The measure is optional and at most one is written per rule item. If its event
            // property is not found, propertyId is left unset, but eventPropertyId is still
            // stored.
            if (ruleItem.getMeasure() != null) {
                EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(ruleItem.getMeasure().getEventPropertyId(), 0L);
                SceneEventMeaSureEntity sceneEventMeaSureEntity = new SceneEventMeaSureEntity();
                sceneEventMeaSureEntity.setCreateTime(DateUtils.now());
                sceneEventMeaSureEntity.setFunId(ruleItem.getMeasure().getFunId());
                sceneEventMeaSureEntity.setOperateId(ruleItem.getMeasure().getOperateId());
                if (eventPropertyEntity != null) {
                    sceneEventMeaSureEntity.setPropertyId(eventPropertyEntity.getPropertyId());
                }
                if (StringUtils.isNotEmpty(ruleItem.getMeasure().getParams())) {
                    // The same keyword check applies to measure values. Unlike filters, an empty
                    // measure value is accepted.
                    if (containsSqlInjection(ruleItem.getMeasure().getParams())) {
                        throw new RuntimeException("输入值有误，请重新输入");
                    }
                }
                sceneEventMeaSureEntity.setEventPropertyId(ruleItem.getMeasure().getEventPropertyId());
                sceneEventMeaSureEntity.setParams(ruleItem.getMeasure().getParams());
                sceneEventMeaSureEntity.setSceneId(sceneEntity.getId());
                sceneEventMeaSureEntity.setEventId(ruleItem.getEventId());
                sceneEventMeaSureEntity.setSceneEventId(sceneEventEntity.getSceneEventId());
                sceneEventMeaSureService.insert(sceneEventMeaSureEntity);
                logger.info("群组:{}事件聚合 对象已写入", userGroup.getGroupName());
            }
    }

    private boolean containsSqlInjection(String obj) {
        // Case-insensitive match on whole words only. "SELECT x" and "a or b" match, while "order"
        // does not, because \b needs a word boundary right after "or". Any value that merely
        // contains such a word, like the plain text "and", is rejected too.
        Pattern pattern = Pattern.compile("\\b(and|exec|insert|select|drop|grant|alter|delete|update|count|chr|mid|master|truncate|char|declare|or)\\b", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(obj);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public BaseJsonVo getUserGroup(Integer groupId) {
        // An unknown id returns "无效的用户群组" and stops the rebuild.
        SceneEntity sceneEntity = sceneInterface.selectByPrimaryKey(groupId, 0L);
        if (sceneEntity == null) {
           return BaseJsonVo.error("无效的用户群组");
        }
        sceneEntity.setId(groupId);
        UserGroup userGroup = new UserGroup();
        // Copies the same-named fields first. The lines below then map the fields whose names
        // differ, such as sceneName to groupName and createUserId to userId.
        BeanUtils.copyProperties(sceneEntity, userGroup);
        userGroup.setGroupName(sceneEntity.getSceneName());
        userGroup.setGroupId(sceneEntity.getId());
        userGroup.setSceneType(sceneEntity.getSceneType());
        userGroup.setSceneTypeName(SceneTypeEnum.getName(sceneEntity.getSceneType()));
        userGroup.setRemark(sceneEntity.getRemark());
        userGroup.setStatus(sceneEntity.getStatus());
        userGroup.setUserName(sceneEntity.getCreateUserName());
        userGroup.setUserId(sceneEntity.getCreateUserId());
        // A status of 1 shows the OK name; any other value shows the fail name.
        userGroup.setStatusName(sceneEntity.getStatus() == 1 ? StatusEnum.STATUS_OK.getName() : StatusEnum.STATUS_FAIL.getName());
        userGroup.setChooseCount(sceneEntity.getChooseCount());
        userGroup.setSceneType(sceneEntity.getSceneType());
        UserGroupRule userGroupRule = new UserGroupRule();
        SceneRuleEntity query = new SceneRuleEntity();
        query.setSceneId(groupId);
        // Without the rule row that saveUserGroupRule writes, the group is reported as having no
        // rule ("未配置用户群组规则") instead of being returned.
        SceneRuleEntity sceneRuleEntity = sceneRuleInterface.getSingle(query, 0L);
        if (sceneRuleEntity != null) {
            userGroupRule.setRelation(sceneRuleEntity.getRetion());
            userGroupRule.setRuleType(UserGroupRuleTypeEnum.event_rule.getName());
            BeanUtils.copyProperties(userGroupRule, sceneRuleEntity);
            List<RuleItem> ruleList = new ArrayList<>();
            SceneEventEntity querySceneEvent = new SceneEventEntity();
            querySceneEvent.setSceneId(groupId);
            // Each stored scene event is rebuilt from its event definition and from the filter
            // rows keyed by group id and scene event id.
            List<SceneEventEntity> sceneEventEntityList = sceneEventInterface.getList(querySceneEvent, 0L);
            if (CollectionUtils.isNotEmpty(sceneEventEntityList)) {
                for (SceneEventEntity sceneEventEntity : sceneEventEntityList) {
                    EventEntity eventEntity = eventInterface.selectByPrimaryKey(sceneEventEntity.getEventId());
                    List<FiltersRule> filtersRuleList = new ArrayList<>();
                    SceneEventPropertyEntity queryEventProperty = new SceneEventPropertyEntity();
                    queryEventProperty.setSceneId(groupId);
                    queryEventProperty.setSceneEventId(sceneEventEntity.getSceneEventId());
                    List<SceneEventPropertyEntity> sceneEventPropertyEntityList = sceneEventPropertyInterface.getList(queryEventProperty, 0L);
                    if (CollectionUtils.isNotEmpty(sceneEventPropertyEntityList)) {
                        for (SceneEventPropertyEntity sceneEventPropertyEntity : sceneEventPropertyEntityList) {
                            FiltersRule filtersRule = new FiltersRule();
                            // Copies the same-named fields, then maps the differently named ones
                            // explicitly, for example ration to relation.
                            BeanUtils.copyProperties(sceneEventPropertyEntity, filtersRule);
                            filtersRule.setEventPropertyId(sceneEventPropertyEntity.getEventPropertyId());
                            filtersRule.setRelation(sceneEventPropertyEntity.getRation());
                            logger.info("群组事件属性:{}", sceneEventPropertyEntity.toString());
                            EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(sceneEventPropertyEntity.getEventPropertyId());
                            logger.info("事件属性:{}", eventPropertyEntity.toString());
                            filtersRule.setType(UserGroupRuleTypeEnum.property_rule.getName());
                            PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId(), 0L);
                            // A filter whose property no longer resolves is dropped from the
                            // rebuilt list rather than failing the load.
                            if (propertyEntity != null) {
                                filtersRule.setField(propertyEntity.getPropertyField());
                                filtersRule.setOperateId(sceneEventPropertyEntity.getOperateId());
                                filtersRule.setParams(sceneEventPropertyEntity.getParams());
                                filtersRule.setRelation(sceneEventPropertyEntity.getRation());
                                filtersRule.setTimeTypeId(sceneEventPropertyEntity.getTimetype());
                                filtersRuleList.add(filtersRule);
                            }
                        }
                    }
                    // The event type decides where the item goes. A base event becomes a rule list
                    // entry. A user_event becomes the group's single userEvent, so a later one
                    // would replace an earlier one. Events of any other type are skipped.
                    if (Objects.equals(eventEntity.getEventType(), EventTypeEnum.base_event.getValue())) {
                        RuleItem ruleItem = new RuleItem();
                        BeanUtils.copyProperties(sceneEventEntity, ruleItem);
                        ruleItem.setType(UserGroupRuleTypeEnum.property_rule.getName());
                        ruleItem.setEventName(eventEntity.getEventName());
                        ruleItem.setEventId(eventEntity.getEventId());
                        ruleItem.setFiltersRuleList(filtersRuleList);
                        ruleItem.setRelation(sceneEventEntity.getRation());
                        //事件聚合
                        SceneEventMeaSureEntity sceneEventMeaSureQuery = new SceneEventMeaSureEntity();
                        sceneEventMeaSureQuery.setSceneId(groupId);
                        sceneEventMeaSureQuery.setSceneEventId(sceneEventEntity.getSceneEventId());
                        // getSingle reads at most one measure per scene event, matching the at
                        // most one measure that saveEvent writes.
                        SceneEventMeaSureEntity sceneEventMeaSureEntity = sceneEventMeaSureService.getSingle(sceneEventMeaSureQuery, 0L);
                        if (sceneEventMeaSureEntity != null) {
                            Measure measure = new Measure();
                            BeanUtils.copyProperties(sceneEventMeaSureEntity, measure);
                            measure.setParams(sceneEventMeaSureEntity.getParams());
                            measure.setEventName(eventEntity.getEventName());
                            measure.setType(UserGroupRuleTypeEnum.having_rule.getName());
                            // The aggregator name comes from the stored function id. The field
                            // comes from the property behind the measure's event property.
                            if (sceneEventMeaSureEntity.getFunId() != null) {
                                DataTypeFunEntity dataTypeFunEntity = dataTypeFunInterface.selectByPrimaryKey(sceneEventMeaSureEntity.getFunId());
                                measure.setAggregator(dataTypeFunEntity.getFunName());
                                measure.setFunId(dataTypeFunEntity.getFunId());

                            }
                            measure.setEventName(eventEntity.getEventName());
                            if (sceneEventMeaSureEntity.getEventPropertyId() != null) {
                                EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(sceneEventMeaSureEntity.getEventPropertyId());
                                PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());
                                measure.setField(propertyEntity.getPropertyField());
                            }
                            ruleItem.setMeasure(measure);
                        }
                        ruleList.add(ruleItem);
                    } else if (Objects.equals(eventEntity.getEventType(), EventTypeEnum.user_event.getValue())) {
                        UserEventItem userEvent = new UserEventItem();
                        userEvent.setEventId(eventEntity.getEventId());
                        userEvent.setEventName(eventEntity.getEventName());
                        userEvent.setRelation(sceneEventEntity.getRation());
                        userEvent.setFiltersRuleList(filtersRuleList);
                        userGroup.setUserEvent(userEvent);
                    }
                }
            }
            // The rule list is set even when it is empty, so callers get a list rather than null.
            userGroupRule.setRuleList(ruleList);
            userGroup.setUserGroupRule(userGroupRule);
           return  BaseJsonVo.success(userGroup);
        }
        else return
            BaseJsonVo.error("未配置用户群组规则");
    }

    @Override
    public BaseJsonVo getUserGroupList(UserGroupQuery userGroupVo) {
        SceneEntity query = new SceneEntity();
        // Filter fields with matching names are copied from the query object onto the entity used
        // as the query.
        BeanUtils.copyProperties(userGroupVo, query);
        // PageHelper pages the next MyBatis query run on this thread, so the getList call must
        // follow directly. Results are ordered by CREATE_TIME.
        Page<SceneEntity> page = PageHelper.startPage(userGroupVo.getCurrentPage(), userGroupVo.getPageSize());
        page.setOrderBy(" CREATE_TIME ");
        List<SceneEntity> list = sceneInterface.getList(query);
        List<UserGroup> userGroupVos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            userGroupVos = list.stream().map(sceneEntity -> {
                UserGroup userGroup = new UserGroup();
                userGroup.setGroupName(sceneEntity.getSceneName());
                userGroup.setGroupId(sceneEntity.getId());
                BeanUtils.copyProperties(sceneEntity, userGroup);
                userGroup.setSceneTypeName(SceneTypeEnum.getName(sceneEntity.getSceneType()));
                return userGroup;
            }).collect(Collectors.toList());
        }

        if (CollectionUtils.isNotEmpty(userGroupVos)) {
            // Each group on the page gets only a rule summary with type and relation, not full
            // rules. This costs one extra query per group.
            for (UserGroup userGroup : userGroupVos) {
                SceneRuleEntity queryRule = new SceneRuleEntity();
                queryRule.setSceneId(userGroup.getGroupId());
                SceneRuleEntity rule = sceneRuleInterface.getSingle(queryRule, 0L);
                UserGroupRule userGroupRule = new UserGroupRule();
                userGroupRule.setRuleType(UserGroupRuleTypeEnum.event_rule.getName());
                if (rule != null) {
                    userGroupRule.setRelation(rule.getRetion());
                }
                userGroup.setUserGroupRule(userGroupRule);
            }
        }
        // The PageInfo keeps the totals of the paged query, and its list is swapped for the mapped
        // UserGroups.
        PageInfo pg = page.toPageInfo();
        pg.setList(userGroupVos);
        return
            BaseJsonVo.success(pg);
    }

    /**
     * 根据群组id，生成精准sql
     * @param groupId
     * @return
     */
    @Override
    public BaseJsonVo generateSql(Integer groupId)
    {
        // Regenerates both SQL strings from the stored definition and saves them, without touching
        // the rule rows.
        BaseJsonVo<UserGroup> userGroupBaseJsonVo=getUserGroup(groupId);
        if(userGroupBaseJsonVo.isSuccess())
        {
           BaseJsonVo<Map<String,String>> baseJsonVo= eventContext.getSceneSql(userGroupBaseJsonVo.getValue());
           if(baseJsonVo.isSuccess())
           {
               Map<String,String> sqlMap=baseJsonVo.getValue();
               SceneEntity update = new SceneEntity();
               update.setId(groupId);
               update.setSceneBigSql(sqlMap.get("writeSql"));
               update.setCountSql(sqlMap.get("readSql"));
               sceneInterface.updateByPrimaryKeySelective(update);
           }
           // Returns the SQL map on success, or the generation error, which is not saved.
           return baseJsonVo;
        }
        // When the group cannot be loaded, the original error message is dropped and an error with
        // an empty message is returned.
        return BaseJsonVo.error("");
    }
    @Override
    public BaseJsonVo<UserGroupCondition> getUserGroupCondition(Integer appId) {
        // User events may only be joined with "and", while base events may use "and" or "or". The
        // same "and" item is shared by both lists.
        List<RelationItem> userEventConditionList = new ArrayList<>();
        List<RelationItem> baseEventConditionList = new ArrayList<>();
        RelationItem relationItem = new RelationItem();
        relationItem.setName("并");
        relationItem.setValue("and");
        userEventConditionList.add(relationItem);
        baseEventConditionList.add(relationItem);
        RelationItem relationItemOr = new RelationItem();
        relationItemOr.setName("或");
        relationItemOr.setValue("or");
        baseEventConditionList.add(relationItemOr);
        UserGroupCondition userGroupCondition = new UserGroupCondition();
        UserEvent userEvent = new UserEvent();
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.user_event.getValue());
        query.setStatus(StatusEnum.STATUS_OK.getValue());
        query.setAppId(appId);
        // Looks up one active user_event for the app. Its properties form the user-event part of
        // the catalogue.
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);
        BeanUtils.copyProperties(eventEntity, userEvent);
        userGroupCondition.setUserEvent(userEvent);
        userEvent.setRelationList(userEventConditionList);
        userEvent.setConditionPropertyList(setConditionEventProperty(eventEntity));

        //查询基础事件
        EventEntity baseEventQuery = new EventEntity();
        baseEventQuery.setEventType(EventTypeEnum.base_event.getValue());
        baseEventQuery.setStatus(StatusEnum.STATUS_OK.getValue());
        baseEventQuery.setAppId(appId);
        List<EventEntity> baseEventList = eventInterface.getList(baseEventQuery, 0L);
        // Base events are listed in ascending sort order.
        baseEventList = baseEventList.stream().sorted((e1, e2) -> e1.getSort() - e2.getSort()).collect(Collectors.toList());
        List<ConditionEvent> conditionEventList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(baseEventList)) {
            for (EventEntity baseEvent : baseEventList) {
                ConditionEvent conditionEvent = new ConditionEvent();
                BeanUtils.copyProperties(baseEvent, conditionEvent);
                conditionEvent.setRelationList(baseEventConditionList);
                conditionEvent.setConditionPropertyList(setConditionEventProperty(baseEvent));
                // The event group name is attached only when the event belongs to a group.
                if (baseEvent.getEventGroupId() != null) {
                    EventGroupEntity eventGroupEntity = eventGroupInterface.selectByPrimaryKey(baseEvent.getEventGroupId());
                    conditionEvent.setEventGroupName(eventGroupEntity.getEventGroupName());

                }
                conditionEventList.add(conditionEvent);
            }
            // The condition event list is set only when at least one active base event exists;
            // otherwise it stays unset.
            userGroupCondition.setConditionEventList(conditionEventList);
        }
        return BaseJsonVo.success(userGroupCondition);
    }

    /**
     * Builds the filter options for one event. It lists the event's properties that have status 1
     * and type 0, in sort order. Each one carries its property metadata, the aggregate functions
     * and operators for its data type, and time choices for date types.
     */
    private List<ConditionProperty> setConditionEventProperty(EventEntity eventEntity) {
        List<ConditionProperty> result = new ArrayList<>();
        //查询事件的属性
        EventPropertyEntity eventPropertyQuery = new EventPropertyEntity();
        eventPropertyQuery.setStatus(1);
        eventPropertyQuery.setEventPropertyType(0);
        eventPropertyQuery.setEventId(eventEntity.getEventId());
        List<EventPropertyEntity> eventPropertyEntityList = eventPropertyInterface.getList(eventPropertyQuery, 0L);
        eventPropertyEntityList = eventPropertyEntityList.stream().sorted((e1, e2) -> e1.getSort() - e2.getSort()).collect(Collectors.toList());
        for (EventPropertyEntity item : eventPropertyEntityList) {
            ConditionProperty conditionProperty = new ConditionProperty();
            BeanUtils.copyProperties(item, conditionProperty);
            logger.info("propertyId={}", item.getPropertyId());
            PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(item.getPropertyId(), 0L);
            conditionProperty.setPropertyName(propertyEntity.getPropertyName());
            conditionProperty.setPropertyType(propertyEntity.getPropertyType());
            conditionProperty.setPropertyTypeName(PropertyTypeEnum.getName(propertyEntity.getPropertyType()));
            conditionProperty.setProperytDataType(propertyEntity.getProperytDataType());
            conditionProperty.setPropertyDemo(propertyEntity.getPropertyDemo());
            conditionProperty.setPropertyClass(propertyEntity.getPropertyClass());
            conditionProperty.setPropertyClassName(PropertyClassEnum.getName(propertyEntity.getPropertyClass()));
            //字典类型
            conditionProperty.setDicType(
                    Objects.equals(item.getDicDataType(), DicTypeEnum.dic_type.getValue()) && Objects.equals(item.getDicDataType(), 1) ?
                            DicTypeEnum.dic_type.getValue() :
                            DicTypeEnum.not_dic_type.getValue());
            conditionProperty.setDicTypeName(DicTypeEnum.getName(conditionProperty.getDicType()));
            //设置聚合函数
            DataTypeFunEntity dataTypeFunQuery = new DataTypeFunEntity();
            dataTypeFunQuery.setDataType(propertyEntity.getProperytDataType());
            // Aggregate functions are chosen by the property's data type and sorted by their sort
            // field.
            List<DataTypeFunEntity> dataTypeFunEntityList = dataTypeFunInterface.getList(dataTypeFunQuery, 0L);
            dataTypeFunEntityList = dataTypeFunEntityList.stream().sorted((e1, e2) -> e1.getSort() - e2.getSort()).collect(Collectors.toList());
            List<DataTypeFunItem> funItemList = new ArrayList<>();
            for (DataTypeFunEntity dataTypeFunEntity : dataTypeFunEntityList) {
                DataTypeFunItem dataTypeFunItem = new DataTypeFunItem();
                BeanUtils.copyProperties(dataTypeFunEntity, dataTypeFunItem);
                funItemList.add(dataTypeFunItem);
            }
            funItemList = funItemList.stream().sorted((e1, e2) -> e1.getSort() - e2.getSort()).collect(Collectors.toList());
            conditionProperty.setFunItemList(funItemList);
            //设置操作
            OperateTypeEntity operateTypeQuery = new OperateTypeEntity();
            // Operators are likewise chosen by the property's data type.
            operateTypeQuery.setDataType(propertyEntity.getProperytDataType());
            List<OperateTypeEntity> operateTypeEntityList = operateTypeInterface.getList(operateTypeQuery, 0L);
            List<OperateTypeItem> operateItemList = new ArrayList<>();
            for (OperateTypeEntity operateTypeEntity : operateTypeEntityList) {

                // For a dictionary-backed Number or String property, only the "equal" and
                // "not_equal" operators are kept; any other operator field is skipped.
                if ((Objects.equals(operateTypeEntity.getDataType(), "Number") || Objects.equals(operateTypeEntity.getDataType(), "String")) && (Objects.equals(item.getDicDataType(), DicTypeEnum.dic_type.getValue()))) {
                    boolean filterFlag = Objects.equals(operateTypeEntity.getOperateField(), "equal") || Objects.equals(operateTypeEntity.getOperateField(), "not_equal");
                    if (!filterFlag) continue;
                }
                OperateTypeItem operateTypeItem = new OperateTypeItem();
                BeanUtils.copyProperties(operateTypeEntity, operateTypeItem);
                // An operator whose name contains "介于" takes more than one value, which is flagged
                // as moreParam 1; all others get 0.
                if (operateTypeEntity.getOperateName().indexOf("介于") >= 0) {
                    operateTypeItem.setMoreParam(1);
                } else {
                    operateTypeItem.setMoreParam(0);
                }
                // For Date and DateTime, names containing "晚于", "早于" or "介于之间" are tagged absolute
                // time, and every other date operator is tagged relative time.
                if (Objects.equals(operateTypeEntity.getDataType(), "Date") || Objects.equals(operateTypeEntity.getDataType(), "DateTime")) {
                    if (operateTypeEntity.getOperateName().indexOf("晚于") > -1 || operateTypeEntity.getOperateName().indexOf("早于") > -1 || operateTypeEntity.getOperateName().indexOf("介于之间") > -1) {
                        operateTypeItem.setTimeTypeId(TimeTypeEnum.absolutely_time.getValue());

                    } else {
                        operateTypeItem.setTimeTypeId(TimeTypeEnum.relative_time.getValue());
                    }
                }
                operateItemList.add(operateTypeItem);
            }
            conditionProperty.setOperateTypeItemList(operateItemList);
            // Only Compute_type properties are marked as needing no value (0); all other data
            // types get 1.
            conditionProperty.setNeedParams(Objects.equals(propertyEntity.getProperytDataType(), PropertyDataTypeEnum.Compute_type.getValue()) ? 0 : 1);
            conditionProperty.setNeedParamsDesc(conditionProperty.getNeedParams() == 1 ? "需要参数" : "不需要参数");
            // Date and DateTime properties offer both time types. Only the relative one carries
            // the list of time units.
            if (Objects.equals(propertyEntity.getProperytDataType(), "Date") || Objects.equals(propertyEntity.getProperytDataType(), "DateTime")) {
                List<TimeTypeItem> timeTypeItemList = new ArrayList<>();
                TimeTypeItem timeTypeItem = new TimeTypeItem();
                timeTypeItem.setId(TimeTypeEnum.relative_time.getValue());
                timeTypeItem.setName(TimeTypeEnum.relative_time.getName());
                timeTypeItem.setActiveTimeItemList(getActiveTimeItemList());
                timeTypeItemList.add(timeTypeItem);

                TimeTypeItem timeTypeItem1 = new TimeTypeItem();
                timeTypeItem1.setId(TimeTypeEnum.absolutely_time.getValue());
                timeTypeItem1.setName(TimeTypeEnum.absolutely_time.getName());
                timeTypeItemList.add(timeTypeItem1);
                conditionProperty.setTimeTypeItemList(timeTypeItemList);
            }
            result.add(conditionProperty);
        }

        return result;
    }

    /**
     * Builds a fresh list on each call with seven units in fixed order, from minute to year, each
     * with a display name and a value.
     */
    private List<ActiveTimeItem> getActiveTimeItemList() {
        List<ActiveTimeItem> activeTimeItemList = new ArrayList<>();
        ActiveTimeItem minute = new ActiveTimeItem();
        minute.setName("分钟");
        minute.setValue("MINUTE");
        activeTimeItemList.add(minute);

        ActiveTimeItem hour = new ActiveTimeItem();
        hour.setName("小时");
        hour.setValue("HOUR");
        activeTimeItemList.add(hour);

        ActiveTimeItem day = new ActiveTimeItem();
        day.setName("天");
        day.setValue("DAY");
        activeTimeItemList.add(day);

        ActiveTimeItem week = new ActiveTimeItem();
        week.setName("周");
        week.setValue("WEEK");
        activeTimeItemList.add(week);

        ActiveTimeItem month = new ActiveTimeItem();
        month.setName("月");
        month.setValue("MONTH");
        activeTimeItemList.add(month);

        ActiveTimeItem ji = new ActiveTimeItem();
        ji.setName("季");
        ji.setValue("QUARTER");
        activeTimeItemList.add(ji);

        ActiveTimeItem year = new ActiveTimeItem();
        year.setName("年");
        year.setValue("YEAR");
        activeTimeItemList.add(year);
        return activeTimeItemList;
    }
}
