/*
 * Enumerates the sub-message execution orders, unspecified 0, in sequence 1 and random 2; the
 * JsonFormat OBJECT shape serializes each constant as an object with its code and name.
 */
package cc.mirifen.mall.entity.weixin;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 子消息的执行顺序
 *  No_MORE 0
 *  Sort 1
 *  Random 2
 */
@JsonFormat(shape= JsonFormat.Shape.OBJECT)
public enum TemplateExecOrderEnum {

    No_MORE(0,"没有指定"),
    Sort(1,"按顺序"),
    Random(2,"随机");
    ;
    private int value;
    private String name;

    public static List<TemplateExecOrderEnum> getList(){
        return Arrays.asList(TemplateExecOrderEnum.values());
    }

    /**
     * Returns an empty string for null first, because the comparison below unboxes the Integer
     * against the int code and would throw a NullPointerException; a code with no constant, such
     * as 5, also yields an empty string.
     */
    public static String getName(Integer value){
        if(value == null){
            return  "";
        }
        TemplateExecOrderEnum[] ls= TemplateExecOrderEnum.values();
        for(TemplateExecOrderEnum rs:ls){
            if(rs.getValue()==value){
                return rs.getName();
            }
        }
        return "";
    }

    TemplateExecOrderEnum(int value, String name){
        this.value=value;
        this.name=name;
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
