/*
 * Carries one String name in a serializable holder through a plain getter and setter.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class ShopAddressVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
