CREATE TABLE IF NOT EXISTS `evaluate_order` (
  `begin_create_time` DATETIME,
  `end_create_time` DATETIME,
  `evaluate` TEXT,
  `order_no` TEXT,
  `tid` BIGINT NOT NULL AUTO_INCREMENT,
  `area` TEXT,
  `city` TEXT,
  `create_time` DATETIME,
  `flag` INT,
  `good_tags` TEXT,
  `order_main_no` TEXT,
  `province` TEXT,
  `user_id` TEXT,
  PRIMARY KEY (`tid`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `evaluate_order_product` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `add_evaluate_times` INT,
  `order_no` TEXT,
  `create_time` DATETIME,
  `prodcut_flag` INT,
  `prodcut_name` TEXT,
  `product_comment` TEXT,
  `product_id` TEXT,
  `source` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
