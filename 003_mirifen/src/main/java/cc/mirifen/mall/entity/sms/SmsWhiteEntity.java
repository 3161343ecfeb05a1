package cc.mirifen.mall.entity.sms;

import java.io.Serializable;

/**
 * Sms white entity.
 */
public class SmsWhiteEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
