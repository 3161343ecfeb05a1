/*
 * Turns an uploaded spreadsheet into stored rows: the file overload parses it into row objects and
 * passes them to the list overload, which maps each row to an entity and writes them all with a
 * single batch insert. Both overloads catch any exception and return an error result that carries
 * the exception message instead of throwing.
 */
package cc.mirifen.mall.service.sync;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sync.MallAarrrMapper;
import cc.mirifen.mall.entity.sync.ExcelAaRrrDataVo;
import cc.mirifen.mall.entity.sync.MallAarrrEntity;
import cc.mirifen.mall.iservice.sync.MallAarrrInterface;
import cc.mirifen.utils.ExcelUtil;

import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MallAarrrService extends BaseService<MallAarrrEntity, String> implements MallAarrrInterface {

    @Resource
    private MallAarrrMapper mallAarrrMapper;

    @Override
    public BaseJsonVo importAaRrrData(MultipartFile file) {
        BaseJsonVo baseJson = new BaseJsonVo();
        // The stream is closed by try-with-resources whether parsing succeeds or fails.
        try (InputStream inputStream = file.getInputStream()) {
            List<ExcelAaRrrDataVo> excelAaRrrDataVos = ExcelUtil.readExcel(new BufferedInputStream(inputStream), ExcelAaRrrDataVo.class);
            logger.info(">>>>>>>>>importAaRrrData rows:{} excelDataVos={}", excelAaRrrDataVos.size(), JSON.toJSONString(excelAaRrrDataVos));
            // On success the list overload's result is returned, so the object built above is only
            // replaced on failure.
            return importAaRrrData(excelAaRrrDataVos);
        } catch (Exception e) {
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
        }
        return baseJson;
    }

    public BaseJsonVo importAaRrrData(List<ExcelAaRrrDataVo> excelAaRrrDataVos) {
        BaseJsonVo baseJson = new BaseJsonVo();
        // This set is never read.
        Set<String> repeat = new HashSet<>();
        try {
            // A null or empty sheet returns the default result without touching the database.
            if (excelAaRrrDataVos == null || excelAaRrrDataVos.size() <= 0) {
                return baseJson;
            }
            List<MallAarrrEntity> mallAarrrEntityList = new ArrayList<>();
            for (ExcelAaRrrDataVo excelAaRrrDataVo : excelAaRrrDataVos) {
                MallAarrrEntity mallAarrrEntity = new MallAarrrEntity();
                BeanUtils.beanCopy(excelAaRrrDataVo, mallAarrrEntity);
                // The id is set after the copy, so any id copied from the row is overwritten with
                // a new unique one.
                mallAarrrEntity.setId(IDGenerate.getUniqueIdStr());
                // The five extension columns are always stored as empty strings rather than
                // whatever the copy left.
                mallAarrrEntity.setExtend1("");
                mallAarrrEntity.setExtend2("");
                mallAarrrEntity.setExtend3("");
                mallAarrrEntity.setExtend4("");
                mallAarrrEntity.setExtend5("");
                mallAarrrEntityList.add(mallAarrrEntity);
            }
            logger.info("===========importAaRrrData====mallAarrrEntityList={}", JSON.toJSONString(mallAarrrEntityList));
            // Every row goes in one call; an exception here is reported through the error result.
            mallAarrrMapper.batchInsert(mallAarrrEntityList);

        } catch (Exception e) {
            e.printStackTrace();
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
        }
        return baseJson;
    }
}
