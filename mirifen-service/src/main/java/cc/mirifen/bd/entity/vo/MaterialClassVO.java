package cc.mirifen.bd.entity.vo;

import java.io.Serializable;

/**
 * Material class from the bd service.
 */
public class MaterialClassVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
