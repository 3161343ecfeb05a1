package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Main order returned to the cms.
 */
public class MallOrderMainDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
