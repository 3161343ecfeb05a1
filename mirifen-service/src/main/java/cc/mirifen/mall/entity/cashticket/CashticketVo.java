/*
 * Holds one ticket prepared for display and selection, with text fields such as times and names
 * alongside amounts, and defines the order used when such tickets are sorted. compareTo ranks
 * first by usable amount through compareTo2. Only when both times strings contain a dash does it
 * go on to the date after the first dash, then product type, face value minus usable amount, and
 * composeUse. Any exception during comparison is printed and the pair counts as equal. No equals
 * or hashCode is defined, so equality stays identity even when compareTo returns 0.
 */
package cc.mirifen.mall.entity.cashticket;

import cc.mirifen.framework.common.utils.date.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * <p>会员优惠券 VO 类</p>
 */
public class CashticketVo implements Comparable<CashticketVo>, Serializable {
    /**
     * Fixed serialization id of 1. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /*
        优惠券 批次信息
     */

    /**
     * 优惠券批次ID
     */
    private String ticketBatchId;

    /**
     * 优惠券名称
     */
    private String ticketBatchName;

    /*
        优惠券的 状态信息
     */

    /**
     * 优惠券ID
     */
    private Integer ticketCustomerId;

    /**
     * 优惠券状态
     */
    private Integer ticketStatus;


    /*
        优惠券的其他信息显示
     */
    /**
     * 有效期
     */
    private String times;
    /**
     * 优惠方式
     */
    private int discountMode;

    /**
     * 优惠值
     */
    private BigDecimal discountAmount;

    /**
     * 优惠券面值
     */
    private BigDecimal ticketAmount;

    /**
     * 使用规则
     */
    private String remark;

    /**
     * 此次订单可使用的优惠券金额
     */
    private BigDecimal enableCashticketAmount;

    /**
     * 是否满足门槛条件
     */
    private int enable;

    /**
     * 产品类型
     */
    private int productType;

    /**
     * 获取的方式
     */
    private Integer ticetClass;

    /**
     * 获取方式名称
     */
    private String ticetClassName;

    /**
     * 最低消费
     */
    private BigDecimal minUseamount;

    /**
     * 使用范围
     */
    private Integer useType;

    private String useTypeName;

    /*
        页面跳转需要的动态url
        优惠券使用跳转
     */
    private Integer goType;

    private String useUrl;

    private String proId;

    private Integer useProductType;

    private String cutDesc;

    /**
     * Starts at 0 and is the last tie-breaker in compareTo, which unboxes and subtracts it. A null
     * here throws there, and the pair then compares as 0.
     */
    private Integer composeUse = 0; // 叠加使用标记

    /**
     * Starts at BigDecimal.ZERO rather than null. compareTo does not read it.
     */
    private BigDecimal totalUseCashAmonut = BigDecimal.ZERO;

    public String getTicketBatchId() {
        return ticketBatchId;
    }

    public void setTicketBatchId(String ticketBatchId) {
        this.ticketBatchId = ticketBatchId;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public Integer getTicketCustomerId() {
        return ticketCustomerId;
    }

    public void setTicketCustomerId(Integer ticketCustomerId) {
        this.ticketCustomerId = ticketCustomerId;
    }

    public Integer getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(Integer ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(int discountMode) {
        this.discountMode = discountMode;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getEnableCashticketAmount() {
        return enableCashticketAmount;
    }

    public void setEnableCashticketAmount(BigDecimal enableCashticketAmount) {
        this.enableCashticketAmount = enableCashticketAmount;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public Integer getTicetClass() {
        return ticetClass;
    }

    public void setTicetClass(Integer ticetClass) {
        this.ticetClass = ticetClass;
    }

    public String getTicetClassName() {
        return ticetClassName;
    }

    public void setTicetClassName(String ticetClassName) {
        this.ticetClassName = ticetClassName;
    }

    public BigDecimal getMinUseamount() {
        return minUseamount;
    }

    public void setMinUseamount(BigDecimal minUseamount) {
        this.minUseamount = minUseamount;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public String getUseTypeName() {
        return useTypeName;
    }

    public void setUseTypeName(String useTypeName) {
        this.useTypeName = useTypeName;
    }

    public Integer getGoType() {
        return goType;
    }

    public void setGoType(Integer goType) {
        this.goType = goType;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public void setUseUrl(String useUrl) {
        this.useUrl = useUrl;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getCutDesc() {
        return cutDesc;
    }

    public void setCutDesc(String cutDesc) {
        this.cutDesc = cutDesc;
    }

    public Integer getUseProductType() {
        return useProductType;
    }

    public void setUseProductType(Integer useProductType) {
        this.useProductType = useProductType;
    }

    public Integer getComposeUse() {
        return composeUse;
    }

    public void setComposeUse(Integer composeUse) {
        this.composeUse = composeUse;
    }

    public BigDecimal getTotalUseCashAmonut() {
        return totalUseCashAmonut;
    }

    public void setTotalUseCashAmonut(BigDecimal totalUseCashAmonut) {
        this.totalUseCashAmonut = totalUseCashAmonut;
    }

    @Override
    public String toString() {
        return "CashticketVo{" +
                "ticketBatchId='" + ticketBatchId + '\'' +
                ", ticketBatchName='" + ticketBatchName + '\'' +
                ", ticketCustomerId=" + ticketCustomerId +
                ", ticketStatus=" + ticketStatus +
                ", times='" + times + '\'' +
                ", discountMode=" + discountMode +
                ", discountAmount=" + discountAmount +
                ", ticketAmount=" + ticketAmount +
                ", remark='" + remark + '\'' +
                ", enableCashticketAmount=" + enableCashticketAmount +
                ", enable=" + enable +
                ", productType=" + productType +
                ", ticetClass=" + ticetClass +
                ", ticetClassName='" + ticetClassName + '\'' +
                ", minUseamount=" + minUseamount +
                ", useType=" + useType +
                ", useTypeName='" + useTypeName + '\'' +
                ", goType=" + goType +
                ", useUrl='" + useUrl + '\'' +
                ", proId='" + proId + '\'' +
                ", useProductType=" + useProductType +
                ", cutDesc='" + cutDesc + '\'' +
                ", composeUse=" + composeUse +
                ", totalUseCashAmonut=" + totalUseCashAmonut +
                '}';
    }

    /*
    优惠券排序规则：
1）可使用金额（大的在前）
2）到期时间
3）产品类型
4）面值减去可使用金额
5）叠加使用标记

    出错时视为相等
     */
    @Override
    public int compareTo(CashticketVo o) {
        // A null times or amount, or a date piece that does not come back as a valid Date, raises
        // an exception. The catch below turns it into 0.
        try {
            int k = compareTo2(o);
            // Dates are read only when usable amounts tie and both times strings contain '-'. If
            // either lacks a dash, the tie stays 0, and product type, leftover value and
            // composeUse are never consulted.
            if (k != 0 || (!getTimes().contains("-")) || (!o.getTimes().contains("-"))) {
                return k;
            }
            // Takes the piece after the first '-', ending before any second one, and swaps dots
            // for dashes so it matches yyyy-MM-dd. For a times written as two dotted dates joined
            // by '-', this yields the second date.
            Date thisTime = DateUtils.getDateFromString(getTimes().split("-")[1].replace(".", "-"), "yyyy-MM-dd");///到期时间
            Date objTime = DateUtils.getDateFromString(o.getTimes().split("-")[1].replace(".", "-"), "yyyy-MM-dd");

            // The earlier expiry sorts first: when the other ticket expires before this one, 1
            // places this one after it. The initial -1 also covers equal dates, but that case is
            // replaced just below.
            Integer i = objTime.before(thisTime) ? 1 : -1;
            if (Objects.equals(thisTime, objTime)) {
                // On the same expiry date, the lower productType sorts first.
                i = this.getProductType() - o.getProductType();
                if (i == 0) {
                    // The smaller leftover (face value minus usable amount) sorts first. Face 50
                    // with usable 30 (leftover 20) against face 40 with usable 30 (leftover 10)
                    // gives 1, so this one sorts after. BigDecimal.compareTo ignores scale, unlike
                    // equals.
                    i = (this.getTicketAmount().subtract(this.getEnableCashticketAmount())).compareTo(o.getTicketAmount().subtract(o.getEnableCashticketAmount()));//优惠券面值 减去 可使用的优惠券金额
                    if (i == 0) {
                        // The reversed subtraction puts the higher composeUse first: this 1
                        // against other 0 gives -1.
                        return o.getComposeUse() - this.getComposeUse();
                    }
                }
            }
            return i;
        } catch (Exception e) {
            // Prints the stack trace to standard error and falls through to return 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns -1 when this ticket's usable amount is larger, 1 when it is smaller and 0 when
     * equal, so larger amounts sort first. For 20 against 10, the difference is 10 and the result
     * is -1.
     */
    private int compareTo2(CashticketVo o) {
        // The amounts are compared as a double difference. A null amount on either side throws
        // NullPointerException, which compareTo catches and turns into 0.
        double i = this.getEnableCashticketAmount().doubleValue() - o.getEnableCashticketAmount().doubleValue();
        if (i < 0) {
            return 1;
        }
        return i == 0 ? 0 : -1;
    }
}
