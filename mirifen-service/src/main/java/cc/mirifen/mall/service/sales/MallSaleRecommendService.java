/*
 * Spring service that answers sale-recommendation list queries by passing the caller's search
 * entity unchanged to the mapper, adding no filtering or mapping of its own.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallSaleRecommendMapper;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.iservice.sales.MallSaleRecommendInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallSaleRecommendService extends BaseService implements MallSaleRecommendInterface {
    @Autowired
    private MallSaleRecommendMapper saleRecommendMapper;
    @Override
    public List<MallSaleRecommendEntity> getList(MallSaleRecommendEntity searchParam) {
        // The mapper's list is returned as is, with no check or copy made here.
        return saleRecommendMapper.getList(searchParam);
    }
}
