/*
 * Records a card's status change as a log row: saveCardPlanLog stamps the current time, card id,
 * from and to statuses and a capped remark, inserts it through the inherited selective insert, and
 * returns success or a "save failed" error when no row was written.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardLogMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardLogEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardLogInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PrepayCardLogService extends BaseService<PrepayCardLogEntity,Integer> implements PrepayCardLogInterface {

    @Resource
    PrepayCardLogMapper prepayCardLogMapper;

    @Override
    public BaseJsonVo saveCardPlanLog(String cardId, Integer from, Integer to, String message) {
        PrepayCardLogEntity logEntity = new PrepayCardLogEntity();
        logEntity.setCreateTime(new Date());
        logEntity.setCardId(cardId);
        logEntity.setFromStatus(from);
        logEntity.setToStatus(to);
        // The message must not be null because length() is called on it; at 255 characters or more
        // it is cut to the first 254, so a 300-character message stores 254 while a 254-character
        // one is kept whole.
        logEntity.setRemark(message.length()>=255?message.substring(0,254):message);

        if(insertSelective(logEntity) >0) {
            return BaseJsonVo.success("");
        } 
        return BaseJsonVo.error("保存失败");
    }
    
}
