/*
 * Fetches per-page visit statistics of a mini program for a date range and reports them to an
 * external reporting service. The public visitPage resolves the data source id through the
 * inherited getOrderSource and pulls the statistics with getVisitePageData. It wraps them as one
 * raw message and posts it with the inherited app_id, app_secret and baseUrl, but only when the
 * page list is non-empty. A private overload builds the same payload from the SDK request types
 * and sends it through the api client.
 */
package cc.mirifen.mall.service.youshu;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.tencent.ApiException;
import com.tencent.lingshou.AnalysisApi;
import com.tencent.lingshou.model.AddWxappVisitPageList;
import com.tencent.lingshou.model.AddWxappVisitPageRawMsg;
import com.tencent.lingshou.model.AddWxappVisitPageRequest;
import com.tencent.lingshou.model.BaseResponse;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.api.DataCubeAPI;
import weixin.popular.api.YouShuVisitePageAPI;
import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.datacube.wxapp.ReportVisitpageResult;
import weixin.popular.bean.datacube.wxapp.VisitpageResult;
import weixin.popular.util.JsonUtil;

/**
 * 页面访问
 *
 */
@Component
public class VisitPageService extends YouShuBase {

    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    /**
     * Declared again here, so it hides the logger field of YouShuBase; both are created for the
     * runtime class.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Built once per bean with fixed credentials and endpoint; only the private visitPage overload
     * uses it.
     */
    private final AnalysisApi api = new AnalysisApi.AnalysisBuilder("YOUR_APP_ID","YOUR_APP_SECRET",
            "https://test.zhls.qq.com/data-api/v1").build();

    public void visitPage(int platformId, String begin_date, String end_date) {
        try {
            logger.info("上报有数页面访问 appId:{},baseUrl:{}", app_id, baseUrl);
            String data = "";
            ReportVisitpageResult reportVisitpageResult = new ReportVisitpageResult();
            // The id comes from the dictionary entry for visit_page; when no entry exists, the
            // empty result is still set on the report.
            String orderSource = getOrderSource(DataSource.visit_page.getName());
            reportVisitpageResult.setDataSourceId(orderSource);
            // The fetched result becomes the only raw message, which the checks below read back as
            // element 0.
            reportVisitpageResult.getRawMsg().add(getVisitePageData(platformId, begin_date, end_date));
            if (reportVisitpageResult.getRawMsg().get(0).getList() != null && reportVisitpageResult.getRawMsg().get(0).getList().size() > 0) {
                logger.info("页面访问上报数据:{}", JsonUtil.toJSONString(reportVisitpageResult));
                // The signature is computed from the credentials on every call.
                String url = ZhlsApiSignature.sign(app_id, app_secret);
                YouShuBaseResult youShuBaseResult = YouShuVisitePageAPI.addVisitePage(baseUrl, url, reportVisitpageResult);
                logger.info("上报结果:{}", youShuBaseResult.toString());
            } else {
                // The ref date is read from the result even when it has no pages.
                logger.info("日期:{},无访问数据", reportVisitpageResult.getRawMsg().get(0).getRef_date());
            }
        } catch (Exception e) {
            // Failures, including the RuntimeException for an unknown platform, stop here and are
            // not passed to the caller.
            e.printStackTrace();
        }
    }

    private void visitPage(String dataSourceId, int platformId,String begin_date, String end_date){
        // javaSDK 上传数据
        AddWxappVisitPageRequest body = new AddWxappVisitPageRequest();
        body.setDataSourceId(dataSourceId);
        VisitpageResult visitpageResult = getVisitePageData(platformId,begin_date,end_date);
        // A null or empty page list returns before any request is built.
        if(visitpageResult.getList()==null||visitpageResult.getList().size()==0) return;
        AddWxappVisitPageRawMsg addWxappVisitPageRawMsg = new AddWxappVisitPageRawMsg();
        addWxappVisitPageRawMsg.setRefDate(visitpageResult.getRef_date());
        AddWxappVisitPageList addWxappVisitPageList ;
        List<AddWxappVisitPageList> addWxappVisitPageLists = new LinkedList<>();
        for(VisitpageResult.Item item : visitpageResult.getList()){
            addWxappVisitPageList = new AddWxappVisitPageList();
            addWxappVisitPageList.setPagePath(item.getPage_path());
            // The numeric fields are converted with longValue or floatValue, so an item missing
            // one of them throws at this point.
            addWxappVisitPageList.setPageVisitPv(item.getPage_visit_pv().longValue());
            addWxappVisitPageList.setPageVisitUv(item.getPage_visit_uv().longValue());
            addWxappVisitPageList.setPageStaytimePv(item.getPage_staytime_pv().floatValue());
            addWxappVisitPageList.setEntrypagePv(item.getEntrypage_pv().longValue());
            addWxappVisitPageList.setExitpagePv(item.getExitpage_pv().longValue());
            // Share counts are passed through without conversion.
            addWxappVisitPageList.setPageSharePv(item.getPage_share_pv());
            addWxappVisitPageList.setPageShareUv(item.getPage_share_uv());
            addWxappVisitPageLists.add(addWxappVisitPageList);
        }
        addWxappVisitPageRawMsg.setList(addWxappVisitPageLists);
        List<AddWxappVisitPageRawMsg> addWxappVisitPageRawMsgs = new LinkedList<>();
        addWxappVisitPageRawMsgs.add(addWxappVisitPageRawMsg);
        body.setRawMsg(addWxappVisitPageRawMsgs);
        // Both catch blocks are empty, so this method returns normally whether or not the upload
        // succeeds.
        try {
            BaseResponse response = api.addWxappVisitPage(body);
            System.out.println(response);
        } catch (ApiException e) {
        } catch (Exception e) {
        }
    }

    /**
     * 获取微信的页面访问数据
     */
    public VisitpageResult getVisitePageData(int platformId, String begin_date, String end_date) {
        // An unknown platform id is logged and then rejected with a RuntimeException before any
        // remote call.
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        if (weiXinBaseEntity == null) {
            logger.info("无效的平台");
            throw new RuntimeException("无效的平台");
        }
        // Dashes are stripped from each date, so a value shaped like yyyy-MM-dd is sent as
        // yyyyMMdd; a null or empty bound falls back to DateUtils.date() in the same form.
        return DataCubeAPI.getweanalysisappidvisitpage(weiXinBaseEntity.getAccessToken()
                , StringUtils.isNotEmpty(begin_date) ? begin_date.replace("-", "") : DateUtils.date().replace("-", "")
                , StringUtils.isNotEmpty(end_date) ? end_date.replace("-", "") : DateUtils.date().replace("-", ""));
    }
}
