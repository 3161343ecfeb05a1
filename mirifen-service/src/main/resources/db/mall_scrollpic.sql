CREATE TABLE IF NOT EXISTS `mall_scroll_pic_detail` (
  `scroll_id` INT,
  `picurl` TEXT,
  `scroll_type` INT,
  `user_type` INT,
  `begin_time` DATETIME,
  `end_time` DATETIME,
  `name` TEXT,
  `create_time` DATETIME,
  `summary` TEXT,
  `scroll_detail_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`scroll_detail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_scroll_pic` (
  `scroll_id` INT NOT NULL AUTO_INCREMENT,
  `platform_id` INT,
  `pic_type` TEXT,
  `create_time` DATETIME,
  PRIMARY KEY (`scroll_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
