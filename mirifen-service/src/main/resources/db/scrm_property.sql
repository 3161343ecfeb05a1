CREATE TABLE IF NOT EXISTS `property` (
  `property_field` TEXT,
  `properyt_data_type` TEXT,
  `property_name` TEXT,
  `property_class` INT,
  `property_type` INT,
  `property_id` INT NOT NULL AUTO_INCREMENT,
  `app_id` INT,
  `property_demo` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`property_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `operate_type` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `operate_field` TEXT,
  `data_type` TEXT,
  `operate_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `data_type_fun` (
  `fun_field` TEXT,
  `fun_id` INT NOT NULL AUTO_INCREMENT,
  `fun_name` TEXT,
  `sort` INT,
  `data_type` TEXT,
  PRIMARY KEY (`fun_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `event_property` (
  `property_id` INT,
  `event_property_id` INT NOT NULL AUTO_INCREMENT,
  `dic_data_type` INT,
  `dic_type` INT,
  `event_id` INT,
  `status` INT,
  `event_property_type` INT,
  `sort` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`event_property_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
