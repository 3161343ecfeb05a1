/*
 * Service contract for echelon periods, adding per-company yearly setup for seasonal and monthly
 * periods, each with a flag about the current period.
 */
package cc.mirifen.scrm.iservice.echelon;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;

public interface EchelonPeriodInterface extends BaseInterface<EchelonPeriodEntity, Integer>{
    void initPeriod();
    void initSeasonPeriod(Integer companyId,Integer year,boolean initCurrentPeriod);
    void intiMonthPeriod(Integer companyId,Integer year,boolean initCurrentPeriod);
}
