package cc.mirifen.common.enums.rpc;

/**
 * Remote services; the value is both the service name compared with service.my_service and the setting that holds its url.
 */
public enum RemoteEnum {
    MALL_SERVICE_PATH("service.mall_service_path");

    private final String value;

    RemoteEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
