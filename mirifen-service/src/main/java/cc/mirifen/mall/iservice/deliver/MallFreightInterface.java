package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.deliver.MallFreightEntity;
import cc.mirifen.mall.entity.deliver.MallFreightPageVo;
import cc.mirifen.mall.entity.user.MallUserEntity;

import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 运费模版 service
 */
public interface MallFreightInterface {
    /**
     * 获取运费模板列表
     * 有编辑权限的运费模板和没有编辑权限的分别排序
     * @param freightEntity
     * @return
     */
    List<MallFreightPageVo> getFreighList(MallFreightEntity freightEntity);
    /**
     * 获取运费模板列表
     * 有编辑权限的运费模板和没有编辑权限的分别排序
     * @param pageNo,pageSize,freightEntity
     * @return
     */
    PageInfo getFreighListByPage(int pageNo,int pageSize,MallFreightEntity freightEntity);
    /**
     * 保存或更新运费模板
     * @param mallFreightEntity
     */
    void saveMallFreight(MallFreightEntity mallFreightEntity);

    /**
     * 保存运费规则
     * @param freightId
     * @param rules
     * @param mallUserEntity
     * @return
     */
    BaseJsonVo saveMallFreightRules(String freightId, String rules, MallUserEntity mallUserEntity);

    /**
     * 获取模板规则
     * @param freightId
     * @param user
     * @return
     */
    JSONArray queryEditDataByFreightId(String freightId, MallUserEntity user);

    /**
     * 删除模版规则
     * @param freightId
     * @param user
     * @return
     */
    BaseJsonVo deleteFreightRules(String freightId, MallUserEntity user);

    /**
     * 获取对应购物车商品最便宜的配送方式信息
     *
     * @param CalVoList
     * @return JSONArray
     */
    JSONArray getFreightByCityAmountDeliveryType(List<MallFreightCalVo> CalVoList);
}
