/*
 * Names the two kinds of free-rule offer, gift (1) and exchange (2), each with an integer code and
 * a display name. getName resolves a code to its name and returns "" for any unknown code;
 * MallExchangeVO's default freeType of 2 corresponds to exchange.
 */
package cc.mirifen.mall.entity.sales;

import java.util.Arrays;
import java.util.List;

public enum FreeTypeEnum {

	free(1,"赠品"),exchange(2,"换购");
    private  int value;
    private  String name;

    private FreeTypeEnum (int value, String name){
        this.value = value;
        this.name = name;
    }
    public static List<FreeTypeEnum> getList(){
        return Arrays.asList(FreeTypeEnum.values());
    }
    
    /**
     * This is a linear scan over both constants. getName(1) returns the gift name, and getName(0)
     * returns "".
     */
    public static String getName(int value){
    	FreeTypeEnum[] ls=FreeTypeEnum.values();
    	for(FreeTypeEnum rs:ls){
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
