/*
 * Exposes one endpoint that triggers the basic page-visit data report to 有数 for a platform and a
 * date range. It passes the begin and end date strings unchanged to the visit-page service and
 * returns an empty success once that call returns.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.service.youshu.VisitPageService;
import cc.mirifen.mallapi.api.YouShuDataApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 有数接口
 */
@RestController
public class YouShuDataApiService implements YouShuDataApi {

    private static final Logger log = LoggerFactory.getLogger(YouShuDataApiService.class);

    @Autowired
    private VisitPageService visitPageService;

    /**
     * 基础浏览数据上报
     *
     * @param platformId
     * @param beginDate
     * @param end_date
     */
    @Override
    public BaseJsonVo<String> reportVisitPage(@RequestParam("platformId") int platformId, @RequestParam("beginDate") String beginDate, @RequestParam("endDate") String end_date) {
        // The endDate request parameter arrives as end_date; the dates stay strings here, so their
        // format is whatever the visit-page service parses.
        visitPageService.visitPage(platformId, beginDate, end_date);
        return BaseJsonVo.success("");
    }
}
