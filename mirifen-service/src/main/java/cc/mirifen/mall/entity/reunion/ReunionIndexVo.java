/*
 * Bundles what an activity index view returns for one user: a display name and avatar, the nested
 * activity info, an order figure, a settled love-coin amount, and template-message subscription
 * data. It only holds values, which callers fill through setters. toString renders every field,
 * including the nested activity info. equals and hashCode are not overridden, so instances compare
 * by identity.
 */
package cc.mirifen.mall.entity.reunion;

import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReunionIndexVo implements Serializable {


    private static final long serialVersionUID = 1607024355L;

    /**
     * Name and avatar URL start as empty strings, so a fresh object renders them as '' rather than
     * null, unless a setter later passes null.
     */
    private String nickName = "";

    private String headImageUrl = "";

    /**
     * Starts null, and toString then prints "null" for it; otherwise toString calls the nested
     * object's own toString.
     */
    private ReunionInfoVo reunionInfoVo;

    // 商品下单数量
    private Integer orderStatus;

    // 已生成结算爱心币
    private BigDecimal hasAmount = BigDecimal.ZERO;




    /**
     * Description: 订阅微信提醒
     */
    private List<TemplateMessageEntity> templateMessageList;

    /**
     * Description: 订阅微信提醒状态
     */
    private Integer subscribeMessageStatus = 0;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public ReunionInfoVo getReunionInfoVo() {
        return reunionInfoVo;
    }

    public void setReunionInfoVo(ReunionInfoVo reunionInfoVo) {
        this.reunionInfoVo = reunionInfoVo;
    }

    public List<TemplateMessageEntity> getTemplateMessageList() {
        return templateMessageList;
    }

    public void setTemplateMessageList(List<TemplateMessageEntity> templateMessageList) {
        this.templateMessageList = templateMessageList;
    }

    public Integer getSubscribeMessageStatus() {
        return subscribeMessageStatus;
    }

    public void setSubscribeMessageStatus(Integer subscribeMessageStatus) {
        this.subscribeMessageStatus = subscribeMessageStatus;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public BigDecimal getHasAmount() {
        return hasAmount;
    }

    /**
     * Replaces the zero default; passing null makes getHasAmount return null from then on.
     */
    public void setHasAmount(BigDecimal hasAmount) {
        this.hasAmount = hasAmount;
    }


    @Override
    public String toString() {
        return "ReunionIndexVo{" +
                "nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", reunionInfoVo=" + reunionInfoVo +
                ", orderStatus=" + orderStatus +
                ", hasAmount=" + hasAmount +
                ", templateMessageList=" + templateMessageList +
                ", subscribeMessageStatus=" + subscribeMessageStatus +
                '}';
    }
}
