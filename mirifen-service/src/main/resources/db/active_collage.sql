CREATE TABLE IF NOT EXISTS `collage_detail` (
  `collage_id` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `active_no` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `cut_amout` DECIMAL(20,6),
  `fact_price` DECIMAL(20,6),
  `join_type` INT,
  `price` DECIMAL(20,6),
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `collage_config_product` (
  `id` VARCHAR(64) NOT NULL,
  `product_id` TEXT,
  `active_no` TEXT,
  `product_name` TEXT,
  `product_type` INT,
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `collage` (
  `id` VARCHAR(64) NOT NULL,
  `active_no` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `delivery_amout` DECIMAL(20,6),
  `discount_rate` DECIMAL(20,6),
  `end_time` DATETIME,
  `fact_price` DECIMAL(20,6),
  `order_main_no` TEXT,
  `price` DECIMAL(20,6),
  `starting_price` DECIMAL(20,6),
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `collage_discount` (
  `id` VARCHAR(64) NOT NULL,
  `active_no` TEXT,
  `create_time` DATETIME,
  `discount_rate` DECIMAL(20,6),
  `num` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `collage_product` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `collage_detail_id` TEXT,
  `create_time` DATETIME,
  `num` INT,
  `price` DECIMAL(20,6),
  `product_type` INT,
  `productid` TEXT,
  `status` INT DEFAULT 1,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `collage_config` (
  `collage_id` VARCHAR(64) NOT NULL,
  `active_no` TEXT,
  `banner` TEXT,
  `create_time` DATETIME,
  `discount` TEXT,
  `discount_type` INT,
  `name` TEXT,
  `num_high` INT,
  `num_low` INT,
  `product_type` INT,
  `starting_price` DECIMAL(20,6),
  PRIMARY KEY (`collage_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
