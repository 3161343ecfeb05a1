/*
 * Adds display names for the rule type, rule data and extended data to a MallFreeRuleEntity.
 * equals and hashCode are inherited and ignore these names, so two Vo objects with the same rule
 * fields compare equal even when their names differ.
 */
package cc.mirifen.mall.entity.sales;

public class MallFreeRuleEntityVo extends MallFreeRuleEntity { 

	/**
	 * Set by callers; nothing here fills the name from freeRuleType.
	 */
	private String freeRuleTypeName;
    private String freeRuleDataName;
    private String freeRuleDataExtendName;

	public String getFreeRuleTypeName() {
		return freeRuleTypeName;
	}

	public void setFreeRuleTypeName(String freeRuleTypeName) {
		this.freeRuleTypeName = freeRuleTypeName;
	}

	public String getFreeRuleDataName() {
		return freeRuleDataName;
	}

	public void setFreeRuleDataName(String freeRuleDataName) {
		this.freeRuleDataName = freeRuleDataName;
	}

	public String getFreeRuleDataExtendName() {
		return freeRuleDataExtendName;
	}

	public void setFreeRuleDataExtendName(String freeRuleDataExtendName) {
		this.freeRuleDataExtendName = freeRuleDataExtendName;
	}
}
