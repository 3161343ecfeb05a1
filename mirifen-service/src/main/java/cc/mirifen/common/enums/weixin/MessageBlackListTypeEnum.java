/*
 * Lists the message channels used for trust lists and block lists, from SMS to WeChat
 * official-account and mini-program messages, each with an integer code and a label; getEnum and
 * getName look a constant up by its code.
 */
package cc.mirifen.common.enums.weixin;

/**
 * 信任名单类型，黑名单类型
 */
public enum MessageBlackListTypeEnum {
    shortMessage(1,"短信"),
    mpTemplateMessage(2,"公众号模板"),
    mpSubscribeMessage(3,"公众号订阅消息"),
    mpCustomerMessage(4,"公众号客服消息"),
    miniSubscribeMessage(5,"小程序订阅消息"),
    miniCustomerMessage(6,"小程序客服消息");
    private int value;
    private String name;

    MessageBlackListTypeEnum(int value, String name){
        this.value = value;
        this.name = name;
    }

    /**
     * The Integer argument is unboxed for the comparison, so null throws NullPointerException; an
     * unmatched code returns null.
     */
    public static MessageBlackListTypeEnum getEnum(Integer value){
        MessageBlackListTypeEnum[] ls =MessageBlackListTypeEnum.values();
        for (MessageBlackListTypeEnum rs: ls){
            if(rs.getValue() == value)
                return rs;
        }
        return null;
    }

    public static String getName(int value){
        MessageBlackListTypeEnum[] ls =MessageBlackListTypeEnum.values();
        for (MessageBlackListTypeEnum rs: ls){
            if(rs.getValue() == value)
                return rs.getName();
        }
        return "";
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

    /**
     * Prints shortMessage, since the enum keeps the default toString, which gives the constant's
     * name.
     */
    public static void main(String[] args) {
        System.out.println(MessageBlackListTypeEnum.getEnum(1));
    }
}
