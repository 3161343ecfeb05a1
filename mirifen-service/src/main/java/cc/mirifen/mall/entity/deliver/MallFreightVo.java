/*
 * Serializable top-level wrapper holding a list of MallFreightRuleVo, each with its own list of
 * MallFreightIntervalEntity; the list is stored and returned by reference.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.List;

public class MallFreightVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MallFreightRuleVo> freightRuleList;

    public List<MallFreightRuleVo> getFreightRuleList() {
        return freightRuleList;
    }

    public void setFreightRuleList(List<MallFreightRuleVo> freightRuleList) {
        this.freightRuleList = freightRuleList;
    }
}
