/*
 * Lists the ways a full-cut discount can be applied, codes 1 to 6, each with a display name.
 * Lookup by code works as in the other sales enums: the first constant with a matching code wins,
 * and an unmatched code yields "". The JSON shape annotation controls how the constants appear in
 * API output.
 */
package cc.mirifen.mall.entity.sales;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * With Jackson's OBJECT shape, a constant serializes from its getters, as {"value":3,"name":...}
 * for random, instead of as the bare string "random".
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FullCutRuleEnum {

    product_max_price(1,"按最大金额金额减"),
    product_min_price(2,"按最小金额减"),
    random(3,"随机减"),
    select_product(4,"指定商品"),
    select_amout_num(5,"指定数量和金额减"),
    discount(6,"按折扣");
    private  int value;
    private  String name;

    private FullCutRuleEnum (int value, String name){
        this.value = value;
        this.name = name;
    }
    public static List<FullCutRuleEnum> getList(){
        return Arrays.asList(FullCutRuleEnum.values());
    }
    
    /**
     * For example getName(6) returns discount's name, and getName(7) falls through the loop and
     * returns "".
     */
    public static String getName(int value){
    	FullCutRuleEnum[] ls=FullCutRuleEnum.values();
    	for(FullCutRuleEnum rs:ls){
    		if(rs.getValue()==value){
    			return rs.getName();
    		}
    	}
    	return "";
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
