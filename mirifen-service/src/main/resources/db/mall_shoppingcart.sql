CREATE TABLE IF NOT EXISTS `out_stock` (
  `pickup_date` TEXT,
  `bar_code` VARCHAR(64),
  `id` INT NOT NULL AUTO_INCREMENT,
  `product_count` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_shopping_rule` (
  `begin_sale_count` INT,
  `sale_rule` INT,
  `begin_sale_price` DECIMAL(20,6),
  `sale_times` INT,
  `shopping_rule_id` INT NOT NULL AUTO_INCREMENT,
  `order_source` INT,
  `platform_id` INT,
  PRIMARY KEY (`shopping_rule_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_shoppingcart` (
  `quantity` INT,
  `sales_id` VARCHAR(64),
  `group_type` INT,
  `checked` INT,
  `product_id` VARCHAR(64),
  `speed_up` TEXT,
  `shopping_id` INT NOT NULL AUTO_INCREMENT,
  `customer_id` VARCHAR(64),
  `group_id` VARCHAR(64),
  `transport_type` INT,
  `shopping_type` TEXT,
  `unique_id` VARCHAR(64),
  `create_time` DATETIME,
  `active_name` TEXT,
  `active_no` VARCHAR(64),
  `channel_id` INT,
  `platform_group_id` INT,
  `promotion_id` VARCHAR(64),
  `sales_type` INT,
  `update_time` DATETIME,
  PRIMARY KEY (`shopping_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `shoppingcart_soldout_record` (
  `group_id` VARCHAR(64),
  `promotion_id` VARCHAR(64),
  `city` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `area` TEXT,
  `create_time` DATETIME,
  `customer_id` VARCHAR(64),
  `delivervo_str` TEXT,
  `gplist_str` TEXT,
  `group_name` TEXT,
  `product_count` INT,
  `product_id` VARCHAR(64),
  `product_name` TEXT,
  `promotion_name` TEXT,
  `province` TEXT,
  `request_id` VARCHAR(64),
  `sale_out_type` INT,
  `shoppintcart_str` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
