/*
 * Enumerates when a sub-message runs: unspecified 0, by weekday 1, on a set date 2 or at random 3,
 * with each constant serialized as an object holding its code and name.
 */
package cc.mirifen.mall.entity.weixin;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 子消息执行的时间类型
 * No_MORE 0
 * ByWeek 1
 * ByDate 2
 * Random 3
 */
@JsonFormat(shape= JsonFormat.Shape.OBJECT)
public enum  TemplateExecTimeTypeEnum {

    No_MORE(0,"没有指定"),
    ByWeek(1,"按星期"),
    ByDate(2,"指定日期"),
    Random(3,"随机");
    ;
    private int value;
    private String name;

   public static List<TemplateExecTimeTypeEnum> getList(){
        return Arrays.asList(TemplateExecTimeTypeEnum.values());
   }

   /**
    * The null guard has to come before the loop because the comparison unboxes the Integer
    * argument; a code outside 0 to 3 matches nothing and the method returns an empty string.
    */
   public static String getName(Integer value){
       if(value == null){
           return  "";
       }
        TemplateExecTimeTypeEnum[] ls= TemplateExecTimeTypeEnum.values();
        for(TemplateExecTimeTypeEnum rs:ls){
            if(rs.getValue()==value){
                return rs.getName();
            }
        }
        return "";
    }

    TemplateExecTimeTypeEnum(int value, String name){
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
