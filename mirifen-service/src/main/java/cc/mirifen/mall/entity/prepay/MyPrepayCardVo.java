/*
 * Bundles a name, a count and a list of gift-card summaries for one listing, with getters, setters
 * and a toString that prints the nested cards.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.util.List;

public class MyPrepayCardVo implements Serializable {
    private static final long serialVersionUID = 1607024355L;

    private String name;
    private Integer num;
    private List<PrepayCardBaseVo> list;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * num is stored as given; nothing here ties it to the size of list, and it stays null until
     * set.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public List<PrepayCardBaseVo> getList() {
        return list;
    }

    public void setList(List<PrepayCardBaseVo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MyPrepayCardVo{" +
                "name='" + name + '\'' +
                ", num=" + num +
                ", list=" + list +
                '}';
    }
}
