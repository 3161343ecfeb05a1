/*
 * Queries for prepaid cards plus one disabling action. It covers counts for a batch ID given as a
 * String, a paged card list, channel name options for selects, and disabling a card by its number.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.prepay.PrepayCardQueryVo;
import cc.mirifen.mall.entity.prepay.PrepayCardVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface PrepayCardQueryInterface {

    /**
     * 获取启用的卡信息
     */
    int getHasCardNum(String batchId);

    /**
     * 获取卡的剩余金额
     */
    int getHasRemaindNum(String batchId);

    /**
     * 获取会员卡信息
     */
    PageInfo<PrepayCardVo> getPrepayCardVoList(PrepayCardQueryVo cardQueryVo);

    /**
     * 获取渠道名称
     */
    List<MallSelectDataVo> getOrderSourceNameList();

    /**
     * 禁用会员卡
     */
    BaseJsonVo disabledCard(String cardNumber);

}
