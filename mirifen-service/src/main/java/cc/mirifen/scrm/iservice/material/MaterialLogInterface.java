/*
 * Declares MaterialLogEntity storage on top of BaseInterface: saveLog writes one entry from seven
 * separate values and reports a boolean, and getMaterialLogList returns entries for a route scene
 * as insertion-ordered maps.
 */
package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.material.MaterialLogEntity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public interface MaterialLogInterface extends BaseInterface<MaterialLogEntity, Integer> {
    boolean saveLog(String logType, String businessKey, String description, String searchKey, Integer routeScene, String extraInfo1, Date createTime);

    List<LinkedHashMap> getMaterialLogList(Integer routeScene);

}
