/*
 * Adds one type-name string to the inherited PlatFormEntity fields; it only stores what a caller
 * sets and is null by default.
 */
package cc.mirifen.mall.entity.platform;

public class PlatFormEntityVo extends PlatFormEntity{



    /**
     * 数据类型对应的字段名称
     */
    private String platformTypeName;

    public String getPlatformTypeName() {
        return platformTypeName;
    }

    public void setPlatformTypeName(String platformTypeName) {
        this.platformTypeName = platformTypeName;
    }
}
