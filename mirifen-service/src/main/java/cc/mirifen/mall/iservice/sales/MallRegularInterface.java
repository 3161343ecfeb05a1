/*
 * Declares the service for regular products. It holds the channel constants, lists a shop's
 * products, saves or updates a regular product under a parent, and pages regular products and
 * regulars. It also looks up a regular by product and dCount or by group and dType.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallRegularEntity;

import com.github.pagehelper.PageInfo;

/**
 * @Description:This interface is mall regularInterface !
 */
public interface MallRegularInterface {
    /**
     * The channel values are the powers of two 1, 2, 4 and 8, so they can be OR-ed as bit flags.
     * For example, mall plus app is 1 | 8 = 9.
     */
    int CHANNEL_TYPE_REGULAR = 1;//商城
    int CHANNEL_TYPE_ORDERPLAN = 2;//订货
    int CHANNEL_TYPE_MINIPROGRAM = 4;//小程序
    int CHANNEL_TYPE_APP = 8;//APP

    BaseJsonVo findAllProducts(Integer shopId);

    BaseJsonVo saveOrUpdateRegularProduct(Integer entityId, String  parentId, String proId, Integer dCount, Integer dType);

    BaseJsonVo getRegularProductList(int draw, int pageSize);

    MallRegularEntity getRegular4GroupDCount(Integer proId, Integer dCount);

    MallRegularEntity getRegular4GroupDType(Integer groupId, Integer dType);

    BaseJsonVo saveOrUpdateRegular(MallRegularEntity entity);

    /**
     * Only list method with a channelType argument, typed as int like the CHANNEL_TYPE constants
     * above.
     */
    PageInfo getRegularList(int draw, int pageSize, int channelType);
}
