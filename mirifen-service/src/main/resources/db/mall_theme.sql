CREATE TABLE IF NOT EXISTS `comment` (
  `address` TEXT,
  `one_id` VARCHAR(64),
  `area` TEXT,
  `city` TEXT,
  `content` TEXT,
  `id` INT NOT NULL AUTO_INCREMENT,
  `image_url` TEXT,
  `name` TEXT,
  `phone` VARCHAR(64),
  `provice` TEXT,
  `source` TEXT,
  `user_id` VARCHAR(64),
  `user_image` TEXT,
  `user_name` TEXT,
  `create_time` DATETIME,
  `update_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
