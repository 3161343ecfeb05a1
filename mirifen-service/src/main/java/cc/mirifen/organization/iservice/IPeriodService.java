package cc.mirifen.organization.iservice;

import cc.mirifen.cms.dto.PeriodDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PeriodEntity;

import java.util.Date;
import java.util.List;

/**
 *
 * 周期服务类
 */
public interface IPeriodService extends BaseInterface<PeriodEntity, Integer> {

    /**
     * 获取周期列表
     * @param periodType
     * @return
     */
    List<PeriodEntity> getPeriodEntityList(Integer periodType);

    /**
     * 判断是否是当前周期
     * @param periodType
     * @return
     */
    Boolean checkCurrentPeriodOrLastPeriod(int periodType);

    /**
     * 获取当前周期或者上一个周期实体
     * @param periodType
     * @return
     */
    PeriodEntity getPeriodEntity(int periodType);
    /**
     * 判断是否在考核周期内
     * @param date
     * @param type
     */
    BaseJsonVo<PeriodEntity> isInPeriod(Date date,Integer type);

    /**
     * isInPeriod is overloaded three ways: by date and type, by auth and period type, or by period
     * type alone.
     */
    BaseJsonVo<PeriodEntity> isInPeriod(String auth, Integer periodType);

    /**
     * Takes a primitive int, so passing a null Integer throws NullPointerException on unboxing.
     */
    BaseJsonVo<PeriodEntity> isInPeriod(int periodType);

    /**
     * 判断是否在考核周期内包含两天的延期
     * @param date
     * @param type
     * @return
     */
    BaseJsonVo<PeriodEntity> isInPeriodWithDelay(Date date,Integer type);
    /**
     * Overloads of isInPeriodWithDelay that mirror the isInPeriod set and add the delay described
     * above.
     */
    BaseJsonVo<PeriodEntity> isInPeriodWithDelay(String auth, Integer periodType);
    /**
     * Takes a primitive int, so a null Integer throws NullPointerException on unboxing.
     */
    BaseJsonVo<PeriodEntity> isInPeriodWithDelay(int periodType);


    /**
     * 判断是否是当前周期
     * @param type
     * @param PeriodType
     * @param quarterNum
     * @return
     */
    BaseJsonVo<PeriodEntity> isInPeriodWithNum(Integer type, int PeriodType, Integer quarterNum);

    /**
     * Has the same parameters as isInPeriodWithNum and the same BaseJsonVo<PeriodEntity> result.
     */
    BaseJsonVo<PeriodEntity> getPeriodWithNum(Integer type, int PeriodType, Integer quarterNum);

    /**
     * type is an Integer here, while most lookups below take a primitive int periodType.
     */
    BaseJsonVo<PeriodEntity> currentPeriod(Integer type);

    BaseJsonVo<PeriodEntity> getLastPeriodByType(Integer type);

    BaseJsonVo<PeriodEntity> getLastPeriod(int periodType);

    BaseJsonVo<PeriodEntity> getPeriodByPeriod(int periodType);

    /**
     * Overloads getPeriodByPeriod with an extra Integer type.
     */
    BaseJsonVo<PeriodEntity> getPeriodByPeriod(int periodType, Integer type);

    /**
     * 获取下一个周期
     * @param periodType
     * @return
     */
    BaseJsonVo<PeriodEntity> getNextPeriod(int periodType);

    /**
     * 初始化周期
     *
     * @return
     */
    BaseJsonVo createPeriods();
    /**
     * 每天执行创建周期
     * @return
     */
    BaseJsonVo createPeriod();

    /**
     * 创建月周期
     * @return
     */
    BaseJsonVo createMonthPeriod();
    /**
     * 创建季度周期
     * @return
     */
    BaseJsonVo createQuarterPeriod();
    /**
     * 创建年周期
     * @return
     */
    BaseJsonVo createYearPeriod();
    /**
     * 根据人员创建周期
     * @param user
     * @return
     */
    void createPeriodInit(String user);

    /**
     * 根据日期、考核类型获取周期信息
     * @param date
     * @param type （type、1月周期，2、季度周期，3、年度周期）
     * @return
     */
    BaseJsonVo<PeriodEntity> getPeriod(Date date, Integer type);

    /**
     * 根据考题获取周期信息
     * @param type 考题类型
     * @return type1月周期，2季度周期，3年度周期
     */
    int getPeriodTypeByQuestionClass(int type);

    /**
     * Despite the "is" prefix, this returns the period wrapped in BaseJsonVo like the other
     * lookups, not a Boolean.
     */
    BaseJsonVo<PeriodEntity> isNextPeriod(int periodType);

    /**
     * 根据开始结束日期获取周学报的周信息
     * @param dateStart
     * @param dateEnd
     * @return
     */
    List<PeriodEntity> getPeriodInfoByDate(Integer mark,Date dateStart, Date dateEnd);

    /**
     * 根据开始结束日期获取周学报的周信息（包括休息日、节假日）
     * @param type
     * @param dateEnd
     * @return
     */
    List<PeriodEntity> getPeriodInfoByDateAll(Integer type, Date dateStart, Date dateEnd);

    /**
     * 创建周学报，下周周期信息
     * @param dateStart
     * @param type （type、1月周期，2、季度周期，3、年度周期）
     * @return
     */
    BaseJsonVo createNextWeekPeriodInfo(Date dateStart, int type);

    /**
     * 获取周期内信息，如果没有则将新创建id返回
     */
    Integer savePeriodInfo(PeriodEntity periodEntity);

    /**
     * 计算本月是第几周并修改周学报周信息
     * @return
     */
    BaseJsonVo updateInMonth();
    /**
     * 计算本月是第几周并返回周
     * 获取某一周期内的月份（跨月为： 月+月）
     * @param dateStart
     * @param dateEnd
     * @return
     */
    String getMonth(Date dateStart, Date dateEnd);

    /**
     * Returns PeriodDTO rather than PeriodEntity, like the other PeriodDTO methods below.
     */
    BaseJsonVo<List<PeriodDTO>> getUserPeriods(String userid);

    /**
     * Overloads the no-argument createPeriod. This one takes a PeriodDTO and returns an Integer
     * inside BaseJsonVo.
     */
    BaseJsonVo<Integer> createPeriod(PeriodDTO period);

    BaseJsonVo<List<PeriodDTO>> getDaysBeforePeriod(Integer tokens);

    BaseJsonVo<List<PeriodDTO>> getPeriods(Integer type);
}
