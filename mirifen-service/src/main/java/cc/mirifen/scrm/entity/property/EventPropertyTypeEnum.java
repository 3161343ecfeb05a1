/*
 * Labels the event property type codes 1 (join_property) and 0 (event_property), and Jackson
 * writes each constant as an object with value and name. getList keeps declaration order, so 1
 * comes before 0.
 */
package cc.mirifen.scrm.entity.property;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EventPropertyTypeEnum {
    join_property(1,"表连接属性"),
    event_property(0,"普通属性");

    private int value;
    private String name;

    public static List<EventPropertyTypeEnum> getList(){
        return Arrays.asList(values());
    }

    /**
     * Null and unknown codes both yield "", while getName(1) returns join_property's label.
     */
    public static String getName(Integer value){
        if(value==null){
            return "";
        }
        EventPropertyTypeEnum[] ls = values();
        for(EventPropertyTypeEnum rs: ls){
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        return "";
    }

    private EventPropertyTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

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
