/*
 * Serializable pair of two strings, built either empty and then filled through setters, or with
 * both values at once. Nothing is validated, so key or value may be null.
 */
package cc.mirifen.common.result;

import java.io.Serializable;

/**
 * A key with its value, e.g. an error code with its message.
 */
public class KeyValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
