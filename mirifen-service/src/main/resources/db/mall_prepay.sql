CREATE TABLE IF NOT EXISTS `prepay_card_plan_log` (
  `plan_detailed_id` INT,
  `status` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `message` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_log` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `card_id` TEXT,
  `create_time` DATETIME,
  `from_status` INT,
  `remark` TEXT,
  `to_status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_recommend` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `card_batch_id` INT,
  `order_main_no` TEXT,
  `succ` INT,
  `order_amount` DECIMAL(20,6),
  `customer_id` TEXT,
  `card_promotion_id` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_free` (
  `free_id` TEXT,
  `batch_id` INT,
  `free_method` INT,
  `free_type` INT,
  `free_quantity` INT,
  `status` INT,
  `source` INT,
  `cright` INT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card` (
  `status` INT,
  `card_id` VARCHAR(64) NOT NULL,
  `remain_count` INT,
  `batch_id` INT,
  `end_time` DATETIME,
  `belong_customer_id` TEXT,
  `relate_card_no` TEXT,
  `card_type` INT,
  `order_main_no` TEXT,
  `create_time` DATETIME,
  `total_count` INT,
  `unit` TEXT,
  `card_price` DECIMAL(20,6),
  `batch_type` INT,
  `buyer_customer_id` TEXT,
  `card_password` TEXT,
  `order_source` INT,
  `rate` DECIMAL(20,6),
  `sale_value` DECIMAL(20,6),
  `first_date` DATETIME,
  `period` INT,
  `bind_code` TEXT,
  `addr_id` TEXT,
  `update_time_stamp` TEXT,
  `period_type` INT,
  PRIMARY KEY (`card_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_detail` (
  `detailed_id` INT NOT NULL AUTO_INCREMENT,
  `status` INT,
  `order_main_no` TEXT,
  `pick_time` DATETIME,
  `card_id` TEXT,
  `customer_id` TEXT,
  `quantity` INT,
  `addr_id` TEXT,
  `order_plan_id` TEXT,
  `card_order_main_no` TEXT,
  `per_price` DECIMAL(20,6),
  `order_source` INT,
  `price_point` DECIMAL(20,6),
  `promotion_id` TEXT,
  `create_time` DATETIME,
  `oid` TEXT,
  PRIMARY KEY (`detailed_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_item` (
  `sale_value` DECIMAL(20,6),
  `item_id` TEXT,
  `origin_price` DECIMAL(20,6),
  `status` INT,
  `card_product_id` VARCHAR(64) NOT NULL,
  `item_type` INT,
  `card_type` INT,
  `card_batch_id` INT,
  `batch_type` INT,
  `create_time` DATETIME,
  `create_user` TEXT,
  `update_time` DATETIME,
  `unit_price` DECIMAL(20,6),
  `rate` DECIMAL(20,6),
  PRIMARY KEY (`card_product_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_batch` (
  `batch_type` INT,
  `card_type` INT,
  `batch_id` INT NOT NULL AUTO_INCREMENT,
  `sale_value` DECIMAL(20,6),
  `batch_name` TEXT,
  `bind_code` TEXT,
  `card_price` DECIMAL(20,6),
  `per_price` DECIMAL(20,6),
  `rate` DECIMAL(20,6),
  `product_promotion_id` TEXT,
  `card_promotion_id` TEXT,
  `order_source` INT,
  `deliver_count` INT,
  `title` TEXT,
  `total_count` INT,
  `milk_card_barcode` TEXT,
  PRIMARY KEY (`batch_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `prepay_card_recommend_detail` (
  `recommend_id` INT,
  `card_batch_id` INT,
  `order_amount` DECIMAL(20,6),
  `card_promotion_id` TEXT,
  `bind_code` TEXT,
  `card_amount` DECIMAL(20,6),
  `fact_amount` DECIMAL(20,6),
  `id` INT NOT NULL AUTO_INCREMENT,
  `pay_amount` DECIMAL(20,6),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
