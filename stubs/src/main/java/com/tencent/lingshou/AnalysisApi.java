// Stand-in for the Tencent Youshu (lingshou) SDK class com.tencent.lingshou.AnalysisApi; only what this project calls.
package com.tencent.lingshou;

import com.tencent.ApiClient;
import com.tencent.ApiException;
import com.tencent.lingshou.model.AddWxappVisitPageRequest;
import com.tencent.lingshou.model.BaseResponse;

/**
 * Youshu analysis data uploads.
 */
public class AnalysisApi {

    private final ApiClient apiClient;
    private final String basePath;

    private AnalysisApi(ApiClient apiClient, String basePath) {
        this.apiClient = apiClient;
        this.basePath = basePath;
    }

    /**
     * Uploads mini program page visit data (POST {basePath}/analysis/add_wxapp_visit_page).
     */
    public BaseResponse addWxappVisitPage(AddWxappVisitPageRequest body) throws ApiException {
        return apiClient.post(basePath + "/analysis/add_wxapp_visit_page", body, BaseResponse.class);
    }

    public static class AnalysisBuilder {

        private final String appId;
        private final String appSecret;
        private final String basePath;

        /**
         * @param basePath the API root without a trailing slash, e.g. https://zhls.qq.com/data-api/v1
         */
        public AnalysisBuilder(String appId, String appSecret, String basePath) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.basePath = basePath;
        }

        /** Requests are signed with HMAC-SHA256 (sign=sha256). */
        public AnalysisApi build() {
            return new AnalysisApi(new ApiClient(appId, appSecret, "sha256"), basePath);
        }
    }
}
