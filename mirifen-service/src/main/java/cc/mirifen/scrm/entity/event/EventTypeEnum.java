/*
 * Maps the event type codes 1 to 3 to display labels, looked up by code through getName or listed
 * in declaration order through getList.
 */
package cc.mirifen.scrm.entity.event;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * With Shape.OBJECT, Jackson writes each constant as a JSON object of its properties, such as
 * value and name, rather than as the constant's name.
 */
@JsonFormat(shape=JsonFormat.Shape.OBJECT)
public enum EventTypeEnum {
    user_event(1,"读用户事件"),
    base_event(2,"基础事件"),
    write_user_event(3,"写用户事件");

    private int value;
    private String name;

    public static List<EventTypeEnum> getList() {
        return Arrays.asList(EventTypeEnum.values());
    }
    
    /**
     * Null returns early because comparing it with the int getValue() would unbox it and throw; an
     * unmatched code such as 4 also gives an empty string.
     */
    public static String getName(Integer value) {
        if (value == null) return "";
        EventTypeEnum[] ls = EventTypeEnum.values();
        for (EventTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }
    
    private EventTypeEnum(int value, String name) {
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
