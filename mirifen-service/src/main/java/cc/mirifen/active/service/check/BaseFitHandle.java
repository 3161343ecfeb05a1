/*
 * Online check that runs every step in turn without stopping early and concatenates all problem
 * messages. A single error can therefore report the promotion, the qrcodes and their bound
 * tickets, the invite count, and the redemption rules and their bound tickets together. Success
 * carries an empty message. AllFitCheckHandle and NewUserFitCheckHandle reuse it under their own
 * bean names.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class BaseFitHandle extends ActiveOnLineCheckBase  implements ActiveOnLineCheckHandle {



    @Lazy
    @Autowired
    private ActiveRuleInterface ruleInterface;

    @Override
    public BaseJsonVo checkOnLine(ActiveEntity activeEntity) {
        StringBuffer stringBuffer = new StringBuffer();
        BaseJsonVo baseJsonVo = super.checkPromotion(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            stringBuffer.append(baseJsonVo.getMessage());
        }

        // Every qrcode is checked for bound tickets here, whereas in checkQrcode that check is
        // optional.
        List<ActiveQrcodeEntity> list = qrcodeService.getQrcodeListByActiveNo(activeEntity.getActiveNo());
        if (list.size() == 0) {
            stringBuffer.append("二维码未配置,请配置二维码、并在二维码上关联用户下单购买的优惠券!");
        }

        for (int i = 0; i < list.size(); i++) {
            BaseJsonVo tempBaseJsonVo = activeCashticketInterface.getCashticketListByBindCode(list.get(i).getBindCode());
            if (tempBaseJsonVo.isSuccess()) {
                List<CashticketVo> tempList = (List<CashticketVo>)tempBaseJsonVo.getValue();
                if (tempList.size() == 0) {
                    stringBuffer.append("二维码:" + list.get(i).getQrcodeName() + "未配置关联用户下单购买的优惠券!");
                }
            }
        }
        // Null and 0 both count as an unset invite count.
        if(activeEntity.getInviteNum()==null||activeEntity.getInviteNum()==0){
            stringBuffer.append("请配置活动邀请人数!");
        }
        List<ActiveRuleEntity> ruleList = ruleInterface.getRuleList(activeEntity.getActiveNo());
        if (ruleList.size() == 0) {
            stringBuffer.append("请配置活动邀请兑奖规则!");
        }
        // Appends one message per rule with no bound tickets, so two empty rules append the same
        // text twice.
        for (int i = 0; i < ruleList.size(); i++) {
            BaseJsonVo tempBaseJsonVo = activeCashticketInterface.getCashticketListByBindCode(ruleList.get(i).getBindCode());
            if (tempBaseJsonVo.isSuccess()) {
                List<CashticketVo> tempList = (List<CashticketVo>)tempBaseJsonVo.getValue();
                if (tempList.size() == 0) {
                    stringBuffer.append("兑奖规则:未配置关联优惠券!");
                }
            }
        }
        return stringBuffer.length() > 0 ? BaseJsonVo.error(stringBuffer.toString()) : BaseJsonVo.success("");


    }
}
