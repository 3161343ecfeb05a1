CREATE TABLE IF NOT EXISTS `option_dictionary` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `dic_type` INT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  `dic_update_sql` TEXT,
  `dic_key_type` INT,
  `dic_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dictionary_detail` (
  `dic_id` INT,
  `dic_key` TEXT,
  `dic_value` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
