// Stand-in for the weixin-popular class weixin.popular.bean.youshu.product.SkuInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.product;

import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of SKUs.
 */
public class SkuInfo extends YouShuBase {

    private List<Sku> skus;

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    public static class Sku {

        private String external_sku_id;

        private String external_created_time;

        private List<ImgUrl> img_urls;

        private DescProps desc_props;

        private SalesProps sales_props;

        public String getExternal_sku_id() {
            return external_sku_id;
        }

        public void setExternal_sku_id(String external_sku_id) {
            this.external_sku_id = external_sku_id;
        }

        public String getExternal_created_time() {
            return external_created_time;
        }

        public void setExternal_created_time(String external_created_time) {
            this.external_created_time = external_created_time;
        }

        public List<ImgUrl> getImg_urls() {
            return img_urls;
        }

        public void setImg_urls(List<ImgUrl> img_urls) {
            this.img_urls = img_urls;
        }

        public DescProps getDesc_props() {
            return desc_props;
        }

        public void setDesc_props(DescProps desc_props) {
            this.desc_props = desc_props;
        }

        public SalesProps getSales_props() {
            return sales_props;
        }

        public void setSales_props(SalesProps sales_props) {
            this.sales_props = sales_props;
        }
    }

    public static class ImgUrl {

        private List<Imgs> primary_imgs;

        private List<Imgs> imgs;

        public List<Imgs> getPrimary_imgs() {
            return primary_imgs;
        }

        public void setPrimary_imgs(List<Imgs> primary_imgs) {
            this.primary_imgs = primary_imgs;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public void setImgs(List<Imgs> imgs) {
            this.imgs = imgs;
        }
    }

    public static class Imgs {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    public static class DescProps {

        private String product_name_chinese;

        public String getProduct_name_chinese() {
            return product_name_chinese;
        }

        public void setProduct_name_chinese(String product_name_chinese) {
            this.product_name_chinese = product_name_chinese;
        }
    }

    public static class SalesProps {

        private Boolean is_available;

        public Boolean getIs_available() {
            return is_available;
        }

        public void setIs_available(Boolean is_available) {
            this.is_available = is_available;
        }
    }
}
