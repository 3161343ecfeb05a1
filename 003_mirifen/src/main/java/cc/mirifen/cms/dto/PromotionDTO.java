package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Promotion returned to the cms.
 */
public class PromotionDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
