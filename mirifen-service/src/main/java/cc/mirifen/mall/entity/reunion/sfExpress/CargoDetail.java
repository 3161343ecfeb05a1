/*
 * Holds the cargo name for a shipment; each new instance starts with a fixed default name until
 * setName replaces it.
 */
package cc.mirifen.mall.entity.reunion.sfExpress;

/**
 * 货物详情
 *
 */
public class CargoDetail {

    /** 货物名称 */
    private String name = "酸奶盒咖啡瓶";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
