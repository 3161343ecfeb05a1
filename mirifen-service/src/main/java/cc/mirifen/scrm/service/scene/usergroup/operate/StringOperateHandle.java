/*
 * Turns one filter rule on a string property into a SQL WHERE fragment. It looks up the operator,
 * the event property and the underlying property, then picks a comparison by the operator's field
 * value. The comma-separated params become either one quoted literal or a quoted list. Each value
 * is escaped before it is concatenated. An operator value that matches no branch yields an empty
 * string.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean named type_String.
 */
@Component(value = "type_String")
public class StringOperateHandle implements OperateTypeRuleInterface{

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    @Autowired
    private PropertyInterface propertyInterface;

    @Override
    public String getWhereSql(FiltersRule filtersRule) {
        // Stays empty when the operator matches no branch, or when params splits into zero parts
        // (for example ","), so callers can get "".
        String where="";
        // Assumes each of the three lookups finds a row; the property's field name is used
        // unquoted as the column in the fragment.
        OperateTypeEntity operateTypeEntity=operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
        EventPropertyEntity eventPropertyEntity=eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
        PropertyEntity propertyEntity=propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());

        // For equal, params "a" gives field='a' and "a,b" gives field in ('a','b'); contain with
        // several values joins them with | into one REGEXP pattern.
        if(Objects.equals(operateTypeEntity.getOperateField(),"equal")){
            //== 等于
            if(filtersRule.getParams().split(",").length==1){
                where=propertyEntity.getPropertyField()+"='"+escapeSql(filtersRule.getParams())+"'";
            }else if(filtersRule.getParams().split(",").length>1){
                // Builds the quoted list used by IN; the first item has no leading comma.
                String conditionStr="";
                for(String item:filtersRule.getParams().split(",")){
                    // An empty conditionStr marks the first item, so "a,b" builds 'a' then
                    // 'a','b'.
                    if(StringUtils.isEmpty(conditionStr)){
                        conditionStr="'"+escapeSql(item)+"'";
                    }else{
                        conditionStr+=",'" + escapeSql(item) + "'";
                    }

                }
                where=propertyEntity.getPropertyField()+" in ("+conditionStr+")";
            }
        }else if(Objects.equals(operateTypeEntity.getOperateField(),"not_equal")){
            //<> 不等于
            if(filtersRule.getParams().split(",").length==1){
                where=propertyEntity.getPropertyField()+"<>'"+escapeSql(filtersRule.getParams())+"'";
            }else if(filtersRule.getParams().split(",").length>1){
                // Same list building as the equal branch, here used for NOT IN.
                String conditionStr="";
                for(String item:filtersRule.getParams().split(",")){
                    if(StringUtils.isEmpty(conditionStr)){
                        conditionStr="'"+escapeSql(item)+"'";
                    }else{
                        conditionStr+=",'" + escapeSql(item) + "'";
                    }

                }
                where=propertyEntity.getPropertyField()+" not in ("+conditionStr+")";
            }
        }else if(Objects.equals(operateTypeEntity.getOperateField(),"contain")){
            //包含  like 正则
            if(filtersRule.getParams().split(",").length==1){
                where=propertyEntity.getPropertyField()+" like '%"+escapeSql(filtersRule.getParams())+"%'";
            }else if(filtersRule.getParams().split(",").length>1){
                where=propertyEntity.getPropertyField()+"  REGEXP '"+ escapeSql(StringUtils.join(filtersRule.getParams().split(","),"|"))+"'";
            }
        }else if(Objects.equals(operateTypeEntity.getOperateField(),"not_contain")){
            //不包含 not like
            if(filtersRule.getParams().split(",").length==1){
                where=propertyEntity.getPropertyField()+" not like '%"+escapeSql(filtersRule.getParams())+"%'";
            }else if(filtersRule.getParams().split(",").length>1){
                where=propertyEntity.getPropertyField()+" NOT REGEXP '"+ escapeSql(StringUtils.join(filtersRule.getParams().split(","),"|"))+"'";
            }
        }else if(Objects.equals(operateTypeEntity.getOperateField(),"is_not_null")){
            //有值
            where=propertyEntity.getPropertyField()+" is not null ";

        }else if(Objects.equals(operateTypeEntity.getOperateField(),"is_null")){
            //无值
            where=" ("+propertyEntity.getPropertyField()+" is null or "+propertyEntity.getPropertyField()+"='') ";
        }

        // Logs the finished fragment, including the empty case.
        logger.info("String类型 拼接 where条件:{} ",where);
        return where;
    }

    /**
     * The execution day plays no part for strings; the result is the same as the single-argument
     * form.
     */
    @Override
    public String getWhereSql(FiltersRule entity, Integer execDay) {
        return getWhereSql(entity);
    }

    /**
     * Doubles backslashes first and then single quotes, so O'Brien becomes O''Brien and a\b
     * becomes a\\b inside the quoted literal.
     */
    private static String escapeSql(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
