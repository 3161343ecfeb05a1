CREATE TABLE IF NOT EXISTS `active_order_record` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `active_no` TEXT,
  `balance` TEXT,
  `create_time` DATETIME,
  `invite_id` TEXT,
  `num` INT,
  `order_main_no` TEXT,
  `status` INT,
  `version_detail_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
