/*
 * Lists the full-cut types, codes 1 to 5: by quantity, by amount, by both, and the two
 * discount-rate forms. Each constant pairs its code with a display name. As in FullCutRuleEnum,
 * Jackson writes each constant as an object of value and name, and getName returns "" for an
 * unknown code.
 */
package cc.mirifen.mall.entity.sales;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FullCutTypeEnum {

    product_num(1,"按数量减"),
    order_amount(2,"按金额减"),
    amount_and_num(3,"按金额和数量减"),
    product_num_discount(4,"按数量折"),
    order_amount_discount(5,"按金额折");
    private  int value;
    private  String name;

    private FullCutTypeEnum (int value, String name){
        this.value = value;
        this.name = name;
    }
    public static List<FullCutTypeEnum> getList(){
        return Arrays.asList(FullCutTypeEnum.values());
    }
    
    /**
     * The first matching code in declaration order wins. For example getName(4) returns
     * product_num_discount's name, and getName(0) returns "".
     */
    public static String getName(int value){
    	FullCutTypeEnum[] ls=FullCutTypeEnum.values();
    	for(FullCutTypeEnum rs:ls){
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
