/*
 * Rule types as an enum with codes 1 to 3, where each name field equals the constant's own name,
 * so getName() and name() return the same text.
 */
package cc.mirifen.scrm.entity.scene;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 分群规则类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UserGroupRuleTypeEnum {
    event_rule(1, "event_rule"),
    property_rule(2, "property_rule"),
    having_rule(3, "having_rule");

    private int value;
    private String name;

    UserGroupRuleTypeEnum(int value, String name) {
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
