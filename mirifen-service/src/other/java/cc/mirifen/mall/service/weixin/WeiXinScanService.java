/*
 * Handles a QR-code scan reported as a ScanMessageVo. It first records the scan, then resolves the
 * activity bound to the scanned code. If that activity passes the enable check, it grants a cash
 * ticket to the scanning user. The scan record is written before any check, so scans of expired or
 * disabled activities are still stored.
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
import cc.mirifen.mall.iservice.version.VersionDetailInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinScanInterface;
import cc.mirifen.mall.service.weixin.reply.WeiXinMessageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class WeiXinScanService extends WeiXinMessageService implements WeiXinScanInterface {
    @Autowired
    private ActiveQrcodeInterface activeQrcodeService;
    @Autowired
    private ActiveInterface activeService;
    @Autowired
    private VersionDetailInterface versionDetailService;
    @Autowired
    private ActiveScanInterface activeScanService;
    /**
     * Spring injects a lazy proxy here, so the real bean is resolved on first use in scanCode
     * rather than at startup.
     */
    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketService;
    @Override
    public BaseJsonVo scanCode(ScanMessageVo scanMessageVo) {
        ActiveScanEntity scanEntity =new ActiveScanEntity();
        scanEntity.setActiveQrcodeId(0);
        scanEntity.setBindCode(scanMessageVo.getBindCode());
        scanEntity.setCreateTime(DateUtils.now());
        scanEntity.setIsnew(2);
        scanEntity.setCustomerId(scanMessageVo.getUserId());
        scanEntity.setReleaseSystemId("");
        scanEntity.setSubBindCode(scanMessageVo.getBindCode());
        // The empty versionDetailId set here is the value later passed to sendTicket4Base.
        scanEntity.setVersionDetailId("");
        activeScanService.insertScanQrcode(scanEntity);
        ActiveEntity activeEntity=activeService.getActiveEntityByQrcode(scanMessageVo.getBindCode());
        BaseJsonVo baseJsonVo=activeService.checkActiveEnable(activeEntity);
        if(baseJsonVo.isSuccess()){
            return activeCashticketService.sendTicket4Base(scanMessageVo.getUserId(),activeEntity.getBindCode(),scanEntity.getVersionDetailId(), Integer.valueOf(scanMessageVo.getPlatformId()),true);
        }
        logger.info("活动过期或未启用,活动={}",String.valueOf(activeEntity));
        // A failed enable check still returns a success result with empty data; only the log
        // records why no ticket was sent.
        return BaseJsonVo.success("");
    }
}
