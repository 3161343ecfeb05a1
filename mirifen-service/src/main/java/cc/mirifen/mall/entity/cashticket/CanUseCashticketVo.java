/*
 * Groups cash tickets for a selection view: a count, a list of usable tickets, a list of unusable
 * ones and the current selection.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CanUseCashticketVo implements Serializable {

    private static final long serialVersionUID = 1607024355L;


    public CanUseCashticketVo() {
        // num defaults to 2 unless setNum changes it.
        this.num = 2;
        // Only the usable list is created here; unUseList and selectCashVo stay null until they
        // are set.
        list = new ArrayList<>();
    }

    private int num;
    private List<CashticketVo> list;
    private List<CashticketVo> unUseList;
    private SelectCashVo selectCashVo;


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<CashticketVo> getList() {
        return list;
    }

    public void setList(List<CashticketVo> list) {
        this.list = list;
    }

    public SelectCashVo getSelectCashVo() {
        return selectCashVo;
    }

    public void setSelectCashVo(SelectCashVo selectCashVo) {
        this.selectCashVo = selectCashVo;
    }

    public List<CashticketVo> getUnUseList() {
        return unUseList;
    }

    public void setUnUseList(List<CashticketVo> unUseList) {
        this.unUseList = unUseList;
    }

    @Override
    public String toString() {
        return "CanUseCashticketVo{" +
                "num=" + num +
                ", list=" + list +
                ", unUseList=" + unUseList +
                ", selectCashVo=" + selectCashVo +
                '}';
    }
}
