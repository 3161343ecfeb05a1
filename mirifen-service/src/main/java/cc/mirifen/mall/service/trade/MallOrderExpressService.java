/*
 * Keeps one express tracking record per pair of deliverer number and express number, creating it
 * on the first save and merging later saves into it. saveExpress finds the existing record through
 * getExpressEntity. It turns the mapper's affected-row count into a success or error BaseJsonVo.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderExpressMapper;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.trade.MallOrderExpressInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderExpressService extends BaseService implements MallOrderExpressInterface{

    @Resource
    private MallOrderExpressMapper expressMapper;

    @Override
    public BaseJsonVo saveExpress(MallOrderExpressEntity expressEntity) {
        MallOrderExpressEntity search = getExpressEntity(expressEntity.getDeliverNo(), expressEntity.getExpressNo());

        int result = 0;
        // Only non-null incoming fields overwrite the stored record. A save that carries just a
        // new status keeps the stored data, lastTime and subscription fields. deliverNo and
        // expressNo themselves are never changed here.
        if(search != null){
            if(expressEntity.getStatus() != null)
                search.setStatus(expressEntity.getStatus());
            if(expressEntity.getLastTime() != null)
                search.setLastTime(expressEntity.getLastTime());
            if(expressEntity.getData() != null)
                search.setData(expressEntity.getData());
            if(expressEntity.getIsSubscribe() != null)
                search.setIsSubscribe(expressEntity.getIsSubscribe());
            if(expressEntity.getOrderNo() != null)
                search.setOrderNo(expressEntity.getOrderNo());
            if(expressEntity.getSubscribeCode() != null)
                search.setSubscribeCode(expressEntity.getSubscribeCode());
            result = expressMapper.updateByPrimaryKeySelective(search);
        }else{
            // When no record matches, the incoming entity is inserted as given.
            result = expressMapper.insertSelective(expressEntity);
        }

        if(result > 0)
            return BaseJsonVo.success("保存成功");
        else
            return BaseJsonVo.error("保存失败");
    }

    @Override
    public MallOrderExpressEntity getExpressEntity(String deliverNo, String expressNo) {
        MallOrderExpressEntity search = new MallOrderExpressEntity();
        search.setDeliverNo(deliverNo);
        search.setExpressNo(expressNo);
        // getSingle receives a probe entity that carries only these two numbers.
        return expressMapper.getSingle(search);
    }
}
