/*
 * Declares, without implementing, the group-buy contract: listing activities and their products,
 * saving and checking a customer's join, ending, deleting, cancelling or expiring group records,
 * editing activity, product and tiered-discount settings, and computing cut and reduction amounts.
 * Several methods are overloaded by parameter list, and HTTP invoker can tell these apart because
 * each remote call carries its parameter types. Most methods return a BaseJsonVo wrapper, while a
 * few return lists, BigDecimal amounts or nothing.
 */
package cc.mirifen.active.iservice.active.collage;

import cc.mirifen.active.entity.collage.CollageConfigEntity;
import cc.mirifen.active.entity.collage.CollageConfigProductEntity;
import cc.mirifen.active.entity.collage.CollageConfigProductVo;
import cc.mirifen.active.entity.collage.CollageDiscountEntity;
import cc.mirifen.active.entity.collage.CollageEntity;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.common.enums.rpc.RemoteEnum;
import cc.mirifen.common.rpc.RemoteInterfaceService;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Names the mall service as owner. In any process whose service.my_service is neither this enum's
 * value nor "all", RemoteInterfaceServiceHandle registers an HTTP invoker proxy under this
 * interface's bean name, so arguments and results cross the wire by Java serialization.
 */
@RemoteInterfaceService(RemoteEnum.MALL_SERVICE_PATH)
public interface CollageInterface {
    // 获取所有可用的拼团
    List<Map<String, Object>> getCollageList(int activeId);

    // 获取拼团商品列表
    BaseJsonVo getCollageProductList(String customerId, Integer activeId,String type, int status);

    //获取单个活动的产品信息
    BaseJsonVo getCollageProductList(String collageId, Integer productId);

    /**
     * Unlike the two-argument overload, this one hands back the product rows as a typed list
     * instead of inside a BaseJsonVo.
     */
    List<CollageConfigProductVo> getCollageProductList(String collageId, Integer _id, Integer activeId);

    List<CollageConfigProductVo> getAllProductList(Integer _id, boolean showAll);

    //保存客户加入拼团的信息
    BaseJsonVo saveCollage(String customerId, String activeId, String formId, String type) throws UnsupportedEncodingException;

    //列出所有拼团活动信息
    BaseJsonVo getCollageList(String customerId, String activeId);

    //后台手动结束某个拼团活动
    BaseJsonVo clearCollageRecord(String id, String customerId, Integer _id, String type, Integer reason);

    //删除拼团活动记录
    BaseJsonVo deleteCollageRecord(String id, String customerId, Integer _id, String type, Integer reason);

    //验证是否可以进行参团活动，返回的对象
    BaseJsonVo checkCanJoinCollage(String userId, String activeId, String type);

    //获取某场参团的，客户明细记录
    BaseJsonVo getCollageBillList(String collageId, String formId);

    //获取某场参团的，客户明细记录
    BaseJsonVo getCollageBillListByOrder(String orderNo, String formId);

    /**
     * Returns the bare BigDecimal amount with no BaseJsonVo status around it.
     */
    BigDecimal getCollageCutAmout(String customerId, String collageId, String activeId);

    //更新拼团金额统计数据，已完成：
    BaseJsonVo setCollageBalance(String sink, String status);

    //重新设定该拼团金额
    void setCollageOrderNo(String sink, String status, BigDecimal setBalance);

    //设定此活动已经结束
    void setCollageFinish(String sink);

    //测试拼团活动，获取所有活动列表的数据,include SuccessNum
    PageInfo getCmsCollageActiveList(PageForm pageForm, int pageNo);

    // 修改，创建修改拼团活动基本信息
    BaseJsonVo saveCollageConfig(CollageConfigEntity pojo);

    //后台设置属于该拼团活动的列表
    BaseJsonVo setCollageConfigProduct(CollageConfigEntity pojo);

    //添加拼团商品配置-批量导入
    BaseJsonVo saveCollageProductConfig(String list) throws UnsupportedEncodingException;

    // 删除活动产品
    BaseJsonVo deleteCollageProductConfig(String id);

    // 添加拼团商品配置-针对修改
    BaseJsonVo saveCollageProductConfig(CollageConfigProductEntity pojo);

    //添加拼团商品阶梯优惠配置-批量导入
    BaseJsonVo saveCollageDiscountConfig(List<CollageDiscountEntity> list);

    //save
    BaseJsonVo saveCollageDiscountConfig(CollageDiscountEntity pojo);

    // 拼团产品优惠列表获取
    BaseJsonVo getCollageDiscountConfigList(String collageId);

    // 获取拼团活动配置列表，根据collageId
    List<CollageConfigProductVo> getCollageProductConfigList(String collageId);

    //取消某一次拼团
    BaseJsonVo cancelCollage(String id);

    //后台手动取消单个拼团
    void cancelCollage(CollageEntity temp);

    //将该拼团标记为过期的拼团
    void setCollageExpired(Date targetDate);

    //删除阶梯拼团规则，通过collageId,删除
    BaseJsonVo deleteCollageDiscountConfig(String collageId);

    //获取拼团专区可用的新人优惠券
    BigDecimal getNewUserCollageOrderReductionVo(String customerId);

    //获取新人优惠券,后台计算可以使用的优惠券，返回可以使用的优惠券
    BigDecimal getDiscountCollageOrderReductionVo(String customerId);
}
