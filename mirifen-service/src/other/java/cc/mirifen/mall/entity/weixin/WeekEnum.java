/*
 * Lists the seven weekdays with a number and a Chinese label each, and getName turns a stored
 * number back into its label.
 */
package cc.mirifen.mall.entity.weixin;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape=JsonFormat.Shape.OBJECT)
public enum WeekEnum {
    /**
     * Numbering starts at Monday as 0, whereas java.time.DayOfWeek gives Monday as 1, so
     * converting between the two needs an offset of one.
     */
    Monday(0,"周一"),

    Tuesday(1,"周二"),

    Wednesday(2,"周三"),

    Thursday(3,"周四"),

    Friday(4,"周五"),

    Saturday(5,"周六"),

    Sunday(6,"周天");

    public static List<WeekEnum> getList(){
        return Arrays.asList(WeekEnum.values());
    }
    public static String getName(Integer value){
        if(value == null){
            return "";
        }
        WeekEnum[] ls = WeekEnum.values();
        for(WeekEnum rs:ls){
            // The Integer is unboxed for an int comparison; getName(6) gives 周天, and a number
            // outside 0 to 6 returns "".
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        return "";
    }
    WeekEnum(int value, String name) {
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
