/*
 * Serializable entry for one invited customer, holding an id, a head image URL, a nickname, a
 * crowdAmout and a newUser value; it is the element type of CrowdInviteVo's invite list.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

public class InviteCustomerVo implements Serializable {
    private static final long serialVersionUID = 1607024358L;

    private String customerId;

    private String headImageUrl;

    private String nickName;

    /**
     * Both numeric fields are boxed Integers with no default, so they stay null until set, and
     * unboxing one while unset throws a NullPointerException.
     */
    private Integer crowdAmout;

    private Integer newUser;


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getCrowdAmout() {
        return crowdAmout;
    }

    public void setCrowdAmout(Integer crowdAmout) {
        this.crowdAmout = crowdAmout;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public Integer getNewUser() {
        return newUser;
    }

    public void setNewUser(Integer newUser) {
        this.newUser = newUser;
    }

    @Override
    public String toString() {
        // Text fields are quoted and numbers are not, so an unset crowdAmout prints as null while
        // an unset nickName prints as 'null'.
        return "InviteCustomerVo{" +
                "customerId='" + customerId + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", crowdAmout=" + crowdAmout +
                ", newUser=" + newUser +
                '}';
    }
}
