package cc.mirifen.demo.dto;

import java.io.Serializable;

/**
 * Query sent to the demo service.
 */
public class MicroDemoDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
