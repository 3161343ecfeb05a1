CREATE TABLE IF NOT EXISTS `customer_point_log` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `remark` TEXT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `point` DECIMAL(20,6),
  `point_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_point` (
  `status` INT,
  `point` DECIMAL(20,6),
  `end_time` DATETIME,
  `customer_id` TEXT,
  `remark` TEXT,
  `source` TEXT,
  `source_type` INT,
  `update_time` DATETIME,
  `point_id` INT NOT NULL AUTO_INCREMENT,
  `begin_time` DATETIME,
  `create_time` DATETIME,
  PRIMARY KEY (`point_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
