CREATE TABLE IF NOT EXISTS `share` (
  `share_url` TEXT,
  `share_title` TEXT,
  `share_image_url` TEXT,
  `share_digest` TEXT,
  `page_name` TEXT,
  `default_config` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `share_image_url1` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor_qiyeweixin_external_contact` (
  `customer_id` TEXT,
  `qy_weixin_userid` TEXT,
  `external_userid` TEXT,
  `save_succ` INT,
  `define_status` INT,
  `remark_mobiles` TEXT,
  `create_time` DATETIME,
  `define_name` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `name` TEXT,
  `add_by_transfer` INT,
  `delete_time` DATETIME,
  `type` INT,
  `unionid` TEXT,
  `add_way` TEXT,
  `avatar` TEXT,
  `corp_full_name` TEXT,
  `corp_name` TEXT,
  `delete_by_transfer` INT,
  `description` TEXT,
  `external_profile` TEXT,
  `gender` INT,
  `position` TEXT,
  `remark` TEXT,
  `remark_corp_name` TEXT,
  `state` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_order` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `order_no` TEXT,
  `distributor_id` INT,
  `distributor_relation_id` INT,
  `distributor_relation_user_id` TEXT,
  `expect_order_amount` DECIMAL(20,6),
  `invite_time` DATETIME,
  `order_main_no` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `expect_percentage_amount` DECIMAL(20,6),
  `invite_id` TEXT,
  `invited_customer_id` TEXT,
  `platform_id` INT,
  `sale_amount` DECIMAL(20,6),
  `update_time` DATETIME,
  `diff_reason` TEXT,
  `has_settled` INT,
  `order_amount` DECIMAL(20,6),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `words` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `status` INT,
  `user_all_words` TEXT,
  `user_class` TEXT,
  `user_key_words` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor_group` (
  `group_name` TEXT,
  `invite_type` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `mark_status` INT,
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_invite_log` (
  `status` INT,
  `distributor_id` INT,
  `invite_source` TEXT,
  `invite_type` INT,
  `uneffect_log_id` INT,
  `distributor_relation_id` INT,
  `distributor_relation_user_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `invite_id` TEXT,
  `invite_time` DATETIME,
  `invited_customer_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor_item_detail` (
  `percentage` DECIMAL(20,6),
  `id` INT NOT NULL AUTO_INCREMENT,
  `is_distribution` INT,
  `distributor_item_id` INT,
  `group_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor` (
  `qy_weixin_userid` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `distributor_phone` TEXT,
  `group_id` INT,
  `distributor_name` TEXT,
  `status` INT,
  `app_id` INT,
  `end_time` DATETIME,
  `belong_qy_weixin_userid` TEXT,
  `group_name` TEXT,
  `distributor_class` INT,
  `distributor_type` INT,
  `limit_num` INT,
  `create_time` DATETIME,
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_invite` (
  `invalid_time` DATETIME,
  `invite_log_id` INT,
  `invite_source` TEXT,
  `invite_time` DATETIME,
  `invite_type` INT,
  `invited_customer_id` TEXT,
  `update_time` DATETIME,
  `distributor_id` INT,
  `distributor_relation_id` INT,
  `distributor_relation_user_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_order_settle` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `distributor_id` INT,
  `settle_time` DATETIME,
  `last_settle_time` DATETIME,
  `close_time` DATETIME,
  `last_cloes_time` DATETIME,
  `settle_amount` DECIMAL(20,6),
  `settle_order_count` INT,
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `shop_sale_persion` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sale_person_mobile` TEXT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor_relation` (
  `distributor_id` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `relation_user_id` TEXT,
  `status` INT,
  `distributor_relation_code` TEXT,
  `effective_days` INT,
  `relation_type` INT,
  `distributorable` INT,
  `renewable` INT,
  `robbedable` INT,
  `selfable` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qiyeweixin_external_contact` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` TEXT,
  `qy_weixin_userid` TEXT,
  `create_time` DATETIME,
  `buyer_id` VARCHAR(64),
  `mobile` VARCHAR(32),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_order_item` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `order_amount` DECIMAL(20,6),
  `quantity` INT,
  `percentage_amount` DECIMAL(20,6),
  `create_time` DATETIME,
  `item_id` TEXT,
  `item_type` INT,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `order_product_no` TEXT,
  `percentage` DECIMAL(20,6),
  `platform_id` INT,
  `refund_amount` DECIMAL(20,6),
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `off_line_shop` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `city_name` TEXT,
  `status` INT,
  `shop_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_media` (
  `path_type` INT,
  `media_id` INT NOT NULL AUTO_INCREMENT,
  `item_id` TEXT,
  `pic_url` TEXT,
  `media_title` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`media_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distribution_media_staff` (
  `path_type` INT,
  `distributor_relation_id` INT,
  `item_id` TEXT,
  `media_id` INT,
  `media_staff_id` INT NOT NULL AUTO_INCREMENT,
  `base_path` TEXT,
  `pic_url` TEXT,
  `media_title` TEXT,
  `app_id` TEXT,
  `pic_qy_media_id` TEXT,
  `create_time` DATETIME,
  `encode_link` TEXT,
  `open_link` TEXT,
  `short_link` TEXT,
  PRIMARY KEY (`media_staff_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor_item` (
  `item_id` TEXT,
  `percentage_type` INT,
  `is_distribution` INT,
  `percentage` DECIMAL(20,6),
  `id` INT NOT NULL AUTO_INCREMENT,
  `item_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `distributor_qiyeweixin_external_contact_import` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `external_userid` VARCHAR(64),
  `userid` VARCHAR(64),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
