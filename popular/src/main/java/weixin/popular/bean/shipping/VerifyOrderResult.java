/*
 * Holds the result of a verification call as a verify_result string alongside the inherited
 * errcode and errmsg, all three printed by toString in single quotes.
 */
package weixin.popular.bean.shipping;

import weixin.popular.bean.BaseResult;

public class VerifyOrderResult extends BaseResult {
    private String verify_result;

    public VerifyOrderResult() {
    }

    public String getVerify_result() {
        return verify_result;
    }

    public void setVerify_result(String verify_result) {
        this.verify_result = verify_result;
    }

    @Override
    public String toString() {
        return "VerifyOrderResult{" +
                "errcode='" + getErrcode() + '\'' +
                ", errmsg='" + getErrmsg() + '\'' +
                ", verify_result='" + verify_result + '\'' +
                '}';
    }
}
