CREATE TABLE IF NOT EXISTS `mall_url` (
  `create_time` DATETIME,
  `expired_time` DATETIME,
  `update_time` DATETIME,
  `url` TEXT,
  `url_key` VARCHAR(64) NOT NULL,
  `url_name` TEXT,
  PRIMARY KEY (`url_key`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_page` (
  `active_no` TEXT,
  `active_url` TEXT,
  `isvip` INT,
  `vip_right_type` TEXT,
  `active_page_id` VARCHAR(64) NOT NULL,
  `active_content` TEXT,
  `color1` TEXT,
  PRIMARY KEY (`active_page_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_item` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `item_id` TEXT,
  `bind_code` TEXT,
  `item_type` INT,
  `origin_price` DECIMAL(20,6),
  `price_list` TEXT,
  `sale_price` DECIMAL(20,6),
  `status` INT,
  `sale_count` INT NOT NULL DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qy_invite` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `customer_open_id` TEXT,
  `invite_count` INT,
  `qy_weixin_userid` TEXT,
  `send_result` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_cashticket` (
  `balance` INT,
  `bind_code` TEXT,
  `count` INT,
  `only_new_cashticket` INT,
  `source` INT,
  `tack_type` INT,
  `ticket_batch_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `gift` (
  `gift_id` VARCHAR(64) NOT NULL,
  `answer` TEXT,
  `create_time` DATETIME,
  `from_name` TEXT,
  `from_user_id` TEXT,
  `order_main_no` TEXT,
  `status` INT,
  `tack_time` DATETIME,
  `to_content` TEXT,
  `to_name` TEXT,
  `to_user_id` TEXT,
  `used_time` DATETIME,
  PRIMARY KEY (`gift_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_scan` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `active_qrcode_id` INT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `isnew` INT,
  `release_system_id` TEXT,
  `sub_bind_code` TEXT,
  `version_detail_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_qrcode` (
  `customer_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `active_no` TEXT,
  `bind_code` TEXT,
  `buy_keyword_id` TEXT,
  `create_time` DATETIME,
  `keyword_id` TEXT,
  `pay_type` INT,
  `platform_id` INT,
  `poster` TEXT,
  `qrcode_class` INT,
  `qrcode_image_url` TEXT,
  `qrcode_name` TEXT,
  `qrcode_type` INT,
  `qrcode_url` TEXT,
  `scene_str` TEXT,
  `share_count` INT,
  `ticket` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_reserve` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `is_send` TEXT,
  `platform_id` INT,
  `pro_id` TEXT,
  `pro_type` TEXT,
  `send_time` DATETIME,
  `subscribe` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_property` (
  `property_id` INT NOT NULL AUTO_INCREMENT,
  `bind_code` TEXT,
  `platform_group_id` INT,
  `property_key` TEXT,
  `property_name` TEXT,
  `property_remark` TEXT,
  `property_value` TEXT,
  `status` INT,
  PRIMARY KEY (`property_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_checkin_remind` (
  `bind_code` TEXT,
  `customer_id` TEXT,
  `remind` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_index` (
  `active_no` TEXT,
  `sort` INT,
  `active_index_id` INT NOT NULL AUTO_INCREMENT,
  `active_index_desc` TEXT,
  `active_url` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`active_index_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_cashticket_rule` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `begin` INT,
  `desc_text` TEXT,
  `end` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_qrcode` (
  `active_qrcode_id` INT NOT NULL AUTO_INCREMENT,
  `active_no` TEXT,
  `active_type` INT,
  `bind_code` TEXT,
  `give_share_count` INT,
  `keyword_id` INT,
  `pay_type` INT,
  `qrcode_class` INT,
  `qrcode_image_url` TEXT,
  `qrcode_name` TEXT,
  `qrcode_type` INT,
  `qrcode_url` TEXT,
  `scene_str` TEXT,
  `share_count` INT,
  `share_media` TEXT,
  `create_time` DATETIME,
  `user_id` TEXT,
  PRIMARY KEY (`active_qrcode_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_invite_log` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `invite_id` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `from_status` INT,
  `message` TEXT,
  `order_main_no` TEXT,
  `to_status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_white` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` TEXT,
  `white_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_rule` (
  `active_rule_id` INT NOT NULL AUTO_INCREMENT,
  `active_no` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `invite_quantity_max` INT,
  `invite_quantity_min` INT,
  `pro_id` TEXT,
  PRIMARY KEY (`active_rule_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_checkin` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `bind_code` TEXT,
  `customer_id` TEXT,
  `sn` INT,
  `create_time` DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_customer` (
  `customer_id` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `active_no` TEXT,
  `active_type` INT,
  `bind_code` TEXT,
  `city_name` TEXT,
  `create_time` DATETIME,
  `give_share_count` INT,
  `invite_num` INT,
  `ip_city_id` INT,
  `is_first_order` INT,
  `level` INT,
  `name` TEXT,
  `order_main_no` TEXT,
  `qrcode_id` INT,
  `rechange_code` TEXT,
  `rechange_time` DATETIME,
  `rechange_user` TEXT,
  `release_system_id` TEXT,
  `sign` TEXT,
  `source_customer_id` TEXT,
  `status` INT,
  `third_open_id` TEXT,
  `update_time` DATETIME,
  `version_detail_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_pv` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `page` TEXT,
  `referrer` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `gift_detail` (
  `gift_detail_id` VARCHAR(64) NOT NULL,
  `gift_id` TEXT,
  `amount` DECIMAL(20,6),
  `group_id` TEXT,
  `product_id` TEXT,
  `product_name` TEXT,
  `product_type` INT,
  `promotion_detail_id` TEXT,
  `quantity` INT,
  `status` INT,
  `used_time` DATETIME,
  PRIMARY KEY (`gift_detail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active` (
  `active_name` TEXT,
  `active_no` VARCHAR(64) NOT NULL,
  `active_type` INT,
  `begin_time` DATETIME,
  `bind_code` TEXT,
  `city_id` INT,
  `create_time` DATETIME,
  `dept_id` INT,
  `end_time` DATETIME,
  `invite_num` INT,
  `join_num` INT,
  `keyword_id` INT,
  `pay_keyword_id` INT,
  `pay_sms_keyword_id` INT,
  `payamount` DECIMAL(20,6),
  `platform_group_id` INT,
  `platform_id` INT,
  `status` INT,
  `tj_type` INT,
  `use_coupon` INT,
  `vip_right_type` TEXT,
  `is_period` INT,
  `remark` TEXT,
  PRIMARY KEY (`active_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `active_checkin_config` (
  `active_no` VARCHAR(64) NOT NULL,
  `remind_text` TEXT,
  `max_count` INT,
  PRIMARY KEY (`active_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
