CREATE TABLE IF NOT EXISTS `mall_bill_info` (
  `app_id` TEXT,
  `app_name` TEXT,
  `create_time` DATETIME,
  `data_source` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `original_trade_no` TEXT,
  `service_amount` DECIMAL(20,6),
  `settle_amount` DECIMAL(20,6),
  `thrid_trade_no` TEXT,
  `trade_amount` DECIMAL(20,6),
  `trade_channel` TEXT,
  `trade_no` TEXT,
  `trade_source` TEXT,
  `trade_status` INT,
  `trade_status_name` TEXT,
  `trade_time` DATETIME,
  `trade_type` INT,
  `trade_type_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_bill_result` (
  `trade_no` TEXT,
  `bill_result` INT,
  `create_time` DATETIME,
  `data_source` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `trade_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
