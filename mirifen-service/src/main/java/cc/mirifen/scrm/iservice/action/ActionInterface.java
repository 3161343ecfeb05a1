/*
 * Service contract for action records, adding an unpaged list fetch to the base operations.
 */
package cc.mirifen.scrm.iservice.action;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.action.ActionEntity;

import java.util.List;

public interface ActionInterface extends BaseInterface<ActionEntity, Integer>{
    List<ActionEntity> getActionList();
}
