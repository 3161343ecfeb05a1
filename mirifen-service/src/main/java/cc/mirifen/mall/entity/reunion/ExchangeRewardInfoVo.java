/*
 * Pairs a list value, held as one String rather than a collection, with a boxed max count; nothing
 * here parses the string or checks it against max.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

public class ExchangeRewardInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String list;
    private Integer max;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }
}
