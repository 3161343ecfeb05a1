/*
 * Builds the SQL pieces shared by user-group builders, each from the event configuration found by
 * event type and app id. The user_event entry gives the t0 head SELECT, which adds constant
 * SCENE_ID, SCENE_TYPE and APP_ID columns in front of its read template, and the two count
 * queries. The write_user_event entry gives the INSERT prefix. Extra column lists are joined by
 * getTemplate, and profile filters come from ProfileRuleContext.
 */
package cc.mirifen.scrm.service.scene.usergroup;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.event.EventTypeEnum;
import cc.mirifen.scrm.entity.scene.RuleItem;
import cc.mirifen.scrm.iservice.event.EventInterface;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserGroupBase {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private EventInterface eventInterface;

    @Autowired
    ProfileRuleContext profileRuleContext;


    /**
     * For example, scene 5, type 1, app 2, read template "CUSTOMER_ID,NAME", table db.user and
     * list [t1.a] give " SELECT t0.*,t1.a FROM ( SELECT 5 as SCENE_ID,1 as SCENE_TYPE,2 as APP_ID,
     * CUSTOMER_ID,NAME FROM db.user ) t0  ".
     */
    public String getUserSql(int sceneId, int sceneType, List<String> list, Integer appId) {
        //获取用户属性表
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.user_event.getValue());
        query.setAppId(appId);
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);
        String template = getTemplate(list);
        return " SELECT" + " t0.*" + template + " FROM " + " " + "( SELECT " + sceneId + " as SCENE_ID," + sceneType + " as SCENE_TYPE," + appId + " as APP_ID, " + eventEntity.getReadTemplate() + " FROM " + (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") + eventEntity.getEventTableName() + " )" + " t0 " + " ";
    }


    /**
     * Prefers the configured alias over the real table name, and returns "" for a null entity.
     */
    private String getMainTableName(EventEntity eventEntity) {
        if (eventEntity == null) {
            return "";
        }

        if (StringUtils.isNotEmpty(eventEntity.getEventTableNameAlias())) {
            return eventEntity.getEventTableNameAlias();
        }

        return eventEntity.getEventTableName();

    }

    /**
     * Like the unfiltered head, but the user subquery carries the rule's profile WHERE. That WHERE
     * is built with a null execDay, and any error is rethrown as IllegalStateException.
     */
    public String getUserSql(int sceneId, Integer sceneType, RuleItem ruleItem, List<String> list, Integer appId) {
        //获取用户属性表
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.user_event.getValue());
        query.setAppId(appId);
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);

        String where = "";
        if (CollectionUtils.isNotEmpty(ruleItem.getFiltersRuleList())) {
            try {
                where = profileRuleContext.getWhereSql(ruleItem, null);
            } catch (Exception e) {
                logger.error("拼装sql 出错:{}", ruleItem.toString(), e);
                throw new IllegalStateException("拼装sql 出错", e);
            }
        }

        String template = getTemplate(list);
        return " SELECT" + " t0.*" + template + " FROM  (" + "SELECT " + sceneId + " as SCENE_ID," + sceneType + " as SCENE_TYPE," + appId + " as APP_ID," + eventEntity.getReadTemplate() + " FROM " + (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") + eventEntity.getEventTableName() + " " + (StringUtils.isNotEmpty(where) ? where : "") + ") t0  ";
    }


    /**
     * Counts the whole user table, read through its alias name when one is set, and aliases it t0
     * so the joins appended by the caller can refer to t0.
     */
    public String getUserCountSql(Integer appId) {
        //获取用户属性表
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.user_event.getValue());
        query.setAppId(appId);
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);
        return "SELECT count(1) num FROM " + (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") + getMainTableName(eventEntity) + " t0  ";
    }

    /**
     * Wraps the filtered user rows as t0 for counting and passes execDay to the filter build,
     * unlike the filtered head SELECT; errors from the filter build propagate unwrapped.
     */
    public String getUserCountSql(RuleItem ruleItem, Integer execDay, Integer appId) {
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.user_event.getValue());
        query.setAppId(appId);
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);

        String where = "";
        if (CollectionUtils.isNotEmpty(ruleItem.getFiltersRuleList())) {
            where = profileRuleContext.getWhereSql(ruleItem, execDay);
        }

        return "SELECT count(1) num FROM (SELECT " + eventEntity.getReadTemplate() + " FROM " + (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") + eventEntity.getEventTableName() + " " + (StringUtils.isNotEmpty(where) ? where : "") + ") t0  ";
    }

    /**
     * 获取写用户的SQL语句
     *
     * @param appId
     * @return
     */
    public String getWriteUserSql(Integer appId) {
        //获取用户属性表
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.write_user_event.getValue());
        query.setAppId(appId);
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);
        // Insert prefix with only the configured write columns; extra selected columns are not
        // added.
        return "INSERT INTO " + (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") + eventEntity.getEventTableName() + "(  " + eventEntity.getWriteTemplate() + " ) ";
    }

    /**
     * The insert column list is the write template followed by the extra columns. Since the SELECT
     * yields t0.* and then those same extras, the write template has to match the t0 columns one
     * for one in count and order, or the INSERT ... SELECT fails.
     */
    public String getWriteUserSql(List<String> list, Integer appId) {
        //获取用户属性表
        EventEntity query = new EventEntity();
        query.setEventType(EventTypeEnum.write_user_event.getValue());
        query.setAppId(appId);
        EventEntity eventEntity = eventInterface.getSingle(query, 0L);
        String template = getTemplate(list);
        return "INSERT INTO " + (StringUtils.isNotEmpty(eventEntity.getEventDataBase()) ? (eventEntity.getEventDataBase() + ".") : "") + eventEntity.getEventTableName() + "(  " + eventEntity.getWriteTemplate() + ((StringUtils.isNotEmpty(template) ? template : "")) + " ) ";
    }

    /**
     * Prefixes each entry with a comma, so ["t1.a","t1.b"] gives ",t1.a,t1.b" and a null or empty
     * list gives "", ready to follow a column list.
     */
    private String getTemplate(List<String> list) {
        String template = "";
        if (CollectionUtils.isNotEmpty(list)) {
            for (String item : list) {
                template += "," + item;
            }
        }
        return template;
    }
}
