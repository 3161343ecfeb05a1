/*
 * Spring service that returns the action entities with status 1, ordered by action class, using
 * the inherited base query.
 */
package cc.mirifen.scrm.service.action;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.action.ActionMapper;
import cc.mirifen.scrm.entity.action.ActionEntity;
import cc.mirifen.scrm.iservice.action.ActionInterface;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * ActionService ServiceImpl
 */
@Service
public class ActionService extends BaseService<ActionEntity, Integer> implements ActionInterface {

    @Resource
    private ActionMapper actionMapper;

    @Override
    public List<ActionEntity> getActionList() {
        // Only status is set on this probe entity, which is passed to the inherited getList as the
        // filter.
        ActionEntity actionEntity = new ActionEntity();
        actionEntity.setStatus(1);
        List<ActionEntity> actionEntityList = getList(actionEntity);
        // Sorts with compareTo on action class, giving ascending order, and the sorted copy
        // replaces the fetched list.
        actionEntityList = actionEntityList.stream()
                .sorted((e1,e2) -> e1.getActionClass().compareTo(e2.getActionClass()))
                .collect(Collectors.toList());
        return actionEntityList;
    }
}
