/*
 * Declares the core activity operations. These include creating, updating, deleting, copying and
 * putting activities online, and looking them up by activity number, bind code, QR ticket or
 * key-word id. It also covers listing activities for pages and option lists, checking whether an
 * activity is enabled or a user may take part, and daily check-in with reminders. Results are
 * plain entities and lists or BaseJsonVo wrappers, depending on the method.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePageVo;
import cc.mirifen.active.entity.active.ActiveQueryVo;
import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface ActiveInterface{
    BaseJsonVo getPicLinkList(String activeNo, String openId);

    BaseJsonVo<ActivePageVo> getActivePageVo(String activeNo);

    Integer getPrepayType(String activeNo);

    /**
     * Returns a primitive int, unlike getPrepayType above, which returns an Integer.
     */
    public int getOrderSourceByActiveType(Integer activeType);

    BaseJsonVo saveActive(ActiveEntity active);

    String getActiveNoByBindCode(String bindCode);

    /**
     * 根据二维码信息获取活动信息
     *
     * @param ticket 二维码信息
     * @return 活动信息
     */
    ActiveEntity getActiveEntityByQrcode(String ticket);

    /**
     * getActiveEntity further down takes the same activeNo and returns the same ActiveEntity type.
     */
    ActiveEntity getActiveEntityByActiveNo(String activeNo);

    public String getActiveCouponByKeyWordId(Integer keyWordId);

    public BaseJsonVo<Map<String, Object>> getActiveByKeyWordId(Integer keyWordId);

    public boolean deleteActive(String activeNo);

    public List<ActiveEntity> getEnableActiveForOption();

    public List<ActiveEntity> getActiveForOption(Integer activeType);

    public List<ActiveEntity> getActiveForOptionByStatus(Integer activeType, Integer status);

    PageInfo getActiveList(ActiveQueryVo activeQueryVo);

    boolean updateActive(ActiveEntity active);

    /**
     * checkActiveEnable can start from an activity number or an already loaded ActiveEntity;
     * checkActiveEnableByBindCode starts from a bind code.
     */
    BaseJsonVo checkActiveEnable(String activeNo);

    BaseJsonVo checkActiveEnableByBindCode(String bindCode);

    BaseJsonVo checkActiveEnable(ActiveEntity activePrepay);

    /**
     * openId comes first here, while buildIndexActiveVoByBindCode takes bindCode first and openId
     * second and returns an untyped BaseJsonVo.
     */
    BaseJsonVo<IndexActiveVo> buildIndexActiveVo(String openId, String activeNo);

    BaseJsonVo<IndexActiveVo> buildIndexActiveVo(String bindCode);

    BaseJsonVo buildIndexActiveVoByBindCode(String bindCode,String openId);

    List<MallSelectDataVo> getOptionActiveList(Integer rangeType);

    List<MallSelectDataVo> getOptionActiveList(Integer orderSource, Integer[] typeArray);

    /**
     * Takes primitive ints, so both activeType and status must be given.
     */
    List<ActiveEntity> getActiveList4ActiveType(int activeType, int status);
    /**
     * 获取预售活动（团购活动没有）
     *
     * @return 预售活动
     */
    List<ActiveEntity> getPrepayActiveList();

    /**
     * 根据线上、线下、全场获取预售活动
     *
     * @return 预售活动
     */
    List<ActiveEntity> getPrepayActiveList(int type);

    BaseJsonVo getUserDailyCheckInCount(String openId, String activeNo);

    BaseJsonVo dailyCheckIn(String openId, String activeNo, int count);

    BaseJsonVo hasChecked(String openId, String activeNo);

    /**
     * The single identifier parameter is named customerIdOrOpenId; canParticipateWithCondition has
     * the same shape.
     */
    BaseJsonVo canParticipate(String customerIdOrOpenId, String activeNo);

    BaseJsonVo canParticipateWithCondition(String customerIdOrOpenId, String activeNo);

    BaseJsonVo participate(String openId, String activeNo, Integer bindType);

    /**
     * 签到提醒
     */
    void checkinRemind();

    /**
     * Passes the activity type, weid and each contact field as separate strings. The next overload
     * replaces them with appId and an ActiveGiftPropertyInfoVo.
     */
    public BaseJsonVo validateActive(String activeNo, String openId, String activeType, String weid, String name, String mobile, String address, String remark);

    public BaseJsonVo validateActive(String activeNo, String openId, String appId, ActiveGiftPropertyInfoVo infoVo);

    public List<ActiveEntity> getEnableActiveList(Integer activeType);

    /**
     * 设置活动上线
     * @param active
     * @return
     */
    public BaseJsonVo setOnline(ActiveEntity active);

    public String getActivePageUrl(String bindCode);

    public ActiveEntity getActiveEntity(String activeNo);

    BaseJsonVo autoGeneratePeriodActive();

    /**
     * days is a boxed Integer. copyActiveCheckInConfig below takes the source activity number
     * before the new one.
     */
    BaseJsonVo copyActive(String activeNo, Integer days);

    BaseJsonVo copyActiveCheckInConfig(String sourceActiveNo, String newActiveNo);
}
