package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;

/**
 * 抽奖奖品
 */
public class ActiveLuckyDrawPrizeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String luckyDrawId;
    private Integer level;
    private String prizeData;
    private String prizeDesc;
    private String prizeName;
    private Integer prizeType;

    public String getLuckyDrawId() {
        return luckyDrawId;
    }

    public void setLuckyDrawId(String luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getPrizeData() {
        return prizeData;
    }

    public void setPrizeData(String prizeData) {
        this.prizeData = prizeData;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public Integer getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(Integer prizeType) {
        this.prizeType = prizeType;
    }
}
