/*
 * Lists VIP membership rights, codes 1 to 16, each with a display name, and maps codes to names
 * and names back to codes.
 */
package cc.mirifen.common.enums.customer;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Jackson writes each constant as an object holding its value and name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum VipRightTypeEnum {
	RIGHT_DANPIN_ZHEKOU(1,"\u4f1a\u5458\u65e5\u5355\u54c1\u6298\u6263"),
	RIGHT_TAOZHUANG_ZHEKOU(2,"\u4f1a\u5458\u4e13\u5c5e\u5957\u88c5\u6298\u6263"),
	RIGHT_XINPINCHANGXIAN(3,"\u65b0\u54c1\u5c1d\u9c9c"),
	RIGHT_MIAOSHA(4,"\u79d2\u6740"),
	RIGHT_TIQIANMIAOSHA(5,"\u63d0\u524d\u79d2\u6740(\u5df2\u5f03\u7528\uff09"),
	RIGHT_SIRENLIPIN_ZIFEI(6,"5\u5143\u79c1\u4eba\u5b9a\u5236\u793c\u54c1"),
	RIGHT_SIRENLIPIN_MIANFEI(7,"\u514d\u8d39\u79c1\u4eba\u5b9a\u5236\u793c\u54c1"),
	RIGHT_LV4_ZHUANSHUZENGLI(8,"LV4\u4e13\u5c5e\u8d60\u54c1"),
	RIGHT_LV5_ZHUANSHUZENGLI(9,"LV5\u4e13\u5c5e\u8d60\u54c1"),
	RIGHT_FOODIE_PASS(10,"Foodie Pass\u5546\u57ce"),
	RIGHT_MENDIAN_YONGJIUZHEKOU(11,"\u95e8\u5e97\u968f\u65f69\u6298"),
	RIGHT_MISOASHAYUYUE(12,"\u79d2\u6740\u9884\u7ea6"),
	RIGHT_SHEQUN(13,"\u793e\u7fa4"),
	RIGHT_ZHUANSHUZENGLI(14,"\u4e13\u5c5e\u8d60\u793c"),
	RIGHT_SHENGRIZENGLI(15,"\u751f\u65e5\u8d60\u793c"),
	RIGHT_RICHANGDANPIN_ZHEKOU(16,"\u65e5\u5e38\u5355\u54c1\u6298\u6263");

    private int value;
	private String name;
	
	public static List<VipRightTypeEnum> getList(){
		return Arrays.asList(values());
	}
	
	/**
	 * Returns the name of the first constant whose code matches, or "" for any code outside 1 to
	 * 16.
	 */
	public static String getName(int value) {
		VipRightTypeEnum[] ls = values();
		for(VipRightTypeEnum rs : ls) {
			if (rs.getValue() == value) {
				return rs.getName();
			}
		}
		return "";
	}
	
	/**
	 * Matches on the exact display name. A null or unknown name matches nothing and returns 0,
	 * which no constant uses, so 0 means not found.
	 */
	public static int getValue(String name) {
		VipRightTypeEnum[] ls = values();
		for(VipRightTypeEnum rs : ls) {
			// Calling equals on the constant's name means a null argument gives false instead of
			// throwing.
			if (rs.getName().equals(name)) {
				return rs.getValue();
			}
		}
		return 0;
	}
	
	VipRightTypeEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Changes the shared constant, so every later lookup in either direction in the JVM uses the
	 * new code.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming a constant changes what getValue(String) will match from then on.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Gives a readable form such as VipRightTypeEnum{value='1', name='...'}, used in logs and
		// string concatenation instead of the constant's name.
		return "VipRightTypeEnum{" +
				"value='" + value + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
