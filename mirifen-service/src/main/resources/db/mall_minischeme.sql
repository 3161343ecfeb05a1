CREATE TABLE IF NOT EXISTS `mini_scheme` (
  `url_scheme_id` INT NOT NULL AUTO_INCREMENT,
  `platform_id` INT,
  `mini_path` TEXT,
  `query_para` TEXT,
  `expire_type` INT,
  `create_time` DATETIME,
  `expired_time` DATETIME,
  `open_link` TEXT,
  `scheme_name` TEXT,
  `short_link` TEXT,
  `scheme_type` INT,
  PRIMARY KEY (`url_scheme_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
