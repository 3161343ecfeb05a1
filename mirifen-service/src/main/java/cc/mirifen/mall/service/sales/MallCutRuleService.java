/*
 * Builds paged lists of cut rules for the admin side and saves single rules. getList runs one
 * paged rule query, then enriches every row with its activity name, creator nickname and rule type
 * label through extra per-row lookups. It then rebuilds the page around the enriched list while
 * keeping the query's total count. save delegates to one mapper upsert and turns the affected row
 * count into a success or error reply.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallCutRuleMapper;
import cc.mirifen.mall.entity.sales.CutRuleTypeEnum;
import cc.mirifen.mall.entity.sales.MallCutRuleEntity;
import cc.mirifen.mall.entity.sales.MallCutRuleVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.sales.MallCutRuleInterface;
import cc.mirifen.mall.iservice.user.MallUserInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallCutRuleService extends BaseService<MallCutRuleEntity, Integer> implements MallCutRuleInterface {

    @Resource
    private MallCutRuleMapper mallCutRuleMapper;
    @Resource
    private ActiveMapper activeMapper;
    @Autowired
    private MallUserInterface mallSysUserService;

    @Override
    public PageInfo<MallCutRuleVo> getList(String bindCode, Integer page, Integer rows) {
        // PageHelper binds this page to the next mapper query on the thread, so startPage must
        // come right before mallCutRuleMapper.getList; the lookups inside the loop run after it
        // and are not paged.
        Page<MallCutRuleEntity> pg = PageHelper.startPage(page, rows);

        MallCutRuleEntity query = new MallCutRuleEntity();
        query.setBindCode(bindCode);

        mallCutRuleMapper.getList(query);

        List<MallCutRuleVo> result = new ArrayList<>();
        for (MallCutRuleEntity entity : pg.toPageInfo().getList()) {
            MallCutRuleVo vo = new MallCutRuleVo();
            BeanUtils.copyProperties(entity, vo);

            ActiveEntity activeQuery = new ActiveEntity();
            activeQuery.setBindCode(entity.getBindCode());
            // One activity lookup per rule, matched on the rule's bindCode, so a page of N rules
            // costs N extra queries here.
            ActiveEntity activeEntity = activeMapper.getSingle(activeQuery);
            vo.setActiveName(activeEntity.getActiveName());

            // A rule without a creator id, or whose user is not found, keeps createUsername unset.
            if (StringUtils.isNotEmpty(entity.getCreateUserid())) {
                MallUserEntity user = mallSysUserService.selectByPrimaryKey(entity.getCreateUserid());
                if (user != null) {
                    vo.setCreateUsername(user.getUserNick());
                }

            }


            vo.setRuleTypeName(CutRuleTypeEnum.getName(entity.getRuleType()));
            result.add(vo);

        }


        // A PageInfo built from a plain list counts only that list, so the total is copied from
        // the paged query; for example 10 rows shown out of 37 matches keeps total 37.
        PageInfo<MallCutRuleVo> pageInfo = new PageInfo<>(result);
        pageInfo.setTotal(pg.getTotal());
        pageInfo.setList(result);

        return pageInfo;

    }

    @Override
    public BaseJsonVo save(MallCutRuleEntity cutRuleEntity) {
        // Any positive affected-row count from the upsert counts as saved.
        return mallCutRuleMapper.insertOrUpdate(cutRuleEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }
}
