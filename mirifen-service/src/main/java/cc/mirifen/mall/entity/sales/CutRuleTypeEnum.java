/*
 * Maps cut-rule kinds to an integer code and a display name. getName turns a stored code back into
 * its name, and getList exposes every constant, for example to fill a selection list.
 */
package cc.mirifen.mall.entity.sales;

import java.util.Arrays;
import java.util.List;

public enum CutRuleTypeEnum {

	DELIVERTY_NUM(1,"按配送次数减"),ORDER_AMOUT(2,"按订单金额减");
    private  int value;
    private  String name;

    private CutRuleTypeEnum (int value, String name){
        this.value = value;
        this.name = name;
    }
    public static List<CutRuleTypeEnum> getList(){
        return Arrays.asList(CutRuleTypeEnum.values());
    }
    
    /**
     * Scans values() in declaration order and returns the first constant whose code matches. For
     * example getName(2) gives ORDER_AMOUT's name, while an unknown code such as 3 gives an empty
     * string rather than null.
     */
    public static String getName(int value){
    	CutRuleTypeEnum[] ls=CutRuleTypeEnum.values();
    	for(CutRuleTypeEnum rs:ls){
    		if(rs.getValue()==value){
    			return rs.getName();
    		}
    	}
    	return "";
    }

	public int getValue() {
		return value;
	}

	/**
	 * The constant is a single instance shared by every caller, so a new value here changes what
	 * getName(int) matches from then on.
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
