/*
 * Reads and deletes the detail rows of a distributor item, each call delegating to
 * DistributorItemDetailMapper. It offers a paged query driven by a query object, a list of details
 * for one item id, and a delete by item id.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorItemDetailMapper;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailQueryVo;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;
import cc.mirifen.mall.iservice.distribution.DistributorItemDetailInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 商品分佣组明细表
 */
@Service
public class DistributorItemDetailService extends BaseService<DistributorItemDetailEntity, Integer> implements DistributorItemDetailInterface {
    @Resource
    private DistributorItemDetailMapper distributorItemDetailMapper;

    @Override
    public PageInfo<DistributorItemEntity> getPageList(int pageNum, int pageSize, DistributorItemDetailQueryVo queryVo){
        // PageHelper must start before the mapper call so that the next query is limited; rows are
        // taken from page, and the mapper's return value is ignored.
        Page<DistributorItemEntity> page = PageHelper.startPage(pageNum, pageSize);
        distributorItemDetailMapper.getDistributorItemDetail(queryVo);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    @Override
    public List<DistributorItemDetailEntity> getDistributorItemDetail(Integer distributorItemId){
        // Looks up details by the given distributor item id, through the mapper's by-group query.
        return distributorItemDetailMapper.getDistributorItemDetailByGroup(distributorItemId);
    }

    @Override
    public BaseJsonVo deleteDistributorItemDetail(Integer distributorItemId){
        // The response is success whenever this call returns without throwing, whatever number of
        // rows it removes.
        distributorItemDetailMapper.deleteDistributorItemDetail(distributorItemId);
        return BaseJsonVo.success("删除成功");
    }
}
