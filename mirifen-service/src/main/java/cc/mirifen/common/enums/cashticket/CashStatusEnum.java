/*
 * Lists cash ticket states as a numeric code (0 to 5) plus a display name, and looks up a name by
 * its code.
 */
package cc.mirifen.common.enums.cashticket;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Makes Jackson write each constant as an object of its value and name properties instead of as
 * the constant's name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CashStatusEnum {
	weijihuo(0, "\u672a\u6fc0\u6d3b"),
	yijihuo(1, "\u672a\u4f7f\u7528"),
	yishiyong(2, "\u5df2\u4f7f\u7528"),
	guoqi(3, "\u5df2\u8fc7\u671f"),
	bufen(4, "\u90e8\u5206\u4f7f\u7528"),
	jinyong(5, "\u7981\u7528");
	
	private int value;
	private String name;
	
	public static List<CashStatusEnum> getList(){
		return Arrays.asList(values());
	}

	/**
	 * Scans the constants in order and returns the name of the first one whose code matches. A
	 * null or unknown code gives the empty string, not null.
	 */
	public static String getName(Integer value) {
		if (value == null) {
			return "";
		}
		CashStatusEnum[] ls = values();
		for (CashStatusEnum rs : ls) {
			if (rs.getValue() == value.intValue()) {
				return rs.getName();
			}
		}
		return "";
	}
	
	CashStatusEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}
	public int getValue() {
		return value;
	}
	/**
	 * Enum constants are shared singletons, so this changes the code for every user in the JVM,
	 * and getName lookups then follow it.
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
