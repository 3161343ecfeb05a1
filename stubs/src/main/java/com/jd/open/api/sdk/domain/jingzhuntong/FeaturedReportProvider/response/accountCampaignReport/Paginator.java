// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.accountCampaignReport.Paginator; the project calls none of its members.
package com.jd.open.api.sdk.domain.jingzhuntong.FeaturedReportProvider.response.accountCampaignReport;

import java.io.Serializable;

public class Paginator implements Serializable {
}
