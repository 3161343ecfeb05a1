/*
 * Chooses the best pairing of cash tickets by trying every combination of one composable ticket
 * with one non-composable ticket. For each pair it merges the two tickets' usable item lists,
 * totals the goods amount of the distinct items, and builds a CashCompose candidate recording
 * which tickets are used and how much they can deduct. The candidates are then sorted by
 * deduction, largest first, with fewer tickets winning ties, and the first is returned.
 * CashCompose and CashComposeItem are the nested value holders the method fills; nothing is kept
 * between calls.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.enums.cashticket.CashComposeUseEnum;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.mall.entity.cashticket.CashItemVo;
import cc.mirifen.mall.entity.sales.MallUseCashItemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BestChooseCash {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Builds composeSize × unComposeSize candidates, one per pair; if either list is empty none
     * are built and the final list.get(0) throws IndexOutOfBoundsException.
     */
    public CashCompose get(List<CashItemVo> canComposeList, List<CashItemVo> unComposetList) {

        int composeSize = canComposeList.size();
        int unComposeSize = unComposetList.size();
        List<CashCompose> list = new ArrayList<>();
        // True when one ticket of the pair covers the whole goods amount alone; it is reset for
        // every pair before the checks.
        boolean flag = false;

        for (int i = 0; i < composeSize; i++) {
            logger.info("可叠加券:{}", canComposeList.get(i).toString());
            List<MallUseCashItemVO> tempList = new ArrayList<>();
            for (int j = 0; j < unComposeSize; j++) {
                logger.info("不可叠加券:{}", unComposetList.get(j).toString());
                Set<MallUseCashItemVO> useCashItemSet = new HashSet<>();
                // The list is reused across pairs, so it is cleared before the two tickets' items
                // are added.
                tempList.clear();
                tempList.addAll(canComposeList.get(i).getUseCashItemVOList());
                tempList.addAll(unComposetList.get(j).getUseCashItemVOList());
                // The set drops items that appear in both tickets' lists, as judged by
                // MallUseCashItemVO's equals and hashCode, so shared goods are counted once.
                useCashItemSet.addAll(tempList);
                BigDecimal total_use_cash_amonut = new BigDecimal(0);
                for (MallUseCashItemVO itemVO : useCashItemSet) {
                    // Each item adds count × deliverCount × factPrice − fullcutAmount; for example
                    // count 2, deliverCount 3, factPrice 5 and fullcut 4 add 2 × 3 × 5 − 4 = 26.
                    total_use_cash_amonut = total_use_cash_amonut.add(
                            (MathUtils.mulBigDecimal(itemVO.getCount(), itemVO.getDeliverCount()).multiply(itemVO.getFactPrice()))
                                    .subtract(itemVO.getFullcutAmount()));
                }
                flag = false;
                CashCompose cashCompose = new CashCompose();
                cashCompose.setTotalUseCashAmount(total_use_cash_amonut);
                // The non-composable ticket is tried first and the composable one only if it falls
                // short, so when both could cover the total the candidate uses the non-composable
                // ticket alone. Example: non-composable 50 against a total of 40 gives a one-item
                // candidate deducting 40.
                if (unComposetList.get(j).getEnableCashticketAmount().compareTo(total_use_cash_amonut) >= 0) {
                    logger.info("不可叠加券{},可足额抵扣{}", unComposetList.get(j).toString(), total_use_cash_amonut);
                    flag = true;
                    CashComposeItem cashComposeItem = new CashComposeItem();
                    cashComposeItem.setComPoseType(CashComposeUseEnum.unavailable.getValue());
                    cashComposeItem.setTicketCustomerId(unComposetList.get(j).getTicketCustomerId());
                    cashCompose.getItemList().add(cashComposeItem);
                    cashCompose.setEnableCashticketAmount(total_use_cash_amonut);
                } else if (canComposeList.get(i).getEnableCashticketAmount().compareTo(total_use_cash_amonut) >= 0) {
                    logger.info("可叠加券{},可足额抵扣{}", canComposeList.get(i).toString(), total_use_cash_amonut);
                    flag = true;
                    CashComposeItem cashComposeItem = new CashComposeItem();
                    cashComposeItem.setComPoseType(CashComposeUseEnum.available.getValue());
                    cashComposeItem.setTicketCustomerId(canComposeList.get(i).getTicketCustomerId());
                    cashCompose.getItemList().add(cashComposeItem);
                    cashCompose.setEnableCashticketAmount(total_use_cash_amonut);
                }
                // Neither ticket covers the total alone, so the candidate uses both, each item
                // starting at its ticket's full amount.
                if (!flag) {
                    CashComposeItem cashComposeItem = new CashComposeItem();
                    cashComposeItem.setComPoseType(CashComposeUseEnum.unavailable.getValue());
                    cashComposeItem.setTicketCustomerId(unComposetList.get(j).getTicketCustomerId());
                    cashComposeItem.setEnableCashticketAmount(unComposetList.get(j).getEnableCashticketAmount());
                    cashCompose.getItemList().add(cashComposeItem);

                    CashComposeItem cashComposeItem2 = new CashComposeItem();
                    cashComposeItem2.setComPoseType(CashComposeUseEnum.available.getValue());
                    cashComposeItem2.setTicketCustomerId(canComposeList.get(i).getTicketCustomerId());
                    cashComposeItem2.setEnableCashticketAmount(canComposeList.get(i).getEnableCashticketAmount());
                    cashCompose.getItemList().add(cashComposeItem2);

                    // When the two tickets together exceed the goods amount, the candidate is
                    // capped at that amount and the smaller ticket's amount in this candidate is
                    // trimmed. The tickets themselves keep their amounts for later pairings.
                    if (total_use_cash_amonut.compareTo(canComposeList.get(i).getEnableCashticketAmount().add(unComposetList.get(j).getEnableCashticketAmount())) < 0) {
                        cashCompose.setEnableCashticketAmount(total_use_cash_amonut);
                        // Example: composable 30, non-composable 20, total 40. The non-composable
                        // ticket counts 40 - 30 = 10 in this candidate.
                        if (canComposeList.get(i).getEnableCashticketAmount().compareTo(unComposetList.get(j).getEnableCashticketAmount()) > 0) {
                            cashComposeItem.setEnableCashticketAmount(total_use_cash_amonut.subtract(canComposeList.get(i).getEnableCashticketAmount()));

                        } else {
                            // Ties land here: composable 25, non-composable 25 and total 40 leave
                            // the composable ticket counting 40 - 25 = 15.
                            cashComposeItem2.setEnableCashticketAmount(total_use_cash_amonut.subtract(unComposetList.get(j).getEnableCashticketAmount()));

                        }
                        logger.info("重新计算组合券抵扣金额,可叠加券:{}抵扣金额:{},不可叠加券:{}抵扣金额:{}", canComposeList.get(i).getTicketCustomerId(), cashComposeItem2.getEnableCashticketAmount(), unComposetList.get(j).getTicketCustomerId(), cashComposeItem.getEnableCashticketAmount());
                    } else {
                        // The two amounts fit within the goods total, so the candidate deducts
                        // their sum: composable 30 and non-composable 20 against a total of 60
                        // deduct 50. When the sum equals the total this branch is taken and the
                        // result matches the capped one.
                        cashCompose.setEnableCashticketAmount(canComposeList.get(i).getEnableCashticketAmount().add(unComposetList.get(j).getEnableCashticketAmount()));
                    }
                    logger.info("组合券可使用商品金额:total_use_cash_amonut={},可叠加券:{},不可叠加券:{}", total_use_cash_amonut, canComposeList.get(i).getEnableCashticketAmount(), unComposetList.get(j).getEnableCashticketAmount());
                }

                // Every pair yields a candidate, whether it uses one ticket, both trimmed or both
                // at full amount.
                list.add(cashCompose);
                logger.info("最优券:{}", cashCompose.toString());
            }
        }
        // 比较选择出最优券组合

        list.sort((c1, c2) -> {
            // Sorts by candidate deduction, largest first.
            int i = c2.getEnableCashticketAmount().compareTo(c1.getEnableCashticketAmount());
            if (i == 0) {
                // On equal deductions the candidate with fewer items sorts first, so a single
                // ticket deducting 40 beats a pair deducting 40.
                i = c1.getItemList().size() - c2.itemList.size();
            }
            return i;
        });
        // After sorting, the head is the best candidate and the others are discarded.
        return list.get(0);
    }

    /**
     * One candidate pairing: the tickets it uses, the goods amount of their distinct items, and
     * the amount the candidate can deduct, which is what the comparator ranks on.
     */
    static class CashCompose {
        private List<CashComposeItem> itemList = new ArrayList<>();

        /**
         * Goods amount summed from the pair's distinct items; it is logged but not used in
         * ranking.
         */
        private BigDecimal totalUseCashAmount = BigDecimal.ZERO;

        /**
         * Starts at zero and is always set by get to a value no larger than totalUseCashAmount.
         */
        private BigDecimal enableCashticketAmount = BigDecimal.ZERO;

        public List<CashComposeItem> getItemList() {
            return itemList;
        }

        public void setItemList(List<CashComposeItem> itemList) {
            this.itemList = itemList;
        }

        public BigDecimal getTotalUseCashAmount() {
            return totalUseCashAmount;
        }

        public void setTotalUseCashAmount(BigDecimal totalUseCashAmount) {
            this.totalUseCashAmount = totalUseCashAmount;
        }

        public BigDecimal getEnableCashticketAmount() {
            return enableCashticketAmount;
        }

        public void setEnableCashticketAmount(BigDecimal enableCashticketAmount) {
            this.enableCashticketAmount = enableCashticketAmount;
        }

        @Override
        public String toString() {
            return "CashCompose{" +
                    "itemList=" + itemList +
                    ", totalUseCashAmount=" + totalUseCashAmount +
                    ", enableCashticketAmount=" + enableCashticketAmount +
                    '}';
        }
    }

    /**
     * One ticket inside a candidate, with comPoseType holding a CashComposeUseEnum value that says
     * whether it came from the composable or the non-composable list.
     */
    static class CashComposeItem {

        /**
         * 券id
         */
        private Integer ticketCustomerId;
        /**
         * 组合方案类型（可叠加/不可叠加）
         */
        private int comPoseType = 0;
        /**
         * 该券在组合中的抵扣金额
         */
        private BigDecimal enableCashticketAmount = BigDecimal.ZERO;

        public Integer getTicketCustomerId() {
            return ticketCustomerId;
        }

        public void setTicketCustomerId(Integer ticketCustomerId) {
            this.ticketCustomerId = ticketCustomerId;
        }

        public int getComPoseType() {
            return comPoseType;
        }

        public void setComPoseType(int comPoseType) {
            this.comPoseType = comPoseType;
        }

        public BigDecimal getEnableCashticketAmount() {
            return enableCashticketAmount;
        }

        public void setEnableCashticketAmount(BigDecimal enableCashticketAmount) {
            this.enableCashticketAmount = enableCashticketAmount;
        }

        @Override
        public String toString() {
            // The deduction amount is left out of this text, so logged candidates show ticket ids
            // and types only.
            return "CashComposeItem{" +
                    "ticketCustomerId=" + ticketCustomerId +
                    ", comPoseType=" + comPoseType +
                    '}';
        }
    }

}
