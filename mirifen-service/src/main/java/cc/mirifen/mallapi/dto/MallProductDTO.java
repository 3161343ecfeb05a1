package cc.mirifen.mallapi.dto;

import java.io.Serializable;

/**
 * Product returned by the mall product API.
 */
public class MallProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
