package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Refund row returned to the cms.
 */
public class MallOrderRefundDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
