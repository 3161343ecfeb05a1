/*
 * Pushes coupon data to the 有数 service: all coupon batches of a platform group, a single batch, or
 * all customer-held coupons. The bulk imports page through the records and submit each record
 * whose status is 1 as a task on a one-thread pool. They return without waiting for those tasks,
 * so the empty success response says nothing about how the pushes went. The pool is shut down
 * after all submissions, which lets queued tasks finish but takes no new ones.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.service.customer.CustomerService;
import cc.mirifen.mall.service.youshu.CouponService;
import cc.mirifen.mallapi.api.YouShuCouponApi;

import com.github.pagehelper.PageInfo;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 有数接口
 */
@RestController
public class YouShuCouponApiService implements YouShuCouponApi {

    private static final Logger log = LoggerFactory.getLogger(YouShuCouponApiService.class);

    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;

    @Autowired
    CashticketCustomerInterface cashticketCustomerService;

    @Autowired
    private CouponService couponService;

    @Autowired
    private CustomerService customerService;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Override
    public BaseJsonVo<String> importCoupon(Integer platformGroupId) {
        PageForm pageForm = new PageForm();
        CashticketBatchQuaryForm cashticketBatchQuaryForm = new CashticketBatchQuaryForm();
        cashticketBatchQuaryForm.setTicketBatchId("");
        cashticketBatchQuaryForm.setTicketBatchName("");
        // This first query is used only for its page count; with zero pages no pool is created and
        // success is returned at once.
        PageInfo<CashticketBatchVo> pageInfo = cashticketBatchInterface.getCashticketBatchList(pageForm, cashticketBatchQuaryForm, platformGroupId);
        int pageNum = pageInfo.getPages();
        if (pageInfo.getPages() > 0) {
            // A single worker runs the pushes one at a time, in submission order, off the request
            // thread.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            for (int i = 0; i < pageNum; i++) {
                // currentPage runs from 0 to pages minus 1, and each page is refetched with a
                // fresh query form.
                pageForm.setCurrentPage(i);
                pageInfo = cashticketBatchInterface.getCashticketBatchList(pageForm, new CashticketBatchQuaryForm(), platformGroupId);
                pageInfo.getList().forEach(cashticketBatchVo -> {
                    if (cashticketBatchVo.getStatus() == 1) {
                        // The returned future is not kept, so this method neither waits for nor
                        // sees the outcome of each push.
                        CompletableFuture.runAsync(() -> couponService.addCoupon(cashticketBatchVo), pool);
                    }
                });
            }
            pool.shutdown();
        }
        return BaseJsonVo.success("");
    }

    /**
     * 单个优惠券批次推送有数
     *
     * @param ticketBatchId 优惠券批次ID
     */
    @Override
    public BaseJsonVo<String> addCoupon(String ticketBatchId) {
        couponService.addCoupon(cashticketBatchInterface.getCashticketBatch(ticketBatchId));
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> importCustomerCoupon() {
        PageForm pageForm = new PageForm();
        PageInfo<CashticketCustomerEntity> pageInfo = cashticketCustomerService.getCustomerCashticketList(pageForm);
        int pageNum = pageInfo.getPages();
        if (pageInfo.getPages() > 0) {
            ExecutorService pool = Executors.newFixedThreadPool(1);
            Integer platformId = 4;
            // The access-token record of platform 4 supplies the appid for every push; it is
            // fetched once before the loop and shared by all tasks.
            WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(platformId);
            for (int i = 0; i < pageNum; i++) {
                pageForm.setCurrentPage(i);
                pageInfo = cashticketCustomerService.getCustomerCashticketList(pageForm);
                pageInfo.getList().forEach(customerCashticket -> {
                    if (customerCashticket.getStatus() == 1) {
                        CompletableFuture.runAsync(() -> {
                            // Each task looks up the customer's detail on that platform to get the
                            // openId that the coupon push is tied to.
                            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerCashticket.getCustomerId(), platformId);
                            couponService.getCoupon(customerCashticket, weiXinBaseEntity.getAppid(), customerDetailVo.getOpenId());
                        }, pool);
                    }
                });
            }
            pool.shutdown();
        }
        return BaseJsonVo.success("");
    }
}
