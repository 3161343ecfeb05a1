/*
 * Links each payment-type int code to a five-digit string code and looks either one up from the
 * other by a linear scan of values(). Lookups with no match fall back to an empty string, 0 or
 * null instead of throwing.
 */
package cc.mirifen.mall.service.youshu;

import java.util.Arrays;
import java.util.List;

public enum PaymentType {

    integration(1,"00001"),
    coupon(3,"00003"),

    cash(10,"00004"),

    card(9,"00006"),

    change(13,"00007"),

    /**
     * zhaoshang_wechat_pay and wechat_pay share 00009, so getName(7) and getName(2) both return
     * it.
     */
    zhaoshang_wechat_pay(7,"00009"),

    wechat_pay(2,"00009"),

    ali_pay(6,"00010"),

    wechat_internet_pay(11,"00011"),

    ali_internet_pay(12,"00012"),

    rechang(8,"00013"),

    wechap_coupon(14,"00014"),

    othen(15,"99999");

    private int value;
    private String name;

    PaymentType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static List<PaymentType> getList(){
        return Arrays.asList(PaymentType.values());
    }

    public static String getName(int value) {
        PaymentType[] ls = PaymentType.values();
        for (PaymentType rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";

    }

    public static int getValue(String name){
        PaymentType[] ls =  PaymentType.values();
        for (PaymentType rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        // getValue("00009") returns 7, since zhaoshang_wechat_pay precedes wechat_pay; 0 is used
        // by no constant here, so it marks an unmatched or null name.
        return 0;
    }

    public static PaymentType getTransportTypeEnum(int value) {
        PaymentType[] ls = PaymentType.values();
        for (PaymentType rs : ls) {
            if (rs.getValue()==value) {
                return rs;
            }
        }
        return null;
    }

}
