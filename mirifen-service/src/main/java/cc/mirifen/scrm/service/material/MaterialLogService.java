/*
 * Stores and lists log periods for a material. saveLog closes the newest period and opens a new
 * one, so at most the newest row is left without an end time after each save. getMaterialLogList
 * reads all periods of one material, newest first, and turns each into an ordered map of display
 * strings, adding the material's code fetched once from the material service.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.material.MaterialLogMapper;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.MaterialLogEntity;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.material.MaterialLogInterface;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MaterialLogService extends BaseService<MaterialLogEntity, Integer> implements MaterialLogInterface {

    @Resource
    private MaterialLogMapper materialLogMapper;
    /**
     * Used only to read the material code shown on every row of the log list.
     */
    @Autowired
    private MaterialInterface materialInterface;

    /**
     * Starts a new log period for a material in one transaction. The latest log by begin_time gets
     * an end time, then a new open log is inserted.
     */
    @Transactional
    @Override
    public boolean saveLog(String checkContent, String pushText, String pushTextPre, String keyWord, Integer materialId, String creator, Date createTime) {
        MaterialLogEntity search = new MaterialLogEntity();
        search.setMaterialId(materialId);
        // Only the single newest row is closed; older rows keep whatever end time they already
        // had.
        PageInfo<MaterialLogEntity> pageInfo = getPageList(1, 1, search,"begin_time desc");
        // With no earlier log, as on a material's first save, nothing is closed and only the new
        // period is inserted.
        if (pageInfo.getList().size() > 0) {
            pageInfo.getList().get(0).setEndTime(new Date());
            updateByPrimaryKeySelective(pageInfo.getList().get(0));
        }
        MaterialLogEntity logEntity = new MaterialLogEntity();
        logEntity.setBeginTime(new Date());
        logEntity.setCheckContent(checkContent);
        logEntity.setMaterialId(materialId);
        logEntity.setCreator(creator);
        logEntity.setCreateTime(new Date());
        logEntity.setKeyword(keyWord);
        logEntity.setPushText(pushText);
        logEntity.setPushTextPre(pushTextPre);
        // The selective insert writes only the fields set above, so endTime stays empty and this
        // row becomes the open period that the next saveLog call closes.
        insertSelective(logEntity);
        return true;
    }

    @Override
    public List<LinkedHashMap> getMaterialLogList(Integer materialId){
        // A null id returns an empty list without querying logs.
        if (materialId == null) {
            return new ArrayList<>();
        }
        MaterialLogEntity search = new MaterialLogEntity();
        search.setMaterialId(materialId);
        List<MaterialLogEntity> lst = getList(search);
        // Sorting is done in memory by beginTime, newest first, so the first map is the current or
        // latest period.
        lst = lst.stream().sorted(Comparator.comparing(MaterialLogEntity::getBeginTime).reversed()).collect(Collectors.toList());
        List<LinkedHashMap> results = new ArrayList<>();
        MaterialEntity materialEntity = materialInterface.selectByPrimaryKey(materialId);
        // Logs whose material row no longer exists are not shown: the result is empty even when
        // log rows were found.
        if (materialEntity == null) {
            return new ArrayList<>();
        }
        for (MaterialLogEntity m : lst) {
            // LinkedHashMap keeps insertion order, so the keys reach the caller in the order they
            // are put here.
            LinkedHashMap map = new LinkedHashMap();
            map.put("id", m.getId());
            map.put("materialId", m.getMaterialId());
            map.put("materialCode", materialEntity.getMaterialCode()); //多加的
            map.put("pushText", m.getPushText());
            // Times show month, day, hour and minute only, with no year. An open period has an
            // empty endTime.
            map.put("beginTime", DateUtils.formatDate(m.getBeginTime(), "MM-dd HH:mm"));

            if (m.getEndTime() != null)
                map.put("endTime", DateUtils.formatDate(m.getEndTime(), "MM-dd HH:mm"));
            else
                map.put("endTime", "");

            // Counts are passed through as stored and may be null, unlike the rates below, which
            // always get a string.
            map.put("sendCount", m.getSendCount());
            map.put("factCount", m.getFactCount());

            // Rates are stored as fractions, so 0.1234 shows as "12.3%". A missing rate shows as
            // "0.0%".
            map.put("execRate", m.getExecRate() == null ? "0.0%" : m.getExecRate().multiply(BigDecimal.valueOf(100)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%");
            // Same rounding as execRate, for example 0.05 becomes "5.0%".
            map.put("repateRate", m.getRepateRate() == null ? "0.0%" : m.getRepateRate().multiply(BigDecimal.valueOf(100)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%");
            map.put("convertRate", m.getConvertRate() == null ? "0.0%" : m.getConvertRate().multiply(BigDecimal.valueOf(100)).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%");

            results.add(map);
        }
        return results;
    }
}
