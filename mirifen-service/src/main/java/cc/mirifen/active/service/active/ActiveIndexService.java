/*
 * Maintains the list of activities placed on an index page, with one index row per activity
 * number. The display listing pages the rows by SORT and keeps those whose activity passes
 * checkActiveEnable and is not of type 28, adding a picture map to each. The admin listing keeps
 * every row and adds the activity name, a valid or invalid status and a dictionary label for the
 * type. Each save first starts a background task that runs the admin listing on its first page and
 * deletes rows whose activity no longer passes checkActiveEnable. Both listings call
 * PageHelper.startPage right before the mapper query, because it paginates the next query on the
 * thread.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveIndexMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActiveIndexVo;
import cc.mirifen.active.iservice.active.ActiveIndexInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActiveIndexService extends BaseService<ActiveIndexEntity, Integer> implements ActiveIndexInterface {
    @Resource
    private ActiveIndexMapper activeIndexMapper;

    /**
     * Supplies activity lookups and the checkActiveEnable test used by the listings and the
     * cleanup.
     */
    @Autowired
    private ActiveInterface activeInterface;

    @Autowired
    private MallProductPicInterface picInterface;

    @Override
    public PageInfo<ActiveIndexVo> getActiveIndexList(PageForm pageForm, Integer platformGroupId) {
        ActiveIndexEntity activeIndexEntity = new ActiveIndexEntity();

        // startPage must come directly before getList, or the paging and the SORT ordering would
        // apply to some other query.
        Page<ActiveIndexEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy(" SORT ");
        List<ActiveIndexEntity> list = activeIndexMapper.getList(activeIndexEntity);
        List<ActiveIndexVo> userGroupVos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Filtering runs after paging, so a page can hold fewer than pageSize items.
            userGroupVos = list.stream().filter(activeIndex -> {
                logger.info("活动项:{}", activeIndex.toString());
                //显示活动是否在显示时间内,或者已结束的活动
                ActiveEntity activeEntity = activeInterface.getActiveEntityByActiveNo(activeIndex.getActiveNo());
                // An activity is shown only if it passes checkActiveEnable and its type is not 28.
                boolean flag = activeInterface.checkActiveEnable(activeEntity).isSuccess() && (activeEntity.getActiveType() != 28);
                logger.info("活动项:{},是否过滤:{}", activeIndex.toString(), flag);
                return flag;
            }).map(activeIndex -> {
                ActiveIndexVo activeIndexVo = new ActiveIndexVo();
                logger.info("活动项:{}", activeIndexVo.toString());
                BeanUtils.copyProperties(activeIndex, activeIndexVo);
                // Pictures are looked up by activity number under the SALES_ACTIVE sales type.
                activeIndexVo.setPicMap(picInterface.getProductPicUrlMap(activeIndex.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));
                return activeIndexVo;
            }).collect(Collectors.toList());
        }

        // Page number, size and total come from the query, but the list is replaced. Total counts
        // matching rows before filtering, so page count and total stay consistent across pages.
        PageInfo pg = page.toPageInfo();
        pg.setList(userGroupVos);
        pg.setTotal(page.getTotal());
        return pg;
    }

    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * Admin listing: nothing is filtered out, and activeNo narrows the query only when non-empty.
     */
    public PageInfo<ActiveIndexVo> getActiveIndexList(PageForm pageForm, Integer platformGroupId, String activeNo) {
        ActiveIndexEntity activeIndexEntity = new ActiveIndexEntity();
        if (StringUtils.isNotEmpty(activeNo)) {
            activeIndexEntity.setActiveNo(activeNo);
        }
        Page<ActiveIndexEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy(" SORT ");
        List<ActiveIndexEntity> list = activeIndexMapper.getList(activeIndexEntity);
        List<ActiveIndexVo> userGroupVos = new ArrayList<ActiveIndexVo>();
        if (list != null && list.size() > 0) {
            userGroupVos = list.stream().map(activeIndex -> {
                ActiveIndexVo activeIndexVo = new ActiveIndexVo();
                BeanUtils.copyProperties(activeIndex, activeIndexVo);

                ActiveEntity activeEntity = activeInterface.getActiveEntity(activeIndex.getActiveNo());
                activeIndexVo.setActiveName(StringUtils.isNotEmpty(activeEntity.getActiveName()) ? activeEntity.getActiveName() : "");
                // Status is 1 when checkActiveEnable succeeds and 0 otherwise, and statusName
                // follows it.
                activeIndexVo.setStatus(activeInterface.checkActiveEnable(activeEntity).isSuccess() ? 1 : 0);
                activeIndexVo.setStatusName(activeIndexVo.getStatus() == 1 ? "有效" : "无效");
                // The numeric activity type is replaced by its dictionary text.
                activeIndexVo.setActiveType(dictionaryInterface.getDictionaryToString(1000, 203, String.valueOf(activeEntity.getActiveType())));
                return activeIndexVo;
            }).collect(Collectors.toList());
        }
        // With no filtering, the page's own total already matches the listed rows.
        PageInfo pg = page.toPageInfo();
        pg.setList(userGroupVos);
        return pg;
    }

    @Override
    @Transactional
    public BaseJsonVo saveActiveIndex(ActiveIndexEntity activeIndexEntity) {

        // The cleanup runs on another thread, outside this transaction, and may run alongside the
        // save.
        deleteOverActive();

        // A non-zero id means update. It is refused when another row, one with a different id,
        // holds the same activity number. Example: id 5 holds activity A, so saving id 7 with A
        // fails but saving id 5 with A updates it.
        if (activeIndexEntity.getActiveIndexId() != null && activeIndexEntity.getActiveIndexId() != 0) {
            ActiveIndexEntity query = new ActiveIndexEntity();
            // With an empty activity number the duplicate check is skipped and the update goes
            // ahead.
            if (StringUtils.isNotEmpty(activeIndexEntity.getActiveNo())) {
                query.setActiveNo(activeIndexEntity.getActiveNo());
                ActiveIndexEntity temp = activeIndexMapper.getSingle(query);
                if (temp != null && temp.getActiveIndexId().intValue() != activeIndexEntity.getActiveIndexId().intValue()) {
                    return BaseJsonVo.error("保存失败!该活动已配置在列表页中");
                }
            }
            return activeIndexMapper.updateByPrimaryKeySelective(activeIndexEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败，请重试");
        }

        // A null or 0 id means insert, which is refused if any row already has this activity
        // number.
        ActiveIndexEntity query = new ActiveIndexEntity();
        query.setActiveNo(activeIndexEntity.getActiveNo());
        List<ActiveIndexEntity> list = activeIndexMapper.getList(query);
        if (list.size() >= 1) {
            return BaseJsonVo.error("保存失败!该活动已配置在列表页中");
        }

        activeIndexEntity.setCreateTime(DateUtils.now());
        return activeIndexMapper.insert(activeIndexEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败，请重试");
    }

    private void deleteOverActive() {
        try {
            // A single-thread pool is created for each call. shutdown lets the one submitted task
            // finish while accepting no more tasks.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    PageForm pageForm = new PageForm();
                    pageForm.setCurrentPage(1);
                    pageForm.setPageSize(10);
                    // Only the first 10 rows by SORT are checked, so rows further down are not
                    // examined in this call.
                    PageInfo<ActiveIndexVo> pageInfo = getActiveIndexList(pageForm, 1000, null);
                    if (pageInfo != null && pageInfo.getList() != null) {
                        pageInfo.getList().forEach(activeIndexVo -> {
                            if (!activeInterface.checkActiveEnable(activeIndexVo.getActiveNo()).isSuccess()) {
                                logger.info("活动{}过期：被下掉", activeIndexVo.getActiveNo());
                                activeIndexMapper.deleteByPrimaryKey(activeIndexVo.getActiveIndexId());
                            }
                        });
                    }
                }
            });
            pool.shutdown();
        } catch (Exception e) {
            // Only failures while starting the task are caught here. Failures inside the task are
            // not.
            logger.error(e.getMessage());
        }
    }
}
