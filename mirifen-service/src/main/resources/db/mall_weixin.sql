CREATE TABLE IF NOT EXISTS `mini_card` (
  `mini_card_id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `media_id` TEXT,
  PRIMARY KEY (`mini_card_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_open_id` (
  `open_id` VARCHAR(64) NOT NULL,
  `city` TEXT,
  `country` TEXT,
  `create_time` DATETIME,
  `head_imgurl` TEXT,
  `nick_name` TEXT,
  `nick_name_emoji` TEXT,
  `platform_id` INT,
  `province` TEXT,
  `qr_scene` INT,
  `qr_scene_str` TEXT,
  `remark` TEXT,
  `sex` INT,
  `status` INT,
  `subscribe` INT,
  `subscribe_scene` TEXT,
  `subscribe_time` DATETIME,
  `union_id` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`open_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `template_message` (
  `url` TEXT,
  `variable` TEXT,
  `message_name` TEXT,
  `template_id` TEXT,
  `top_color` TEXT,
  `message_id` INT NOT NULL AUTO_INCREMENT,
  `platform_id` INT,
  `status` INT,
  `remark` TEXT,
  `message_type` INT,
  `bottom_color` TEXT,
  `first` TEXT,
  `creat_time` DATETIME,
  `appid` TEXT,
  `days` INT,
  `industry` TEXT,
  `platform_group_id` INT,
  `source` INT,
  PRIMARY KEY (`message_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_menu` (
  `menu_id` VARCHAR(64) NOT NULL,
  `platform_group_id` INT,
  `platform_id` INT,
  `menu_url` TEXT,
  `page_path` TEXT,
  `menu_key` TEXT,
  `app_id` TEXT,
  `sort` INT,
  PRIMARY KEY (`menu_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `template_subcript_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `page_link_id` INT,
  `remark` TEXT,
  `platform_id` INT,
  `template_id` TEXT,
  `event` TEXT,
  `creat_time` DATETIME,
  `page_url` TEXT,
  `sence` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_base` (
  `weixin_base_id` INT NOT NULL AUTO_INCREMENT,
  `access_token` TEXT,
  `appid` TEXT,
  `appscret` TEXT,
  `platform_id` INT,
  `mch_id` TEXT,
  `expired` DATETIME,
  `jsapi_ticket` TEXT,
  `gz_keyword_id` INT,
  `jsapi_ticket_expired` DATETIME,
  `token` TEXT,
  PRIMARY KEY (`weixin_base_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_group_user_ref` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `group_id` TEXT,
  `open_id` TEXT,
  `status` INT DEFAULT 0,
  `err_code` VARCHAR(64),
  `err_msg` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_message_send` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `status` INT,
  `msg_id` TEXT,
  `create_time` DATETIME,
  `error_code` TEXT,
  `error_msg` TEXT,
  `group_id` TEXT,
  `platform_group_id` INT,
  `platform_id` INT,
  `send_msg` TEXT,
  `error_count` INT,
  `filter_count` INT,
  `send_count` INT,
  `total_count` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_keyword` (
  `type` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `keyword` TEXT,
  `content` TEXT,
  `url` TEXT,
  `media_id` TEXT,
  `title` TEXT,
  `image_url` TEXT,
  `platform_id` INT,
  `create_time` DATETIME,
  `parent_id` INT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `message_black_list` (
  `erp_shop_id` TEXT,
  `customer_id` TEXT,
  `erp_customer_id` TEXT,
  `open_id` TEXT,
  `phone` TEXT,
  `black_type` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `unit_time_limit_count` INT,
  `unit_time_same_limit_count` INT,
  `unit_time_type` INT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `template_message_content` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `exec_type` INT,
  `message_id` INT,
  `exec_type_value` TEXT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_message_config` (
  `message_type` INT,
  `message_id` INT,
  `action_id` TEXT,
  `platform_id` INT,
  `message_config_id` INT NOT NULL AUTO_INCREMENT,
  `action_name` TEXT,
  `action_type` INT,
  `active_no` TEXT,
  `platform_group_id` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`message_config_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_keyword_content` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `exec_type` INT,
  `keyworld_id` INT,
  `exec_type_value` TEXT,
  `status` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_plan` (
  `customer_id` TEXT,
  `order_plan_id` VARCHAR(64) NOT NULL,
  `delivery_type` INT,
  `notice_type` INT,
  `platform_id` INT,
  `next_date` DATETIME,
  `bind_code` TEXT,
  `first_time` DATETIME,
  `push_time` DATETIME,
  `update_time` DATETIME,
  `user_status` INT,
  `first_order_main_no` TEXT,
  `period` INT,
  `system_status` INT,
  `addr_id` TEXT,
  `interval_day` INT,
  `create_time` DATETIME,
  `product_sel_type` INT,
  PRIMARY KEY (`order_plan_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_media` (
  `url` TEXT,
  `image_url` TEXT,
  `digest` TEXT,
  `title` TEXT,
  `platform_id` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `media_id` TEXT,
  `show_type` INT,
  `status` SMALLINT,
  `thumb_media_id` TEXT,
  `author` TEXT,
  `content` TEXT,
  `content_source_url` TEXT,
  `name` TEXT,
  `platform_group_id` INT,
  `show_cover_pic` INT,
  `type` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `message_remain` (
  `status` INT,
  `action` TEXT,
  `type` TEXT,
  `channel_customer_id` TEXT,
  `create_time` DATETIME,
  `nick_name` TEXT,
  `update_time` DATETIME,
  `customer_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `wei_xin_group` (
  `message` TEXT,
  `keyword_id` INT,
  `group_id` VARCHAR(64) NOT NULL,
  `group_name` TEXT,
  `wxgroup_id` TEXT,
  `platform_id` INT,
  `group_count` INT,
  `status` INT,
  `create_time` DATETIME,
  `msg_id` TEXT,
  `platform_group_id` INT,
  `remark` TEXT,
  `sent_count` INT,
  PRIMARY KEY (`group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_template_message_subcript_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `event` TEXT,
  `bind_code` TEXT,
  `order_source` INT,
  `creat_time` DATETIME,
  `template_id` INT,
  `platform_id` INT,
  `page_url` TEXT,
  `sence` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_plan_message` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `address` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `message_id` INT,
  `name` TEXT,
  `order_plan_id` TEXT,
  `product_name` TEXT,
  `push_date` DATETIME,
  `quantity` INT,
  `remark` TEXT,
  `send_time` DATETIME,
  `status` INT,
  `title` TEXT,
  `deliver_date` TEXT,
  `order_amount` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_template_message_log` (
  `message_text` TEXT,
  `create_time` DATETIME,
  `err_code` TEXT,
  `log_id` VARCHAR(64) NOT NULL,
  `message_id` INT,
  `message_name` TEXT,
  `open_id` TEXT,
  `source` INT,
  `template_id` TEXT,
  `url` TEXT,
  `err_msg` TEXT,
  PRIMARY KEY (`log_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_plan_product` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `order_plan_id` TEXT,
  `product_id` TEXT,
  `quantity` INT,
  `product_name` TEXT,
  `product_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_black_list` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` VARCHAR(64),
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_white_list` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` VARCHAR(64),
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `message_erp_black_list` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `erp_shop_customer_id` VARCHAR(64),
  `phone` VARCHAR(32),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_template_message` (
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
