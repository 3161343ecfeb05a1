/*
 * Maps the single group type to a stored int: community_group.getValue() returns 2, while its
 * ordinal is 0.
 */
package cc.mirifen.active.entity.groupon;

/**
 * 团购类型 (活动类型14为普通团购 1, 活动类型43为社区团购 2)
 */
public enum GroupTypeEnum {
    community_group(2);

    private int value;

    GroupTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
