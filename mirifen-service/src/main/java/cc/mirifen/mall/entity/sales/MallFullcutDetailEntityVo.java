package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall fullcut detail entity vo.
 */
public class MallFullcutDetailEntityVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
