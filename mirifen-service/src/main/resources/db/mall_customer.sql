CREATE TABLE IF NOT EXISTS `customer_safe_question` (
  `customer_id` TEXT,
  `answer` TEXT,
  `customer_safe_question_id` VARCHAR(64) NOT NULL,
  `safe_question_id` INT,
  `safe_question_name` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`customer_safe_question_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_user` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `cid` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `user_id` TEXT,
  `user_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_address` (
  `addr_id` VARCHAR(64) NOT NULL,
  `city_name` TEXT,
  `area_id` INT,
  `area_name` TEXT,
  `province_name` TEXT,
  `address` TEXT,
  `customer_id` TEXT,
  `city_id` INT,
  `consignee_name` TEXT,
  `consignee_phone` TEXT,
  `province_id` INT,
  `address_type` INT,
  `last_time` DATETIME,
  `consignee_tel` TEXT,
  `create_time` DATETIME,
  `is_delete` SMALLINT,
  PRIMARY KEY (`addr_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer` (
  `customer_id` VARCHAR(64) NOT NULL,
  `nick_name` TEXT,
  `mobile` TEXT,
  `platform_group_id` INT,
  `sign` TEXT,
  `head_image_url` TEXT,
  `unionid` TEXT,
  `is_new` INT,
  `channel_customer_id` TEXT,
  `fx_id` TEXT,
  `status` INT DEFAULT 1,
  `current_order_count` INT,
  `login_name` TEXT,
  `pay_password` TEXT,
  `city` TEXT,
  `create_time` DATETIME,
  `first_order_time` DATETIME,
  `province` TEXT,
  `subscribe` INT,
  `vemail` TEXT,
  `country` TEXT,
  `gender` INT,
  `language` TEXT,
  `bind_code` TEXT,
  `customer_service_id` TEXT,
  `true_name` TEXT,
  `position_x` TEXT,
  `position_y` TEXT,
  `scale` TEXT,
  `area` TEXT,
  `level` INT,
  `password` TEXT,
  `customer_from` INT,
  `update_time` DATETIME,
  PRIMARY KEY (`customer_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_openid` (
  `platform_id` INT,
  `customer_id` TEXT,
  `open_id` TEXT,
  `version_detail_id` TEXT,
  `bind_code` TEXT,
  `customer_source` INT,
  `union_id` TEXT,
  `customer_open_id` VARCHAR(64) NOT NULL,
  `subscribe` INT,
  `create_time` DATETIME,
  `source` INT,
  `subscribe_time` DATETIME,
  `update_time` DATETIME,
  PRIMARY KEY (`customer_open_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_free_log` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `customer_free_id` INT,
  `customer_id` TEXT,
  `quantity` INT,
  `type` INT,
  `use_order_main_no` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_free_record` (
  `stataus` INT,
  `batch_id` INT,
  `customer_id` TEXT,
  `order_main_no` TEXT,
  `create_time` DATETIME,
  `creator` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `interaction` (
  `customer_id` TEXT,
  `create_time` DATETIME,
  `expired` DATETIME,
  `status` INT,
  `type` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_free` (
  `card_batch_id` INT,
  `quantity` INT,
  `source` INT,
  `free_id` TEXT,
  `customer_id` TEXT,
  `use_quantity` INT,
  `status` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `card_id` TEXT,
  `product_id` TEXT,
  `use_order_main_no` TEXT,
  `product_name` TEXT,
  `create_time` DATETIME,
  `free_method` INT,
  `order_main_no` TEXT,
  `product_type` INT,
  `creater` TEXT,
  `prepay_free_id` TEXT,
  `use_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_mobile` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `mobile` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `reward` INT,
  `send_status` TEXT,
  `type` TEXT,
  `version_detail_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_channels_add` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `add_result` INT,
  `create_time` DATETIME,
  `open_id` TEXT,
  `union_id` TEXT,
  `platform_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_info_detail` (
  `customer_birthday` TEXT,
  `customer_id` VARCHAR(64) NOT NULL,
  `customer_area` TEXT,
  `customer_gender` TEXT,
  `industry` TEXT,
  `kid_age` TEXT,
  PRIMARY KEY (`customer_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_ad_cookie` (
  `customer_id` TEXT,
  `ad_cookie` VARCHAR(64) NOT NULL,
  `ad_flag` INT,
  `click_id` TEXT,
  `create_time` DATETIME,
  `item_id` TEXT,
  `item_type` INT,
  PRIMARY KEY (`ad_cookie`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `subscribe_message` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `status` INT,
  `tmpl_id` TEXT,
  `customer_id` TEXT,
  `create_time` DATETIME,
  `platform_id` INT,
  `pro_id` TEXT,
  `pro_type` TEXT,
  `subscribe_type` INT,
  `chan_id` INT,
  `page_path` TEXT,
  `push_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `interaction_detail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `interaction_key` TEXT,
  `platform_id` INT,
  `type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_online` (
  `open_id` VARCHAR(64) NOT NULL,
  `create_time` DATETIME,
  `customer_id` TEXT,
  PRIMARY KEY (`open_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sms_history` (
  `sms_id` VARCHAR(64) NOT NULL,
  `msg_id` TEXT,
  `vid` TEXT,
  `uid` TEXT,
  `msisdn` TEXT,
  `msg` TEXT,
  `msg_status` INT,
  `status_desc` TEXT,
  `flag_str` TEXT,
  `templete_id` TEXT,
  `create_time` DATETIME,
  `last_time` DATETIME,
  PRIMARY KEY (`sms_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `weixin_follower_count` (
  `platform_id` INT NOT NULL,
  `total` INT,
  `update_time` DATETIME,
  PRIMARY KEY (`platform_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
