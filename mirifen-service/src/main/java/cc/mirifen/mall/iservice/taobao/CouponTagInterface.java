/*
 * Contract for coupon tagging, keyed by Integer ids: syncing coupons, listing tags, attaching a
 * tag to a coupon by its thirdparty code, and paging the coupons under a tag.
 */
package cc.mirifen.mall.iservice.taobao;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.taobao.CouponTagEntity;

import com.github.pagehelper.PageInfo;

public interface CouponTagInterface extends BaseInterface<CouponTagEntity, Integer> {

    BaseJsonVo syncCoupons();

    BaseJsonVo listTags();

    BaseJsonVo tagCoupon(Integer tagId, String thirdpartyCode);

    PageInfo<CouponTagEntity> listCoupon(Integer tagId, Integer currentPage, String s);
}
