package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 临时二维码处理接口
 */
public interface TempQrcodeHandle {

    /**
     * 临时二维码处理
     * @param ticket
     * @param openId
     * @param scence
     * @param platformId
     * @param type
     * @return
     */
    BaseJsonVo scanTempQrcode(String ticket, String openId, String scence,int platformId,Integer type);

    /**
     * 临时二维码处理
     * @param openId
     * @param scence
     * @param platformId
     * @return
     */
    BaseJsonVo scanTempQrcode(String openId, String scence,int platformId);

}
