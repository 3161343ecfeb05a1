// Stand-in for the weixin-popular class weixin.popular.bean.youshu.product.ProductCategoryInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu.product;

import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * Upload body of product categories.
 */
public class ProductCategoryInfo extends YouShuBase {

    private List<ProductCategory> categories;

    public List<ProductCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ProductCategory> categories) {
        this.categories = categories;
    }

    public static class ProductCategory {

        private String external_category_id;

        private String external_parent_category_id;

        private String category_name;

        private Integer category_type;

        private Integer category_level;

        private Boolean is_root;

        public String getExternal_category_id() {
            return external_category_id;
        }

        public void setExternal_category_id(String external_category_id) {
            this.external_category_id = external_category_id;
        }

        public String getExternal_parent_category_id() {
            return external_parent_category_id;
        }

        public void setExternal_parent_category_id(String external_parent_category_id) {
            this.external_parent_category_id = external_parent_category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public Integer getCategory_type() {
            return category_type;
        }

        public void setCategory_type(Integer category_type) {
            this.category_type = category_type;
        }

        public Integer getCategory_level() {
            return category_level;
        }

        public void setCategory_level(Integer category_level) {
            this.category_level = category_level;
        }

        public Boolean getIs_root() {
            return is_root;
        }

        public void setIs_root(Boolean is_root) {
            this.is_root = is_root;
        }
    }
}
