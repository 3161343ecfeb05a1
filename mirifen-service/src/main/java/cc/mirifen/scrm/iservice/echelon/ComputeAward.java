/*
 * Award computation contract for echelons; unlike its neighbours it does not extend BaseInterface.
 * It runs monthly or seasonal computations and returns raw PageInfo reports.
 */
package cc.mirifen.scrm.iservice.echelon;

import cc.mirifen.scrm.entity.echelon.EchelonAwardVo;
import cc.mirifen.scrm.entity.echelon.EchelonEntity;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;
import cc.mirifen.scrm.entity.echelon.EchelonQueryVo;

import com.github.pagehelper.PageInfo;

public interface ComputeAward {
    void computeAwardByMonth(Integer echelonId);

    void computeAwardBySeason();

    PageInfo getGmv4Daily(Integer companyId, Integer needUpdateGmv, String beginDate, String endDate, String year);

    PageInfo getMonth(EchelonQueryVo q);

    PageInfo getEchelonMonth(EchelonQueryVo q);

    /**
     * Returns the computed award instead of void.
     */
    EchelonAwardVo computeAwardByMonth(EchelonEntity echelon, EchelonPeriodEntity period);
}
