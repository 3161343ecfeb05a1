/*
 * Declares the main activity service. It covers option and list queries by type and status;
 * creating, updating, deleting and copying activities; lookups by activity number, binding code or
 * QR code; and enablement checks. It also covers check-in configuration and parameterless
 * operations such as check-in reminders and period generation. Results come back either as
 * entities and lists or wrapped in BaseJsonVo.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveQueryVo;
import cc.mirifen.active.entity.active.ActiveVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ActiveInterface {
    public List<ActiveEntity> getEnableActiveList(Integer activeType);

    /**
     * 设置活动上线
     * @param active
     * @return
     */
    public BaseJsonVo setOnline(ActiveEntity active);

    /**
     * 添加或保存
     * @return
     */
    public BaseJsonVo saveActive(ActiveEntity activeEntity, List<ActivePropertyEntity> propertyList);

    /**
     * Lookups by binding code: this one returns the activity number, and getActivePageUrl returns
     * the page URL as a string.
     */
    public String getActiveNoByBindCode(String bindCode);

    /**
     * Resolves an activity from a QR code string, in parallel with the binding-code lookups.
     */
    ActiveEntity getActiveEntityByQrcode(String qrcode);

    public String getActivePageUrl(String bindCode);

    /**
     * Two lookups by activity number: this one returns the ActiveVo view, and getActiveEntity
     * returns the raw entity.
     */
    public ActiveVo getActiveEntityByActiveNo(String activeNo);

    public ActiveEntity getActiveEntity(String activeNo);

    /**
     * 删除活动+记录
     * @param activeNo
     * @return
     */
    public boolean deleteActive(String activeNo);
    
    /**
     * Option lists, narrowed step by step: all enabled activities, then by type, then by type and
     * status.
     */
    public List<ActiveEntity> getEnableActiveForOption();
    public List<ActiveEntity> getActiveForOption(Integer activeType);
    public List<ActiveEntity> getActiveForOptionByStatus(Integer activeType, Integer status);

    /**
     * Returns a raw PageInfo, so callers get no element type at compile time and must cast the
     * rows.
     */
    public PageInfo getActiveList(ActiveQueryVo activeQueryVo);
    public boolean updateActive(ActiveEntity active);

    /**
     * Enablement check by activity number, or, through the second overload, by an entity already
     * in hand; both report the outcome in BaseJsonVo.
     */
    BaseJsonVo checkActiveEnable(String activeNo);
    BaseJsonVo checkActiveEnable(ActiveEntity activeNo);

    /**
     * 获取促销活动选项
     * @return
     */
    public List<MallSelectDataVo> getOptionActiveList(Integer orderSource);
    
    /**
     * Overload that also takes an array of order types in addition to the order source.
     */
    public List<MallSelectDataVo> getOptionActiveList(Integer orderSource, Integer[] inOrderTypeArray);

    /**
     * Takes primitive ints, so unlike the Integer-based option queries it can never receive null
     * for type or status.
     */
    List<ActiveEntity> getActiveList4ActiveType(int activeType, int status);

    /**
     * 签到提醒
     */
    void checkinRemind();

    /**
     * 获取当前时间启用的活动列表
     * @param activeAllQueryVo
     * @return
     */
    List<ActiveEntity> getList(ActiveQueryVo activeAllQueryVo);

    /**
     * 保存活动签到配置
     * @param activeId
     * @param config
     * @param days 签到天数
     * @return
     */
    BaseJsonVo saveActiveCheckInConfig(String activeId, String config, Integer days);

    /**
     * 获取活动签到配置
     * @param activeId
     * @return
     */
    BaseJsonVo getActiveCheckInConfig(String activeId);

    /**
     * 获取指定分类的活动
     * @param activeType
     * @return
     */
    List<ActiveEntity> getActiveForOptionListByType(Integer activeType);

    BaseJsonVo autoGeneratePeriodActive();

    /**
     * Copy operations: the activity is copied by number with an Integer day count, and check-in
     * configuration is copied from a source activity number to a new one.
     */
    BaseJsonVo copyActive(String activeNo, Integer days);

    BaseJsonVo copyActiveCheckInConfig(String sourceActiveNo, String newActiveNo);

    BaseJsonVo sendCaisiCardAndSms();
}
