/*
 * Serializable bean pairing a kefuId with a nullable Integer currentCount; the count is never
 * incremented here, so any counting is done by callers.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;

public class QiYeWeiXinNeedAddPhoneKefuEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer currentCount;
    private String kefuId;

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
    }

    public String getKefuId() {
        return kefuId;
    }

    public void setKefuId(String kefuId) {
        this.kefuId = kefuId;
    }
}
