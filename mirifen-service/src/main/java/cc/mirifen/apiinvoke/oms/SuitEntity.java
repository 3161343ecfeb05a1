package cc.mirifen.apiinvoke.oms;

import java.io.Serializable;

/**
 * Suit header carried in SuitVO to the bd service.
 */
public class SuitEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
