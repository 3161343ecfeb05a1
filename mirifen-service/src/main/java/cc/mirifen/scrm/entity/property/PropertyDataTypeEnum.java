/*
 * Enum of data type kinds, each pairing a String value with a display name. Unlike the other enums
 * here, it has no static lookup by value, and Jackson writes each constant as an object.
 */
package cc.mirifen.scrm.entity.property;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 属性数据类型，value 与 measure_/type_ 处理器名后缀一致
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PropertyDataTypeEnum {
    DateTimeType("DateTime", "日期时间"),
    DateType("Date", "日期"),
    Compute_type("Compute", "计算");

    private String value;
    private String name;

    PropertyDataTypeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
