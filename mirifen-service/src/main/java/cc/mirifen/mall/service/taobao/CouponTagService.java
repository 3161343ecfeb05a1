/*
 * Exposes coupon tag operations as thin wrappers over CouponTagMapper, returning a BaseJsonVo or a
 * PageHelper PageInfo. Syncing, tag listing and tagging keep no state here; each call goes
 * straight to the mapper.
 */
package cc.mirifen.mall.service.taobao;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.taobao.CouponTagMapper;
import cc.mirifen.mall.entity.taobao.CouponTagEntity;
import cc.mirifen.mall.iservice.taobao.CouponTagInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CouponTagService extends BaseService<CouponTagEntity, Integer>
    implements CouponTagInterface {

  @Resource private CouponTagMapper couponTagMapper;

  @Override
  public BaseJsonVo syncCoupons() {
    couponTagMapper.syncCoupons();
    return BaseJsonVo.success(null);
  }

  @Override
  public BaseJsonVo listTags() {
    BaseJsonVo success = BaseJsonVo.success(couponTagMapper.getTags());
    return success;
  }

  @Override
  public BaseJsonVo tagCoupon(Integer id, String tagName) {
    // Only id, tag name and update time are set, so the selective update changes just those
    // columns of the row with this id.
    CouponTagEntity param = new CouponTagEntity();
    param.setId(id);
    param.setTagName(tagName);
    param.setUpdateTime(DateUtils.now());
    couponTagMapper.updateByPrimaryKeySelective(param);
    return BaseJsonVo.success(null);
  }

  @Override
  public PageInfo<CouponTagEntity> listCoupon(Integer pageNum, Integer pageSize, String couponName) {
    // PageHelper applies the page to the next query on this thread, so the mapper's return value
    // is ignored and the rows are read from the page.
    Page<CouponTagEntity> page = PageHelper.startPage(pageNum, pageSize);
    couponTagMapper.getOrderedList(couponName);
    return page.toPageInfo();
  }
}
