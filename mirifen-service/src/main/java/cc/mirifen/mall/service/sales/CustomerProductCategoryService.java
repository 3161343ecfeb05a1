/*
 * Answers per-customer purchase-count questions for a product category by delegating to one mapper
 * query. The check method compares that count with a threshold, and the getter returns the count
 * unchanged.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.CustomerProductCategoryMapper;
import cc.mirifen.mall.entity.sales.CustomerProductCategoryEntity;
import cc.mirifen.mall.iservice.sales.CustomerProductCategoryInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerProductCategoryService extends BaseService<CustomerProductCategoryEntity, Integer> implements CustomerProductCategoryInterface {

    @Resource
    private CustomerProductCategoryMapper customerProductCategoryMapper;

	@Override
	public boolean checkProductCategoryBuyNum(String customerId, String productCategoryId, Integer num) {

		// True when the stored count is at least num: a count of 3 with num 3 gives true, and num
		// 4 gives false. A null num throws NullPointerException when it is unboxed.
		return customerProductCategoryMapper.getProductCategoryBuyNum(customerId, productCategoryId) >=num;
	}

	@Override
	public int getProductCategoryBuyNum(String customerId, String productCategoryId) {
		return customerProductCategoryMapper.getProductCategoryBuyNum(customerId, productCategoryId);
	}
}
