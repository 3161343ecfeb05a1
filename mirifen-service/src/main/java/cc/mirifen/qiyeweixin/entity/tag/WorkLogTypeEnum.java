/*
 * Defines seven categories coded 1 to 7, with static lookups between code and label. Their Chinese
 * labels name the address book, customers, tags, departments, chat content archive, enterprise
 * data and user tags.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.util.Arrays;
import java.util.List;

public enum WorkLogTypeEnum {
    EMPLOYEE(1, "通讯录"),
    CONTACT(2, "客户"),
    TAG(3, "标签"),
    DEPARTMENT(4, "部门"),
    CHAT(5, "会放内容存档"),
    CORP_DATA(6, "企业数据"),
    USER_TAG(7, "用户标签");


    private int value;
    private String name;

    public static List<WorkLogTypeEnum> getList() {
        return Arrays.asList(WorkLogTypeEnum.values());
    }

    /**
     * Returns an empty string for any code outside 1 to 7.
     */
    public static String getName(int value) {
        WorkLogTypeEnum[] ls = WorkLogTypeEnum.values();
        for (WorkLogTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * Matches labels exactly and case-sensitively. A miss or a null label returns 0, which no
     * constant uses.
     */
    public static int getValue(String name) {
        WorkLogTypeEnum[] ls = WorkLogTypeEnum.values();
        for (WorkLogTypeEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        return 0;
    }

    WorkLogTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each constant is one shared instance, so this changes the code for every user of that
     * constant for the rest of the run. Both static lookups then see the new code.
     */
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
