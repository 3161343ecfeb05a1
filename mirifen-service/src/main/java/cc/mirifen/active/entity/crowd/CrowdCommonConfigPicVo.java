/*
 * Adds two picture URL strings, picRuleUrl and picBannerUrl, to whatever CrowdCommonConfigEntity
 * declares, so one object carries the inherited configuration plus both image links.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

public class CrowdCommonConfigPicVo extends CrowdCommonConfigEntity implements Serializable
{
    private static final long serialVersionUID = 792766804489457072L;

    private String picRuleUrl;

    private String picBannerUrl;

    public String getPicRuleUrl()
    {
        return picRuleUrl;
    }

    public void setPicRuleUrl(String picRuleUrl)
    {
        this.picRuleUrl = picRuleUrl;
    }

    public String getPicBannerUrl() {
        return picBannerUrl;
    }

    public void setPicBannerUrl(String picBannerUrl) {
        this.picBannerUrl = picBannerUrl;
    }
}
