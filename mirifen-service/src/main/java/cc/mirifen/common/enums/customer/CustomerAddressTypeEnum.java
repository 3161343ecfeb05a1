package cc.mirifen.common.enums.customer;

import java.util.Arrays;
import java.util.List;

/**
 * Types a customer can give an address. The code names none, so the list is empty.
 */
public enum CustomerAddressTypeEnum {
    ;

    public static List<CustomerAddressTypeEnum> getList() {
        return Arrays.asList(values());
    }
}
