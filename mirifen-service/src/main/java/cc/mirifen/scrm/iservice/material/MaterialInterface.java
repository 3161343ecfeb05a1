package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialEntitySearchVo;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;

import java.util.Date;
import java.util.Map;

/**
 * Material service keyed by Integer ids. getMaterial is overloaded on Integer and RouteLinkEntity,
 * so a bare null argument does not compile.
 */
public interface MaterialInterface extends BaseInterface<MaterialEntity, Integer> {
    /**
     * 保存物料codeMaterial
     * @param material
     * @return
     */
    BaseJsonVo saveMaterialCode(MaterialEntity material);
    /**
     * 保存物料
     */
    BaseJsonVo saveMaterial(MaterialEntity material,Map param);
    /**
     * 获取物料下拉列表
     * @param materialType
     * @return
     */
    BaseJsonVo getOptionList(Integer materialType,Integer isDefault);
    /**
     * 获取物料详情数据
     * @param materialId
     * @return
     */
    MaterialEntity getMaterial(Integer materialId);
    /**
     * 获取物料详情数据,包含物料的类型
     * @param materialId
     * @return
     */
    Map getMaterialWithType(Integer materialId);
    /**
     * 重新上传企业微信素材
     */
    BaseJsonVo<String> reUploadToQW(Integer materialId);
    /**
     * 删除物料
     * @param materialId
     * @return
     */
    BaseJsonVo deleteMaterial(Integer materialId);

    /**
     * 获取物料，根据物料匹配规则
     * @return
     */
    BaseJsonVo getMaterial(RouteLinkEntity routeLink);

    /**
     * 物料列表分页数据
     * @param pageNum
     * @param pageSize
     * @param searchVo
     * @return
     */
    BaseJsonVo getMaterialPageList(int pageNum, int pageSize,MaterialEntitySearchVo searchVo,String orderField,String orderType,String keyword);

    /**
     * materialTypes and tagIds arrive as single strings, not lists. pageSize is a boxed Integer
     * here, unlike the int paging arguments of getMaterialPageList.
     */
    BaseJsonVo getIndexItemList(String customerId,String materialTypes,String tagIds,Integer pageSize,String status);

    /**
     * 改变状态
     * @param materialId
     * @param status
     * @return
     */
    BaseJsonVo changeStatus(Integer materialId,Integer status);

    /**
     * Returns a plain String rather than a BaseJsonVo, so a failure has no status wrapper to
     * travel in.
     */
    String getHrefLongUrlChanId(String shortUrl);

    /*解析物料及转换为地址*/
    Map getMaterialEntity(String code);

    /**
     * statistics is overloaded on Date and on MaterialEntity, so statistics(null) does not compile
     * without a cast.
     */
    void statistics(Date date);

    void statistics(MaterialEntity material);

    /*替换 miniTag 为 a href*/
    String replateMiniTagToHref(String autoMsg);
}
