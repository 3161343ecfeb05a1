package cc.mirifen.mallapi.dto;

import java.io.Serializable;

/**
 * Customer returned by the mall customer API; filled from CustomerEntity getters.
 */
public class CustomerInfoDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
