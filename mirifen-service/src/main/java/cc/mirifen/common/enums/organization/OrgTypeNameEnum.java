/*
 * Eight review and recognition categories, each pairing a number from 1 to 8 with a Chinese label;
 * the setters alter the shared constant itself, not a copy.
 */
package cc.mirifen.common.enums.organization;

public enum OrgTypeNameEnum {
	day_summary(1, "日小结"),
	week_review(2, "周复盘"),
	month_review(3, "月复盘"),
	week_finsh(4, "周事周毕"),
	user_interview(5, "有价值的用户访谈"),
	study_share(6, "有价值的学习总结分享"),
	thank_from_other(7,"他人的感谢"),
	thank_to_other(8, "对他人的感谢")
	;

	private int value;
	private String name;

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

	private OrgTypeNameEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}
}
