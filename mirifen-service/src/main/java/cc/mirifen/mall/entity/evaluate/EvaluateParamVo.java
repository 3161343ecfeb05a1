/*
 * Carries evaluation parameters: a description String, a picture String, an Integer count and a
 * list of EvaluateLabelParamVo label groups.
 */
package cc.mirifen.mall.entity.evaluate;

import java.io.Serializable;
import java.util.List;

public class EvaluateParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String balanceDesc;
    private String evaluatPic;
    /**
     * evaluateCount is set independently of labels, so it need not equal labels.size().
     */
    private Integer evaluateCount;
    private List<EvaluateLabelParamVo> labels;

    public String getBalanceDesc() {
        return balanceDesc;
    }

    public void setBalanceDesc(String balanceDesc) {
        this.balanceDesc = balanceDesc;
    }

    public String getEvaluatPic() {
        return evaluatPic;
    }

    public void setEvaluatPic(String evaluatPic) {
        this.evaluatPic = evaluatPic;
    }

    public Integer getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<EvaluateLabelParamVo> getLabels() {
        return labels;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list, or a null, show through
     * getLabels.
     */
    public void setLabels(List<EvaluateLabelParamVo> labels) {
        this.labels = labels;
    }
}
