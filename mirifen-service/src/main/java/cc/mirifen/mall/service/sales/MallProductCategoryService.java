/*
 * Reads product categories through the mapper, caching single lookups and the full list, and uses
 * the full list to test category membership, walk a category's ancestors, build an indented
 * two-level page, and push every category to the product service. Methods that need the whole tree
 * call getCategoryList directly. A parent id of "0" marks a top-level category throughout.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductCategoryMapper;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.service.youshu.ProductService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import weixin.popular.bean.youshu.product.ProductCategoryInfo;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import java.util.Optional;
import org.apache.commons.collections.CollectionUtils;

@Service
public class MallProductCategoryService implements MallProductCategoryInterface {
    @Autowired
    private MallProductCategoryMapper categoryMapper;

	/**
	 * Lazy defers resolving ProductService until it is first used, which here is only in
	 * importYouShu.
	 */
	@Lazy
	@Autowired
	ProductService productService;

    /**
     * Results are cached per categoryId for 3600 seconds, so a changed row may be served stale
     * until its entry expires.
     */
    @Override
	@ReadThroughSingleCache(namespace = "MallProductCategoryService.getProductCategory", expiration = 3600)
    public MallProductCategoryEntity getProductCategory(@ParameterValueKeyProvider String categoryId){
        return categoryMapper.selectByPrimaryKey(categoryId);
    }

    @Override
    public BaseJsonVo findAllCategory(String token) {
        BaseJsonVo serviceResult = BaseJsonVo.success("");
        List<MallProductCategoryEntity> list = categoryMapper.findAllCategory(token);
        // The result starts as a success, and a null or empty list turns it into an error carrying
        // the "no results" message.
        if(null != list && list.size() > 0) {
            serviceResult.setValue(list);
        }else {
            serviceResult.setError("查无结果");
        }
        return serviceResult;
    }

	/**
	 * Cached under one fixed key for 600 seconds; the mapper gets a new, unpopulated entity as its
	 * query filter.
	 */
	@Override
	@ReadThroughAssignCache(assignedKey = "List", namespace = "MallProductCategoryService.getCategoryList", expiration = 600)
	public List<MallProductCategoryEntity> getCategoryList() {
		MallProductCategoryEntity categoryEntity = new MallProductCategoryEntity();
		return categoryMapper.getCategoryList(categoryEntity);
	}

	@Override
	public boolean canContail(String categoryId, List<String> categoryList) {
		// True when categoryId itself is one of the entries in categoryList.
		if(categoryList.stream().anyMatch(item1 -> item1.equals(categoryId))){
			return true;
		}

		// 查询该 categoryId 下所有子类
		List<MallProductCategoryEntity> list=getCategoryList();

		// Only one level down is checked: for category A with child B and grandchild C, a list
		// holding only C returns false.
		List<String> children=getChildRen(categoryId,list);

		for(String item:categoryList){
			// True when this entry is one of the child ids.
			if(children.size()>0 && children.stream().anyMatch(category-> category.equals(item))){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the ids of the direct children of categoryId, or an empty list when none match.
	 */
	private List<String> getChildRen(String categoryId,List<MallProductCategoryEntity> list){
		List<MallProductCategoryEntity> resultList=list.stream().filter(category->category.getParentId().equals(categoryId)).collect(Collectors.toList());
		if(resultList!=null && resultList.size()>0){
			return resultList.stream().map(MallProductCategoryEntity::getCategoryId).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	@Override
	public BaseJsonVo importYouShu(Integer platformGroupId) {
		List<MallProductCategoryEntity> list=getCategoryList();
		if(list.size()>0){
			// Each category goes out in its own addCategory call, wrapped in a one-element list,
			// and the method returns success without looking at those calls.
			list.forEach(productCategory -> {
				ProductCategoryInfo productCategoryInfo=new ProductCategoryInfo();
				ProductCategoryInfo.ProductCategory category=new ProductCategoryInfo.ProductCategory();
				category.setCategory_name(productCategory.getCategoryName());
				category.setCategory_type(2);
				category.setExternal_category_id(productCategory.getCategoryId());
				category.setExternal_parent_category_id(productCategory.getParentId());
				// Parent "0" marks a root, so roots get level 1 and every other category level 2,
				// whatever its real depth.
				category.setIs_root(productCategory.getParentId().equals("0"));
				category.setCategory_level(productCategory.getParentId().equals("0")?1:2);

				List<ProductCategoryInfo.ProductCategory> result=new ArrayList<>();
				result.add(category);
				productCategoryInfo.setCategories(result);
				productService.addCategory(productCategoryInfo);
			});
		}
		return BaseJsonVo.success("");
	}

    @Override
    public PageInfo getCategoryList(int pageNum, int pageSize, MallProductCategoryEntity productCategoryEntity) {
        // startPage applies to the next mapper query, so it must stay directly before
        // getCategoryList; the rows come sorted by SORT_ORDER.
        Page<MallProductCategoryEntity> page = PageHelper.startPage(pageNum, pageSize);
        page.setOrderBy(" SORT_ORDER ");
        List<MallProductCategoryEntity> tempList = categoryMapper.getCategoryList(productCategoryEntity);
        // Paging totals come from the raw query, before the list is regrouped below.
        PageInfo pageInfo = page.toPageInfo();

        List<MallProductCategoryEntity> firstCategoryList = new ArrayList<MallProductCategoryEntity>();
        firstCategoryList = tempList.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getParentId(), "0"))
                .collect(Collectors.toList());

        // The page is rebuilt as each top-level row followed by its children, which get a "--"
        // prefix set in place on the entity. Rows whose parent is not a top-level row on this page
        // are dropped: rows A (parent 0), B (parent A), C (parent B) give A, --B. With no
        // top-level row, the raw list stays.
        if (CollectionUtils.isNotEmpty(firstCategoryList)) {
            List<MallProductCategoryEntity> list = new ArrayList<>();
            firstCategoryList.forEach(p -> {
                list.add(p);
                List<MallProductCategoryEntity> secondCategoryList = tempList.stream()
                            .filter(pp -> Objects.equals(pp.getParentId(), p.getCategoryId())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(secondCategoryList)) {
                    secondCategoryList.forEach(second -> {
                            second.setCategoryName("--" + second.getCategoryName());
                        list.add(second);
                    });
                }
            });
            pageInfo.setList(list);
        }
        return pageInfo;
    }

    @Override
    public List<String> getProductCategoryList(String categoryId, List<String> resultList, List<MallProductCategoryEntity> list) {
        // A null list loads the full category list once, and the recursion passes it along.
        if (list == null) {
            list = getCategoryList();
        }
        // The walk goes upward from categoryId, appending each id found and recursing on its
        // parent; for C under B under A under "0" it yields C, B, A. It stops at an id missing
        // from the list or already collected, which also ends cycles. resultList is filled in
        // place.
        Optional<MallProductCategoryEntity> self = list.stream().filter(category -> Objects.equals(category.getCategoryId(), categoryId)).findFirst();
        if (self.isPresent() && !resultList.contains(categoryId)) {
            resultList.add(categoryId);
            getProductCategoryList(self.get().getParentId(), resultList, list);
        }
        return resultList;
    }
}
