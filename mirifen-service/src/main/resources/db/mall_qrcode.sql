CREATE TABLE IF NOT EXISTS `mini_qrcode` (
  `bind_code` TEXT,
  `sence_id` INT NOT NULL AUTO_INCREMENT,
  `qrcode_path` TEXT,
  `customer_id` TEXT,
  `create_time` DATETIME,
  `page` TEXT,
  `query_para` TEXT,
  `to_page` TEXT,
  PRIMARY KEY (`sence_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qrcode` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `qr_name` TEXT,
  `qr_type` INT,
  `qr_status` INT,
  `qr_img` TEXT,
  `qr_short_link` TEXT,
  `qr_full_link` TEXT,
  `qr_desc` TEXT,
  `qr_economic_wechat` TEXT,
  `qr_economic_tel` TEXT,
  `qr_succ_tip` TEXT,
  `qr_fail_tip` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qrcode_scan` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `sub_qr_id` INT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `qr_id` INT,
  `scan_type` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `qrcode_sub` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `qr_id` INT,
  `sub_qr_name` TEXT,
  `sub_qr_url` TEXT,
  `sub_qr_img` TEXT,
  `qr_switch_num` INT,
  `qr_scan_num` INT,
  `sub_status` INT,
  `create_time` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
