package cc.mirifen.bd.entity.bo;

import java.io.Serializable;

/**
 * Material (product) from the bd service.
 */
public class MaterialEntityBO implements Serializable {
    private static final long serialVersionUID = 1L;
}
