// Stand-in for the JD open-api SDK class com.jd.open.api.sdk.domain.jingzhuntong.HaitouReportProvider.response.getActivityAccountReport.Paginator; the project calls none of its members.
package com.jd.open.api.sdk.domain.jingzhuntong.HaitouReportProvider.response.getActivityAccountReport;

import java.io.Serializable;

public class Paginator implements Serializable {
}
