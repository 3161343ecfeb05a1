/*
 * Pairs a failList of MallOrderItemVo entries with a message string; both stay null until their
 * setters run.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.List;

/**
 * Mall repurchase vo.
 */
public class MallRepurchaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MallOrderItemVo> failList;
    private String message;

    public List<MallOrderItemVo> getFailList() {
        return failList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getFailList.
     */
    public void setFailList(List<MallOrderItemVo> failList) {
        this.failList = failList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
