/*
 * Holds the usable balance of one gift ticket and the record of its uses, and defines the order in
 * which such tickets are sorted.
 */
package cc.mirifen.mall.entity.cashticket;

import cc.mirifen.mall.entity.sales.MallUseCashItemVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//赠送可用余额实体类
public class CashItemVo implements Comparable<CashItemVo>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer ticketCustomerId;//券ID
    private String ticketBatchName;//券批次的名字
    private int productType;//赠送券适用商品
    /**
     * Amounts start at zero, not null, so compareTo can subtract them unless a setter stores null.
     */
    private BigDecimal enableCashticketAmount = BigDecimal.ZERO;//赠送券可用金额
    private BigDecimal ticketAmount = BigDecimal.ZERO;//赠送券金额
    private BigDecimal total_use_cash_amonut = BigDecimal.ZERO;//累计使用额
    /**
     * Tie-breaker in compareTo2: a larger value sorts earlier.
     */
    private Integer composeUse = 0;
    private List<MallUseCashItemVO> useCashItemVOList = new ArrayList<>();

    public Integer getTicketCustomerId() {
        return ticketCustomerId;
    }

    public void setTicketCustomerId(Integer ticketCustomerId) {
        this.ticketCustomerId = ticketCustomerId;
    }

    public String getTicketBatchName() {
        return ticketBatchName;
    }

    public void setTicketBatchName(String ticketBatchName) {
        this.ticketBatchName = ticketBatchName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public BigDecimal getEnableCashticketAmount() {
        return enableCashticketAmount;
    }

    public void setEnableCashticketAmount(BigDecimal enableCashticketAmount) {
        this.enableCashticketAmount = enableCashticketAmount;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public BigDecimal getTotal_use_cash_amonut() {
        return total_use_cash_amonut;
    }

    public void setTotal_use_cash_amonut(BigDecimal total_use_cash_amonut) {
        this.total_use_cash_amonut = total_use_cash_amonut;
    }

    public List<MallUseCashItemVO> getUseCashItemVOList() {
        return useCashItemVOList;
    }

    public void setUseCashItemVOList(List<MallUseCashItemVO> useCashItemVOList) {
        this.useCashItemVOList = useCashItemVOList;
    }

    public Integer getComposeUse() {
        return composeUse;
    }

    public void setComposeUse(Integer composeUse) {
        this.composeUse = composeUse;
    }

    @Override
    public int compareTo(CashItemVo o) {
        try {
            int k = this.compareTo2(o);
            if (k != 0)
                return k;
            else {
                // Example: both have 10 usable, A with ticketAmount 20 and B with 15, gives 10
                // against 5, so B (less used) sorts before A.
                k = this.getTicketAmount().subtract(this.getEnableCashticketAmount()).compareTo(o.getTicketAmount().subtract(o.getEnableCashticketAmount()));
                if (k == 0) {
                    k = this.getProductType() - o.getProductType();
                }
                return k;
            }

        } catch (Exception e) {
            // Any exception, such as a null amount or a null composeUse, makes the two items count
            // as equal.
            return 0;
        }

    }

    private int compareTo2(CashItemVo o) {
        int i = getEnableCashticketAmount().compareTo(o.getEnableCashticketAmount());
        if (i == 0) {
            // Reversed subtraction: A composeUse 1 and B 0 gives 0 - 1 = -1, so A comes first.
            return o.getComposeUse() - this.getComposeUse();
        }
        // Sign flipped for descending order: enable 10 against 5 gives -1, so the larger balance
        // sorts first.
        return i < 0 ? 1 : -1;
    }

    @Override
    public String toString() {
        return "CashItemVo{" +
                "ticketCustomerId=" + ticketCustomerId +
                ", ticketBatchName='" + ticketBatchName + '\'' +
                ", productType=" + productType +
                ", enableCashticketAmount=" + enableCashticketAmount +
                ", ticketAmount=" + ticketAmount +
                ", total_use_cash_amonut=" + total_use_cash_amonut +
                ", composeUse=" + composeUse +
                ", useCashItemVOList=" + useCashItemVOList +
                '}';
    }
}
