/*
 * Checks whether a customer is on a white list of a given type. It builds a probe entity holding
 * only the customer id and type, then asks ActiveWhiteMapper to check for matching rows.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveWhiteMapper;
import cc.mirifen.active.entity.active.ActiveWhiteEntity;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveWhiteService implements ActiveWhiteInterface {
    @Autowired
    private ActiveWhiteMapper activeWhiteMapper;

    @Override
    public boolean existsWhiteList(String customerId, int whiteType) {

        // This entity is used only as a query filter and is never saved.
        ActiveWhiteEntity activeWhiteEntity = new ActiveWhiteEntity();
        activeWhiteEntity.setCustomerId(customerId);
        activeWhiteEntity.setWhiteType(whiteType);
        // Any count of one or more means present, so duplicate white-list rows still give true.
        return this.activeWhiteMapper.existsByEntity(activeWhiteEntity) >= 1;
    }
}
