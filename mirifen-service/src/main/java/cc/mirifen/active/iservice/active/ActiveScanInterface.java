/*
 * Declares recording of a QR-code scan for a cash-ticket activity and reports success as a
 * boolean.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveScanEntity;

public interface ActiveScanInterface {

    /**
     * 记录代金券活动扫码记录
     * @param activeScan
     * @return
     */
    boolean insertScanQrcode(ActiveScanEntity activeScan);

}
