CREATE TABLE IF NOT EXISTS `mall_aarrr` (
  `extend1` TEXT,
  `extend2` TEXT,
  `extend3` TEXT,
  `extend4` TEXT,
  `extend5` TEXT,
  `id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_data_synchro` (
  `bill_no` TEXT,
  `bill_type` INT,
  `record_id` BIGINT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `message_type` TEXT,
  `synchro_status` INT,
  PRIMARY KEY (`record_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
