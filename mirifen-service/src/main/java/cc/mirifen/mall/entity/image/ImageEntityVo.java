/*
 * Extends ImageEntity with one extra serializable string, allImagePath, kept through a plain
 * getter and setter that do no trimming or checks.
 */
package cc.mirifen.mall.entity.image;

import java.io.Serializable;

public class ImageEntityVo extends ImageEntity implements Serializable {
    private static final long serialVersionUID = 1607024355L;

    private String allImagePath;

    public String getAllImagePath() {
        return allImagePath;
    }

    public void setAllImagePath(String allImagePath) {
        this.allImagePath = allImagePath;
    }
}
