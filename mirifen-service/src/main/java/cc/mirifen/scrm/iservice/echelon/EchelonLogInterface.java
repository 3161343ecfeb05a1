/*
 * Service contract for echelon log records with only the base operations.
 */
package cc.mirifen.scrm.iservice.echelon;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.echelon.EchelonLogEntity;

public interface EchelonLogInterface extends BaseInterface<EchelonLogEntity, Integer>{
}
