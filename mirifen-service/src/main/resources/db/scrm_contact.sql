CREATE TABLE IF NOT EXISTS `customer_contact_qrcode_tag` (
  `qrcode_id` INT,
  `tag_id` TEXT,
  `qrcode_tag_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`qrcode_tag_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_contact_qrcode` (
  `qr_id` INT NOT NULL AUTO_INCREMENT,
  `config_id` TEXT,
  `qr_name` TEXT,
  `qrcode_group_id` INT,
  `auto_add_status` INT,
  `create_time` DATETIME,
  `create_user_id` TEXT,
  `qr_path` TEXT,
  `status` INT,
  `state` TEXT,
  `update_time` DATETIME,
  `update_user_id` TEXT,
  PRIMARY KEY (`qr_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_contact_qrcode_group` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `qrcode_group_name` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_contact_qrcode_attachments` (
  `qrcode_id` INT,
  `material_id` INT,
  `attachment_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`attachment_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `customer_contact_qrcode_user` (
  `qrcode_id` INT,
  `qy_weixin_user_id` TEXT,
  `user_id` TEXT,
  `qrcode_user_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`qrcode_user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
