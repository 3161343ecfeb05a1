CREATE TABLE IF NOT EXISTS `echelon_period` (
  `period_start` DATETIME,
  `head_period` INT,
  `period_type` INT,
  `period_id` INT NOT NULL AUTO_INCREMENT,
  `head_year` INT,
  `period_desc` TEXT,
  `period_end` DATETIME,
  `in_quarter` TEXT,
  `in_month` TEXT,
  PRIMARY KEY (`period_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `echelon_detailed` (
  `echelon_id` INT,
  `master_userid` TEXT,
  `status` INT,
  `user_id` TEXT,
  `gmv` DECIMAL(20,6),
  `qy_weixin_userid` TEXT,
  `user_name` TEXT,
  `echelon_detailed_id` INT NOT NULL AUTO_INCREMENT,
  `performance_coefficient` DECIMAL(20,6),
  `limit_gmv` DECIMAL(20,6),
  `role_type` INT,
  `create_time` DATETIME,
  `period_type` INT,
  `customer_num` INT,
  `period_id` INT,
  `target_gmv` DECIMAL(20,6),
  `bonus_gmv` DECIMAL(20,6),
  `import_gmv_time` DATETIME,
  PRIMARY KEY (`echelon_detailed_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `echelon` (
  `period_id` INT,
  `period_name` TEXT,
  `parent_echelon_id` INT,
  `echelon_id` INT NOT NULL AUTO_INCREMENT,
  `status` INT,
  `sort` INT,
  `period_type` INT,
  `create_time` DATETIME,
  `echelon_name` TEXT,
  `gmv` DECIMAL(20,6),
  `update_time` DATETIME,
  PRIMARY KEY (`echelon_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `echelon_log` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `remark` TEXT,
  `create_time` DATETIME,
  `echelon_id` INT,
  `user_name` TEXT,
  `before_gmv` DECIMAL(20,6),
  `echelon_detailed_id` INT,
  `user_id` TEXT,
  `after_gmv` DECIMAL(20,6),
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
