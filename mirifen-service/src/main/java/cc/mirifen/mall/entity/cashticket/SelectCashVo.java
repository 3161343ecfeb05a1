/*
 * Serializable result of a ticket selection: a description label, a freeCash marker, a used amount
 * and the ids of the chosen tickets. Every field starts with a non-null default, so a fresh
 * instance reads as an empty selection.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectCashVo implements Serializable {


    private static final long serialVersionUID = 1L;
    // 0 -1  无 -1 福利社
    private String descName ="无";

    // -1 福利社才标记
    private Integer freeCash=0;

    //使用金额
    private BigDecimal cashAmout=BigDecimal.ZERO;

    //选择的券ids
    private List<Integer> selectCashList= new ArrayList<>();

    public String getDescName() {
        return descName;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }

    public BigDecimal getCashAmout() {
        return cashAmout;
    }

    public void setCashAmout(BigDecimal cashAmout) {
        this.cashAmout = cashAmout;
    }

    /**
     * Returns the live list, not a copy, so adding ids through it changes this object. The setter
     * likewise keeps the caller's list and can replace the empty default with null.
     */
    public List<Integer> getSelectCashList() {
        return selectCashList;
    }

    public void setSelectCashList(List<Integer> selectCashList) {
        this.selectCashList = selectCashList;
    }

    public Integer getFreeCash() {
        return freeCash;
    }

    public void setFreeCash(Integer freeCash) {
        this.freeCash = freeCash;
    }

    /**
     * freeCash is left out of the printed text.
     */
    @Override
    public String toString() {
        return "SelectCashVo{" +
                "descName='" + descName + '\'' +
                ", cashAmout=" + cashAmout +
                ", selectCashList=" + selectCashList +
                '}';
    }
}
