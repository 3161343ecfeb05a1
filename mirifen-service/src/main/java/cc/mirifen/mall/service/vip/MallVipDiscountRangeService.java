/*
 * Spring service for VIP discount ranges with Integer ids. It declares no methods of its own and
 * only holds the injected mapper beside what the base class supplies.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.vip.MallVipDiscountRangeMapper;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeEntity;
import cc.mirifen.mall.iservice.vip.MallVipDiscountRangeInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallVipDiscountRangeService  extends BaseService<MallVipDiscountRangeEntity,Integer> implements MallVipDiscountRangeInterface {

    @Resource
    private MallVipDiscountRangeMapper mallVipDiscountRangeMapper;

}
