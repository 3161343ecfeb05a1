CREATE TABLE IF NOT EXISTS `dictionary` (
  `dictionary_name` TEXT,
  `dictionary_key` TEXT,
  `dictionary_type_id` INT,
  `remark` TEXT,
  `sort` SMALLINT,
  `platform_group_id` INT,
  `dictionary_id` INT NOT NULL AUTO_INCREMENT,
  `status` SMALLINT,
  PRIMARY KEY (`dictionary_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dictionary_type` (
  `remark` TEXT,
  `type_name` TEXT,
  `dictionary_type_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`dictionary_type_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
