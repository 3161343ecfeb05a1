/*
 * Carries a description, a list of label Strings and an Integer flag; EvaluateParamVo holds a list
 * of these.
 */
package cc.mirifen.mall.entity.evaluate;

import java.io.Serializable;
import java.util.List;

public class EvaluateLabelParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desc;
    private List<String> label;
    private Integer flag;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getLabel() {
        return label;
    }

    /**
     * Stores the given list itself, so a null or later changes by the caller pass straight
     * through.
     */
    public void setLabel(List<String> label) {
        this.label = label;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
