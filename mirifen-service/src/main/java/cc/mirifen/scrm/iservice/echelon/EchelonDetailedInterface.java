/*
 * Service contract for echelon member details whose four calls each return a BaseJsonVo;
 * initialisation takes both a period id and a period string.
 */
package cc.mirifen.scrm.iservice.echelon;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.echelon.EchelonDetailedEntity;

public interface EchelonDetailedInterface extends BaseInterface<EchelonDetailedEntity, Integer>{
    BaseJsonVo initEchelonDetailed(Integer echelonId,String qwUserId, Integer periodId,String period);

    BaseJsonVo setMaster(Integer echelonId, String qwUserId);

    BaseJsonVo saveEchelonDetailed(EchelonDetailedEntity detailed);

    BaseJsonVo getEchelonMemberList(Integer echelonId);
}
