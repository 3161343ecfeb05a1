CREATE TABLE IF NOT EXISTS `order_sms_record` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `order_no` VARCHAR(64),
  `send_status` INT,
  `status` TEXT,
  `create_time` DATETIME,
  `order_main_no` VARCHAR(64),
  `phone` VARCHAR(64),
  `pickup_date` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sms_white` (
  `phone` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`phone`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
