/*
 * Groups the purchased product lines of a gift-card order with one activity record, both set by
 * callers; toString nests each line's own toString.
 */
package cc.mirifen.mall.entity.prepay;

import cc.mirifen.active.entity.active.IndexActiveVo;

import java.io.Serializable;
import java.util.List;

/**
 * 购买礼品卡实体
 */
public class BuyPrepayCardVo implements Serializable {
    private static final long serialVersionUID = 1607024355L;
    //购买的所有商品信息，包括普通，满赠等
    private List<BuyPrepayCardDetailVo> cardDetailVoList;
    //活动基本信息，包括满赠等
    private IndexActiveVo activeVo;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<BuyPrepayCardDetailVo> getCardDetailVoList() {
        return cardDetailVoList;
    }

    public void setCardDetailVoList(List<BuyPrepayCardDetailVo> cardDetailVoList) {
        this.cardDetailVoList = cardDetailVoList;
    }

    public IndexActiveVo getActiveVo() {
        return activeVo;
    }

    public void setActiveVo(IndexActiveVo activeVo) {
        this.activeVo = activeVo;
    }

    @Override
    public String toString() {
        // A null list or activity prints as the text null.
        return "BuyPrepayCardVo{" +
                "cardDetailVoList=" + cardDetailVoList +
                ", activeVo=" + activeVo +
                '}';
    }
}
