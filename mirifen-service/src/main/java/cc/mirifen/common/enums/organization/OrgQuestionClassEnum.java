/*
 * Fixed catalog of question classes, each pairing an integer class id with a Chinese display name
 * and an opaque string kept in entiryId; callers read them through the getters, and the setters
 * change the single shared constant for every user in the JVM.
 */
package cc.mirifen.common.enums.organization;

public enum OrgQuestionClassEnum {
	User(1, "用户访谈", "5ef18255f953e5000662a38b"),
	Growth(2, "学习成长", "5ef18993dca41900062910de"),
	WeekReport(3, "周报", "5eea1f43158e0b0006448f84"),
	MonthReport(8, "月复盘", "5eea1dacc9e97a0006c968c4"),
	WeekAfterWeek(9, "周事周毕", "5eea1ff26f1d4b00060b3a0b"),
	PeriodKpi(10, "季度KPI", ""),
	Daily(11, "日报", ""),
	InviteIn(12, "访谈邀请-内部", ""),
	InviteOut(13, "访谈邀请-外部", ""),
	/**
	 * Shares class id 1 with User, so the id alone does not pick out one constant.
	 */
	ChannelUserExtendReport(1, "渠道用户访谈", "5eeb4f76e0694b00063eeb5a");

	OrgQuestionClassEnum(Integer questionClassId, String questionClassName, String entiryId) {
		this.questionClassId = questionClassId;
		this.questionClassName = questionClassName;
		this.entiryId = entiryId;
	}

	private Integer questionClassId;
	private String questionClassName;
	private String entiryId;

	public Integer getQuestionClassId() {
		return questionClassId;
	}

	public void setQuestionClassId(Integer questionClassId) {
		this.questionClassId = questionClassId;
	}

	public String getQuestionClassName() {
		return questionClassName;
	}

	public void setQuestionClassName(String questionClassName) {
		this.questionClassName = questionClassName;
	}

	public String getEntiryId() {
		return entiryId;
	}

	public void setEntiryId(String entiryId) {
		this.entiryId = entiryId;
	}
}
