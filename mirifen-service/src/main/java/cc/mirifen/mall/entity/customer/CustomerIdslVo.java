/*
 * Bundles a customer's ids, platform group and platform, nickname and avatar URL into a read-only
 * view. Values go in through the constructor and come out through getters.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

/**
 * 返回给前端的用户标识信息
 */
public class CustomerIdslVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String customerOpenId;
    private Integer platformGroupId;
    private Integer platformId;
    private String nickName;
    private String headImageUrl;

    /**
     * This is the only constructor, so no no-arg instance can be made, and nulls are stored as
     * passed. With no setters, the fields cannot change after construction through this class.
     */
    public CustomerIdslVo(String customerId, String customerOpenId, Integer platformGroupId, Integer platformId,
                          String nickName, String headImageUrl) {
        this.customerId = customerId;
        this.customerOpenId = customerOpenId;
        this.platformGroupId = platformGroupId;
        this.platformId = platformId;
        this.nickName = nickName;
        this.headImageUrl = headImageUrl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerOpenId() {
        return customerOpenId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
