/*
 * Holds one tag_group item next to the errcode and errmsg inherited from BaseResult, and toString
 * prints all three.
 */
package weixin.popular.bean.qy.tag;

import weixin.popular.bean.BaseResult;

public class WxTag extends BaseResult {
    /**
     * Null until setTag_group is called, so toString then prints "tag_group=null".
     */
    private WxTagItem tag_group;

    public WxTag() {
    }

    public WxTagItem getTag_group() {
        return tag_group;
    }

    public void setTag_group(WxTagItem tag_group) {
        this.tag_group = tag_group;
    }

    @Override
    public String toString() {
        // errcode and errmsg are inherited from BaseResult.
        return "WxTag{" +
                "tag_group=" + tag_group +
                ", errcode='" + getErrcode() + '\'' +
                ", errmsg='" + getErrmsg() + '\'' +
                '}';
    }
}
