/*
 * Holds one prize's key and the bounds of its probability range; LotteryUtil picks the key when a
 * random r in [0,1) satisfies beginCount <= r <= endCount.
 */
package cc.mirifen.common.Lottry;

//抽奖奖品Vo
public class LotteryVo {

    //奖品key
    private String key;

    //奖品生成的随机数相关
    private Double beginCount;
    private Double endCount;

    /**
     * Bounds are stored as given, with no range check.
     */
    public LotteryVo(String key, Double beginCount, Double endCount) {
        this.key = key;
        this.beginCount = beginCount;
        this.endCount = endCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Double getBeginCount() {
        return beginCount;
    }

    public void setBeginCount(Double beginCount) {
        this.beginCount = beginCount;
    }

    public Double getEndCount() {
        return endCount;
    }

    public void setEndCount(Double endCount) {
        this.endCount = endCount;
    }
}
