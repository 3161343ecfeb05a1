CREATE TABLE IF NOT EXISTS `image` (
  `status` SMALLINT,
  `image_path` TEXT,
  `create_time` DATETIME,
  `image_name` TEXT,
  `platform_group_id` INT,
  `type_id` INT,
  `user_id` VARCHAR(64),
  `image_id` BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`image_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `image_type` (
  `type_name` TEXT,
  `type_path` TEXT,
  `file_type` INT,
  `status` INT,
  `type_create_time` DATETIME,
  `type_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`type_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
