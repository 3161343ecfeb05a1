/*
 * Maintains the product list of each reunion activity, keyed by bind code: a paged listing with a
 * picture per product, create or update, copying one activity's products to another, and delete.
 * Each write that gets past its checks deletes the REUNION_PRODUCTS cache key, while early error
 * returns leave the cache untouched. Changes are refused where reunion plans already depend on the
 * data, which is checked through the order and plan-product services.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionProductMapper;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductRecoveryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductSwapInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReunionProductService extends BaseService<ReunionProductEntity, Integer> implements ReunionProductInterface {

    @Resource
    private ReunionProductMapper reunionProductMapper;

    @Autowired
    private ReunionOrderInterface reunionOrderInterface;

    @Autowired
    private ReunionOrderProductRecoveryInterface reunionOrderProductRecoveryInterface;

    @Autowired
    private ReunionOrderProductSwapInterface reunionOrderProductSwapInterface;

    @Autowired
    private MallProductPicInterface picService;

    @Autowired
    private RedisService redisService;

    /**
     * 获取活动商品列表
     */
    @Override
    public PageInfo productList(String bindCode,PageForm pageForm) {
        // startPage must come right before getProductList so that the count and limit apply to
        // that query; the page keeps the totals, while the map rows are enriched and set back as
        // its list.
        Page<MallProductEntity> page = PageHelper.startPage(pageForm.getCurrentPage(),pageForm.getPageSize());
        List<Map<String,Object>> list = reunionProductMapper.getProductList(bindCode);
        list.forEach(pro->{
            // One picture lookup is made per row; the first small product picture, if there is
            // one, becomes productPic, and otherwise the key stays absent.
            Map<String, List<String>> productPicUrlMap = picService.getProductPicUrlMap(pro.get("productId"), SalesTypeEnum.SALES_PRODUCT.getValue());
            logger.info(JsonUtils.toJson(productPicUrlMap,false));
            List<String> picProductSmall = productPicUrlMap.get("picProductSmall");
            if(picProductSmall!=null && !picProductSmall.isEmpty()){
                pro.put("productPic",picProductSmall.get(0));
            }
        });
        PageInfo pg = page.toPageInfo();
        pg.setList(list);
        return pg;
    }

    /**
     * 保存商品 增加或修改
     */
    @Transactional
    @Override
    public BaseJsonVo saveProdcts(ReunionProductEntity reunionProductEntity) {

        //判断商品是否存在
        //存在是	修改
        if(reunionProductEntity.getId()!=null && reunionProductEntity.getId()!=0){

            ReunionProductEntity result = reunionProductMapper.selectByPrimaryKey(reunionProductEntity.getId());

            if (!result.getBindCode().equals(reunionProductEntity.getBindCode())) {
               return BaseJsonVo.error("该商品已被用户回收计划使用，不能修改活动");
            }
            if (!result.getProductType().equals(reunionProductEntity.getProductType())) {
               return BaseJsonVo.error("该商品已被用户回收计划使用，不能修改商品类型");
            }
            if (result.getLovePrice().compareTo(reunionProductEntity.getLovePrice())!=0 ) {
                return BaseJsonVo.error("该商品已被用户回收计划使用，不能修改爱心值");
            }
                reunionProductMapper.updateByPrimaryKeySelective(reunionProductEntity);

        }else{
            //不存在 新增
            // 如果商品已经存在 ，则返回 不为空，否则返回空
            ReunionProductEntity param = new ReunionProductEntity();
            // An id of null or 0 means insert, which is refused when the same product is already
            // listed under the same bind code.
            param.setProductId(reunionProductEntity.getProductId());
            param.setBindCode(reunionProductEntity.getBindCode());
            List<ReunionProductEntity> list = reunionProductMapper.getList(param);
            if (list!=null && list.size()>0) {
                return BaseJsonVo.error("该商品已存在，直接修改就好");
            }
            reunionProductEntity.setCreateTime(DateUtils.now());
            reunionProductMapper.insert(reunionProductEntity);
        }
        // The cache key is dropped after either branch succeeds.
        redisService.delete("REUNION_PRODUCTS");
        return BaseJsonVo.success("保存成功");
    }

    /**
     * 复制商品
     */
    @Override
    public BaseJsonVo copyProdcts(String bindCode, String copyFromBindCode) {
        // Products of an activity that already has plans are left as they are.
        if(reunionOrderInterface.existsBindCode(bindCode)){
            return BaseJsonVo.error("该活动已有计划生成，不能修改商品");
        }

        // Copying a bind code onto itself leaves its product list as it is.
        if (bindCode != null && bindCode.equals(copyFromBindCode)) {
            return BaseJsonVo.success("保存成功");
        }
        // Target rows are deleted before the source is read, which is why copying a code onto
        // itself returns early: deleting first would empty the source.
        reunionProductMapper.deleteByBindCode(bindCode);

        ReunionProductEntity param=new ReunionProductEntity();
        param.setBindCode(copyFromBindCode);
        List<ReunionProductEntity> copyFrom = reunionProductMapper.getList(param);
        copyFrom.forEach(copyFromProduct -> {
            // Clearing the id makes insert create new rows instead of overwriting the source ones;
            // each copy keeps all its other fields.
            copyFromProduct.setId(null);
            copyFromProduct.setBindCode(bindCode);
            insert(copyFromProduct);
        });
        redisService.delete("REUNION_PRODUCTS");
        return BaseJsonVo.success("保存成功");
    }

    /**
     * 删除商品
     */
    @Override
    public BaseJsonVo deleteProdct(Integer id) {
        // A product referenced by any plan's recovery or swap lines cannot be deleted.
        if (reunionOrderProductRecoveryInterface.existsProduct(id)) {
            return BaseJsonVo.error("该商品已被用户回收计划使用，不能修改");
        }
        if (reunionOrderProductSwapInterface.existsProduct(id)) {
            return BaseJsonVo.error("该商品已被用户回收计划使用，不能修改");
        }
        // Zero rows deleted means no product had that id, yet the cache is still cleared in that
        // case.
        int i = reunionProductMapper.deleteByPrimaryKey(id);
        //清除redis 缓存
        redisService.delete("REUNION_PRODUCTS");
        return i > 0 ? BaseJsonVo.success("删除成功") : BaseJsonVo.error("删除失败，不存在的主键："+id);
    }

}
