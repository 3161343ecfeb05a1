/*
 * Abstract serializable base holding an activity's item list, a picture map keyed by String, an
 * order-source code, and a countdown kept both as a total seconds count and as separate hour,
 * minute and second parts. Every accessor is abstract, so each concrete subclass must implement
 * all of them; the fields are protected so those implementations can use them.
 */
package cc.mirifen.active.entity.active;

import cc.mirifen.active.entity.groupon.ActitveItemVo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 活动信息基类: 活动商品、图片、下单来源和倒计时(时、分、秒)
 */
public abstract class ActiveInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected List<ActitveItemVo> itemList;
    protected Map<String, List<String>> picMap;
    protected int orderSource;
    /**
     * 剩余总秒数
     */
    protected long seconds;
    /**
     * hour, minute and second are stored apart from seconds and nothing here derives them; for
     * example, 3725 total seconds splits into 1 hour, 2 minutes and 5 seconds only if the
     * implementation sets them that way.
     */
    protected long hour;
    protected long minute;
    protected long second;

    public abstract List<ActitveItemVo> getItemList();

    public abstract void setItemList(List<ActitveItemVo> itemList);

    public abstract Map<String, List<String>> getPicMap();

    public abstract void setPicMap(Map<String, List<String>> picMap);

    public abstract int getOrderSource();

    public abstract void setOrderSource(int orderSource);

    public abstract long getSeconds();

    public abstract void setSeconds(long seconds);

    public abstract long getHour();

    public abstract void setHour(long hour);

    public abstract long getMinute();

    public abstract void setMinute(long minute);

    public abstract long getSecond();

    public abstract void setSecond(long second);
}
