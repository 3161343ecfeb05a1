/*
 * Serializable holder of one crowd activity's display data: a numeric id, the activity name and
 * number, two people counts, a picture URL and a crowdJoinCrowdId, read and written only through
 * plain getters and setters with no checks.
 */
package cc.mirifen.active.entity.crowd;

import java.io.Serializable;

public class CrowdActiveVo implements Serializable
{
    private static final long serialVersionUID = 5788949051280432334L;

    private Integer id;

    private String activeName;

    private String activeNo;

    /**
     * This is a boxed Integer, as are targerProple, id and crowdJoinCrowdId, so each starts as
     * null and unboxing one into an int before it is set throws a NullPointerException.
     */
    private Integer joinPeople;

    private Integer targerProple;

    private String picUrl;

    private Integer crowdJoinCrowdId;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getActiveName()
    {
        return activeName;
    }

    public void setActiveName(String activeName)
    {
        this.activeName = activeName;
    }

    public String getActiveNo()
    {
        return activeNo;
    }

    public void setActiveNo(String activeNo)
    {
        this.activeNo = activeNo;
    }

    public Integer getJoinPeople()
    {
        return joinPeople;
    }

    public void setJoinPeople(Integer joinPeople)
    {
        this.joinPeople = joinPeople;
    }

    public Integer getTargerProple()
    {
        return targerProple;
    }

    public void setTargerProple(Integer targerProple)
    {
        this.targerProple = targerProple;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public void setPicUrl(String picUrl)
    {
        this.picUrl = picUrl;
    }

    public Integer getCrowdJoinCrowdId()
    {
        return crowdJoinCrowdId;
    }

    public void setCrowdJoinCrowdId(Integer crowdJoinCrowdId)
    {
        this.crowdJoinCrowdId = crowdJoinCrowdId;
    }
}
