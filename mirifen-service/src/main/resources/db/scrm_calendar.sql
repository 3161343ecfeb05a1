CREATE TABLE IF NOT EXISTS `calendar` (
  `qy_weixin_user_id` TEXT,
  `date` DATE NOT NULL,
  `qy_work_type` INT,
  `qy_weixin_user_name` TEXT,
  `is_holiday` INT,
  `year` INT,
  `app_id` INT,
  `holiday_name` TEXT,
  PRIMARY KEY (`date`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
