package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Customer detail returned to the cms.
 */
public class CustomerDetailDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
