CREATE TABLE IF NOT EXISTS `mall_role_data` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `data_type` INT,
  `role_id` INT,
  `data_value` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_resource_group` (
  `group_id` INT NOT NULL AUTO_INCREMENT,
  `group_type` INT,
  `resource_id` INT,
  PRIMARY KEY (`group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_resource` (
  `resource_id` INT NOT NULL AUTO_INCREMENT,
  `resource_name` TEXT,
  `resource_type` INT,
  `resource_html_url` TEXT,
  `resource_parent_id` INT,
  `resource_order` INT,
  `resource_icon` TEXT,
  PRIMARY KEY (`resource_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_role` (
  `platform_group_id` INT,
  `role_name` TEXT,
  `role_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`role_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_resource_group_relation` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `group_id` INT,
  `visible_group_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_user` (
  `user_id` VARCHAR(64) NOT NULL,
  `user_nick` TEXT,
  `qy_weixin_userid` TEXT,
  `dingding_id` TEXT,
  `user_name` TEXT,
  `leader` TEXT,
  `platform_group_id` INT,
  `dept_id` INT,
  `password` TEXT,
  `mobile` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `user_type` INT,
  `level` TEXT,
  PRIMARY KEY (`user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_department` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `administrator` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_resource_group_user` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `group_id` INT,
  `user_id` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_user_role` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `user_id` VARCHAR(64),
  `role_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_role_resource` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `role_id` INT,
  `resource_id` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 基础服务的用户表(同一库中的副本)
CREATE TABLE IF NOT EXISTS `base_user` (
  `user_id` VARCHAR(64) NOT NULL,
  `user_nick` TEXT,
  `qy_weixin_userid` TEXT,
  `dingding_id` TEXT,
  `user_name` TEXT,
  `leader` TEXT,
  `platform_group_id` INT,
  `dept_id` INT,
  `password` TEXT,
  `mobile` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `user_type` INT,
  `level` TEXT,
  PRIMARY KEY (`user_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
