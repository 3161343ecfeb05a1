package cc.mirifen.balance.dto;

import java.io.Serializable;

/**
 * Stored-value card listed by the balance service.
 */
public class StorageCardDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
