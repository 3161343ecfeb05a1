CREATE TABLE IF NOT EXISTS `price_change` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `create_by` TEXT,
  `create_time` DATETIME,
  `from_price_level` TEXT,
  `to_price_level` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `price_change_product` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `to_price` DECIMAL(20,6),
  `change_id` INT,
  `from_price` DECIMAL(20,6),
  `from_price_level` TEXT,
  `pro_id` TEXT,
  `pro_type` INT,
  `to_price_level` TEXT,
  `pro_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
