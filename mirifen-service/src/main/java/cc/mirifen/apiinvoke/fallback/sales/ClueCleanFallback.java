/*
 * Provides the fallback ClueCleanInvoke that Feign's Hystrix support uses when a call to the sales
 * service fails. The calls cover clue cleaning and arrangement, clue pools, customer types, tag
 * signing and clue manager updates. create returns an anonymous implementation in which every
 * method throws a RuntimeException saying sales cannot be reached; the failure cause handed to
 * create is not passed on.
 */
package cc.mirifen.apiinvoke.fallback.sales;

import cc.mirifen.apiinvoke.sales.ClueCleanInvoke;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import feign.hystrix.FallbackFactory;

import java.util.Map;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestParam;

@Component
public class ClueCleanFallback implements FallbackFactory<ClueCleanInvoke> {

    /**
     * Returns an instance of the fallback appropriate for the given cause
     */
    @Override
    public ClueCleanInvoke create(Throwable throwable) {
        return new ClueCleanInvoke() {

            @Override
            public BaseJsonVo cleanClue(String date, String userId) {
                throw new RuntimeException("sales服务调不通了");
            }

            @Override
            public BaseJsonVo getClue(String userId) {
                throw new RuntimeException("sales服务调不通了");
            }

            @Override
            public BaseJsonVo autoArrangeClue(String date, String userId) {
                throw new RuntimeException("sales服务调不通了");
            }

            // The @RequestParam on clueId has no effect inside this fallback, because the method
            // is invoked as a plain Java call and never reads the argument.
            @Override
            public BaseJsonVo arrangeClueBySys(@RequestParam(value = "clueId") Integer clueId) {
                throw new RuntimeException("sales服务调不通了");
            }
            @Override
            public PageInfo getCluePoolListForCms(Map map) {
                throw new RuntimeException("sales服务调不通了");
            }

            @Override
			public BaseJsonVo getCluePool(Integer clueId) {
				throw new RuntimeException("sales服务调不通了");
			}

			@Override
			public BaseJsonVo getCluePoolOptionList(PageForm pageForm,String clientName) {
				throw new RuntimeException("sales服务调不通了");
			}

			@Override
			public BaseJsonVo getCustomerType(String customerId) {
				throw new RuntimeException("sales服务调不通了");
			}

			@Override
			public BaseJsonVo signTag(String time) {
				throw new RuntimeException("sales服务调不通了");
			}

			// Neither pageSize nor pageNum is read, so the method throws in the same way for any
			// values, null included.
			@Override
			public BaseJsonVo updateClueManager(Integer pageSize, Integer pageNum) {
				throw new RuntimeException("sales服务调不通了");
			}

        };
    }
}
