/*
 * Serves product categories from the mapper: a token-filtered full list wrapped in a BaseJsonVo, a
 * paged list reordered into a two-level tree, a lookup by primary key, and a category import
 * handed to the injected product API invoker. The paged method relies on PageHelper binding the
 * page to the next mapper query on the same thread, so nothing may run between startPage and
 * getCategoryList.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.apiinvoke.mall.YouShuProductApiInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductCategoryMapper;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallProductCategoryService implements MallProductCategoryInterface {
    @Autowired
    private MallProductCategoryMapper categoryMapper;
    @Autowired
    private YouShuProductApiInvoke youShuProductApi;

    @Override
    public BaseJsonVo findAllCategory(String token){
        BaseJsonVo result = new BaseJsonVo();
        List<MallProductCategoryEntity> list = categoryMapper.findAllCategory(token);
        // A null result and an empty result are both reported as an error rather than as an empty
        // value.
        if (list != null && list.size() > 0) {
            result.setValue(list);
        }
        else {
            result.setError("查无结果");
        }
        return result;
    }

    @Override
    public PageInfo getCategoryList(int pageNum, int pageSize, MallProductCategoryEntity productCategoryEntity) {
        // startPage applies only to the next query on this thread, sorted by SORT_ORDER;
        // toPageInfo is taken after the query so its totals are already filled in.
        Page<MallProductCategoryEntity> page = PageHelper.startPage(pageNum, pageSize);
        page.setOrderBy(" SORT_ORDER ");
        List<MallProductCategoryEntity> tempList = categoryMapper.getCategoryList(productCategoryEntity);
        PageInfo pageInfo = page.toPageInfo();

        List<MallProductCategoryEntity> firstCategoryList = new ArrayList<MallProductCategoryEntity>();
        // Rebuilds the page as parents followed by their children. For example, rows A(parent 0),
        // C(parent 0) and B(parent A) become A, --B, C. Only two levels are kept, so a row whose
        // parent is not a top-level row on this page is dropped from the list, while the page
        // totals still count it.
        firstCategoryList = tempList.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getParentId(), "0"))
                .collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(firstCategoryList)) {
            List<MallProductCategoryEntity> list = new ArrayList<>();
            firstCategoryList.forEach(p -> {
                list.add(p);
                List<MallProductCategoryEntity> secondCategoryList = tempList.stream()
                            .filter(pp -> Objects.equals(pp.getParentId(), p.getCategoryId())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(secondCategoryList)) {
                    secondCategoryList.forEach(second -> {
                            // The prefix is written onto the loaded entity itself, so the returned
                            // object carries the changed name.
                            second.setCategoryName("--" + second.getCategoryName());
                        list.add(second);
                    });
                }
            });
            // If the page holds no top-level rows, the flat query order is returned unchanged.
            pageInfo.setList(list);
        }
        return pageInfo;
    }

    @Override
    public MallProductCategoryEntity getMallProductCategoryEntityById(String id) {
        return categoryMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo importCategory(Integer platformGroupId) {
        return youShuProductApi.importCategoryToYouShu(platformGroupId);
    }
}
