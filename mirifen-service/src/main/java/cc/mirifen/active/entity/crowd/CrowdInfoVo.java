/*
 * Serializable holder for a rule picture URL, a banner picture URL and a rule description, with a
 * toString that prints all three.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

public class CrowdInfoVo implements Serializable {

    private static final long serialVersionUID = 1607024359L;

    private String picRuleUrl;
    private String picBannerUrl;
    private String ruleDesc;

    public String getPicRuleUrl() {
        return picRuleUrl;
    }

    public void setPicRuleUrl(String picRuleUrl) {
        this.picRuleUrl = picRuleUrl;
    }

    public String getPicBannerUrl() {
        return picBannerUrl;
    }

    public void setPicBannerUrl(String picBannerUrl) {
        this.picBannerUrl = picBannerUrl;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field shows as 'null' and an empty
        // one as '', letting the two be told apart in logs.
        return "CrowdInfoVo{" +
                "picRuleUrl='" + picRuleUrl + '\'' +
                ", picBannerUrl='" + picBannerUrl + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                '}';
    }
}
