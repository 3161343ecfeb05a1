/*
 * Carries one prepaid card's batch, card number, order, usage counts, status, delivery period,
 * address and times, together with the paging parameters it inherits from PageForm, so one object
 * serves as both a query form and a result row.
 */
package cc.mirifen.mall.entity.prepay;

import cc.mirifen.framework.common.utils.page.PageForm;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for the fields declared here,
 * including the protected noDeliveryNum. By Lombok's default, the inherited PageForm fields are
 * left out of equals, hashCode and toString, so two instances that differ only in paging compare
 * equal.
 */
@Data
public class PrepayCardVo extends PageForm implements Serializable {
    /**
     * 批次名称
     */
    private String batchName;

    /**
     * 标题
     */
    private String title;

    /**
     * 来源名称
     */
    private String orderSourceName;

    /**
     * 关联卡号
     */
    private String relateCardNo;

    /**
     * 关联用户编号
     */
    private String belongCustomerId;

    /**
     * 卡号
     */
    private String cardId;

    /**
     * 订单主编号
     */
    private String orderMainNo;

    /**
     * 总次数
     */
    private Integer totalCount;

    /**
     * 剩下来的次数
     */
    private Integer remainCount;

    /**
     * 预付卡未发货次数
     */
    protected Integer noDeliveryNum;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 状态名称
     */
    private String statusName;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 地址周期类型
     */
    private Integer periodType;

    /**
     * 周期
     */
    private Integer period;

    /**
     * 地址Id
     */
    private String addrId;

    /**
     * 创建时间
     */
    private Date createTime;


    /**
     * 卡类型名称
     */
    private String cardTypeName;

    /**
     * 单位
     */
    private String unit;

    /**
     * 批次类型
     */
    private Integer batchType;

    /**
     * 批次类型名称
     */
    private String batchTypeName;

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1607024355L;
}
