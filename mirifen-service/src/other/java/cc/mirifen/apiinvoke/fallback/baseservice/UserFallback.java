/*
 * Supplies the Hystrix fallback for UserInvoke: for a failed call, create returns an object whose
 * updateUser throws a RuntimeException with a fixed message and ignores the cause.
 */
package cc.mirifen.apiinvoke.fallback.baseservice;

import cc.mirifen.apiinvoke.baseservice.UserInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class UserFallback implements FallbackFactory<UserInvoke> {

	@Override
	public UserInvoke create(Throwable throwable) {
		return new UserInvoke() {
			@Override
			public BaseJsonVo<String> updateUser(String userId) {
				throw new RuntimeException("baseserive 调不通了");
			}
		};
	}
}
