/*
 * Holds one reunion activity's configuration: start and end Dates for its subscribe, plan and
 * exchange windows, plus title and description texts, with no accessors or methods declared.
 */
package cc.mirifen.mall.entity.reunion;

import java.util.Date;

public class ReunionActivePropertyDo {
    private Date subscribeStartTime;
    private Date subscribeEndTime;
    private Date planStartTime;
    private Date planEndTime;
    private Date exchangeStartTime;
    private Date exchangeEndTime;
    private String activeTitle;
    private String recoveryTitle;
    private String recoveryDesc;
    private String exchangeTitle;
    private String exchangeDesc;
    private String inviteTitle;
    private String inviteDesc;
    private String confirmTitle;
    private String confirmDesc;

}
