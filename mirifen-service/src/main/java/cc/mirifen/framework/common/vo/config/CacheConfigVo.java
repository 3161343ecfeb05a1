/*
 * A serializable type that declares no fields of its own.
 */
package cc.mirifen.framework.common.vo.config;

import java.io.Serializable;

/**
 * ConfigInterface 的返回类型；没有代码读取其内容。
 */
public class CacheConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
