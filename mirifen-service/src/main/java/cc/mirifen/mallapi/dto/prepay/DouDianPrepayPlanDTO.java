/*
 * Describes one deposit delivery plan: shop, order number, buyer, consignee phone, a delivery
 * count psTimes, paid amount, freight and a list of nested Product lines with quantity and amount.
 * check() tests these values for presence in a fixed order. It stops at the first gap and reports
 * a message naming the order.
 */
package cc.mirifen.mallapi.dto.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One delivery of a deposit (milk card) order from an outside shop.
 */
public class DouDianPrepayPlanDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shopId;
    private String orderNo;
    private String buyerId;
    private String consigneePhone;
    private Integer psTimes;
    private BigDecimal payAmount;
    private BigDecimal freight;
    private List<Product> products;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public Integer getPsTimes() {
        return psTimes;
    }

    public void setPsTimes(Integer psTimes) {
        this.psTimes = psTimes;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * Returns the error text of a plan that cannot be used, or null when it can.
     */
    public String check() {
        // trim() makes an all-whitespace order number fail just like a null one. This test runs
        // first because every later message embeds orderNo.
        if (orderNo == null || orderNo.trim().isEmpty()) {
            return "订单号不能为空;";
        }
        // Checks stop at the first failure, so a plan missing both psTimes and products reports
        // only the psTimes message. For example, orderNo A1 with psTimes null returns
        // 订单A1配送期数不能为空;.
        if (psTimes == null) {
            return "订单" + orderNo + "配送期数不能为空;";
        }
        // Only presence is tested here: a zero or negative payAmount or freight passes, and
        // neither is compared with the products' amounts.
        if (payAmount == null || freight == null) {
            return "订单" + orderNo + "金额不能为空;";
        }
        // An empty list fails at this point, so the loop below runs only when there is at least
        // one product.
        if (products == null || products.isEmpty()) {
            return "订单" + orderNo + "商品不能为空;";
        }
        for (Product product : products) {
            // The first product with a missing quantity or amount ends the check; products after
            // it are not examined.
            if (product.getProductNum() == null || product.getProductAmount() == null) {
                return "订单" + orderNo + "商品数量或金额不能为空;";
            }
        }
        // Success is signalled by null, not an empty string, so callers must test the result for
        // null.
        return null;
    }

    /**
     * Product of the plan.
     */
    public static class Product implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * check() rejects the whole plan if either productNum or productAmount is null in any
         * product; a zero quantity passes.
         */
        private Integer productNum;
        private BigDecimal productAmount;

        public Integer getProductNum() {
            return productNum;
        }

        public void setProductNum(Integer productNum) {
            this.productNum = productNum;
        }

        public BigDecimal getProductAmount() {
            return productAmount;
        }

        public void setProductAmount(BigDecimal productAmount) {
            this.productAmount = productAmount;
        }
    }
}
