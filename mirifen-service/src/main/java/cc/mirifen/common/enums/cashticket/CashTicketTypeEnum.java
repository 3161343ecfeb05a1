/*
 * Lists the two cash ticket amount kinds, codes 0 and 1, each with a display name, and looks up a
 * name by its code.
 */
package cc.mirifen.common.enums.cashticket;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Jackson writes each constant as an object of its value and name properties.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CashTicketTypeEnum {
	static_cash(0, "\u56fa\u5b9a\u91d1\u989d"),
	changeable_cash(1, "\u53ef\u53d8\u91d1\u989d");

	private int value;
	private String name;

	public static List<CashTicketTypeEnum> getList() {
		return Arrays.asList(values());
	}

	/**
	 * Takes a boxed Integer, so null is handled first and gives "". An unknown code, such as 2,
	 * also gives "".
	 */
	public static String getName(Integer value) {
		if (value == null) {
			return "";
		}
		CashTicketTypeEnum[] ls = values();
		for (CashTicketTypeEnum rs : ls) {
			if (rs.getValue() == value.intValue()) {
				return rs.getName();
			}
		}
		return "";
	}

	CashTicketTypeEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Changes the shared constant, so every later getName lookup in the JVM uses the new code.
	 */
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
