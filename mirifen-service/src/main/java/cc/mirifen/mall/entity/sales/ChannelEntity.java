/*
 * Serializable type whose only field is serialVersionUID, so instances carry no data.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Channel entity.
 */
public class ChannelEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
