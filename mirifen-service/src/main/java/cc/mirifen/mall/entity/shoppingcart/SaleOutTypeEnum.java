/*
 * Three stock-shortage types, each with a numeric code and a display label, plus a lookup from a
 * code back to its label.
 */
package cc.mirifen.mall.entity.shoppingcart;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Makes Jackson write each constant as a JSON object of its value and name properties instead of
 * the bare constant name.
 */
@JsonFormat(shape  =  JsonFormat.Shape.OBJECT)
public enum SaleOutTypeEnum {

    HAS_SALE_OUT(1,"存在缺货"),
    PART_SALE_OUT(2,"5天内缺货"),
    SALE_OUT_ORDER(3,"5天内缺货下单");

    private int value;
    private String name;

    public static List<SaleOutTypeEnum> getList(){
        return Arrays.asList(SaleOutTypeEnum.values());
    }

    /**
     * Scans the constants for a matching code; a null or unknown code, for example 4, yields an
     * empty string rather than null.
     */
    public static String getName(Integer value){
        if(value==null) return "";
        SaleOutTypeEnum[]   ls = SaleOutTypeEnum.values();
        for (SaleOutTypeEnum rs : ls){
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }


    SaleOutTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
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
