CREATE TABLE IF NOT EXISTS `groupon_config` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `active_no` TEXT,
  `allow_user_type` INT,
  `groupon_hour` INT,
  `groupon_type` INT,
  `is_show` INT,
  `join_num` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `groupon_detail` (
  `accept_customer_id` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `invite_detail_id` INT NOT NULL AUTO_INCREMENT,
  `invite_id` TEXT,
  `order_main_no` TEXT,
  `platform_id` INT,
  `prize_time` DATETIME,
  `status` INT,
  PRIMARY KEY (`invite_detail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `groupon` (
  `active_no` TEXT,
  `bind_code` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `end_time` DATETIME,
  `invite_count` INT,
  `invite_id` VARCHAR(64) NOT NULL,
  `is_prize` INT,
  `join_num` INT,
  `order_main_no` TEXT,
  `order_type` INT,
  `platform_id` INT,
  `prize_time` DATETIME,
  PRIMARY KEY (`invite_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
