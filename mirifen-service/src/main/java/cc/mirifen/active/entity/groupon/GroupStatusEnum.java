/*
 * Lists three group-buy outcomes, each pairing a stored integer code with a Chinese display label;
 * getName maps a code back to its label by a linear scan over values().
 */
package cc.mirifen.active.entity.groupon;

import java.util.Arrays;
import java.util.List;

public enum GroupStatusEnum {
    starting(0,"开团中"),
	success(1,"已成团"),
    fail(2,"拼团超时");

    private int value;
    private String name;

    GroupStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<GroupStatusEnum> getList(){
        return Arrays.asList(GroupStatusEnum.values());
    }

    /**
     * Returns an empty string, not null and not an exception, when no constant has the given code,
     * for example 3.
     */
    public static String getName(int value){
        GroupStatusEnum[] ls = GroupStatusEnum.values();
        for (GroupStatusEnum rs:ls){
            if (rs.getValue() == value){
                return rs.getName();
            }
        }
        return "";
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
