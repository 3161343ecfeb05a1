/*
 * Lists three activity phases, each pairing a numeric code with a display label, and adds static
 * helpers that list them, add up their codes and look up a label by code; @JsonFormat with shape
 * OBJECT makes Jackson write each constant as an object of its getter properties instead of its
 * constant name.
 */
package cc.mirifen.mall.entity.reunion;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ReunionActiveStatusEnum {
    subscribe(1,"订阅期"),
    resver(2,"预约期"),
    exchange(3,"开放期");
    private int value;
    private String name;

    /**
     * 业务枚举集合
     * @return
     */
    public static List<ReunionActiveStatusEnum> getList(){
        return Arrays.asList(ReunionActiveStatusEnum.values());
    }

    /**
     * 获取所有的状态之和
     * @return
     */
    public static int getValuseSum(){
        int sum=0;
        for (ReunionActiveStatusEnum s: values()
        ) {
            sum+=s.value;
        }
        return sum;
    }

    /**
     * 依据value找到名称
     * @param value
     * @return
     */
    public static String getName(int value) {
        ReunionActiveStatusEnum[] ls= values();
        for (ReunionActiveStatusEnum rs:ls
                ) {
          if(rs.getValue()==value){
              return rs.getName();
          }
        }
        // Returns an empty string rather than null when no constant has the code, for example
        // getName(4).
        return "";
    }

    private ReunionActiveStatusEnum(int value,String name){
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
