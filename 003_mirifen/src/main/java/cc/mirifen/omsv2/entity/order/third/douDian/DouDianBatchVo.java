package cc.mirifen.omsv2.entity.order.third.douDian;

import java.io.Serializable;

/**
 * Batch of DouDian documents sent for decryption.
 */
public class DouDianBatchVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
