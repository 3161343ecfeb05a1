// Stand-in for the weixin-popular class weixin.popular.bean.youshu.product.SpuInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.product;

import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of SPUs.
 */
public class SpuInfo extends YouShuBase {

    private List<Spu> spus;

    public List<Spu> getSpus() {
        return spus;
    }

    public void setSpus(List<Spu> spus) {
        this.spus = spus;
    }

    public static class Spu {

        private String external_spu_id;

        private SpuDescProp desc_props;

        public String getExternal_spu_id() {
            return external_spu_id;
        }

        public void setExternal_spu_id(String external_spu_id) {
            this.external_spu_id = external_spu_id;
        }

        public SpuDescProp getDesc_props() {
            return desc_props;
        }

        public void setDesc_props(SpuDescProp desc_props) {
            this.desc_props = desc_props;
        }
    }

    public static class SpuDescProp {

        private String product_name_chinese;

        public String getProduct_name_chinese() {
            return product_name_chinese;
        }

        public void setProduct_name_chinese(String product_name_chinese) {
            this.product_name_chinese = product_name_chinese;
        }
    }
}
