/*
 * Lists the subscription scenes with codes 1 to 6 and display names; the class-level JsonFormat
 * OBJECT shape makes Jackson write each constant as an object of its getter properties, value and
 * name, instead of its bare constant name.
 */
package cc.mirifen.mall.entity.weixin;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 订阅的场景
 */
@JsonFormat(shape= JsonFormat.Shape.OBJECT)
public enum SubscribeSenceEnum {

    pay(1,"支付"),
    getCash(2,"领券"),
    reserve(3,"预约"),
    reunion_sub(4,"回收订阅"),//回收订阅
    reunion_reserve(5,"预约预约"),
    reunion_exchange(6,"回收兑换");//回收兑换
    ;
    private int value;
    private String name;

    public static List<SubscribeSenceEnum> getList(){
        return Arrays.asList(SubscribeSenceEnum.values());
    }

    /**
     * Adds up the codes of all constants, so with codes 1 through 6 the result is 21; adding or
     * renumbering a scene changes this sum.
     */
    public static int getValuseSum(){
        int i = 0;
        for(SubscribeSenceEnum v : SubscribeSenceEnum.values()){
            i = i + v.value;
        }

        return i;
    }

    /**
     * Returns the name of the first constant whose code equals the argument, or an empty string
     * when none matches, for example 7.
     */
    public static String getName(int value){
        SubscribeSenceEnum[] ls= SubscribeSenceEnum.values();
        for(SubscribeSenceEnum rs:ls){
            if(rs.getValue()==value){
                return rs.getName();
            }
        }
        return "";
    }


    SubscribeSenceEnum(int value, String name){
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
