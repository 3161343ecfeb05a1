/*
 * Keeps per-activity stock for reunion products. initStock makes sure every product of type 2 has
 * a stock row for its bindCode and productId, creating missing ones at zero. getStockList runs it
 * before each paged listing so new products show up. saveStock applies a signed stock change
 * through the mapper after defaulting nulls and checking the remaining amount.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionStockMapper;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;
import cc.mirifen.mall.entity.reunion.ReunionStockVo;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.reunion.ReunionStockInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReunionStockService extends BaseService<ReunionStockEntity, Integer> implements ReunionStockInterface {


    @Resource
    private ReunionStockMapper reunionStockMapper;

    @Autowired
    private ReunionProductInterface reunionProductInterface;

    @Override
    public BaseJsonVo saveStock(ReunionStockVo stock) {
        if (stock == null) {
            return BaseJsonVo.error("对象值为空");
        }
        if (StringUtils.isEmpty(stock.getBindCode())) {
            return BaseJsonVo.error("请选择活动");
        }

        if (StringUtils.isEmpty(stock.getProductId())) {
            return BaseJsonVo.error("请选择兑换物品");
        }

        // Null counters are treated as zero so the arithmetic below cannot hit a null unboxing.
        if (stock.getTotal() == null) {
            stock.setTotal(0);
        }

        if (stock.getRemain() == null) {
            stock.setRemain(0);
        }

        if (stock.getAddStock() == null) {
            stock.setAddStock(0);
        }


        // addStock may be negative, and the check uses the remain carried in the request: remain 3
        // with addStock -3 gives 0 and passes, while addStock -5 gives -2 and is rejected.
        if (stock.getRemain() + stock.getAddStock() < 0) {
            return BaseJsonVo.error("库存剩余量最多减少到零");
        }

        // A zero change writes nothing and is reported as an error.
        if (stock.getAddStock() != 0) {

            reunionStockMapper.updateStock(stock);
        } else {
            return BaseJsonVo.error("增加量为零，无需保存");
        }
        return BaseJsonVo.success("保存成功");
    }

    public BaseJsonVo initStock() {
        // 初始化库存数据
        ReunionProductEntity search = new ReunionProductEntity();
        search.setProductType(2);
        List<ReunionProductEntity> lst = reunionProductInterface.getList(search);

        // One query object is reused for every product; both keys are overwritten on each pass, so
        // no filter carries over from the previous product.
        ReunionStockEntity stockEntity = new ReunionStockEntity();

        for (ReunionProductEntity r : lst) {
            stockEntity.setBindCode(r.getBindCode());
            stockEntity.setProductId(r.getProductId());
            ReunionStockEntity entity = reunionStockMapper.getSingle(stockEntity);
            // Only missing rows are created, so repeated calls add nothing for products that
            // already have stock.
            if (entity == null) {
                entity = new ReunionStockEntity();
                entity.setProductId(r.getProductId());
                entity.setBindCode(r.getBindCode());
                entity.setTotal(0);
                entity.setRemain(0);
                entity.setCreateTime(new Date());
                entity.setUpdateTime(new Date());
                this.insertSelective(entity);
            }
        }
        return BaseJsonVo.success("初始化成功");
    }

    @Override
    public PageInfo<Map<String, Object>> getStockList(Integer pageNum, Integer pageSize, ReunionStockEntity stockEntity) {

        // initStock runs before startPage so its product and stock queries are not paged;
        // PageHelper applies the page only to getStockList, and stockEntity must be non-null for
        // its bindCode to be read.
        this.initStock();
        Page<Map<String, Object>> page = PageHelper.startPage(pageNum, pageSize);

        reunionStockMapper.getStockList(stockEntity.getBindCode());

        PageInfo<Map<String, Object>> pg = page.toPageInfo();

        return pg;

    }
}
