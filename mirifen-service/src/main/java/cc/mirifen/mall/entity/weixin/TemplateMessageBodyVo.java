/*
 * Holds one entry as four String fields (title, value, name and color) in a mutable bean with no
 * validation or defaults.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Template message body vo.
 */
public class TemplateMessageBodyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String value;
    private String name;
    /**
     * color is kept as free text with no format check, so any string, including empty or null, is
     * stored as given.
     */
    private String color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
