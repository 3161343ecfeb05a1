package cc.mirifen.common.enums.common;

/**
 * Runtime environment, compared with the mirifen.environment setting.
 */
public enum EnvironmentEnum {
    LOCAL("local"),
    TEST("test"),
    PRODUCT("product");

    private final String value;

    EnvironmentEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
