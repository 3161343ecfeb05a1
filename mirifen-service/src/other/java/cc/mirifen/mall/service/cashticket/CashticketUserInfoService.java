/*
 * Reads and writes per-user cash-ticket settings through CashticketUserInfoMapper. After each
 * insert or update it deletes the memcached entry "getCashticketUserInfo" keyed by user id. The
 * list method pages rows with PageHelper and adds each mall user's nick and status from
 * SysUserService.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.CollectionUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketUserInfoMapper;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketUserInfoInterface;
import cc.mirifen.mall.service.user.SysUserService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashticketUserInfoService extends BaseService implements CashticketUserInfoInterface {
    @Autowired
    private CashticketUserInfoMapper cashticketUserInfoMapper;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private SysUserService sysUserService;

    @Override
    public CashticketUserInfoEntity getCashticketUserInfo(String userId) {
        CashticketUserInfoEntity cashticketUserInfoEntity = new CashticketUserInfoEntity();
        cashticketUserInfoEntity.setUserId(userId);
        // Filters by userId and reduces the result list to a single entity with
        // CollectionUtils.listToEntiy.
        return CollectionUtils.listToEntiy(cashticketUserInfoMapper.getList(cashticketUserInfoEntity));
    }

    @Override
    public BaseJsonVo saveCashticketUserInfo(CashticketUserInfoEntity cashticketUserInfoEntity) {
        // The create time is set here and overrides any value passed in.
        cashticketUserInfoEntity.setCreateTime(DateUtils.now());
        cashticketUserInfoMapper.insertSelective(cashticketUserInfoEntity);
        // Eviction comes after the write, so the next cached read reloads the new row.
        removeCache(cashticketUserInfoEntity.getUserId());
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo updateCashticketUserInfo(CashticketUserInfoEntity cashticketUserInfoEntity) {
        cashticketUserInfoMapper.updateByPrimaryKeySelective(cashticketUserInfoEntity);
        removeCache(cashticketUserInfoEntity.getUserId());
        return BaseJsonVo.success("");
    }

    @Override
    public PageInfo getCashticketUserInfoList(int pageNum, int pageSize, String userId) {
        // startPage applies to the getList call below, and the order clause returns the newest IDs
        // first.
        Page<CashticketUserInfoEntity> page = PageHelper.startPage(pageNum, pageSize);
        page.setOrderBy(" ID desc ");
        CashticketUserInfoEntity cashticketUserInfoEntity = new CashticketUserInfoEntity();
        // An empty or null userId leaves the filter unset and lists rows of all users.
        if (!StringUtil.isEmpty(userId)) {
            cashticketUserInfoEntity.setUserId(userId);
        }
        cashticketUserInfoMapper.getList(cashticketUserInfoEntity);
        PageInfo<CashticketUserInfoEntity> pg = page.toPageInfo();
        PageInfo<CashticketUserInfoVo> pg2 = new PageInfo<>();
        // The total comes from the query, so it still counts rows that are later dropped for
        // having no mall user.
        pg2.setTotal(page.getTotal());
        List<CashticketUserInfoVo> list1 = new ArrayList<>();
        if (pg.getList() != null && pg.getList().size() > 0) {
            pg.getList().forEach(o -> {
                CashticketUserInfoVo cashticketUserInfoVo = new CashticketUserInfoVo();
                BeanUtils.copyProperties(o, cashticketUserInfoVo);
                // One user lookup per row; rows whose user is not found are left out of the
                // returned list.
                MallUserEntity mallUserEntity = sysUserService.getMallUser(o.getUserId());
                if (mallUserEntity != null) {
                    // Status 1 means active; any other status appends "-离职" to the name and maps
                    // to 0.
                    cashticketUserInfoVo.setCreateName(mallUserEntity.getUserNick() + (Objects.equals(mallUserEntity.getStatus().intValue(), 1) ? "" : "-离职"));
                    cashticketUserInfoVo.setStatus(Objects.equals(mallUserEntity.getStatus().intValue(), 1) ? 1 : 0);
                    list1.add(cashticketUserInfoVo);
                }
            });

            // Puts status 1 before 0. The list sort is stable, so ID-descending order holds within
            // each group.
            list1.sort((c1,c2)->{
                return c2.getStatus()-c1.getStatus();
            });

        }
        pg2.setList(list1);
        return pg2;
    }

    private void removeCache(String userId) {
        memcachedService.delete("getCashticketUserInfo", userId);
    }
}
