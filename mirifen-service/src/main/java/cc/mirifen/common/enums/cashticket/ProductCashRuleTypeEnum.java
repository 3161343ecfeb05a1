/*
 * Lists the rule types used for product cash rules, with codes 0, 1 and 4, and looks up a display
 * name by code.
 */
package cc.mirifen.common.enums.cashticket;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape= JsonFormat.Shape.OBJECT)
public enum ProductCashRuleTypeEnum {
	cash(0, "\u4f18\u60e0\u5238\u89c4\u5219"),
	cuxiao(1, "\u4fc3\u9500"),
	/**
	 * The codes skip 2 and 3, so getName of either returns the empty string.
	 */
	danpin(4, "\u6d3b\u52a8");

	private int value;
	private String name;

	/**
	 * Takes a primitive int, so there is no null case. It returns the first constant's name whose
	 * code matches, or "" if none matches.
	 */
	public  static String getName(int value){
		ProductCashRuleTypeEnum[] ls=values();
		for(ProductCashRuleTypeEnum rs:ls) {
			if(rs.getValue()==value) {
				return rs.getName();
			}
		}
		return "";
	}
	
	public static List<ProductCashRuleTypeEnum> getList(){
		return Arrays.asList(values());
	}

	ProductCashRuleTypeEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
