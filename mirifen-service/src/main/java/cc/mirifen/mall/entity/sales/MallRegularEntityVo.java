/*
 * Extends the periodic plan record with two display names, one for the period type and one for the
 * platform group, alongside the parent's codes.
 */
package cc.mirifen.mall.entity.sales;

public class MallRegularEntityVo extends MallRegularEntity {

    private String regularTypeName;//周期类型名

    private String platformGroupName;//平台组织名

    public String getRegularTypeName() {
        return regularTypeName;
    }

    /**
     * Stored as given, without the trimming the parent applies to its strings.
     */
    public void setRegularTypeName(String regularTypeName) {
        this.regularTypeName = regularTypeName;
    }

    public String getPlatformGroupName() {
        return platformGroupName;
    }

    public void setPlatformGroupName(String platformGroupName) {
        this.platformGroupName = platformGroupName;
    }

}
