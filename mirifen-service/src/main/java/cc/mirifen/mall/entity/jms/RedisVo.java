package cc.mirifen.mall.entity.jms;

import java.io.Serializable;

/**
 * A failed Redis operation sent as a message: the key and the method to run again.
 */
public class RedisVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String method;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

}
