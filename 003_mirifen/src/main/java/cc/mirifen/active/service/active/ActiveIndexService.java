package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveIndexMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActiveIndexVo;
import cc.mirifen.active.iservice.active.ActiveIndexInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Lists the home-page activities sorted by SORT, keeping only enabled ones whose type is not 28.
 */
@Service
public class ActiveIndexService extends BaseService<ActiveIndexEntity, Integer> implements ActiveIndexInterface {
    @Resource
    private ActiveIndexMapper activeIndexMapper;

    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private MallProductPicInterface picInterface;

    @Override
    public PageInfo<ActiveIndexVo> getActiveIndexList(PageForm pageForm, Integer platformGroupId) {
        ActiveIndexEntity activeIndexEntity = new ActiveIndexEntity();

        // PageHelper binds the paging and the order to the next mapper query only, so nothing may
        // run between this line and getList.
        Page<ActiveIndexEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy(" SORT ");
        List<ActiveIndexEntity> list = activeIndexMapper.getList(activeIndexEntity);
        List<ActiveIndexVo> userGroupVos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Filtering runs after paging. A page may therefore hold fewer than pageSize items
            // even when later pages still have matches. Each row costs an activity lookup and a
            // picture lookup.
            userGroupVos = list.stream().filter(activeIndex -> {
                logger.info("活动项:{}", activeIndex.toString());
                //显示活动是否在显示时间内,或者已结束的活动
                ActiveEntity activeEntity = activeInterface.getActiveEntityByActiveNo(activeIndex.getActiveNo());
                // Type 28 is always hidden, even while it is enabled.
                boolean flag = activeInterface.checkActiveEnable(activeEntity).isSuccess() && (activeEntity.getActiveType() != 28);
                logger.info("活动项:{},是否过滤:{}", activeIndex.toString(), flag);
                return flag;
            }).map(activeIndex -> {
                ActiveIndexVo activeIndexVo = new ActiveIndexVo();
                logger.info("活动项:{}", activeIndexVo.toString());
                BeanUtils.copyProperties(activeIndex, activeIndexVo);
                activeIndexVo.setPicMap(picInterface.getProductPicUrlMap(activeIndex.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
                return activeIndexVo;
            }).collect(Collectors.toList());
        }

        // Page number and size come from the query, but the list and the total are replaced. Total
        // is the count kept on this page only. Example: a page of 10 with 3 filtered out reports a
        // total of 7.
        PageInfo pg = page.toPageInfo();
        pg.setList(userGroupVos);
        pg.setTotal(userGroupVos.size());
        return pg;
    }
}
