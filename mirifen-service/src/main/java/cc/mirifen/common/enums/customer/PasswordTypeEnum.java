/*
 * Gives the stored integer code for each password kind: 1 for the login password and 2 for the pay
 * password.
 */
package cc.mirifen.common.enums.customer;

/**
 * Kind of customer password.
 */
public enum PasswordTypeEnum {
    login_password(1),
    pay_password(2);

    private final int value;

    PasswordTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
