/*
 * Result bean that adds one openlink string to the fields inherited from BaseResult; its toString
 * prints only openlink, not the inherited fields.
 */
package weixin.popular.bean.URLScheme;

import weixin.popular.bean.BaseResult;

public class SchemeResult extends BaseResult {
    private String openlink;

    public String getOpenlink() {
        return openlink;
    }

    public void setOpenlink(String openlink) {
        this.openlink = openlink;
    }

    @Override
    public String toString() {
        return "SchemeResult{" +
                "openlink='" + openlink + '\'' +
                '}';
    }
}
