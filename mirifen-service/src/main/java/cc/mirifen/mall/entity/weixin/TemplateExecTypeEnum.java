/*
 * Enumerates how a template run is scheduled: not specified, by weekday, on a set date, or at
 * random. Each constant pairs a stored integer with a Chinese label, and getName maps a stored
 * integer back to its label.
 */
package cc.mirifen.mall.entity.weixin;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Jackson writes each constant as an object built from its getters, for example ByWeek as
 * {"value":1,"name":"按星期"}, and not as the constant name.
 */
@JsonFormat(shape=JsonFormat.Shape.OBJECT)
public enum TemplateExecTypeEnum {
    No_MORE(0,"没有指定"),

    ByWeek(1,"按星期"),

    ByDate(2,"指定日期"),

    Random(3,"随机");

    public static List<TemplateExecTypeEnum> getList(){
        return Arrays.asList(TemplateExecTypeEnum.values());
    }
    public static String getName(Integer value){
        if(value == null){
            return "";
        }
        TemplateExecTypeEnum[] ls = TemplateExecTypeEnum.values();
        for(TemplateExecTypeEnum rs:ls){
            // getValue() returns int, so the Integer is unboxed and compared by number; getName(2)
            // returns 指定日期, and an unmatched value such as 9 falls through to "".
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        return "";
    }
    TemplateExecTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
