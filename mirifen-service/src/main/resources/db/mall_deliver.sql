CREATE TABLE IF NOT EXISTS `logistics` (
  `shop_id` TEXT,
  `logistics_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`logistics_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver_config_times_city` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `deliver_config_times_id` INT,
  `city_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver_config_class` (
  `deliver_config_class_id` VARCHAR(64) NOT NULL,
  `buy_id` TEXT,
  `buy_type` INT,
  `status` INT,
  `create_time` DATETIME,
  `create_user_id` TEXT,
  PRIMARY KEY (`deliver_config_class_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_area` (
  `city_id` INT,
  `ordinary_status` INT,
  `status` INT,
  `area_id` INT NOT NULL AUTO_INCREMENT,
  `area_name` TEXT,
  PRIMARY KEY (`area_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_freight` (
  `freight_free_amount` DECIMAL(20,6),
  `send_amount` DECIMAL(20,6),
  `id` VARCHAR(64) NOT NULL,
  `is_set` INT,
  `create_by` TEXT,
  `create_time` DATETIME,
  `delivery_type` INT,
  `freight_city_ids` TEXT,
  `freight_city_names` TEXT,
  `platform_group_id` INT,
  `status` INT,
  `unify_id` TEXT,
  `update_by` TEXT,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_freight_interval` (
  `begin_amount` DECIMAL(20,6),
  `end_amount` DECIMAL(20,6),
  `freight_amount` DECIMAL(20,6),
  `freight_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver` (
  `remark` TEXT,
  `edb_name` TEXT,
  `deliver_name` TEXT,
  `edb_id` TEXT,
  `deliver_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`deliver_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver_freight` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `freight` DECIMAL(20,6),
  `begin_amount` DECIMAL(20,6),
  `end_amount` DECIMAL(20,6),
  `citys` TEXT,
  `dictionary_key` INT,
  `platform_group_id` INT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver_config_detail` (
  `deliver_config_detail_id` VARCHAR(64) NOT NULL,
  `deliver_config_class_id` TEXT,
  `deliver_times` INT,
  `deliver_date` DATETIME,
  PRIMARY KEY (`deliver_config_detail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_city` (
  `city_id` INT NOT NULL AUTO_INCREMENT,
  `province_id` INT,
  `open_city_status` INT,
  `ac` TEXT,
  `city_name` TEXT,
  `ordinary_status` INT,
  `status` INT,
  PRIMARY KEY (`city_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver_config` (
  `deliver_config_id` INT NOT NULL AUTO_INCREMENT,
  `begin_time` DATETIME,
  `end_time` DATETIME,
  `delay_days` INT,
  `create_time` DATETIME,
  `deliver_time1` DATETIME,
  `deliver_time2` DATETIME,
  PRIMARY KEY (`deliver_config_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_deliver_config_times` (
  `deliver_config_times_id` INT NOT NULL AUTO_INCREMENT,
  `deliver_config_times_name` TEXT,
  `status` INT,
  PRIMARY KEY (`deliver_config_times_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `deliver_city` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `city_id` INT,
  `city_name` TEXT,
  `transport_type` INT,
  `status` INT,
  `active_status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_deliver_record` (
  `orderdeliver_record_id` INT NOT NULL AUTO_INCREMENT,
  `order_no` VARCHAR(64),
  `content` TEXT,
  `push_time` DATETIME,
  `create_time` DATETIME,
  PRIMARY KEY (`orderdeliver_record_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_province` (
  `province_id` INT NOT NULL AUTO_INCREMENT,
  `province_name` TEXT,
  `status` INT,
  PRIMARY KEY (`province_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
