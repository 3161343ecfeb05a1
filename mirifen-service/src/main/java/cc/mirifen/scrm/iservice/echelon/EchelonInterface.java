/*
 * Service contract for echelons: a paged query, a boolean check by id, and initialisation calls by
 * type, year or period.
 */
package cc.mirifen.scrm.iservice.echelon;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.echelon.EchelonEntity;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;
import cc.mirifen.scrm.entity.echelon.EchelonQueryVo;

import com.github.pagehelper.PageInfo;

public interface EchelonInterface extends BaseInterface<EchelonEntity, Integer>{
    boolean checkLast(Integer id);
    void initMonthEchelon(Integer initType, Integer type,Integer year);
    /**
     * Four initEchelon overloads take successively less input: a period with a current-user
     * string, a period alone, a period type, then nothing.
     */
    void initEchelon(EchelonPeriodEntity periodEntity, String currentUser);
    void initEchelon(EchelonPeriodEntity periodEntity);
    void initEchelon(Integer periodType);
    void initEchelon();

    PageInfo<EchelonEntity> getDataList(EchelonQueryVo q);


}
