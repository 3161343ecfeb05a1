/*
 * Holds a customer id, a platform id, a keyworldId and an ordered map of string pairs, with no
 * logic.
 */
package cc.mirifen.mallapi.dto;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Keyword message to send to a customer.
 */
public class CustomerMessageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    /**
     * platformId is a primitive int, so it cannot be null and reads 0 until set, unlike the boxed
     * keyworldId.
     */
    private int platformId;
    private Integer keyworldId;
    /**
     * LinkedHashMap keeps entries in insertion order, and the setter stores the caller's map
     * itself, so later changes to that map show through getMap.
     */
    private LinkedHashMap<String, String> map;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public Integer getKeyworldId() {
        return keyworldId;
    }

    public void setKeyworldId(Integer keyworldId) {
        this.keyworldId = keyworldId;
    }

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }
}
