/*
 * Handles a QR-code scan by first recording it as a scan entry keyed by the scanned bind code. It
 * then issues that activity's cash ticket to the scanning user when the activity passes its enable
 * check.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveScanEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.active.iservice.active.ActiveScanInterface;
import cc.mirifen.common.vo.weixin.ScanMessageVo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.version.VersionDetailInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinScanInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class WeiXinScanService extends BaseService implements WeiXinScanInterface {

    @Autowired
    private ActiveQrcodeInterface activeQrcodeService;
    @Autowired
    private ActiveInterface activeService;
    @Autowired
    private VersionDetailInterface versionDetailService;
    @Autowired
    private ActiveScanInterface activeScanService;

    /**
     * Injected as a lazy proxy, so the real bean is resolved only on first use in scanCode.
     */
    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketService;

    //保存扫码记录
    @Override
    public BaseJsonVo scanCode(ScanMessageVo scanMessageVo) {
        // Fixed placeholder values are used here: qrcode id 0, isnew 2, and an empty release
        // system and version detail id. The sub bind code repeats the bind code.
        ActiveScanEntity scanEntity = new ActiveScanEntity();
        scanEntity.setActiveQrcodeId(0);
        scanEntity.setBindCode(scanMessageVo.getBindCode());
        scanEntity.setCreateTime(DateUtils.now());
        scanEntity.setIsnew(2);
        scanEntity.setCustomerId(scanMessageVo.getUserId());
        scanEntity.setReleaseSystemId("");
        scanEntity.setSubBindCode(scanMessageVo.getBindCode());
        scanEntity.setVersionDetailId("");
        // The scan is stored before the activity check, so scans of disabled or unknown activities
        // are still recorded.
        activeScanService.insertScanQrcode(scanEntity);
        //发送活动码
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(scanMessageVo.getBindCode());
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (baseJsonVo.isSuccess()) {
            // The empty versionDetailId set above is forwarded to the ticket service. The trailing
            // true is passed through unchanged.
            return activeCashticketService.sendTicket4Base(scanMessageVo.getUserId(), activeEntity.getBindCode(), scanEntity.getVersionDetailId(),
                    Integer.valueOf(scanMessageVo.getPlatformId()), true);
        }
        logger.info("活动过期或未启用,活动={}", String.valueOf(activeEntity));
        // Disabled activities still report success with an empty value, so callers cannot tell
        // from isSuccess whether a ticket went out.
        return BaseJsonVo.success("");
    }
}
