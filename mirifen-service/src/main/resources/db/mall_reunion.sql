CREATE TABLE IF NOT EXISTS `reunion_order` (
  `order_status` INT,
  `bind_code` TEXT,
  `order_id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` TEXT,
  `adress_type` INT,
  `update_time` DATETIME,
  `mobile` TEXT,
  `order_sub_status` INT,
  `arrive_time` TEXT,
  `love_recovery_amount` DECIMAL(20,6),
  `love_swap_amount` DECIMAL(20,6),
  `reunion_site_id` INT,
  `arrive_address` TEXT,
  `arrive_area` TEXT,
  `arrive_city` TEXT,
  `arrive_name` TEXT,
  `arrive_province` TEXT,
  `way_no` TEXT,
  `create_time` DATETIME,
  `love_cost_recovery_amount` DECIMAL(20,6),
  `dc_address` TEXT,
  `dc_area` TEXT,
  `dc_city` TEXT,
  `dc_mobile` TEXT,
  `dc_person_name` TEXT,
  `dc_province` TEXT,
  `invite_id` TEXT,
  `sync_sf_count` INT,
  `dc_id` TEXT,
  `dc_name` TEXT,
  `got_order_no` TEXT,
  `has_got` INT,
  PRIMARY KEY (`order_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_site` (
  `city_name` TEXT,
  `site_id` INT NOT NULL AUTO_INCREMENT,
  `site_name` TEXT,
  `address` TEXT,
  `area_name` TEXT,
  `province_name` TEXT,
  `longitude` DOUBLE,
  `latitude` DOUBLE,
  PRIMARY KEY (`site_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_customer_love_history` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `hitstory_type` INT,
  `love_price` DECIMAL(20,6),
  `bind_code` TEXT,
  `customer_id` TEXT,
  `create_time` DATETIME,
  `order_id` INT,
  `share_customer_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_order_product_swap` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `swap_product_quantity` INT,
  `order_id` INT,
  `swap_product_amount` DECIMAL(20,6),
  `swap_product_id` INT,
  `swap_product_unit_price` DECIMAL(20,6),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_order_product_recovery` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `recovery_product_quantity` INT,
  `order_id` INT,
  `recovery_product_amount` DECIMAL(20,6),
  `recovery_product_id` INT,
  `recovery_product_unit_price` DECIMAL(20,6),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_stock` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `remain` INT,
  `bind_code` TEXT,
  `product_id` TEXT,
  `update_time` DATETIME,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_product` (
  `bind_code` TEXT,
  `love_price` DECIMAL(20,6),
  `max_limit` INT,
  `product_id` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `product_name` TEXT,
  `unit` TEXT,
  `pro_pic_id` TEXT,
  `product_type` INT,
  `swap_product_type` INT,
  `min_limit` INT,
  `bar_code` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `reunion_customer_love` (
  `love_remain` DECIMAL(20,6),
  `love_share` DECIMAL(20,6),
  `customer_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`customer_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
