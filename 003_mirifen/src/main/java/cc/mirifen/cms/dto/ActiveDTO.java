package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Activity returned to the cms.
 */
public class ActiveDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
