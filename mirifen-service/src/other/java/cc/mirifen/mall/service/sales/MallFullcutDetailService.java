/*
 * Manages the detail rows of a full-cut activity through MallFullcutDetailMapper, each row linking
 * the activity to a group (type 2) or a single product (type 4). saveMallFullcutDetail checks the
 * parent activity through MallFullcutInterface and rejects duplicates before inserting a row with
 * a generated ID. checkGroup reads those rows back through getFullcutDetails and inspects each
 * group's products with the group and product mappers. Listing is paged with PageHelper, and the
 * remaining methods delete a row or update its sort value by detail ID.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallFullcutDetailMapper;
import cc.mirifen.mall.dao.sales.MallGroupProductMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntityVo;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.sales.MallFullcutDetailInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallFullcutDetailService extends BaseService implements MallFullcutDetailInterface {

    @Autowired
    private MallFullcutDetailMapper fullcutDetailMapper;

    /**
     * Group-product mapper used only by checkGroup to list the products in a group.
     */
    @Autowired
    private MallGroupProductMapper groupInterface;

    /**
     * Product mapper used only by checkGroup to read each product's transport type.
     */
    @Autowired
    private MallProductMapper productInterface;

    @Autowired
    private MallFullcutInterface fullcutInterface;

    /**
     * Succeeds unless a group on the activity holds products with different transport types; it
     * stops at the first such group and returns an error naming it.
     */
    @Override
    public BaseJsonVo checkGroup(String fullcutId) {

        List<MallFullcutDetailEntity> details = this.getFullcutDetails(fullcutId);
        // Type 4 rows point at single products, so only the other rows can carry a group to
        // inspect.
        details = details.stream().filter(c -> c.getGroupType() != 4 ).collect(Collectors.toList());

        if (details.size() > 0) {
            for (MallFullcutDetailEntity detailEntity : details) {

                if (!detailEntity.getGroupId().isEmpty()) {

                    List<MallGroupProductEntity> productEntities = groupInterface.getListByParam(detailEntity.getGroupId());
                    // The first product found sets the baseline: with transport types 1, 1, 2 the
                    // third product differs and the error is returned. Product IDs that find no
                    // row are skipped and never set the baseline.
                    int transport = 1, i = 0;
                    for (MallGroupProductEntity gp : productEntities) {
                        MallProductEntity productEntity = (MallProductEntity) productInterface.selectByPrimaryKey(gp.getProId());

                        if (productEntity != null) {

                            if (i == 0) {
                                transport = productEntity.getTransportType();
                                i += 1;
                            }

                            if (transport != productEntity.getTransportType()) {
                                return BaseJsonVo.error("套装[" + gp.getGroupName() + "]中包含常温品和冷链品，系统暂不支持该类型套装满减");
                            }
                        }
                    }
                }
            }
        }

        return BaseJsonVo.success("");
    }

    /**
     * Matches rows by fullCutId alone, so it returns every detail of the activity.
     */
    @Override
    public List<MallFullcutDetailEntity> getFullcutDetails(String fullcutId) {
        MallFullcutDetailEntity fullcutDetailEntity = new MallFullcutDetailEntity();
        fullcutDetailEntity.setFullCutId(fullcutId);
        List<MallFullcutDetailEntity> fullcutDetailEntities = fullcutDetailMapper.getList(fullcutDetailEntity);
        return fullcutDetailEntities;
    }

    @Override
    public boolean isExistsDetail(String fullcutId) {
        MallFullcutDetailEntity fullcutDetailEntity = new MallFullcutDetailEntity();
        fullcutDetailEntity.setFullCutId(fullcutId);
        Integer count = fullcutDetailMapper.existsByEntity(fullcutDetailEntity);
        return count > 0;
    }

    @Override
    public PageInfo getFullCutDetailList(int pageNum, int pageSize, String fullcutId) {
        // startPage binds paging to the current thread and applies it to the next mapper query, so
        // that query must follow directly. The query's return value is ignored because the page
        // object collects the rows and totals.
        Page<MallFullcutDetailEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        fullcutDetailMapper.getFullCutList(fullcutId);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    @Override
    public BaseJsonVo saveMallFullcutDetail(MallFullcutDetailEntity mallFullcutDetailEntity) {

        MallFullcutDetailEntity query = new MallFullcutDetailEntity();
        MallFullcutEntity fullcutEntity = fullcutInterface.getFullCutEntity(mallFullcutDetailEntity.getFullCutId());

        if (fullcutEntity == null) {
            return BaseJsonVo.error("满减活动不存在");
        }

        // An activity whose fullClass is 1 cannot take group rows.
        if (fullcutEntity.getFullClass() == 1 && mallFullcutDetailEntity.getGroupType() == 2) {
            return BaseJsonVo.paramError("全局满减不支持组合");
        }

        // Duplicates are judged per activity: a given group, or a given product, may appear once
        // in each activity. Any group type other than 2 or 4 is rejected.
        if (mallFullcutDetailEntity.getGroupType() == 2) {
            if (StringUtils.isEmpty(mallFullcutDetailEntity.getGroupId())) {
                return BaseJsonVo.paramError("请选择组合");
            }
            query.setFullCutId(mallFullcutDetailEntity.getFullCutId());
            query.setGroupId(mallFullcutDetailEntity.getGroupId());
            if (fullcutDetailMapper.getList(query).size() > 0) {
                return BaseJsonVo.paramError("已存在");
            }
        } else if (mallFullcutDetailEntity.getGroupType() == 4) {
            if (StringUtils.isEmpty(mallFullcutDetailEntity.getProductId())) {
                return BaseJsonVo.paramError("请选择单品");
            }
            query.setFullCutId(mallFullcutDetailEntity.getFullCutId());
            query.setProductId(mallFullcutDetailEntity.getProductId());
            if (fullcutDetailMapper.getList(query).size() > 0) {
                return BaseJsonVo.paramError("已存在");
            }
        } else {
            return BaseJsonVo.paramError("保存错误");
        }

        // The numeric unique ID is turned into a string key before the insert.
        mallFullcutDetailEntity.setFullCutDetailId(IDGenerate.getUniqueID() + "");
        fullcutDetailMapper.insertSelective(mallFullcutDetailEntity);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo deleteMallFullcutDetail(String fullCutDetailId) {
        // Reports success whether or not a row with that ID existed.
        fullcutDetailMapper.deleteByPrimaryKey(fullCutDetailId);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo saveFullProductSort(MallFullcutDetailEntity detailEntity) {
        if (StringUtils.isEmpty(detailEntity.getFullCutDetailId()))
            return BaseJsonVo.error("主键为空");
        // A missing sort is written as 0.
        if (detailEntity.getSort() == null)
            detailEntity.setSort(0);

        fullcutDetailMapper.updateByPrimaryKeySelective(detailEntity);
        return BaseJsonVo.success("");
    }
}
