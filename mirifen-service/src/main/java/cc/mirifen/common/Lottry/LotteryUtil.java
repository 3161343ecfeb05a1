/*
 * Draws distinct prize keys at random. Each prize owns a probability range, and one draw picks the
 * first prize whose range holds a single Math.random() value. The public method repeats draws
 * until enough distinct keys are collected, or returns every key when the request covers them all.
 */
package cc.mirifen.common.Lottry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

//抽奖
public class LotteryUtil {

    //生成抽奖的随机数
    private static String lottery(List<LotteryVo> prizes) {
        // The empty string is returned when no range holds the number or an exception is caught.
        String random = "";
        try {
            // Ranges may touch: with [0,0.3] and [0.3,1], r = 0.3 matches both, and findFirst
            // returns the one earlier in list order.
            double randomNumber = Math.random();
            //从随机数获取概率范围内的奖项
            Optional<LotteryVo> optional = prizes.stream()
                    .filter(c -> c.getBeginCount() <= randomNumber
                            && c.getEndCount() >= randomNumber).findFirst();
            if (optional.isPresent()) {
                random = optional.get().getKey();
            }
        } catch (Exception e) {
            System.out.println("生成抽奖随机数出错，出错原因：" + e.getMessage());
        }
        return random;
    }

    /**
     * Returns up to drawCount distinct keys, limited to the prizes whose range can be drawn.
     * When drawCount is at least the prize count, every key is
     * returned without drawing, and drawCount <= 0 yields an empty set.
     */
    public static Set<String> lottery(List<LotteryVo> prizes, long drawCount) {
        long s = System.currentTimeMillis();
        Set<String> set = new HashSet<>();
        //奖项已经全部抽完
        if(prizes.size() <= drawCount){
        	return prizes.stream().map(c -> c.getKey()).collect(Collectors.toSet());
        }
        //奖项没有抽完的时候做抽奖
        long reachable = prizes.stream().filter(c -> c.getEndCount() > c.getBeginCount()
                && c.getEndCount() > 0 && c.getBeginCount() < 1).count();
        // Only non-empty ranges that overlap [0,1) count, since Math.random() never leaves that
        // interval; e.g. 5 prizes, drawCount 3 and 2 reachable give a loop that stops at 2 keys.
        drawCount = Math.min(drawCount, reachable);
        boolean b = drawCount > 0;
        // The HashSet absorbs repeat keys, so the loop runs until the set holds drawCount distinct
        // entries, however many draws that takes.
        while (b) {
            set.add(lottery(prizes));
            if (set.size() >= drawCount) {
                b = false;
            }
        }

        System.out.println("随机用时：" + (System.currentTimeMillis() - s));
        return set;
    }


    /**
     * Builds 100 prizes with random weights held briefly in beginCount, and turns them into
     * cumulative end bounds (end of prize i = sum of weights 0..i divided by the total). It then
     * asks for 1000 keys; since 100 <= 1000, the early branch returns all 100 keys without
     * drawing.
     */
    public static void main(String[] args) {
        List<LotteryVo> l = new ArrayList<>();

        Double sumWeight = 0.0;
        for (int i = 0; i < 100; i++) {
            double d = Math.random()*100;
            sumWeight += d;
            l.add(new LotteryVo(String.valueOf(i), d, (double) 0));
        }
        double d1 = 0.0;
        double d2 = 0.0;
        for (int i = 0; i < l.size(); i++) {
            d2 = d2 + l.get(i).getBeginCount() / sumWeight;
            if (i == 0)
                d1 = 0;
            else
                d1 = d1 + l.get(i - 1).getBeginCount() / sumWeight;
            l.get(i).setBeginCount(d1);
            l.get(i).setEndCount(d2);
        }
        Set<String> s = lottery(l, 1000);
        System.out.println(s);
    }
}
