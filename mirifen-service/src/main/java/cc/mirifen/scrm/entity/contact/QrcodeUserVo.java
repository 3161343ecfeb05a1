/*
 * Serializable bean carrying a single user name string, with no identifier of its own; it is null
 * until set.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class QrcodeUserVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String qyWeiXinUserName;

    public String getQyWeiXinUserName() {
        return qyWeiXinUserName;
    }

    public void setQyWeiXinUserName(String qyWeiXinUserName) {
        this.qyWeiXinUserName = qyWeiXinUserName;
    }
}
