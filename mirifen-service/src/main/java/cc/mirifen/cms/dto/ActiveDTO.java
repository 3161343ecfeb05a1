package cc.mirifen.cms.dto;

import cc.mirifen.active.entity.active.ActiveEntity;

/**
 * Activity returned to the cms: the properties of the activity it is copied from.
 */
public class ActiveDTO extends ActiveEntity {
    private static final long serialVersionUID = 1L;
}
