/*
 * Routes each call by its path and parameter map to a handler, and unknown paths give null.
 * Payments by balance or card are noted per order in a Trade ledger, which cancels and refunds
 * later find by trade or order number to work out what can still be given back. Each balance
 * change goes through change, which writes a numbered record and builds the reply. answer is
 * synchronized, so the shared maps and counters are only touched under one lock.
 */
package cc.mirifen.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the balance service (mirifen-balance, BalanceAccountInvoke): keeps each customer's
 * balance, records and special (prepaid) cards in memory while the stand-in runs, all starting at 0.
 * Top-ups raise the balance, payments by balance or card lower it (refused when it does not cover the
 * amount), cancels and refunds give it back; the queries answer from what is kept.
 */
class OtherServicesBalance {

    private static class Card {
        String cardNo;
        String customerId;
        String cardType;
        String orderMainNo;
        BigDecimal remain = BigDecimal.ZERO;
    }

    /** What one order took: from the balance and from each card. */
    private static class Trade {
        String customerId;
        BigDecimal fromBalance = BigDecimal.ZERO;
        BigDecimal givenBack = BigDecimal.ZERO;
        Map<String, BigDecimal> fromCards = new LinkedHashMap<>();
    }

    private final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private long nextDetailId = 1;
    private long nextCardNo = 1;

    synchronized Object answer(String route, Map<String, Object> p) {
        String customerId = str(p, "customerId");
        switch (route) {
            case "/api/getUserBalance":
                return OtherServices.ok(userBalance(customerId));
            case "/api/getUserBalanceDetail":
                JSONObject detail = new JSONObject();
                detail.put("userBalance", userBalance(customerId));
                detail.put("records", records.getOrDefault(customerId, new ArrayList<>()));
                return OtherServices.ok(detail);
            case "/api/increaseManual":
                return change(customerId, str(p, "detailSubTypeDesc"), amount(p, "increaseAmount"), "storeBalanceChange", null);
            case "/api/activeCharge":
                return change(customerId, str(p, "remark"), amount(p, "increaseAmount"), "freeBalanceChange", null);
            case "/api/charge":
                // a top-up product bought by an order: the order's amount is not sent, so nothing is added
                return change(customerId, str(p, "orderMainNo"), BigDecimal.ZERO, "storeBalanceChange", null);
            case "/api/payOrder":
                return payOrder(customerId, str(p, "orderMainNo"), amount(p, "orderAmount"));
            case "/api/payOrderWithSpecialCard":
                return payWithCards(customerId, str(p, "orderMainNo"), str(p, "cardNo"), str(p, "cardType"), amount(p, "orderAmount"));
            case "/api/cancleOrder":
                return giveBack(str(p, "tradeNo"), null);
            case "/api/refundOrder":
                return giveBack(str(p, "tradeNo"), amount(p, "refundAmount"));
            case "/api/cancelDirectionCardOrder":
                return giveBack(str(p, "orderMainNo"), amount(p, "cancelAmount"));
            case "/api/refundSpecialCardOrder":
            case "/api/cancelSpecialCardOrder":
                return refundToCard(str(p, "cardNo"), str(p, "orderMainNo"), amount(p, "refundAmount"));
            case "/api/purchaseSpecialCard":
                return purchaseCard(customerId, str(p, "orderMainNo"), str(p, "cardType"), amount(p, "chargeAmount"));
            case "/api/cardCharge":
                return cardCharge(customerId, str(p, "cardNo"));
            case "/api/getSpecialTotal":
                return OtherServices.ok(cardsTotal(customerId, str(p, "cardType")));
            case "/api/getSpecialAccount":
                JSONObject account = new JSONObject();
                account.put("usableAccount", cardsTotal(customerId, str(p, "cardType")));
                return account;
            case "/api/getSpecialCardRemain":
                JSONObject remain = new JSONObject();
                Card card = cards.get(str(p, "cardNo"));
                if (card != null) {
                    remain.put("usableAccount", card.remain);
                }
                return remain;
            case "/api/getUsableSpecialList":
                JSONArray usable = new JSONArray();
                for (Card c : customerCards(customerId, str(p, "cardType"))) {
                    if (c.remain.signum() > 0) {
                        usable.add(cardJson(c));
                    }
                }
                return OtherServices.ok(usable);
            case "/api/delSpecialCardAndLog":
                cards.values().removeIf(c -> c.orderMainNo != null && c.orderMainNo.equals(str(p, "orderMainNo")));
                return OtherServices.ok(p);
            case "/storage/findStorageCards":
                return OtherServices.ok(new JSONArray());
            default:
                return null;
        }
    }

    private JSONObject payOrder(String customerId, String orderMainNo, BigDecimal amount) {
        if (balance(customerId).compareTo(amount) < 0) {
            return OtherServices.fail(500, "余额不足");
        }
        Trade trade = trades.computeIfAbsent(orderMainNo, k -> new Trade());
        trade.customerId = customerId;
        trade.fromBalance = trade.fromBalance.add(amount);
        return change(customerId, orderMainNo, amount.negate(), "storeBalanceChange", null, amount);
    }

    private JSONObject payWithCards(String customerId, String orderMainNo, String cardNo, String cardType, BigDecimal amount) {
        List<Card> usable = new ArrayList<>();
        if (cardNo != null && !cardNo.isEmpty()) {
            if (cards.containsKey(cardNo)) {
                usable.add(cards.get(cardNo));
            }
        } else {
            usable.addAll(customerCards(customerId, cardType));
        }
        BigDecimal left = amount;
        for (Card c : usable) {
            left = left.subtract(c.remain);
        }
        if (left.signum() > 0) {
            return OtherServices.fail(500, "卡余额不足");
        }
        Trade trade = trades.computeIfAbsent(orderMainNo, k -> new Trade());
        trade.customerId = customerId;
        JSONObject cost = new JSONObject();
        left = amount;
        for (Card c : usable) {
            BigDecimal take = left.min(c.remain);
            if (take.signum() > 0) {
                c.remain = c.remain.subtract(take);
                trade.fromCards.merge(c.cardNo, take, BigDecimal::add);
                cost.put(c.cardNo, take);
                left = left.subtract(take);
            }
        }
        return change(customerId, orderMainNo, BigDecimal.ZERO, "specialCardBalanceChange", cost, amount);
    }

    /** Gives back what an order took (all of it, or up to amount), balance first, then cards. */
    private JSONObject giveBack(String tradeNo, BigDecimal amount) {
        Trade trade = trades.get(tradeNo);
        if (trade == null) {
            return OtherServices.fail(500, "交易不存在:" + tradeNo);
        }
        BigDecimal left = amount;
        BigDecimal fromBalance = trade.fromBalance.subtract(trade.givenBack);
        BigDecimal back = left == null ? fromBalance : left.min(fromBalance);
        trade.givenBack = trade.givenBack.add(back);
        if (left != null) {
            left = left.subtract(back);
        }
        JSONObject cost = new JSONObject();
        for (Map.Entry<String, BigDecimal> e : trade.fromCards.entrySet()) {
            BigDecimal toCard = left == null ? e.getValue() : left.min(e.getValue());
            if (toCard.signum() > 0 && cards.containsKey(e.getKey())) {
                cards.get(e.getKey()).remain = cards.get(e.getKey()).remain.add(toCard);
                e.setValue(e.getValue().subtract(toCard));
                cost.put(e.getKey(), toCard);
                if (left != null) {
                    left = left.subtract(toCard);
                }
            }
        }
        if (left != null && left.signum() > 0) {
            return OtherServices.fail(500, "退款金额超过支付金额:" + tradeNo);
        }
        return change(trade.customerId, tradeNo, back, "storeBalanceChange", cost);
    }

    private JSONObject refundToCard(String cardNo, String orderMainNo, BigDecimal amount) {
        Card card = cards.get(cardNo);
        if (card == null) {
            return giveBack(orderMainNo, amount);
        }
        card.remain = card.remain.add(amount);
        JSONObject cost = new JSONObject();
        cost.put(cardNo, amount);
        return change(card.customerId, orderMainNo, BigDecimal.ZERO, "specialCardBalanceChange", cost, amount);
    }

    private JSONObject purchaseCard(String customerId, String orderMainNo, String cardType, BigDecimal amount) {
        Card card = new Card();
        card.cardNo = "C" + orderMainNo + "-" + nextCardNo++; // a card of its own for each purchase, also when no order is sent
        card.customerId = customerId;
        card.cardType = cardType;
        card.orderMainNo = orderMainNo;
        card.remain = amount;
        cards.put(card.cardNo, card);
        record(customerId, orderMainNo, "purchaseSpecialCard " + card.cardNo, amount);
        return OtherServices.ok(cardJson(card));
    }

    /** Tops the balance up with what is left on a card the customer holds; the card is then used up. */
    private JSONObject cardCharge(String customerId, String cardNo) {
        Card card = cards.get(cardNo);
        if (card == null) {
            return OtherServices.fail(500, "卡号不存在");
        }
        BigDecimal amount = card.remain;
        card.remain = BigDecimal.ZERO;
        return change(customerId, cardNo, amount, "giftBalanceChange", null);
    }

    private JSONObject change(String customerId, String ref, BigDecimal amount, String kind, JSONObject cost) {
        return change(customerId, ref, amount, kind, cost, amount);
    }

    /** Applies amount to the balance, records it and answers a BalanceChangeDTO whose changes are the sums moved (shown, not signed). */
    private JSONObject change(String customerId, String ref, BigDecimal amount, String kind, JSONObject cost, BigDecimal shown) {
        if (customerId == null || customerId.isEmpty()) {
            return OtherServices.fail(400, "customerId 为空");
        }
        balances.put(customerId, balance(customerId).add(amount));
        long detailId = record(customerId, ref, cost == null || cost.isEmpty() ? kind : kind + " " + cost, amount);
        JSONObject dto = new JSONObject();
        dto.put("detailId", detailId);
        dto.put("totalBalanceChange", shown);
        for (String k : new String[]{"storeBalanceChange", "freeBalanceChange", "giftBalanceChange", "specialCardBalanceChange"}) {
            dto.put(k, k.equals(kind) ? shown : BigDecimal.ZERO);
        }
        dto.put("cardCost", cost == null ? new JSONObject() : cost);
        JSONObject detail = new JSONObject();
        detail.put("userBalance", userBalance(customerId));
        dto.put("userBalanceDetail", detail);
        return OtherServices.ok(dto);
    }

    private long record(String customerId, String ref, String kind, BigDecimal amount) {
        JSONObject r = new JSONObject(true);
        r.put("detailId", nextDetailId);
        r.put("customerId", customerId);
        r.put("ref", ref);
        r.put("kind", kind);
        r.put("amount", amount);
        r.put("balance", balance(customerId));
        r.put("time", new Date());
        records.computeIfAbsent(customerId, k -> new ArrayList<>()).add(r);
        OtherServices.log("  balance record " + r);
        return nextDetailId++;
    }

    private JSONObject userBalance(String customerId) {
        JSONObject b = new JSONObject();
        b.put("usableTotalBalance", balance(customerId));
        return b;
    }

    private BigDecimal balance(String customerId) {
        return balances.getOrDefault(customerId, BigDecimal.ZERO);
    }

    private List<Card> customerCards(String customerId, String cardType) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.customerId != null && c.customerId.equals(customerId) && (cardType == null || cardType.isEmpty() || cardType.equals(c.cardType))) {
                list.add(c);
            }
        }
        return list;
    }

    private BigDecimal cardsTotal(String customerId, String cardType) {
        BigDecimal total = BigDecimal.ZERO;
        for (Card c : customerCards(customerId, cardType)) {
            total = total.add(c.remain);
        }
        return total;
    }

    private static JSONObject cardJson(Card c) {
        JSONObject j = new JSONObject();
        j.put("cardNo", c.cardNo);
        j.put("cardType", c.cardType);
        j.put("customerId", c.customerId);
        j.put("usableAccount", c.remain);
        return j;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? null : v.toString();
    }

    private static BigDecimal amount(Map<String, Object> p, String key) {
        String v = str(p, key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
