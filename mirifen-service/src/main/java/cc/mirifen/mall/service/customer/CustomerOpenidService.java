/*
 * Backfills the subscription source of subscribed openid records by asking the WeChat user-info
 * API about each one. saveCustomerSource runs asynchronously. It loops over batches of records for
 * platform 1 that are subscribed, have source 0 and an empty version detail id. It writes a source
 * and a version marker back to each record, and stops once a query returns no rows.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerOpenidMapper;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.weixin.SubscribeSceneEnum;
import cc.mirifen.mall.iservice.customer.CustomerOpenidInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.user.User;

@Service
public class CustomerOpenidService extends BaseService<CustomerOpenidEntity,String> implements CustomerOpenidInterface {

	@Resource
	private CustomerOpenidMapper customerOpenidMapper;

	@Autowired
    private WeiXinBaseService weiWinBaseService;

	@Override
	@Async
	public void saveCustomerSource(){
		boolean flag=true;
		int pageNo=0;
		while (flag){
			pageNo++;
			CustomerOpenidEntity customerOpenidEntity=new CustomerOpenidEntity();
			customerOpenidEntity.setPlatformId(1);
			customerOpenidEntity.setSubscribe(1);
			customerOpenidEntity.setCustomerSource(0);
			// Together with subscribe 1 and source 0, this is the filter that selects rows still
			// waiting to be backfilled.
			customerOpenidEntity.setVersionDetailId("");
			// Fetches pages of 20 rows. Always reads the first page, since updated rows leave the filtered set.
			PageInfo<CustomerOpenidEntity> pageInfo = this.getPageList(1,20,customerOpenidEntity);
			List<CustomerOpenidEntity> list =pageInfo.getList();
			if(list==null||list.size()==0){
				flag=false;
				logger.info("用户关注来源数据初始化完毕....");
				break;
			}
			for(CustomerOpenidEntity item:list){
				// The token is looked up for each record by its platform id, which the filter
				// above fixes to 1.
				String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(item.getPlatformId());
				User user = UserAPI.userInfo(accessToken,item.getOpenId());
				CustomerOpenidEntity update =new CustomerOpenidEntity();
				update.setCustomerOpenId(item.getCustomerOpenId());
				update.setVersionDetailId("update");
				// When no user comes back, only the version marker is written, so customerSource
				// stays 0 but the row still leaves the selection and is not retried.
				if(user!=null){
					// Defaults to UNKNOWN, so a user whose subscribe scene is empty still gets a
					// nonzero source.
					update.setCustomerSource(SubscribeSceneEnum.UNKNOWN.getValue());
					if(StringUtils.isNotEmpty(user.getSubscribe_scene())){
						update.setCustomerSource(SubscribeSceneEnum.getValue(user.getSubscribe_scene()));
					}
				}
				// A selective update writes only the non-null fields set above, so the other
				// columns are left as they are.
				customerOpenidMapper.updateByPrimaryKeySelective(update);
			}
		}
	}
}
