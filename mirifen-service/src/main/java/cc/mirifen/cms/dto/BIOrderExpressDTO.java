package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Order express record sent to the BI service.
 */
public class BIOrderExpressDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
