/*
 * Result of following a waybill: the BaseResult status plus a waybill_token string.
 */
package weixin.popular.bean.message;

import java.io.Serializable;

import weixin.popular.bean.BaseResult;

/**
 * 关注运单结果
 */
public class FollowWaybillResult extends BaseResult implements Serializable {

    private String waybill_token;

    public String getWaybill_token() {
        return waybill_token;
    }

    public void setWaybill_token(String waybill_token) {
        this.waybill_token = waybill_token;
    }

    @Override
    public String toString() {
        // Prints only waybill_token; the inherited BaseResult fields are not included in this
        // text.
        return "FollowWaybillResult{" +
                "waybill_token='" + waybill_token + '\'' +
                '}';
    }
}
