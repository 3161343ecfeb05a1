/*
 * Holds one page of orders from an order query, where order_list, lastIndex and hasMore describe
 * the page. Each nested Order carries payment details plus a nested Shipping block, whose
 * shipping_list holds ShippItem entries. Three levels of static nesting (Order, Order.Shipping,
 * Order.Shipping.ShippItem) keep this tree separate from the package's top-level Order and
 * Shipping classes. The errcode and errmsg come from BaseResult.
 */
package weixin.popular.bean.shipping;

import java.util.List;

import weixin.popular.bean.BaseResult;

public class ShipOrderListResult extends BaseResult {
    /**
     * Inside this class body the name Order resolves to the nested ShipOrderListResult.Order, not
     * the package's top-level Order, because a member class shadows a same-package type of the
     * same name.
     */
    private List<Order> order_list;
    /**
     * Camel-case, unlike ShipOrderQuery's last_index; the two are distinct fields, and nothing in
     * these classes copies one into the other.
     */
    private String lastIndex;
    /**
     * Boolean, so null when absent; Boolean.TRUE.equals(getHasMore()) treats a missing value as
     * false, while using the getter directly in an if would throw NullPointerException on null.
     */
    private Boolean hasMore;

    public ShipOrderListResult() {
    }

    public List<Order> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<Order> order_list) {
        this.order_list = order_list;
    }

    public String getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(String lastIndex) {
        this.lastIndex = lastIndex;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * One order entry of the reply, mixing camel-case fields such as transactionId and paidAmount
     * with a Shipping child whose fields are snake-case.
     */
    public static class Order {
        private String transactionId;
        private String merchantTradeNo;
        private String merchantId;
        private String subMerchantId;
        private String description;
        /**
         * An Integer amount, so no fractional units are held; null means the key was absent.
         */
        private Integer paidAmount;
        private String openid;
        /**
         * Both times are Long, leaving room beyond the int range; this class does not fix their
         * unit.
         */
        private Long tradeCreateTime;
        private Long payTime;
        private Integer orderState;
        /**
         * Boolean rather than boolean, so it has three states: true, false, and null for a missing
         * key.
         */
        private Boolean inComplaint;
        /**
         * Refers to the nested Order.Shipping below, not the package's Shipping class, since the
         * member class shadows it.
         */
        private Shipping shipping;

        /**
         * Shipping state for one order; finish_shipping and finish_shipping_count sit beside
         * shipping_list, and nothing here checks them against the list size.
         */
        public static class Shipping {
            private Integer delivery_mode;
            private Integer logistics_type;
            private Boolean finish_shipping;
            private String goods_desc;
            private Integer finish_shipping_count;
            /**
             * Elements are ShippItem, which add goods_desc, a Long upload_time and a Contact to
             * the tracking_no and express_company pair that ShipOrderItem also holds.
             */
            private List<ShippItem> shipping_list;

            public static class ShippItem {
                private String tracking_no;
                private String express_company;
                private String goods_desc;
                private Long upload_time;
                /**
                 * This is the package-level Contact class, since no nested type of that name
                 * exists on the path from ShippItem outward.
                 */
                private Contact contact;

                public String getTracking_no() {
                    return tracking_no;
                }

                public void setTracking_no(String tracking_no) {
                    this.tracking_no = tracking_no;
                }

                public String getExpress_company() {
                    return express_company;
                }

                public void setExpress_company(String express_company) {
                    this.express_company = express_company;
                }

                public String getGoods_desc() {
                    return goods_desc;
                }

                public void setGoods_desc(String goods_desc) {
                    this.goods_desc = goods_desc;
                }

                public Long getUpload_time() {
                    return upload_time;
                }

                public void setUpload_time(Long upload_time) {
                    this.upload_time = upload_time;
                }

                public Contact getContact() {
                    return contact;
                }

                public void setContact(Contact contact) {
                    this.contact = contact;
                }
            }

            public Integer getDelivery_mode() {
                return delivery_mode;
            }

            public void setDelivery_mode(Integer delivery_mode) {
                this.delivery_mode = delivery_mode;
            }

            public Integer getLogistics_type() {
                return logistics_type;
            }

            public void setLogistics_type(Integer logistics_type) {
                this.logistics_type = logistics_type;
            }

            public Boolean getFinish_shipping() {
                return finish_shipping;
            }

            public void setFinish_shipping(Boolean finish_shipping) {
                this.finish_shipping = finish_shipping;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public Integer getFinish_shipping_count() {
                return finish_shipping_count;
            }

            public void setFinish_shipping_count(Integer finish_shipping_count) {
                this.finish_shipping_count = finish_shipping_count;
            }

            public List<ShippItem> getShipping_list() {
                return shipping_list;
            }

            public void setShipping_list(List<ShippItem> shipping_list) {
                this.shipping_list = shipping_list;
            }
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getMerchantTradeNo() {
            return merchantTradeNo;
        }

        public void setMerchantTradeNo(String merchantTradeNo) {
            this.merchantTradeNo = merchantTradeNo;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getSubMerchantId() {
            return subMerchantId;
        }

        public void setSubMerchantId(String subMerchantId) {
            this.subMerchantId = subMerchantId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(Integer paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public Long getTradeCreateTime() {
            return tradeCreateTime;
        }

        public void setTradeCreateTime(Long tradeCreateTime) {
            this.tradeCreateTime = tradeCreateTime;
        }

        public Long getPayTime() {
            return payTime;
        }

        public void setPayTime(Long payTime) {
            this.payTime = payTime;
        }

        public Integer getOrderState() {
            return orderState;
        }

        public void setOrderState(Integer orderState) {
            this.orderState = orderState;
        }

        public Boolean getInComplaint() {
            return inComplaint;
        }

        public void setInComplaint(Boolean inComplaint) {
            this.inComplaint = inComplaint;
        }

        public Shipping getShipping() {
            return shipping;
        }

        public void setShipping(Shipping shipping) {
            this.shipping = shipping;
        }
    }
}
