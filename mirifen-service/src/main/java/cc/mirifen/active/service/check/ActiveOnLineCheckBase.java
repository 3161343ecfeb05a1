/*
 * Shared helpers for the per-type online checks, each querying one kind of configuration for an
 * activity: qrcodes, promotion, or bound cash tickets. Each helper gathers its problems into one
 * message. It returns an error carrying that text, or success with an empty message when nothing
 * was wrong. Subclasses merge these results into their own checks. The services are injected
 * lazily into the subclasses that Spring creates as beans.
 */
package cc.mirifen.active.service.check;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class ActiveOnLineCheckBase {

    @Autowired
    @Lazy
    protected ActiveQrcodeInterface qrcodeService;
    @Autowired
    @Lazy
    protected ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    @Lazy
    protected MallPromotionInterface promotionInterface;

    /**
     * Fails when the activity has no qrcodes. With checkCash set, it also adds one message per
     * qrcode whose cash-ticket lookup succeeds but returns an empty list. For example, three
     * qrcodes with only the second unbound yield one error naming the second. A ticket lookup that
     * itself fails adds nothing.
     */
    public BaseJsonVo checkQrcode(ActiveEntity activeEntity,boolean checkCash){
        StringBuffer stringBuffer=new StringBuffer();
        List<ActiveQrcodeEntity> list= qrcodeService.getQrcodeListByActiveNo(activeEntity.getActiveNo());
        if(list.size()==0){
            stringBuffer.append("二维码未配置,请配置二维码!");
        }
        if(checkCash){
            for(int i=0;i<list.size();i++){
                BaseJsonVo baseJsonVo= activeCashticketInterface.getCashticketListByBindCode(list.get(i).getBindCode());
                if(baseJsonVo.isSuccess()){
                    List<CashticketVo> tempList=(List<CashticketVo>)baseJsonVo.getValue();
                    if(tempList.size()==0){
                        stringBuffer.append("二维码"+list.get(i).getQrcodeName()+"未配置关联用户下单购买的优惠券!");
                    }
                }
            }
        }

        return stringBuffer.length()>0?BaseJsonVo.error(stringBuffer.toString()):BaseJsonVo.success("");
    }
    /**
     * Fails only when no promotion entity is returned for the activity number.
     */
    public BaseJsonVo checkPromotion(ActiveEntity activeEntity) {
        StringBuffer stringBuffer=new StringBuffer();
       MallPromotionEntity mallPromotionEntity= promotionInterface.getMallPromotionEntityByActiveNo(activeEntity.getActiveNo());
        if(mallPromotionEntity==null){
            stringBuffer.append("未配置促销或促销未启用!");
        }

        return stringBuffer.length()>0?BaseJsonVo.error(stringBuffer.toString()):BaseJsonVo.success("");

    }

    /**
     * Checks the cash tickets bound to the activity's own bind code rather than to its qrcodes; a
     * failed lookup counts as passing.
     */
    public BaseJsonVo checkActiveCash(ActiveEntity activeEntity) {
        StringBuffer stringBuffer=new StringBuffer();
        BaseJsonVo baseJsonVo= activeCashticketInterface.getCashticketListByBindCode(activeEntity.getBindCode());
        if(baseJsonVo.isSuccess()){
            List<CashticketVo> tempList=(List<CashticketVo>)baseJsonVo.getValue();
            if(tempList.size()==0){
                stringBuffer.append("活动"+activeEntity.getActiveName()+"未配置关联优惠券!");
            }
        }
        return stringBuffer.length()>0?BaseJsonVo.error(stringBuffer.toString()):BaseJsonVo.success("");

    }

}
