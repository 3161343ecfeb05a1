/*
 * Stores one scanned QR code record by handing the entity to ActiveScanMapper's insert and
 * reporting whether any row was written.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveScanMapper;
import cc.mirifen.active.entity.active.ActiveScanEntity;
import cc.mirifen.active.iservice.active.ActiveScanInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveScanService extends BaseService implements ActiveScanInterface {
    @Autowired
    private ActiveScanMapper activeScanMapper;

    @Override
    public boolean insertScanQrcode(ActiveScanEntity scanEntity) {
        // An affected-row count of one or more gives true, and a count of zero gives false.
        return this.activeScanMapper.insert(scanEntity) >= 1;
    }

}
