/*
 * Holds the data for a distributor link: the relation type, the related user's ID and nickname,
 * the distributor's name, and a full and a short link. It is a plain serializable bean with
 * getters, setters and a toString that prints every field.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

/**
 * @Description:业务信息
 */
public class DistributorLinkVo implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1607024355L;
   
    /**
     * Boxed Integer, so it stays null until set, and toString then prints relationType=null.
     */
    private Integer relationType;

    private String relationUserId;
    private String relationNickName;
    private String distributorName;
    private String link;
    private String shortLinkUrl;

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getRelationNickName() {
        return relationNickName;
    }

    public void setRelationNickName(String relationNickName) {
        this.relationNickName = relationNickName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getShortLinkUrl() {
        return shortLinkUrl;
    }

    public void setShortLinkUrl(String shortLinkUrl) {
        this.shortLinkUrl = shortLinkUrl;
    }

    /**
     * Prints every field in declaration order. String fields are wrapped in single quotes, and a
     * null one prints as 'null' between them.
     */
    @Override
    public String toString() {
        return "DistributorLinkVo{" +
                "relationType=" + relationType +
                ", relationUserId='" + relationUserId + '\'' +
                ", relationNickName='" + relationNickName + '\'' +
                ", distributorName='" + distributorName + '\'' +
                ", link='" + link + '\'' +
                ", shortLinkUrl='" + shortLinkUrl + '\'' +
                '}';
    }


}
