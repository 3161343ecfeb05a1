/*
 * Two echelon roles, each a numeric code with a display name; Jackson serializes each constant as
 * an object of its getters rather than as the bare constant name.
 */
package cc.mirifen.scrm.entity.echelon;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 梯队角色
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum EchelonRoleEnum {
    leader(1, "组长"),
    team_member(2, "组员");

    /**
     * Scans values() in declaration order, with == unboxing the Integer, so 1 gives leader's name,
     * while null or an unmatched code such as 3 gives an empty string.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (EchelonRoleEnum rs : values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    EchelonRoleEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
