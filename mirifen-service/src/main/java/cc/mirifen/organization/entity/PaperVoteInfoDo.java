/*
 * Serializable bean of four fields with plain accessors and no logic. result is a Boolean, so it
 * can be null as well as true or false, and nothing checks num against total.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperVoteInfoDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Boolean result;
    private Integer num;
    private String paperId;
    private Integer total;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
