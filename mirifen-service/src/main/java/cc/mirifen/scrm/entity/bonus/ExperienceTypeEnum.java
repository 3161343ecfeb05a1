/*
 * Lists three experience type codes, 1 to 3, each with a display label and an unUse flag that is
 * true only for GMV; getName resolves a nullable Integer code to its label, returning an empty
 * string for null or for an unmatched code such as 4.
 */
package cc.mirifen.scrm.entity.bonus;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Jackson writes each constant as an object with value, name and unUse properties taken from the
 * getters.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ExperienceTypeEnum {

    GMV(1, "单日GMV排名第一", true),
    CARD(2, "奶卡经验", false),
    SOP(3, "SOP经验", false);

    public static List<ExperienceTypeEnum> getList() {
        return Arrays.asList(ExperienceTypeEnum.values());
    }

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        ExperienceTypeEnum[] ls = ExperienceTypeEnum.values();
        for (ExperienceTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;
    private boolean unUse;

    ExperienceTypeEnum(int value, String name, boolean unUse) {
        this.value = value;
        this.name = name;
        this.unUse = unUse;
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

    public boolean isUnUse() {
        return unUse;
    }

    public void setUnUse(boolean unUse) {
        this.unUse = unUse;
    }
}
