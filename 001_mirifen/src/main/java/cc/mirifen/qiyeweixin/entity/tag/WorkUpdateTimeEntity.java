package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;

public class WorkUpdateTimeEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
