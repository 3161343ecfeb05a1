/*
 * Extends MallFreeEntity with the name of its platform group, a value for display only.
 */
package cc.mirifen.mall.entity.sales;

public class MallFreeEntityVo extends MallFreeEntity { 

	private String	platformGroupName; 

	public String getPlatformGroupName() {
		return platformGroupName;
	}

	public void setPlatformGroupName(String platformGroupName) {
		this.platformGroupName = platformGroupName;
	}
}
