/*
 * Serializable carrier for goType, useUrl and proId, each read and written through a plain
 * accessor with no checks, so all three start as null.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;

public class CashticketUseVo implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * An Integer rather than an int, so callers that unbox it must handle the null default.
     */
    private Integer goType;

    private String useUrl;

    private String proId;

    public Integer getGoType() {
        return goType;
    }

    public void setGoType(Integer goType) {
        this.goType = goType;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public void setUseUrl(String useUrl) {
        this.useUrl = useUrl;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
