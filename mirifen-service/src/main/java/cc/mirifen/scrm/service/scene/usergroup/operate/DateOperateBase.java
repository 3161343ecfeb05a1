/*
 * Holds the date logic shared by the Date and DateTime handlers: it turns a filter rule into a
 * MySQL condition on the property column. The column is compared either with quoted literal dates
 * or with intervals counted from a base of CURDATE() or NOW(), which can be moved by a number of
 * days. The operator field picks the shape of the condition. Relative parameters, written as
 * comma-separated amount-UNIT items, are checked by relativeParams and turned into INTERVAL text
 * by the list and offset helpers. The relative between, greater_or_equal and less_or_equal
 * branches write the converted text back into the rule, and that text no longer matches
 * RELATIVE_PARAM.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.entity.scene.TimeTypeEnum;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: 日期、日期时间操作基本类
 */
public class DateOperateBase {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * One relative item is an optional sign, digits, a hyphen and a unit of letters or
     * underscores, with spaces allowed around each part, e.g. "-3-DAY" or " 5 - HOUR ".
     */
    private static final Pattern RELATIVE_PARAM = Pattern.compile("\\s*[+-]?\\d+\\s*-\\s*[A-Za-z_]+\\s*");

    /** The hyphen that ends an item's amount, so the sign of "-3-DAY" stays with the amount. */
    private static final Pattern AMOUNT_HYPHEN = Pattern.compile("(?<=\\d)\\s*-");

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    @Autowired
    private PropertyInterface propertyInterface;


    /**
     * Uses day 0, so intervals count from an unshifted CURDATE() or NOW().
     */
    public String getWhereSql(FiltersRule filtersRule) {
        return getWhereSql(filtersRule, 0);
    }

    /**
     * day moves the base date: 2 gives DATE_ADD(CURDATE(),INTERVAL 2 DAY), while null and 0 keep
     * CURDATE().
     */
    public String getWhereSql(FiltersRule filtersRule, Integer day) {

        String where = "";

        String date = "";

        if (day == null || day == 0) {
            date = "CURDATE() ";
        } else {
            date = "DATE_ADD(CURDATE(),INTERVAL " + day + " DAY) ";
        }

        // Set to 1 below when relative params name HOUR or MINUTE. The base then switches to NOW()
        // so the time of day counts, and betweenBefore and betweenAfter use the hour/minute lists.
        // The check is a case-sensitive contains on the raw params.
        int oneDayFlag = 0;


        OperateTypeEntity operateTypeEntity = operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
        EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
        PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());

        //当相对日期是时分时
        if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue()) && (filtersRule.getParams().contains("HOUR")
                ||  filtersRule.getParams().contains("MINUTE"))) {

            if (day == null || day == 0) {
                date = "NOW() ";
            } else {
                date = "DATE_ADD(NOW(),INTERVAL " + day + " DAY) ";
            }

            oneDayFlag = 1;
        }

        //介于xxx之间
        if (Objects.equals(operateTypeEntity.getOperateField(), "between")) {

            // Relative bounds are taken in the order given, not sorted, so "5-DAY,3-DAY" makes 5
            // DAY the low bound. Only the first two items are read, and fewer than two throw
            // ArrayIndexOutOfBoundsException.
            if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {
                // Validates the params, then turns the hyphen after each amount into a space, so
                // "3-DAY,5-DAY" becomes INTERVAL 3 DAY and INTERVAL 5 DAY. The converted string is
                // written back into filtersRule.
                filtersRule.setParams(AMOUNT_HYPHEN.matcher(relativeParams(filtersRule.getParams())).replaceAll(" "));
                where = propertyEntity.getPropertyField() + " BETWEEN DATE_ADD(" + date + ",INTERVAL  " + filtersRule.getParams().split(",")[0] + ") " +
                        "AND DATE_ADD(" + date + ",INTERVAL " + filtersRule.getParams().split(",")[1] + ")";
            } else {
                where = propertyEntity.getPropertyField() + " BETWEEN " + quote(filtersRule.getParams().split(",")[0]) + " AND " + quote(filtersRule.getParams().split(",")[1]);
            }
        }

        //介于xxx之前
        if (Objects.equals(operateTypeEntity.getOperateField(), "betweenBefore")) {
            //如果选了相对日期类型
            if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {
                //将参数组装成 -1 天，-2天，...
                List<String> sortArr = getBeforeBetweentList(relativeParams(filtersRule.getParams()));
                //如果筛选条件中有参数时或者分，走小时和分处理逻辑
                if (oneDayFlag == 1) {
                    // The day list above is built first and discarded, though its relativeParams
                    // call still validates the input. Hour and minute amounts are sorted high to
                    // low with no end adjustment: "2-HOUR,5-HOUR" gives col>= DATE_ADD(NOW()
                    // ,INTERVAL -5 HOUR) AND col< DATE_ADD(NOW() ,INTERVAL -2 HOUR). A single item
                    // gives an empty list, and get(0) throws IndexOutOfBoundsException.
                    sortArr = getBeforeHourOrMinuteBetweentList(filtersRule.getParams());
                }
                where = propertyEntity.getPropertyField() + ">= DATE_ADD(" + date + ",INTERVAL " + sortArr.get(0) + ") AND " + propertyEntity.getPropertyField() +
                        "< DATE_ADD(" + date + ",INTERVAL " + sortArr.get(1) + ")";
            } else {
                where = propertyEntity.getPropertyField() + " BETWEEN " + quote(filtersRule.getParams().split(",")[0]) + " AND " + quote(filtersRule.getParams().split(",")[1]) + " ";
            }
        }

        //介于xxx之后
        if (Objects.equals(operateTypeEntity.getOperateField(), "betweenAfter")) {
            //如果选的是相对日期类型
            if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {
                //将参数组装为 +1 天，+2天，。。。
                List<String> sortArr = getAfterBetweenList(relativeParams(filtersRule.getParams()));
                //如果筛选条件中有参数时或者分，走小时和分处理逻辑
                if (oneDayFlag == 1) {
                    // Hour and minute amounts are sorted low to high and used as they are:
                    // "2-HOUR,5-HOUR" gives +2 HOUR as the lower bound and +5 HOUR as the upper
                    // bound.
                    sortArr = getAfterHourOrMinuteBetweenList(filtersRule.getParams());
                }
                where = propertyEntity.getPropertyField() + ">= DATE_ADD(" + date + ",INTERVAL  " + sortArr.get(0) + ") AND " + propertyEntity.getPropertyField() +
                        "< DATE_ADD(" + date + ",INTERVAL " + sortArr.get(1) + ")";
            } else {
                where = propertyEntity.getPropertyField() + " BETWEEN " + quote(filtersRule.getParams().split(",")[0]) + " AND " + quote(filtersRule.getParams().split(",")[1]) + " ";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater")) {
            //晚于 参数之后
            if (filtersRule.getParams().split(",").length == 1) {
                // Selects the single unit counted back by the amount: "3-DAY" gives col >=
                // ADDDATE(base,INTERVAL -3 DAY) AND col <ADDDATE(base,INTERVAL -2 DAY). For
                // "-3-DAY" the text INTERVAL --3 DAY becomes +3 DAY through the final "--"
                // replace, and getBeforeParam gives 4 DAY. More than one comma item leaves the
                // result empty.
                if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {
                    where = propertyEntity.getPropertyField() + " >= ADDDATE(" + date + ",INTERVAL -" + AMOUNT_HYPHEN.matcher(relativeParams(filtersRule.getParams())).replaceAll(" ") + ") AND " + propertyEntity.getPropertyField() +
                            "<ADDDATE(" + date + ",INTERVAL " + getBeforeParam(filtersRule.getParams()) + ")";
                } else {
                    where = propertyEntity.getPropertyField() + " > " + quote(filtersRule.getParams()) + " ";
                }

            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater_or_equal")) {
            //不早于 参数之后
            if (filtersRule.getParams().split(",").length == 1) {
                // The range is open-ended backwards: "3-DAY" becomes col >= DATE_ADD(base,INTERVAL
                // -3 DAY).
                if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {

                    filtersRule.setParams(AMOUNT_HYPHEN.matcher(relativeParams(filtersRule.getParams())).replaceAll(" "));

                    where = propertyEntity.getPropertyField() + " >= DATE_ADD(" + date + ",INTERVAL -" + filtersRule.getParams() + ") ";
                } else {
                    where = propertyEntity.getPropertyField() + " >= " + quote(filtersRule.getParams()) + " ";
                }
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less")) {
            //早于 参数之后
            if (filtersRule.getParams().split(",").length == 1) {
                // Selects the single unit counted forward: "3-DAY" gives
                // col>=ADDDATE(base,INTERVAL +3 DAY) AND col < ADDDATE(base,INTERVAL +4 DAY).
                if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {
                    where = propertyEntity.getPropertyField() + ">=ADDDATE(" + date + ",INTERVAL +" + AMOUNT_HYPHEN.matcher(relativeParams(filtersRule.getParams())).replaceAll(" ") + ") AND " + propertyEntity.getPropertyField() +
                            " < ADDDATE(" + date + ",INTERVAL " + getAfterParam(filtersRule.getParams()) + ")";
                } else {
                    where = propertyEntity.getPropertyField() + " < " + quote(filtersRule.getParams());
                }
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less_or_equal")) {
            //不晚于 参数之后
            if (filtersRule.getParams().split(",").length == 1) {
                // Unlike greater_or_equal, the amount is added without a minus: "3-DAY" becomes
                // col <= DATE_ADD(base,INTERVAL 3 DAY).
                if (Objects.equals(filtersRule.getTimeTypeId(), TimeTypeEnum.relative_time.getValue())) {

                    filtersRule.setParams(AMOUNT_HYPHEN.matcher(relativeParams(filtersRule.getParams())).replaceAll(" "));

                    where = propertyEntity.getPropertyField() + " <= DATE_ADD(" + date + ",INTERVAL " + filtersRule.getParams() + ") ";
                } else {
                    where = propertyEntity.getPropertyField() + " <= " + quote(filtersRule.getParams()) + " ";
                }
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_not_null")) {
            where = propertyEntity.getPropertyField() + " is not null ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_null")) {
            where = propertyEntity.getPropertyField() + " is null ";
        }

        where = where.replace("--", "+");
        logger.info(" 日期类型 拼接 where条件:{} ", where);

        return where;
    }

    // 相对时间参数: 每项为 数值-单位
    private String relativeParams(String params) {
        // Each comma item must match RELATIVE_PARAM as a whole, otherwise an
        // IllegalArgumentException carries the full string. An empty string fails too, as it
        // splits into one empty item. The input is returned unchanged so the check can wrap an
        // argument.
        for (String value : params.split(",")) {
            if (!RELATIVE_PARAM.matcher(value).matches()) {
                throw new IllegalArgumentException("相对时间参数格式错误:" + params);
            }
        }
        return params;
    }

    /**
     * Doubles backslashes, then single quotes, and wraps the result in single quotes: it's becomes
     * 'it''s'.
     */
    private String quote(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    // 日期-1天 介于-5, -6  时间类型: 天-时/分/秒
    private List<String> getBeforeBetweentList(String param) {
        // The amounts are sorted high to low, and the last one is lowered by 1 to make the upper
        // bound exclusive: "5-DAY,6-DAY" gives [6,5], then [6,4], so "-6 DAY" and "-4 DAY". The
        // unit is the first item's text after its first hyphen.
        List<Integer> arr = getValueList(param);
        String measure = param.split(",")[0].split("-")[1];

        List<String> result = new ArrayList<>();

        // 排序大到小
        arr.sort((o1, o2) -> o2 - o1);

        for (int i = 0; i < arr.size(); i++) {
            if (i == arr.size() - 1) {
                arr.set(i, arr.get(i) - 1);
            }
            // Positive amounts get a minus; zero or negative ones get a plus and their magnitude,
            // e.g. 0 becomes "+0 DAY" and -2 becomes "+2 DAY".
            result.add((arr.get(i) > 0 ? "-" + arr.get(i) : "+" + (-arr.get(i))) + " " + measure);
        }
        return result;
    }

    //日期小时/分钟介于-5,-6
    private List<String> getBeforeHourOrMinuteBetweentList(String param) {
        List<Integer> arr = getValueList(param);
        String measure = param.split(",")[0].split("-")[1];

        List<String> result = new ArrayList<>();

        // 排序大到小
        arr.sort((o1, o2) -> o2 - o1);

        for (int i = 0; i < arr.size(); i++) {
            if (i == arr.size() - 1) {
                arr.set(i, arr.get(i));
            }
            // Unlike the day list, there is no end adjustment here; each amount just takes a
            // leading minus.
            result.add("-" + arr.get(i) + " " + measure);
        }
        return result;
    }

    // 日期-1天 在-5天前 时间类型: 天-时/分/秒
    private String getBeforeParam(String param) {
        // Splits at the hyphen after the digits, so "-3-DAY" gives -3 and DAY. The returned offset
        // is the amount minus 1: "3-DAY" gives "-2 DAY", and "-3-DAY" gives -4, returned as "4
        // DAY".
        String[] parts = AMOUNT_HYPHEN.split(param, 2);
        Integer value = Integer.valueOf(parts[0].trim());
        String measure = parts[1].trim();

        if (value - 1 < 0) {
            return Math.abs(value - 1) + " " + measure;
        } else {
            return "-" + (value - 1) + " " + measure;
        }

    }


    // 取值, 取每项 "-" 前的数值，仅在多个参数时处理
    private List<Integer> getValueList(String param) {
        List<Integer> arr = new ArrayList<>();

        // Only a string with more than one comma item fills the list. Each item gives the signed
        // integer before the hyphen that follows its digits.
        if (param.split(",").length > 1) {
            for (String str : param.split(",")) {
                // Integer.valueOf accepts a leading + or -, and throws NumberFormatException for
                // any other non-integer amount.
                arr.add(Integer.valueOf(AMOUNT_HYPHEN.split(str, 2)[0].trim()));
            }
        }
        return arr;
    }


    // 日期+1天 介于+ 5，+6 时间类型: 天-时/分/秒
    private List<String> getAfterHourOrMinuteBetweenList(String param) {
        List<Integer> arr = getValueList(param);
        String measure = param.split(",")[0].split("-")[1];

        // 排序小到大
        arr.sort((o1, o2) -> o1 - o2);

        List<String> result = new ArrayList<>();

        for (int i = 0; i < arr.size(); i++) {
            if (i == arr.size() - 1) {
                arr.set(i, arr.get(i));
            }
            result.add("+" + arr.get(i) + " " + measure);
        }
        return result;
    }

    // 日期+1天 介于+5，+6 时间类型: 天-时/分/秒
    private List<String> getAfterBetweenList(String param) {
        // The amounts are sorted low to high, and the last one is raised by 1 so the upper bound,
        // used with <, covers the whole last unit: "5-DAY,6-DAY" gives "+5 DAY" and "+7 DAY".
        List<Integer> arr = getValueList(param);
        String measure = param.split(",")[0].split("-")[1];

        // 排序小到大
        arr.sort((o1, o2) -> o1 - o2);

        List<String> result = new ArrayList<>();

        for (int i = 0; i < arr.size(); i++) {
            if (i == arr.size() - 1) {
                arr.set(i, arr.get(i) + 1);
            }
            result.add("+" + arr.get(i) + " " + measure);
        }
        return result;

    }


    // 日期+1天 在+5天后 时间类型: 天-时/分/秒
    private String getAfterParam(String param) {
        // Returns the amount plus 1 with a leading plus: "3-DAY" gives "+4 DAY", the exclusive end
        // of the less range.
        String[] parts = AMOUNT_HYPHEN.split(param, 2);
        Integer value = Integer.valueOf(parts[0].trim());
        String measure = parts[1].trim();
        return "+" + (value + 1) + " " + measure;
    }


}
