package cc.mirifen.apiinvoke.oms;

import java.io.Serializable;

/**
 * One detail row of a suit carried in SuitVO to the bd service.
 */
public class SuitDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
