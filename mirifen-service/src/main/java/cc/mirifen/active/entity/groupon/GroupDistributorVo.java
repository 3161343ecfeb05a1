/*
 * Carries one distributor relation for a group-buy record as a plain serializable bean: a numeric
 * relation type, the related user's id and nickname, a distributor name and a link. Each field is
 * set and read through its own accessor with no checks, so any field may be null, and toString
 * prints them all in declaration order.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

public class GroupDistributorVo implements Serializable{
    private Integer relationType;
    private String relationUserId;
    private String relationNickName;
    private String distributorName;
    private String link;
    /**
     * The explicit serialization version stays the same when fields are added, so older serialized
     * forms stay readable; removing a field or changing its type can still break them.
     */
    private static final long serialVersionUID = 1607024355L;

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

    @Override
    public String toString() {
        return "GroupDistributorVo{" +
                "relationType=" + relationType +
                ", relationUserId='" + relationUserId + '\'' +
                ", relationNickName='" + relationNickName + '\'' +
                ", distributorName='" + distributorName + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
