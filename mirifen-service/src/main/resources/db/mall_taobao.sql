CREATE TABLE IF NOT EXISTS `coupon_tag` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `tag_name` TEXT,
  `update_time` DATETIME,
  `coupon_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
