package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawMapper;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ActiveLuckyDrawService extends BaseService<ActiveLuckyDrawEntity,String> implements ActiveLuckyDrawInterface {

    @Resource
    private ActiveLuckyDrawMapper activeLuckyDrawMapper;


    @Override
    public ActiveLuckyDrawEntity getCurrentLuckyDraw(String bindCode) {
        return activeLuckyDrawMapper.getCurrentLuckyDraw(bindCode);
    }

    /**
     * Maps prize level 1 to 6 onto its tier name, so 3 gives "三等奖". Null, 0, 7 or any other value
     * gives "". Callers use the result as a text prefix, so no tier name is ever added for those
     * values.
     */
    @Override
    public String getDrawLevelName(Integer level) {
        String name="";
        if(level==null){
            return name ;
        }
        switch (level){
            case 1:
                name="一等奖";
                break;
            case  2:
                name="二等奖";
                break;

            case 3:
                name="三等奖";
                break;
            case 4:
                name="四等奖";
                break;
            case 5:
                name="五等奖";
                break;
            case 6:
                name="六等奖";
                break;
        }
        return name;
    }
}
