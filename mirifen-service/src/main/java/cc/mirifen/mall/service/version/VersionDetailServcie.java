/*
 * Chooses one version detail for a customer inside the active linked to a bind code. It splits the
 * active's version list by each entry's rate, so a given customer and active always land on the
 * same entry. Results are cached for five minutes, keyed on both arguments. The second method
 * reads one detail by id through the same kind of cache.
 */
package cc.mirifen.mall.service.version;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.version.VersionDetailMapper;
import cc.mirifen.mall.entity.version.VersionDetailEntity;
import cc.mirifen.mall.iservice.version.VersionDetailInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VersionDetailServcie extends BaseService implements VersionDetailInterface {

    @Autowired
    private ActiveInterface activeService;
    @Autowired
    private VersionDetailMapper versionDetailMapper;

    @Override
    @ReadThroughSingleCache(namespace = "VersionDetailServcie.getCookieVersionDetailId", expiration = 60 * 5)
    public VersionDetailEntity getCookieVersionDetailId(@ParameterValueKeyProvider(order = 0) String bindCode, @ParameterValueKeyProvider(order = 1) String customerId) {
        try {
            //获取版本列表
            String activeNo= activeService.getActiveNoByBindCode(bindCode);
            // Without an active number there is no version list to choose from, so the caller gets
            // null.
            if(!StringUtils.isNotEmpty(activeNo)){
                return null;
            }

            List<VersionDetailEntity> list= versionDetailMapper.getCookieVersionList(activeNo);
            if(list==null || list.size()<1){
                return null;
            }

            // 权重总和，不修改列表中的元素
            Integer nums= list.stream().mapToInt(r -> r.getRate()==null?0:r.getRate()).sum();

            // A total of zero or one leaves nothing to split, so the first entry is returned.
            if(nums==0 || nums==1){
                return list.get(0);
            }

            // For example, rates 30 and 70 give a sum of 100, and a remainder of 45 falls in the
            // range 30 to 100, so the second entry wins.
            int num=Math.abs((customerId+activeNo).hashCode())%nums;

            int rateStart=0;
            int rateEnd=0;
            // Each entry owns the half-open range from rateStart to rateEnd, so an entry with rate
            // zero or null is never picked.
            for(VersionDetailEntity r:list){
                rateEnd+= r.getRate()==null?0:r.getRate();
                if( num>= rateStart && num < rateEnd){
                    return r;
                }
                rateStart+=r.getRate()==null?0:r.getRate();
            }

            // Reached only when no range matched the remainder, so the first entry is the
            // fallback.
            return list.get(0);
        }catch (Exception e){
            // Any failure is printed and turned into a null result instead of being rethrown.
            e.printStackTrace();
            return null;
        }

    }

    @Override
    @ReadThroughSingleCache(namespace = "VersionDetailServcie.getVersionDetailByDetailsId", expiration = 60 * 5)
    public VersionDetailEntity getVersionDetailByDetailsId(@ParameterValueKeyProvider String versionDetailId) {
        return versionDetailMapper.selectByPrimaryKey(versionDetailId);
    }
}
