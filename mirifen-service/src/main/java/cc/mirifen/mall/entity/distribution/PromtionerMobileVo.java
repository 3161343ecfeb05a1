/*
 * Wraps one String property, read and written through getM and setM, in a serializable holder.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class PromtionerMobileVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String m;

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
