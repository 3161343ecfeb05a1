CREATE TABLE IF NOT EXISTS `mall_refund_pay_detail` (
  `paytype_id` INT,
  `fact_return_amount` DECIMAL(20,6),
  `return_amount` DECIMAL(20,6),
  `refund_id` TEXT,
  `order_no` TEXT,
  `refund_pay_id` VARCHAR(64) NOT NULL,
  `really_return_amount` DECIMAL(20,6),
  `refund_status` INT,
  `confirm_time` TEXT,
  `cash_type` INT,
  `order_main_no` TEXT,
  `trade_no` TEXT,
  `paytype_name` TEXT,
  `paytype_sub_id` INT,
  PRIMARY KEY (`refund_pay_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_refund` (
  `refund_id` VARCHAR(64) NOT NULL,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `status` INT,
  `refund_order_type` INT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `fact_return_amount` DECIMAL(20,6),
  `operater_id` TEXT,
  `order_status` INT,
  `other_tk_order_no` TEXT,
  `operater_time` DATETIME,
  `remark` TEXT,
  `check_time` DATETIME,
  `checker` TEXT,
  `reason` TEXT,
  `refund_class` INT,
  `return_amount` DECIMAL(20,6),
  `create_source` INT,
  `debit` DECIMAL(20,6),
  `handing_cost` DECIMAL(20,6),
  `refund_type` INT,
  `total_amount` DECIMAL(20,6),
  PRIMARY KEY (`refund_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_pay_record` (
  `pay_id` TEXT,
  `order_main_no` TEXT,
  `payrecord_id` VARCHAR(64) NOT NULL,
  `notify_time` DATETIME,
  `paytype_id` INT,
  `issuccess` INT,
  `notify_content` TEXT,
  `create_time` DATETIME,
  `pay_subtype_id` INT,
  `return_content` TEXT,
  `send_content` TEXT,
  `send_url` TEXT,
  PRIMARY KEY (`payrecord_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_group_product_deliver` (
  `dc_id` TEXT,
  `deliver_date` DATETIME,
  `order_group_id` VARCHAR(64) NOT NULL,
  `order_no` TEXT,
  `pickup_time` DATETIME,
  `product_id` TEXT,
  `way_bill_no` TEXT,
  PRIMARY KEY (`order_group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_log` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `content` TEXT,
  `create_time` DATETIME,
  `issuccess` INT,
  `operator` TEXT,
  `summary` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_pay_type` (
  `p_paytype_id` INT,
  `cash_type` INT,
  `paytype_id` INT NOT NULL,
  `isleaf` INT,
  `sort` INT,
  PRIMARY KEY (`paytype_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_pay` (
  `paytype_id` INT,
  `payamount` DECIMAL(20,2),
  `order_main_no` TEXT,
  `pay_subtype_id` INT,
  `pay_id` VARCHAR(64) NOT NULL,
  `issuccess` INT,
  `cashticket_id` INT,
  `third_trade_no` TEXT,
  `trade_no` TEXT,
  `success_time` DATETIME,
  `cash_type` INT,
  `create_time` DATETIME,
  `sort` INT,
  `cashticket_no` TEXT,
  `paytype_name` TEXT,
  `pre_pay_id` TEXT,
  PRIMARY KEY (`pay_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_status_log` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `create_time` DATETIME,
  `method_name` TEXT,
  `method_param` TEXT,
  `new_status` INT,
  `old_status` INT,
  `order_main_no` TEXT,
  `order_no` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `detail_order_group` (
  `balance_amount` DECIMAL(20,6),
  `wechat_pay_amount` DECIMAL(20,6),
  `order_group_id` VARCHAR(64) NOT NULL,
  `pay_amount` DECIMAL(20,6),
  `prepay_amount` DECIMAL(20,6),
  `group_type` INT,
  `coupon_amount` DECIMAL(20,6),
  `group_id` TEXT,
  `order_main_no` TEXT,
  `origin_price` DECIMAL(20,6),
  `group_name` TEXT,
  `order_no` TEXT,
  `product_id` TEXT,
  `ali_pay_amount` DECIMAL(20,6),
  `balance_charge_amount` DECIMAL(20,6),
  `balance_free_amount` DECIMAL(20,6),
  `balance_gift_amount` DECIMAL(20,6),
  `bank_pay_amount` DECIMAL(20,6),
  `bar_code` TEXT,
  `cash_amount` DECIMAL(20,6),
  `freight` DECIMAL(20,6),
  `is_gift` INT,
  `pay_type` INT,
  `product_name` TEXT,
  `quantity` INT,
  `order_amount` DECIMAL(20,6),
  `status` INT,
  `total_amount` DECIMAL(20,6),
  `unit_price` DECIMAL(20,6),
  PRIMARY KEY (`order_group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order` (
  `order_no` VARCHAR(64) NOT NULL,
  `order_main_no` TEXT,
  `status` INT,
  `deliver_date` DATETIME,
  `pickup_time` DATETIME,
  `order_amount` DECIMAL(20,6),
  `deliver_name` TEXT,
  `dc_id` TEXT,
  `consignee_addr` TEXT,
  `consignee_cityname` TEXT,
  `consignee_phone` TEXT,
  `consignee_areaname` TEXT,
  `consignee_provincename` TEXT,
  `waybill_no` TEXT,
  `consignee_areaid` INT,
  `total_amount` DECIMAL(20,6),
  `consignee_name` TEXT,
  `deliver_id` TEXT,
  `freight` DECIMAL(20,6),
  `evaluate_status` INT DEFAULT 0,
  `pay_amount` DECIMAL(20,6),
  `ps_times` INT,
  `balance_amount` DECIMAL(20,6),
  `coupon_amount` DECIMAL(20,6),
  `speed_up` TEXT DEFAULT '0',
  `origin_deliver_date` DATETIME,
  `origin_pickup_time` DATETIME,
  `address_type` INT,
  `cancel_time` DATETIME,
  `delete_time` DATETIME,
  `delived_time` DATETIME,
  `arrived_time` DATETIME,
  `consignee_housenum` TEXT,
  `export_time` DATETIME,
  `complete_time` DATETIME,
  `deliving_time` DATETIME,
  `addr_id` TEXT,
  `quantity` INT,
  `remark` TEXT,
  `consignee_postcode` TEXT,
  `deliver_request` TEXT,
  `deliver_time` TEXT,
  `cancel_reason` TEXT,
  `channel_orderdedail_no` TEXT,
  `consignee_ac` TEXT,
  `consignee_tel` TEXT,
  `export_count` INT,
  `ice_bag` INT,
  `pick_up_no` TEXT,
  `pickup_count` INT,
  `sold_dept_id` INT,
  `sold_type_id` INT,
  `spec` INT,
  PRIMARY KEY (`order_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_group_product` (
  `quantity` INT,
  `product_id` TEXT,
  `unit_price` DECIMAL(20,6),
  `product_name` TEXT,
  `group_id` TEXT,
  `order_no` TEXT,
  `origin_price` DECIMAL(20,6),
  `refund_count` INT DEFAULT 0,
  `origin_price_sum` DECIMAL(20,6),
  `order_product_no` TEXT,
  `group_type` INT,
  `order_main_no` TEXT,
  `order_group_id` VARCHAR(64) NOT NULL,
  `card_price` DECIMAL(20,6),
  `refund_amount` DECIMAL(20,6) DEFAULT 0,
  PRIMARY KEY (`order_group_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_refund_record` (
  `issuccess` INT,
  `trade_bill_no` TEXT,
  `refund_bill_no` TEXT,
  `refund_record_id` VARCHAR(64) NOT NULL,
  `create_time` DATETIME,
  `order_amount` BIGINT,
  `receive_data` TEXT,
  `refund_amount` BIGINT,
  `wechat_apply_amount` BIGINT,
  `wechat_trade_id` TEXT,
  `refund_pay_id` TEXT,
  `wechat_fact_amount` BIGINT,
  `send_data` TEXT,
  PRIMARY KEY (`refund_record_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_express` (
  `last_time` DATETIME,
  `deliver_no` TEXT,
  `express_no` TEXT,
  `is_subscribe` INT,
  `status` INT,
  `create_time` DATETIME,
  `data` TEXT,
  `complate_time` DATETIME,
  `order_no` TEXT,
  `subscribe_code` TEXT,
  `express_id` INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (`express_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_update_history` (
  `id` VARCHAR(64) NOT NULL,
  `create_time` TEXT,
  `new_value` TEXT,
  `old_value` TEXT,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `update_type` INT,
  `user_id` TEXT,
  `value_str` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_main` (
  `order_main_no` VARCHAR(64) NOT NULL,
  `customer_id` TEXT,
  `status` INT,
  `order_source` INT,
  `platform_id` INT,
  `bind_code` TEXT DEFAULT '',
  `order_class` INT,
  `active_no` TEXT,
  `create_time` DATETIME,
  `total_amount` DECIMAL(20,6),
  `order_amount` DECIMAL(20,6),
  `pay_amount` DECIMAL(20,6),
  `points` DECIMAL(20,6),
  `deliver_count` INT,
  `channel_id` INT,
  `platform_group_id` INT,
  `mini_shop` INT,
  `pay_time` DATETIME,
  `freight` DECIMAL(20,6),
  `deliver_type` INT,
  `point_cut` DECIMAL(20,6),
  `source_order_no` TEXT,
  `version_detail_id` TEXT,
  `isshow` SMALLINT,
  `ncp_bat` TEXT,
  `quantity` INT,
  `cancel_time` DATETIME,
  `complete_time` DATETIME,
  `confirm_paytime` DATETIME,
  `delete_time` DATETIME,
  `buy_flag` INT,
  `chan_id` INT,
  `invoice_content` TEXT,
  `invoice_flag` SMALLINT,
  `invoice_title` TEXT,
  `invoice_type` INT,
  `remark` TEXT,
  `buy_type` SMALLINT,
  `cache_id` TEXT,
  `cancel_reason` TEXT,
  `channel_order_no` TEXT,
  `cookie_bind_code` TEXT,
  `deliver_period` INT,
  `exchange_cut_amount` DECIMAL(20,6),
  `full_cut_amount` DECIMAL(20,6),
  `fx_user_id` TEXT,
  `gift_type` INT,
  `import_sensor_flag` SMALLINT,
  `import_time` DATETIME,
  `order_type` SMALLINT,
  `promtion_cut_amount` DECIMAL(20,6),
  `release_system_id` TEXT,
  `remark2` TEXT,
  `scene` INT,
  `sold_dept_id` INT,
  `sold_type_id` INT,
  `sub_bind_code` TEXT,
  `user_terminal` INT,
  `vip_cut_amount` DECIMAL(20,6),
  PRIMARY KEY (`order_main_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_product` (
  `group_type` INT,
  `product_id` TEXT,
  `total_price` DECIMAL(20,6),
  `order_product_no` VARCHAR(64) NOT NULL,
  `quantity` INT,
  `product_name` TEXT,
  `promotion_id` TEXT,
  `group_id` TEXT,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `promotion_product_id` TEXT,
  `order_product_type` INT,
  `unit_price` DECIMAL(20,6),
  `ticket_amount` DECIMAL(20,6),
  `activity_no` TEXT,
  `channel_orderproduct_no` TEXT,
  `deliver_quantity` INT,
  `full_cut_amount` DECIMAL(20,6),
  `original_price` DECIMAL(20,6),
  `ticket_flag` SMALLINT,
  `refund_amount` DECIMAL(20,6) DEFAULT 0,
  `refund_count` INT DEFAULT 0,
  `collage_mul_amount` DECIMAL(20,6),
  `collage_new_amount` DECIMAL(20,6),
  PRIMARY KEY (`order_product_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_cache` (
  `cache_content` TEXT,
  `cache_id` VARCHAR(128) NOT NULL,
  `create_time` DATETIME,
  PRIMARY KEY (`cache_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_refund_detail` (
  `refund_id` TEXT,
  `status` INT,
  `create_time` DATETIME,
  `customer_id` TEXT,
  `operater_id` TEXT,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `reason` TEXT,
  `refund_detail_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`refund_detail_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_refund_fail_record` (
  `refund_pay_id` TEXT,
  `req_num` INT,
  `create_time` DATETIME,
  `req_param` TEXT,
  `res_param` TEXT,
  `id` VARCHAR(64) NOT NULL,
  `order_main_no` TEXT,
  `order_no` TEXT,
  `remark` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_package_printrecord` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `print_time` TEXT,
  `deal` INT,
  `order_no` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_record` (
  `cancel_count` INT,
  `order_main_no` TEXT,
  `record_id` VARCHAR(64) NOT NULL,
  PRIMARY KEY (`record_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `detail_order` (
  `order_no` VARCHAR(64) NOT NULL,
  `dc_id` TEXT,
  `deliver_id` TEXT,
  `order_main_no` TEXT,
  `status` INT,
  `customer_id` TEXT,
  `deliver_date` DATETIME,
  `deliver_date_flag` INT,
  `deliver_type` INT,
  `ali_pay_amount` DECIMAL(20,6),
  `arrived_time` DATETIME,
  `balance_amount` DECIMAL(20,6),
  `balance_charge_amount` DECIMAL(20,6),
  `balance_free_amount` DECIMAL(20,6),
  `balance_gift_amount` DECIMAL(20,6),
  `bank_pay_amount` DECIMAL(20,6),
  `cash_amount` DECIMAL(20,6),
  `coupon_amount` DECIMAL(20,6),
  `pay_time` DATETIME,
  `pay_type` INT,
  `pickup_time` DATETIME,
  `waybill_no` TEXT,
  `wechat_pay_amount` DECIMAL(20,6),
  `create_time` DATETIME,
  `deliver_name` TEXT,
  `order_source` INT,
  `platform_id` INT,
  `address_type` INT,
  `cancel_time` DATETIME,
  `cashticket_no` TEXT,
  `complete_time` DATETIME,
  `consignee_addr` TEXT,
  `consignee_areaid` INT,
  `consignee_areaname` TEXT,
  `consignee_cityname` TEXT,
  `consignee_name` TEXT,
  `consignee_phone` TEXT,
  `consignee_provincename` TEXT,
  `delete_time` DATETIME,
  `deliver_request` TEXT,
  `deliving_time` DATETIME,
  `freight` DECIMAL(20,6),
  `order_class` INT,
  `pay_amount` DECIMAL(20,6),
  `ps_times` INT,
  `quantity` INT,
  `remark` TEXT,
  `source_order_main_no` TEXT,
  `third_trade_no` TEXT,
  `total_amount` DECIMAL(20,6),
  `delived_time` DATETIME,
  `evaluate_status` INT,
  `order_amount` DECIMAL(20,6),
  PRIMARY KEY (`order_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_platform_pay_type` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `pay_key` TEXT,
  `timeout` INT,
  `public_key` TEXT,
  `app_name` TEXT,
  `appid` TEXT,
  `body` TEXT,
  `charset` TEXT,
  `data_format` TEXT,
  `domain` TEXT,
  `mch_id` TEXT,
  `notify_url` TEXT,
  `refund_cert_file` TEXT,
  `request_domain` TEXT,
  `return_url` TEXT,
  `seller_email` TEXT,
  `sign_type` TEXT,
  `trade_type` TEXT,
  `platform_id` INT,
  `paytype_sub_id` INT,
  `is_default` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `detail_order_product` (
  `order_group_id` TEXT,
  `origin_price` DECIMAL(20,6),
  `pay_amount` DECIMAL(20,6),
  `coupon_amount` DECIMAL(20,6),
  `group_id` TEXT,
  `group_name` TEXT,
  `group_type` INT,
  `order_no` TEXT,
  `ali_pay_amount` DECIMAL(20,6),
  `balance_amount` DECIMAL(20,6),
  `balance_charge_amount` DECIMAL(20,6),
  `balance_free_amount` DECIMAL(20,6),
  `balance_gift_amount` DECIMAL(20,6),
  `bank_pay_amount` DECIMAL(20,6),
  `bar_code` TEXT,
  `cash_amount` DECIMAL(20,6),
  `freight` DECIMAL(20,6),
  `is_gift` INT,
  `order_main_no` TEXT,
  `order_product_id` VARCHAR(64) NOT NULL,
  `pay_type` INT,
  `product_id` TEXT,
  `product_name` TEXT,
  `quantity` INT,
  `wechat_pay_amount` DECIMAL(20,6),
  `order_amount` DECIMAL(20,6),
  `status` INT,
  `total_amount` DECIMAL(20,6),
  `unit_price` DECIMAL(20,6),
  PRIMARY KEY (`order_product_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_sync_info` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `order_no` TEXT,
  `success` INT,
  `api_name` TEXT,
  `api_param` TEXT,
  `api_return` TEXT,
  `create_time` DATETIME,
  `direction` INT,
  `sync_name` TEXT,
  `warn_level` INT,
  `order_main_no` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_update_history_product` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `history_id` TEXT,
  `old_value_group` TEXT,
  `old_value_product` TEXT,
  `new_value_group` TEXT,
  `new_value_product` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_send_msg` (
  `order_no` VARCHAR(64) NOT NULL,
  `create_time` DATETIME,
  `is_send_msg` INT,
  `order_main_no` TEXT,
  `platform_id` INT,
  PRIMARY KEY (`order_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_shipment` (
  `orderno` TEXT,
  `shipment_id` BIGINT NOT NULL AUTO_INCREMENT,
  `waybillno` TEXT,
  `shipment_status` INT,
  `waybill_token` TEXT,
  `logistics_name` TEXT,
  `logistics_out_code` TEXT,
  `order_main_no` TEXT,
  `shipment_date` DATETIME,
  `created_at` DATETIME,
  `customer_id` TEXT,
  `status` TEXT,
  PRIMARY KEY (`shipment_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_shipment_item` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `shipment_id` TEXT,
  `barcode` TEXT,
  `quantity` INT,
  `product_id` TEXT,
  `created_at` DATETIME,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_pay_temp` (
  `paytype_id` INT,
  `payamount` DECIMAL(20,6),
  `order_main_no` TEXT,
  `pay_subtype_id` INT,
  `pay_id` VARCHAR(64) NOT NULL,
  `issuccess` INT,
  `cashticket_id` INT,
  `third_trade_no` TEXT,
  `trade_no` TEXT,
  `success_time` DATETIME,
  `cash_type` INT,
  `create_time` DATETIME,
  `sort` INT,
  `cashticket_no` TEXT,
  `paytype_name` TEXT,
  `pre_pay_id` TEXT,
  PRIMARY KEY (`pay_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_order_sync_fail` (
  `order_no` VARCHAR(64) NOT NULL,
  `create_time` DATETIME,
  PRIMARY KEY (`order_no`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_wealth_back` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `back_date` VARCHAR(8),
  `card_id` VARCHAR(64),
  `belong_customer_id` VARCHAR(64),
  `card_type` INT,
  `remain_count` INT,
  `sale_value` DECIMAL(20,6),
  `status` INT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `mall_special_back` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `back_date` DATE,
  `item_key` VARCHAR(255),
  `item_value` TEXT,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
