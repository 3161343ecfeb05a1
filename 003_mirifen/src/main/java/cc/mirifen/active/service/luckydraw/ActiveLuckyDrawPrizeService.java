package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawPrizeMapper;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawPrizeInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Service for the prizes configured on a lucky draw, identified by luckyDrawId.
 */
@Service
public class ActiveLuckyDrawPrizeService extends BaseService<ActiveLuckyDrawPrizeEntity,String> implements ActiveLuckyDrawPrizeInterface {

    @Resource
    private ActiveLuckyDrawPrizeMapper activeLuckyDrawPrizeMapper;


    @Override
    public List<ActiveLuckyDrawPrizeEntity> getDrawPrizeList(String luckyDrawId) {
        // The probe entity carries only luckyDrawId, so every prize row of that draw is returned
        // and no other field narrows the result.
        ActiveLuckyDrawPrizeEntity activeLuckyDrawPrizeEntity=new ActiveLuckyDrawPrizeEntity();
        activeLuckyDrawPrizeEntity.setLuckyDrawId(luckyDrawId);
        return this.getList(activeLuckyDrawPrizeEntity);
    }
}
