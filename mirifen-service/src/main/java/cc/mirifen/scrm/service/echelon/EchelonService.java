/*
 * Creates and queries echelon records that belong to a period. The initEchelon overloads form a
 * chain: the no-argument form fetches the period returned by getLastEchelonPeriod(1), the
 * per-period form walks three fixed echelon names, and the innermost form inserts one named
 * echelon only when no matching row exists, with status 0. checkLast reads status and sort to
 * decide whether a settled echelon is the last one in its period. Lists are paged through
 * PageHelper.
 */
package cc.mirifen.scrm.service.echelon;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.echelon.EchelonMapper;
import cc.mirifen.scrm.dao.echelon.EchelonPeriodMapper;
import cc.mirifen.scrm.entity.echelon.EchelonEntity;
import cc.mirifen.scrm.entity.echelon.EchelonPeriodEntity;
import cc.mirifen.scrm.entity.echelon.EchelonQueryVo;
import cc.mirifen.scrm.iservice.echelon.EchelonInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class EchelonService extends BaseService<EchelonEntity, Integer> implements EchelonInterface {
    @Resource
    private EchelonMapper echelonMapper;
    @Resource
    private EchelonPeriodMapper echelonPeriodMapper;

    /**
     * Throws if the echelon still has status 0, the status every init method here gives new rows.
     * Otherwise it returns true only when its sort equals the value getLastSort reports for the
     * same period.
     */
    @Override
    public boolean checkLast(Integer echelonId) {
        EchelonEntity echelonEntity = echelonMapper.selectByPrimaryKey(echelonId);

        if (Objects.equals(echelonEntity.getStatus(), 0)) {
            logger.error("梯队:{}未结算", echelonEntity.getPeriodName());
            throw new RuntimeException("梯队:" + echelonEntity.getPeriodName() + "未结算");
        }
        Integer lastSort = echelonMapper.getLastSort(echelonEntity.getPeriodId());

        if (Objects.equals(echelonEntity.getSort(), lastSort)) {
            return true;
        }
        return false;
    }


    /**
     * Get-or-create for the child echelon keyed by period id, period type and parent id, so
     * calling it again with the same arguments adds no second row.
     */
    @Override
    public void initMonthEchelon(Integer echelonId, Integer type, Integer periodId) {
        EchelonEntity parent = this.selectByPrimaryKey(echelonId);
        EchelonEntity query = new EchelonEntity();
        query.setPeriodId(periodId);
        query.setPeriodType(type);
        // The lookup uses echelonId itself as the parent echelon.
        query.setParentEchelonId(echelonId);

        EchelonEntity echelonEntity = this.echelonMapper.getSingle(query);

        // A new row gets the three key fields copied from the query, the current time, the
        // period's periodDesc as its period name and status 0.
        if (echelonEntity == null) {
            EchelonPeriodEntity echelonPeriodEntity = this.echelonPeriodMapper.selectByPrimaryKey(periodId);

            echelonEntity = new EchelonEntity();
            BeanUtils.copyProperties(query, echelonEntity);
            echelonEntity.setCreateTime(DateUtils.now());

            echelonEntity.setPeriodName(echelonPeriodEntity.getPeriodDesc());

            echelonEntity.setStatus(0);
            this.echelonMapper.insertSelective(echelonEntity);
        }
    }

    /**
     * The echelon name is the period's inMonth value followed by echelonName when the period type
     * is 1, or its inQuarter value followed by echelonName when the type is 2. For any other type
     * the name stays null.
     */
    @Override
    public void initEchelon(EchelonPeriodEntity echelonPeriodEntity, String echelonName) {
        EchelonEntity query = new EchelonEntity();
        // period type 1: month, 2: quarter
        if (Objects.equals(echelonPeriodEntity.getPeriodType(), 1)) {
            query.setEchelonName(echelonPeriodEntity.getInMonth() + echelonName);
        }
        if (Objects.equals(echelonPeriodEntity.getPeriodType(), 2)) {
            query.setEchelonName(echelonPeriodEntity.getInQuarter() + echelonName);
        }

        query.setPeriodId(echelonPeriodEntity.getPeriodId());
        query.setPeriodType(echelonPeriodEntity.getPeriodType());

        // The row is looked up by name, period id and period type, and inserted only if absent,
        // which makes repeated initialisation of a period idempotent.
        EchelonEntity echelonEntity = this.echelonMapper.getSingle(query);

        if (echelonEntity == null) {
            echelonEntity = new EchelonEntity();
            BeanUtils.copyProperties(query, echelonEntity);
            echelonEntity.setCreateTime(DateUtils.now());
            if (Objects.equals(echelonPeriodEntity.getPeriodType(), 1)) {
                echelonEntity.setPeriodName(echelonPeriodEntity.getInMonth() + echelonName);
            }
            if (Objects.equals(echelonPeriodEntity.getPeriodType(), 2)) {
                echelonEntity.setPeriodName(echelonPeriodEntity.getInQuarter() + echelonName);
            }
            // The period name on a new row is built the same way as the echelon name.
            echelonEntity.setStatus(0);
            this.echelonMapper.insertSelective(echelonEntity);
        }
    }

    /**
     * Runs the get-or-create once for each of the three fixed names, in array order.
     */
    @Override
    public void initEchelon(EchelonPeriodEntity echelonPeriodEntity) {
        String[] nameArr = {"第一梯队", "第二梯队", "第三梯队"};
        for (String item : nameArr) {
            initEchelon(echelonPeriodEntity, item);
        }
    }

    @Override
    public void initEchelon(Integer periodId) {
        EchelonPeriodEntity echelonPeriodEntity = this.echelonPeriodMapper.selectByPrimaryKey(periodId);
        initEchelon(echelonPeriodEntity);
    }

    /**
     * Initialises the echelons of the period that getLastEchelonPeriod(1) returns.
     */
    @Override
    public void initEchelon() {
        EchelonPeriodEntity echelonPeriodEntity = this.echelonPeriodMapper.getLastEchelonPeriod(1);
        initEchelon(echelonPeriodEntity);
    }


    /**
     * startPage must come right before getList: PageHelper pages only the next query on the
     * thread, and the returned Page collects its rows, newest CREATE_TIME first.
     */
    @Override
    public PageInfo<EchelonEntity> getDataList(EchelonQueryVo echelonQueryVo) {
        Page<EchelonEntity> page = PageHelper.startPage(echelonQueryVo.getCurrentPage().intValue(), echelonQueryVo.getPageSize().intValue(), " CREATE_TIME DESC ");
        EchelonEntity query = new EchelonEntity();
        BeanUtils.copyProperties(echelonQueryVo, query);
        this.echelonMapper.getList(query);
        return page.toPageInfo();
    }
}
