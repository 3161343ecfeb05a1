CREATE TABLE IF NOT EXISTS `plat_form_group` (
  `platform_group_id` INT NOT NULL AUTO_INCREMENT,
  `platform_group_desc` TEXT,
  `platform_group_name` TEXT,
  `status` INT,
  `mobile` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`platform_group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `plat_form` (
  `platform_group_id` INT,
  `platform_id` INT NOT NULL AUTO_INCREMENT,
  `platform_name` TEXT,
  `status` INT,
  `platform_desc` TEXT,
  `create_time` DATETIME,
  `api_path` TEXT,
  `domain_page` TEXT,
  `domain_server` TEXT,
  `platform_type` INT,
  `web_path` TEXT,
  PRIMARY KEY (`platform_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
