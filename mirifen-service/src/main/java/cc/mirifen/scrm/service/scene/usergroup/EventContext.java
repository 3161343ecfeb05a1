/*
 * Builds the two SQL statements for a user group: an INSERT ... SELECT that writes the matching
 * users into the configured target table, and a count query over the same joins. getSceneSql walks
 * the group's rule items, and for each one getRuleSql appends a JOIN subquery aliased t1, t2, … to
 * both the write and count conditions. Each alias's join column is stored in Redis under a key
 * scoped by a per-call UUID held in a ThreadLocal, so rule i can read the column of alias i-1. The
 * t0 user head and the INSERT prefix come from UserGroupBase, and the optional exclusion join and
 * LIMIT are appended last.
 */
package cc.mirifen.scrm.service.scene.usergroup;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.EventPropertyTypeEnum;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.RuleItem;
import cc.mirifen.scrm.entity.scene.UserGroup;
import cc.mirifen.scrm.iservice.event.EventInterface;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;
import cc.mirifen.scrm.service.scene.usergroup.measure.MeasureRuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EventContext extends UserGroupBase {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private EventInterface eventInterface;
    @Autowired
    private EventPropertyInterface eventPropertyInterface;
    @Autowired
    private PropertyInterface propertyInterface;

    @Autowired
    ProfileRuleContext profileRuleContext;

    @Autowired
    MeasureRuleContext measureRuleContext;


    @Autowired
    protected RedisCacheUtil redisCacheUtil;

    // 每次构建Sql时的连接键作用域，避免并发构建共用同一组缓存键
    private static final ThreadLocal<String> joinKeyScope = new ThreadLocal<>();

    /**
     * Anti-join template that keeps only t0 rows whose CUSTOMER_ID has no route-customer record
     * created between 7 days before and 1 day after ${CURDATE}; getSceneSql substitutes the
     * placeholder on a copy, so this template stays unchanged across calls.
     */
    private static String distingSql = " LEFT JOIN\n" +
            "(\n" +
            "\tSELECT\n" +
            "\t\tc.CUSTOMER_ID  FROM `lechundb-2016_mirifen`.t_scrm_route_customer c\n" +
            "\tWHERE\n" +
            "\t\t\t\tc.KEFU_USE_STATUS >= 0\n" +
            "\t\t\t\tAND c.CREATE_DATE > DATE_ADD(${CURDATE}, INTERVAL -7 DAY)\n" +
            "\t\t\t\tAND c.CREATE_DATE < DATE_ADD(${CURDATE}, INTERVAL +1 DAY)\n" +
            ") T ON t0.CUSTOMER_ID = T.CUSTOMER_ID\n" +
            "     where T.CUSTOMER_ID IS NULL";


    /**
     * Builds the statements with no day offset, so date placeholders resolve to the current date.
     */
    public BaseJsonVo<Map<String, String>> getSceneSql(UserGroup userGroup) {
        return getSceneSql(userGroup, 0);
    }

    /**
     * 创建组存Sql
     *
     * @param userGroup
     * @param execDay
     * @return
     */
    public BaseJsonVo<Map<String, String>> getSceneSql(UserGroup userGroup, Integer execDay) {
        // condition and queryHead make up the write SQL, while countCondition and queryHeadCount
        // make up the read (count) SQL; every rule join goes into both condition builders so the
        // count uses the same filters.
        StringBuilder condition = new StringBuilder();
        StringBuilder queryHead = new StringBuilder();
        StringBuilder queryHeadCount = new StringBuilder();
        StringBuilder countCondition = new StringBuilder();

        Map<String, String> sqlMap = new HashMap<>();
        // A fresh scope has to be set before any getRuleSql call, because every Redis join key
        // read or written during this build is prefixed with it, which keeps concurrent builds for
        // the same group from reading each other's columns.
        joinKeyScope.set(UUID.randomUUID().toString());

        // A null group id becomes 0, so the join keys and the SCENE_ID column use "0".
        if (userGroup.getGroupId() == null) {
            userGroup.setGroupId(0);
        }
        //用来存储读取自定义的用户字段
        List<String> queryTemplateList = new ArrayList<>();
        // Holds lowercased column names so a column offered by several rules is selected only
        // once.
        Set<String> queryTemplateSet = new HashSet<>();

        // 存储插入模板
        List<String> insertTemplateList = new ArrayList<>();
        //1 代表 t1
        int i = 1;
        //这里进行重组表关联
        final String joinKey = joinKeyScope.get() + ":" + (userGroup.getGroupId() == null ? userGroup.getGroupName() : userGroup.getGroupId().toString()) + ":" + "0" + ":" + "JoinKey" + ":" + userGroup.getAppId();
        // Join column of the t0 user head: CUSTOMER_ID by default and CLUE_ID for the SALES app.
        String JoinKeyValue = "CUSTOMER_ID";
        if (Objects.equals(userGroup.getAppId(), AppEnum.SALES.getValue())) {
            JoinKeyValue = "CLUE_ID";
        }
        // Stored under index 0 so the first rule can join t1 on t0.<this column>; for example,
        // scope "abc", group 5 and app 2 give the key "abc:5:0:JoinKey:2". Each entry carries a
        // timeout of 600.
        redisCacheUtil.set(joinKey, JoinKeyValue, Long.valueOf(600));
        // 构建Where 条件
        for (RuleItem ruleItem : userGroup.getUserGroupRule().getRuleList()) {
            // Appends rule i's JOIN to both condition builders; a "statsu" of 0 aborts the whole
            // build with the rule's message.
            Map<String, Object> resultMap = getRuleSql(userGroup, ruleItem, condition, countCondition, i, execDay);
            if (Objects.equals(resultMap.get("statsu"), 0)) {
                return BaseJsonVo.error(resultMap.get("message").toString());
            }

            // The alias counter still advances when a rule shows no columns, so t-numbers stay
            // aligned with the joins getRuleSql has already appended.
            if (resultMap.get("showTemplate") == null || !StringUtils.isNotEmpty(resultMap.get("showTemplate").toString())) {
                i++;
                continue;
            }

            String template = resultMap.get("showTemplate").toString();

            // The last space-separated token of each comma item is taken as the column name; for
            // example, "SUM(x) AS total, b" on rule 2 yields t2.total and t2.b.
            String arr[] = template.split(",");
            for (String item : arr) {
                String[] columnParts = item.split(" ");
                logger.info("读模板列:{}", "t" + i + "." + columnParts[columnParts.length - 1]);
                logger.info("写模板列:{}", columnParts[columnParts.length - 1]);
                // Matching ignores case and the first rule wins: if t1 already supplied "b", a
                // later "B" is skipped. The read list and the insert list grow together, so their
                // positions stay aligned.
                if (!queryTemplateSet.contains(columnParts[columnParts.length - 1].toLowerCase())) {
                    queryTemplateSet.add(columnParts[columnParts.length - 1].toLowerCase());
                    queryTemplateList.add("t" + i + "." + columnParts[columnParts.length - 1]);
                    insertTemplateList.add(columnParts[columnParts.length - 1]);
                }
            }
            i++;
        }
        // Without user-event filters the t0 head reads the whole user table. Otherwise the user
        // event is copied into a RuleItem so its filters can go through the same profile WHERE
        // builder.
        if (userGroup.getUserEvent() == null || userGroup.getUserEvent().getFiltersRuleList() == null) {
            queryHead.append(getUserSql(userGroup.getGroupId(), userGroup.getSceneType(), queryTemplateList, userGroup.getAppId()));
            queryHeadCount.append(getUserCountSql(userGroup.getAppId()));

        } else {
            RuleItem ruleItem = new RuleItem();
            BeanUtils.copyProperties(userGroup.getUserEvent(), ruleItem);
            queryHead.append(getUserSql(userGroup.getGroupId(), userGroup.getSceneType(), ruleItem, queryTemplateList, userGroup.getAppId()));
            queryHeadCount.append(getUserCountSql(ruleItem, execDay, userGroup.getAppId()));
        }
        // Applies only to the SCRM app with distinctStatus 1. It appends the anti-join after all
        // rule joins, so its trailing WHERE closes both statements.
        if (Objects.equals(userGroup.getAppId(), AppEnum.SCRM.getValue()) && Objects.equals(userGroup.getDistinctStatus(), 1)) {
            if (execDay == null)
                execDay = 0;
            // 在副本上替换占位符，保持模板不变
            String distinctSql;
            // For example, execDay 3 turns ${CURDATE} into DATE_ADD(CURDATE(),INTERVAL 3 DAY),
            // which moves the 7-day window forward by three days.
            if (execDay != null && execDay != 0) {
                distinctSql = distingSql.replace("${now}", "DATE_ADD(now(),INTERVAL " + execDay + " DAY)");
                distinctSql = distinctSql.replace("${CURDATE}", "DATE_ADD(CURDATE(),INTERVAL " + execDay + " DAY)");
            } else {
                distinctSql = distingSql.replace("${now}", " now()");
                distinctSql = distinctSql.replace("${CURDATE}", "CURDATE()");
            }
            condition.append(" " + distinctSql);
            countCondition.append(" " + distinctSql);
        }
        logger.info(" 读sql={}", condition.toString());
        // limit语句会影响选取的用户数
        if (userGroup.getChooseCount() != null && userGroup.getChooseCount() > 0) {
            condition.append(" LIMIT " + userGroup.getChooseCount());
        }


        // Final shape is INSERT INTO table(writeTemplate,extra columns) SELECT t0.*,t1.x,… FROM
        // (user head) t0 JOIN … ; the extra insert columns follow the same order as the selected
        // t-columns.
        String writeUserSqlTemplate = getWriteUserSql(insertTemplateList, userGroup.getAppId()) + queryHead.toString() + condition.toString();
        logger.info(" 写 sql={}", writeUserSqlTemplate);
        sqlMap.put("writeSql", writeUserSqlTemplate);
        logger.info(" 读用户记录数 sql={}", queryHeadCount.toString() + countCondition.toString());
        // The read SQL counts rows through the same joins but carries no LIMIT.
        sqlMap.put("readSql", queryHeadCount.toString() + countCondition.toString());

        return BaseJsonVo.success(sqlMap);
    }

    /**
     * 得到rulesql
     *
     * @param userGroup
     * @param ruleItem
     * @param condition
     * @param countCondition
     * @param i
     * @param execDay
     * @return
     */
    private Map<String, Object> getRuleSql(UserGroup userGroup, RuleItem ruleItem, StringBuilder condition, StringBuilder countCondition, int i, Integer execDay) {
        // Defaults to an empty showTemplate so the caller can skip column collection. On success
        // the result holds "statsu" 1, a message and the event's showTemplate.
        Map<String, Object> result = new HashMap<>();
        result.put("showTemplate", "");

        // 对条件中的事件进行校验和包装
        EventEntity eventEntity = eventInterface.selectByPrimaryKey(ruleItem.getEventId());
        EventPropertyEntity eventPropertyEntity = new EventPropertyEntity();
        eventPropertyEntity.setEventId(eventEntity.getEventId());
        List<EventPropertyEntity> eventPropertyEntityList = eventPropertyInterface.getList(eventPropertyEntity, 0L);
        // An event with no configured properties yields status 0, so the caller returns an error
        // response instead of SQL.
        if (CollectionUtils.isEmpty(eventPropertyEntityList)) {
            logger.error("事件:{}属性未配置", eventEntity.getEventName());
            result.put("statsu", 0);
            result.put("message", "配置错误，请联系管理员");
            return result;
        }
        // The first property typed join_property supplies the join column; when none is
        // configured, the build fails with an exception rather than a status 0 result.
        Optional<EventPropertyEntity> joinPropertyOptional = eventPropertyEntityList.stream().filter(ep -> Objects.equals(ep.getEventPropertyType(), EventPropertyTypeEnum.join_property.getValue())).findFirst();
        if (!joinPropertyOptional.isPresent()) {
            logger.error("事件:{}表连接属性未配置", eventEntity.getEventName());
            String err = "事件:" + eventEntity.getEventName() + "未指定连接属性";
            logger.error("群组:{} 错误消息:{}", userGroup.toString(), err);
            throw new RuntimeException(err);
        }
        // The referenced property's field is the column this subquery groups by and joins on.
        PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(joinPropertyOptional.get().getPropertyId());

        //获取 where条件
        String where = profileRuleContext.getWhereSql(ruleItem, execDay);

        String measure = "";
        if (ruleItem.getMeasure() != null) {
            measure = measureRuleContext.getMeasureSql(ruleItem);
        }

        String joinKey = joinKeyScope.get() + ":" + (userGroup.getGroupId() == null ? userGroup.getGroupName() : userGroup.getGroupId().toString()) + ":" + i + ":" + "JoinKey" + ":" + userGroup.getAppId();

        // The default GROUP BY on the join field gives one row per join value, so the join does
        // not multiply t0 rows.
        if (StringUtils.isEmpty(measure)) {
            measure = " GROUP BY " + propertyEntity.getPropertyField() + " ";
        }
        String FroupKey = joinKeyScope.get() + ":" + (userGroup.getGroupId() == null ? userGroup.getGroupName() : userGroup.getGroupId().toString()) + ":" + (i - 1) + ":" + "JoinKey" + ":" + userGroup.getAppId();

        // Reads the join column that the previous alias stored under index i-1 in this scope; the
        // chain starts with the key getSceneSql stores for t0.
        String asFiled = redisCacheUtil.get(FroupKey).toString();

        condition.append(" JOIN ");
        countCondition.append(" JOIN ");

        // A table name that contains WHERE carries its own filter text, so no database prefix is
        // added in front of it.
        boolean addDataBase = !eventEntity.getEventTableName().toUpperCase().contains("WHERE");//表名中含有WHERE时不加库名前缀

        String table = addDataBase ? (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") : "";
        // The join field is always selected first, followed by the event's configured display
        // columns.
        String showTemplate = propertyEntity.getPropertyField() + (StringUtils.isNotEmpty(eventEntity.getShowTemplate()) ? ("," + eventEntity.getShowTemplate()) : "");
        // Example for i=2 where t1 stored USER_ID and this event joins on USER_ID: " (SELECT
        // USER_ID,amt FROM db.orders where … GROUP BY USER_ID ) t2 on t1.USER_ID=t2.USER_ID".
        String eventJoin = " (SELECT " + showTemplate
                + " FROM " + table + eventEntity.getEventTableName() + where
                + (StringUtils.isNotEmpty(measure) ? measure : "") + " ) " +
                "t" + i + " on t" + (i - 1) + "." + asFiled + "=t" + i + "." + propertyEntity.getPropertyField();

        condition.append(eventJoin);
        countCondition.append(eventJoin);
        // Records this alias's join column under index i so that rule i+1 can join to it.
        redisCacheUtil.set(joinKey, propertyEntity.getPropertyField(), Long.valueOf(600));

        result.put("statsu", 1);
        result.put("message", "成功");
        // Only the event's own showTemplate is returned, without the join field, so the caller's
        // extra column list leaves the join column out.
        result.put("showTemplate", eventEntity.getShowTemplate());
        return result;
    }
}
