/*
 * Serializable value object holding a decimal fullNumber, an integer cutNumber and currCutNumber,
 * a bind code, two names and a nested MallFullcutVo; it has no logic of its own, so callers set
 * and read each field directly.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallFullCutNumberVo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private BigDecimal fullNumber;
    private Integer cutNumber;
    private String bindCode;
    /**
     * Starts at 0 rather than null, so the getter returns 0 until a value is set, though
     * setCurrCutNumber(null) can still make it null.
     */
    private Integer currCutNumber = 0;
    private String fullcutName;
    private String fullcutRuleName;
    /**
     * The setter stores the given object itself, not a copy.
     */
    private MallFullcutVo fullcutVo;

    public String getFullcutName() {
        return fullcutName;
    }

    public void setFullcutName(String fullcutName) {
        this.fullcutName = fullcutName;
    }

    public String getFullcutRuleName() {
        return fullcutRuleName;
    }

    public void setFullcutRuleName(String fullcutRuleName) {
        this.fullcutRuleName = fullcutRuleName;
    }

    public MallFullcutVo getFullcutVo() {
        return fullcutVo;
    }

    public void setFullcutVo(MallFullcutVo fullcutVo) {
        this.fullcutVo = fullcutVo;
    }

    public Integer getCurrCutNumber() {
        return currCutNumber;
    }

    public void setCurrCutNumber(Integer currCutNumber) {
        this.currCutNumber = currCutNumber;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public BigDecimal getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(BigDecimal fullNumber) {
        this.fullNumber = fullNumber;
    }

    public Integer getCutNumber() {
        return cutNumber;
    }

    public void setCutNumber(Integer cutNumber) {
        this.cutNumber = cutNumber;
    }
}
