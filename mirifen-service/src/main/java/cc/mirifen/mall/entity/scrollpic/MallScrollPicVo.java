package cc.mirifen.mall.entity.scrollpic;

import java.io.Serializable;

/**
 * Mall scroll pic vo.
 */
public class MallScrollPicVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
