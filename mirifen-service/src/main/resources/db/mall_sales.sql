CREATE TABLE IF NOT EXISTS `mall_cut_rule` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `create_userid` TEXT,
  `bind_code` VARCHAR(64),
  `rule_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `channel` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_product_category` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `customer_id` VARCHAR(64),
  `product_category_id` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `cut_rule` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `start` INT,
  `discount` DOUBLE,
  `end` INT,
  `bind_code` VARCHAR(64),
  `rule_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_free` (
  `free_price` DECIMAL(20,6),
  `free_id` VARCHAR(64) NOT NULL,
  `free_name` TEXT,
  `begin_time` DATETIME,
  `end_time` DATETIME,
  `create_time` DATETIME,
  `platform_group_id` INT,
  `rule_operator` TEXT,
  `status` INT,
  PRIMARY KEY (`free_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_free_product` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `product_id` VARCHAR(64),
  `product_type` INT,
  `product_count` INT,
  `free_id` VARCHAR(64),
  `product_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_free_rule` (
  `free_rule_id` VARCHAR(64) NOT NULL,
  `free_id` VARCHAR(64),
  `free_rule_type` INT,
  `free_rule_data` TEXT,
  `free_rule_data_extend` TEXT,
  PRIMARY KEY (`free_rule_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_fullcut_detail` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `group_type` INT,
  `product_id` VARCHAR(64),
  `group_id` VARCHAR(64),
  `full_cut_id` VARCHAR(64),
  `sort` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_fullcut` (
  `full_cut_id` VARCHAR(64) NOT NULL,
  `full_cut_name` TEXT,
  `begin_time` DATETIME,
  `end_time` DATETIME,
  `type` INT,
  `full_number` INT,
  `cut_number` INT,
  `cut_rule` INT,
  `cut_rule_name` TEXT,
  `limit_count` INT,
  `inventory` INT,
  `status` INT,
  `double_promotion` INT,
  `double_free_gift` INT,
  `create_time` DATETIME,
  `enable_use_coupon` INT,
  `active_no` VARCHAR(64),
  `full_cut_title` TEXT,
  `platform_group_id` INT,
  `product_ids` TEXT,
  `product_names` TEXT,
  `product_rule` INT,
  `full_cut_numbers` TEXT,
  `full_class` INT,
  PRIMARY KEY (`full_cut_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_group_product` (
  `pro_id` VARCHAR(64) NOT NULL,
  `pro_count` INT,
  `pro_price` DECIMAL(20,6),
  `group_id` VARCHAR(64) NOT NULL,
  `group_name` TEXT,
  `pro_name` TEXT,
  PRIMARY KEY (`group_id`, `pro_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_category` (
  `category_id` VARCHAR(64) NOT NULL,
  `parent_id` VARCHAR(64),
  `category_name` TEXT,
  `sort_order` INT,
  `platform_group_id` INT,
  PRIMARY KEY (`category_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_group` (
  `group_id` VARCHAR(64) NOT NULL,
  `group_name` TEXT,
  `sale_price` DECIMAL(20,6),
  `use_coupon` INT,
  `status` INT,
  `group_unit` TEXT,
  `platform_group_id` INT,
  `price` DECIMAL(20,6),
  `split_price_mode` INT,
  `group_other_name` TEXT,
  `summary` TEXT,
  `balance_count` INT,
  `create_time` DATETIME,
  `delete_time` DATETIME,
  `limit_buy_count` INT,
  `spec` TEXT,
  `cguid` TEXT,
  `limit_count` INT,
  `list_template_file` TEXT,
  `sort` INT,
  PRIMARY KEY (`group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_line` (
  `pro_type_id` INT NOT NULL AUTO_INCREMENT,
  `pro_type` VARCHAR(64),
  `platform_group_id` INT,
  PRIMARY KEY (`pro_type_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product` (
  `pro_id` VARCHAR(64) NOT NULL,
  `pro_name` TEXT,
  `transport_type` INT,
  `pro_price` TEXT,
  `product_category_id` VARCHAR(64),
  `self_made_type` INT,
  `bar_code` VARCHAR(64),
  `pro_name_sx` TEXT,
  `pro_price1` TEXT,
  `pro_state` INT,
  `pro_dw` TEXT,
  `pro_type_id` INT,
  `platform_group_id` INT,
  `limit_buy_count` INT,
  `down_date` TEXT,
  `memo` TEXT,
  `pro_type` VARCHAR(64),
  `pro_other_name` TEXT,
  `pro_title` TEXT,
  `show_state` INT,
  `create_time` DATETIME,
  `delete_time` DATETIME,
  `item_id` VARCHAR(64),
  `pro_spec` TEXT,
  `pro_summary` TEXT,
  `list_template_file` TEXT,
  `pro_price_a` TEXT,
  `pro_price_b` TEXT,
  `pro_price_c` TEXT,
  `pro_price_s` TEXT,
  `sort` INT,
  `third_cat_id` INT,
  `last_update_time` DATETIME,
  `memo_chucang` TEXT,
  `memo_peiliao` TEXT,
  `period` INT,
  `sold_type` TEXT,
  `online_flag` INT,
  `offline_flag` INT,
  `erp_flag` INT,
  `erp_sort` INT,
  `erp_show` INT,
  PRIMARY KEY (`pro_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_pic` (
  `full_relative_url` TEXT,
  `pic_type` INT,
  `pro_id` VARCHAR(64),
  `group_type` INT,
  `exp_name` TEXT,
  `pic_addr` TEXT,
  `pic_id` VARCHAR(64) NOT NULL,
  `sort` INT,
  `create_time` DATETIME,
  `pic_name` TEXT,
  PRIMARY KEY (`pic_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_price_log` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_price` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `price_type` INT,
  `pro_id` VARCHAR(64),
  `pro_type` INT,
  `price` DECIMAL(20,6),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_product_sales` (
  `sales_num` INT,
  `id` VARCHAR(64) NOT NULL,
  `pro_id` VARCHAR(64),
  `del_flag` TEXT,
  `warehouse_code` TEXT,
  `warehouse_id` VARCHAR(64),
  `warehouse_name` TEXT,
  `create_by` TEXT,
  `create_time` DATETIME,
  `update_by` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_promotion_buy` (
  `promotion_buy_id` INT NOT NULL AUTO_INCREMENT,
  `promotion_id` VARCHAR(64),
  `create_time` DATETIME,
  `buy_count` INT,
  `order_main_no` VARCHAR(64),
  `order_create_date` DATETIME,
  `first_order` INT,
  `new_customer` INT,
  `type` INT,
  PRIMARY KEY (`promotion_buy_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_promotion` (
  `promotion_id` VARCHAR(64) NOT NULL,
  `promotion_name` TEXT,
  `promotion_type` INT,
  `begin_time` DATETIME,
  `end_time` DATETIME,
  `status` INT,
  `use_coupon` INT,
  `saled` INT,
  `active_no` VARCHAR(64),
  `user_limit_count` INT,
  `create_time` DATETIME,
  `platform_group_id` INT,
  `flag` INT,
  `bind_code` VARCHAR(64),
  `countdown` INT,
  `is_active` INT,
  `limit_type` INT,
  `sale_rand` INT,
  `sequence` INT,
  PRIMARY KEY (`promotion_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_promotion_product` (
  `product_type` TEXT,
  `product_id` VARCHAR(64),
  `promotion_product_id` VARCHAR(64) NOT NULL,
  `promotion_price` DECIMAL(20,6),
  `vip_right_type` TEXT,
  `limit_count` INT,
  `origin_price` DECIMAL(20,6),
  `promotion_id` VARCHAR(64),
  `isvip` INT,
  `promotion_price_a` DECIMAL(20,6),
  `promotion_price_b` DECIMAL(20,6),
  `promotion_price_c` DECIMAL(20,6),
  `promotion_price_s` DECIMAL(20,6),
  PRIMARY KEY (`promotion_product_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_promotion_time` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `end_time` DATETIME,
  `begin_time` DATETIME,
  `limit_count` INT,
  `promotion_id` VARCHAR(64),
  `used_count` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_regular` (
  `regular_id` VARCHAR(64) NOT NULL,
  `regular_name` TEXT,
  `regular_type` INT,
  `regular_price` BIGINT,
  `regular_origin_price` BIGINT,
  `regular_count` INT,
  `status` INT,
  `create_time` DATETIME,
  `regular_deliver_count` INT,
  `price_mode` INT,
  `discount` DOUBLE,
  `platform_group_id` INT,
  PRIMARY KEY (`regular_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_regular_product` (
  `channel_type` INT,
  `product_id` VARCHAR(64),
  `product_name` TEXT,
  `regular_product_id` VARCHAR(64) NOT NULL,
  `platform_group_id` INT,
  PRIMARY KEY (`regular_product_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_sale_recommend` (
  `recommend_reason` TEXT,
  `sale_id` VARCHAR(64) NOT NULL,
  `platform_group_id` INT,
  `sale_type` INT,
  `status` INT,
  PRIMARY KEY (`sale_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `warehouse_area` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `warehouse_id` VARCHAR(64),
  `city_id` INT,
  `transport_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
