-- The data a fresh install needs before any job can run: the rows the code reads by fixed number, id or key.
-- Shop content (products, activities, cards, coupon batches, message texts) is not here: an operator makes it.
-- Named zz_ so that it sorts after the table scripts (scripts/services.sh loads db/*.sql in glob order).
-- Every row is inserted only when absent, so loading this script again changes nothing.

-- Platform group 1000 (LoginInterceptor's group, and the group the code names by number) and the platforms
-- the code names by number (PlatFormEnum): 1 the official account (LoginInterceptor's fallback), 2 the H5 mall,
-- 4 the mini program, 7 the enterprise-WeChat contact app, 8 the enterprise-WeChat app, 9 the WeChat channels shop,
-- 10 the YouZan shop.
INSERT IGNORE INTO plat_form_group (platform_group_id, platform_group_name, platform_group_desc, status, create_time)
VALUES (1000, 'mall', 'mall', 1, NOW());
INSERT IGNORE INTO plat_form (platform_id, platform_group_id, platform_name, platform_desc, status, platform_type, domain_page, domain_server, create_time) VALUES
  (1, 1000, 'wechat', 'official account', 1, 1, 'http://localhost/', 'http://localhost/', NOW()),
  (2, 1000, 'h5', 'H5 mall', 1, 2, 'http://localhost/', 'http://localhost/', NOW()),
  (4, 1000, 'mini', 'mini program', 1, 4, 'http://localhost/', 'http://localhost/', NOW()),
  (7, 1000, 'qywx contact', 'enterprise WeChat contact app', 1, 7, NULL, NULL, NOW()),
  (8, 1000, 'qywx app', 'enterprise WeChat app', 1, 8, NULL, NULL, NOW()),
  (9, 1000, 'channels', 'WeChat channels shop', 1, 9, NULL, NULL, NOW()),
  (10, 1000, 'youzan', 'YouZan shop', 1, 10, NULL, NULL, NOW());

-- WeChat accounts, keyed weixin_base_id = platform id, with local values that the outside stand-in accepts.
-- expired lies in the past, so the first use fetches a token. Row 10 is the one the enterprise-WeChat
-- JS-SDK and app messages read by id (corp id, secret, agent id in mch_id); it serves platform 8.
INSERT IGNORE INTO wei_xin_base (weixin_base_id, platform_id, appid, appscret, token, mch_id, expired) VALUES
  (1, 1, 'wx_local_mp', 'wx_local_mp_secret', 'wx_local_mp_token', NULL, '2000-01-01 00:00:00'),
  (4, 4, 'wx_local_mini', 'wx_local_mini_secret', 'wx_local_mini_token', NULL, '2000-01-01 00:00:00'),
  (7, 7, 'ww_local_corp', 'ww_local_contact_secret', 'ww_local_contact_token', NULL, '2000-01-01 00:00:00'),
  (10, 8, 'ww_local_corp', 'ww_local_app_secret', 'ww_local_app_token', '1000002', '2000-01-01 00:00:00');

-- Pay types: the sub types of PaySubTypeEnum (the ids the orders and the pay strategies use) under their
-- PayTypeEnum parents; cash_type 1 for money paid through WeChat, Alipay or the bank. An order's payments run in
-- the sort of their parent (the row of the parent's id): coupons, gift cards and balance (3, 4, 8) before the money
-- still to pay through Alipay, WeChat or the bank (1, 2, 7), whose result topay answers.
INSERT IGNORE INTO mall_pay_type (paytype_id, p_paytype_id, cash_type, isleaf, sort) VALUES
  (1, 2, 1, 1, 21), (2, 2, 1, 1, 22), (3, 2, 1, 1, 3), (4, 2, 1, 1, 4), (5, 2, 1, 1, 5), (6, 1, 1, 1, 6), (7, 3, 0, 1, 27),
  (8, 7, 1, 1, 8), (9, 4, 0, 1, 9), (10, 8, 0, 1, 10), (11, 8, 0, 1, 11), (12, 8, 0, 1, 12), (13, 8, 0, 1, 13);
-- The default pay type of each mall platform: WeChat JSAPI on the official account, H5 pay on the H5 mall,
-- mini-program pay on the mini program, with the accounts above and WeChat Pay's order address; an unpaid order
-- times out after 1800 s.
INSERT INTO mall_platform_pay_type (platform_id, paytype_sub_id, is_default, appid, mch_id, pay_key, trade_type, domain, body, charset, sign_type, timeout, request_domain)
SELECT s.platform_id, s.paytype_sub_id, 1, s.appid, 'mch_local', 'pay_key_local', s.trade_type, 'http://localhost/', 'mall', 'UTF-8', 'MD5', 1800,
       'https://api.mch.weixin.qq.com/pay/unifiedorder'
FROM (SELECT 1 platform_id, 1 paytype_sub_id, 'wx_local_mp' appid, 'JSAPI' trade_type
      UNION ALL SELECT 2, 2, 'wx_local_mp', 'MWEB'
      UNION ALL SELECT 4, 3, 'wx_local_mini', 'JSAPI') s
WHERE NOT EXISTS (SELECT 1 FROM mall_platform_pay_type p WHERE p.platform_id = s.platform_id AND p.paytype_sub_id = s.paytype_sub_id);
-- The merchant certificate of these rows (PKCS12, password the mch_id), which WeChat refunds present
-- (HttpRequest.wechatRefundHttps): the local one the outside stand-in makes, whose path scripts/services.sh hands over
-- in @refund_cert_file. Loaded by hand without it, the rows keep none.
UPDATE mall_platform_pay_type SET refund_cert_file = @refund_cert_file WHERE mch_id = 'mch_local' AND refund_cert_file IS NULL;

-- Regions: one province, city and two districts (the same as classpath area.json), open for delivery.
INSERT IGNORE INTO mall_province (province_id, province_name, status) VALUES (110000, '北京市', 1);
INSERT IGNORE INTO mall_city (city_id, province_id, city_name, status, ordinary_status, open_city_status) VALUES (110100, 110000, '北京市', 1, 1, 1);
INSERT IGNORE INTO mall_area (area_id, city_id, area_name, status, ordinary_status) VALUES (110101, 110100, '东城区', 1, 1), (110102, 110100, '西城区', 1, 1);

-- VIP levels (MallVipService.levelUp reads the level an order count reaches): level 0 from no order, level 1 from one.
INSERT IGNORE INTO mall_vip_condition (id, level, order_num, level_name, platform_group_id) VALUES ('1', 0, 0, '普通会员', 1000), ('2', 1, 1, 'VIP', 1000);
-- VIP tasks the code finishes by id (MallVipService.finishTask), each named after the method that finishes it; level 0,
-- so that every customer is given them (customerVipTaskRelation) and the task list shows them. No reward: an operator's.
INSERT IGNORE INTO mall_vip_tasks (id, task_name, platform_group_id, level) VALUES
  ('1022869204455526400', 'finishTaskBindMobile', 1000, 0),
  ('1022869402032410624', 'finishTaskImproveInfo', 1000, 0),
  ('3164445155423067970', 'finishEvaluate', 1000, 0),
  ('3164433361515307029', 'finishTaskAllTaste', 1000, 0),
  ('3164445216329869515', 'finishTaskVipOnly', 1000, 0),
  ('3164445280522429618', 'finishTaskNewTaste', 1000, 0),
  ('3172187990057360659', 'finishTaskMiaosha', 1000, 0),
  ('3164445118971216140', 'finishTask5yuan', 1000, 0),
  ('3164445184631168131', 'finishTaskTuangou', 1000, 0),
  ('3164445404530475556', 'finishTaskPleaseYoghourt', 1000, 0),
  ('3170555507788115764', 'finishTaskTupianchuanbo 1', 1000, 0),
  ('3170555406046817438', 'finishTaskTupianchuanbo 2', 1000, 0),
  ('3164654221540859007', 'finishTaskTupianchuanbo 3', 1000, 0),
  ('1245978092654039040', 'finishTaskOrderedTwice 1', 1000, 0),
  ('3164445355091200679', 'finishTaskOrderedTwice 2', 1000, 0),
  ('1245978630363811840', 'finishTaskOrderedTwice 3', 1000, 0),
  ('1022869781126189056', 'finishTaskOrderedTwice 4', 1000, 0),
  ('3172187498156596686', 'finishTaskRegularOrder', 1000, 0),
  ('3172187593008494233', 'finishTaskCanteen', 1000, 0),
  ('3172412336858010334', 'saveVipQuestionnaire', 1000, 0),
  ('3164420955670229136', 'commitAnswer', 1000, 0),
  ('3164445247234775788', 'FinishVipTaskOfCharge', 1000, 0);

-- The reply to a keyword no row matches (WeiXinKeywordHandle reads id 699).
INSERT IGNORE INTO wei_xin_keyword (id, type, keyword, title, content, platform_id, parent_id, status, create_time)
VALUES (699, 'text', '默认回复', '', '您好，您的消息已收到。', 1, 0, 1, NOW());

-- The subscribe-message templates of the mini program that SubscribeMessageController.getCrowdTempMessageList reads by
-- id, with local template ids.
INSERT IGNORE INTO template_message (message_id, message_name, template_id, platform_id, platform_group_id, status) VALUES
  (76, 'getCrowdTempMessageList 76', 'tmpl_local_76', 4, 1000, 1),
  (77, 'getCrowdTempMessageList 77', 'tmpl_local_77', 4, 1000, 1);

-- Dictionary rows of group 1000 that the code reads by type and key.
CREATE TEMPORARY TABLE seed_dictionary (platform_group_id INT, dictionary_type_id INT, dictionary_key VARCHAR(64), dictionary_name TEXT, remark TEXT);
INSERT INTO seed_dictionary VALUES
  -- 37: Referer domains LoginInterceptor lets through: this machine and the mini program's Referer host.
  (1000, 37, NULL, 'localhost', NULL),
  (1000, 37, NULL, 'servicewechat.com', NULL),
  -- 202: stop-delivery period "yyyy.MM.dd-yyyy.MM.dd"; empty: none (DeliverNewErpService).
  (1000, 202, NULL, '', NULL),
  -- 209: images (OSS keys) of the official account's logo and follow QR code (CrowdService, ActiveCommonService).
  (1000, 209, 'WECHAT_LOGO', 'wechat/logo.png', NULL),
  (1000, 209, 'WECHAT_QRCODE', 'wechat/qrcode.png', NULL),
  -- 59: the first-step link of a rotating QR code (QrcodeController appends &qrcodeId=).
  (1000, 59, 'WECHAT_URL', 'http://localhost/?from=qrcode', NULL),
  -- 206: days a distributor invite stays valid when the relation sets none (DistributionInviteService).
  (1000, 206, 'EFFECTIVE_DAYS', '30', NULL),
  -- 221, 60: the reunion order page's freight product (none) and detail text (none); 60/3: the product types
  -- that can be swapped, a JSON list (none).
  (1000, 221, 'FREIGHT_1_FEN', '', NULL),
  (1000, 60, 'ORDER_DETAIL_TEXT', '', NULL),
  (1000, 60, '3', '[]', NULL),
  -- 213: YouShu data-source ids by DataSource code (main order, sku, spu, categories, page visits, activities,
  -- order sums), local ids equal to the code.
  (1000, 213, '0', '0', '腾讯有数主订单数据源'),
  (1000, 213, '3', '3', '腾讯有数商品sku数据源'),
  (1000, 213, '5', '5', '腾讯有数商品SPU数据源'),
  (1000, 213, '6', '6', '腾讯有数商品类目数据源'),
  (1000, 213, '7', '7', '腾讯有数微信小程序页面访问数据源'),
  (1000, 213, '12', '12', '腾讯有数活动信息数据源'),
  (1000, 213, '51', '51', '腾讯有数订单汇总数据源'),
  -- 223: the SMS text of a stored order synced from a shop, by shop (PrepayCardPlanApiService.createDouDianPlanReal);
  -- the short link of the order is appended to it.
  (1000, 223, 'DOUDIAN_SMS_CONTENT', '您在抖店购买的寄存订单已生成，请点击链接预约配送：', NULL),
  (1000, 223, 'TMALL_SMS_CONTENT', '您在天猫购买的寄存订单已生成，请点击链接预约配送：', NULL),
  (1000, 223, 'CHANNELS_SMS_CONTENT', '您在视频号小店购买的寄存订单已生成，请点击链接预约配送：', NULL),
  (1000, 223, 'YOUZAN_SMS_CONTENT', '您在有赞购买的寄存订单已生成，请点击链接预约配送：', NULL),
  -- 35: URIs that callers without a Referer reach: the mallapi contract routes the service program's Feign
  -- clients and the other services call, the carriers' push callbacks and WeChat's server callback.
  (1000, 35, NULL, 'accessTokenApi/getAccessTokenValueByPlatformId', NULL),
  (1000, 35, NULL, 'cashApi/getCashBatch', NULL),
  (1000, 35, NULL, 'cashApi/getCashByTicketNo', NULL),
  (1000, 35, NULL, 'cashApi/sendCashticket', NULL),
  (1000, 35, NULL, 'cashApi/sendCashticketByAmount', NULL),
  (1000, 35, NULL, 'cashApi/sendCashticketByTicketBatchId', NULL),
  (1000, 35, NULL, 'cashApi/sendCashticketMq', NULL),
  (1000, 35, NULL, 'cashApi/sendExpireMessage', NULL),
  (1000, 35, NULL, 'customerInfoApi/addFreeProductToPool', NULL),
  (1000, 35, NULL, 'customerInfoApi/getCustomerInfoByID', NULL),
  (1000, 35, NULL, 'customerInfoApi/getCustomerInfoByOpenID', NULL),
  (1000, 35, NULL, 'customerInfoApi/getCustomerInfoByToken', NULL),
  (1000, 35, NULL, 'customerInfoApi/levelUpEverydayJob', NULL),
  (1000, 35, NULL, 'customerInfoApi/recordFreeAndDistribution', NULL),
  (1000, 35, NULL, 'distributor/makeOrder', NULL),
  (1000, 35, NULL, 'express/expressTrace', NULL),
  (1000, 35, NULL, 'mallProductApi/getIndexMallProducts', NULL),
  (1000, 35, NULL, 'mallProductApi/getMallProducts', NULL),
  (1000, 35, NULL, 'mallTempMsgApi/sendTempMsg', NULL),
  (1000, 35, NULL, 'messageBlackListApi/filter', NULL),
  (1000, 35, NULL, 'miniShopApi/getLogisticsList', NULL),
  (1000, 35, NULL, 'miniShopApi/orderRecieve', NULL),
  (1000, 35, NULL, 'miniShopApi/orderSend', NULL),
  (1000, 35, NULL, 'miniShopApi/orderSendByOrderNo', NULL),
  (1000, 35, NULL, 'orderCancelApi/batchCancelOrder', NULL),
  (1000, 35, NULL, 'orderDeliverdApi/getRouteInfo', NULL),
  (1000, 35, NULL, 'orderDeliverdApi/orderDeliverd', NULL),
  (1000, 35, NULL, 'orderDeliverdApi/uploadOrder', NULL),
  (1000, 35, NULL, 'orderDeliverdApi/uploadShipOrder', NULL),
  (1000, 35, NULL, 'orderDeliverdApi/uploadShipOrderByDate', NULL),
  (1000, 35, NULL, 'orderPlanApi/execPlan', NULL),
  (1000, 35, NULL, 'orderPlanApi/pushPlanNotice', NULL),
  (1000, 35, NULL, 'orderSpliteApi/spliteSourceOrder', NULL),
  (1000, 35, NULL, 'orderSyncApi/orderStatusSyncToOMS', NULL),
  (1000, 35, NULL, 'orderSyncApi/syncOrderToOMS', NULL),
  (1000, 35, NULL, 'qyCustomerApi/isQyCustomer', NULL),
  (1000, 35, NULL, 'reunion/cancleJDExpress', NULL),
  (1000, 35, NULL, 'reunion/importOrderRecoveryProducts', NULL),
  (1000, 35, NULL, 'reunionApi/batchCallSFExpress', NULL),
  (1000, 35, NULL, 'reunionApi/syncCallSFResult', NULL),
  (1000, 35, NULL, 'wechatTempMsgApi/sendTempMsg', NULL),
  (1000, 35, NULL, 'wechatTempMsgApi/sendWechatMessage', NULL),
  (1000, 35, NULL, 'youShuCouponApi/addCoupon', NULL),
  (1000, 35, NULL, 'youShuCouponApi/importCoupon', NULL),
  (1000, 35, NULL, 'youShuCouponApi/importCustomerCoupon', NULL),
  (1000, 35, NULL, 'youShuDataApi/reportVisitPage', NULL),
  (1000, 35, NULL, 'youShuOrderApi/addOrder', NULL),
  (1000, 35, NULL, 'youShuOrderApi/addOrderSum', NULL),
  (1000, 35, NULL, 'youShuProductApi/importCategoryToYouShu', NULL),
  (1000, 35, NULL, 'youShuProductApi/importSku', NULL),
  (1000, 35, NULL, 'youShuProductApi/importSkuToYouShu', NULL),
  (1000, 35, NULL, 'youShuProductApi/importSpu', NULL),
  (1000, 35, NULL, 'youShuProductApi/importSpuToYouShu', NULL),
  (1000, 35, NULL, 'customerMobileApi/bindMobile', NULL),
  (1000, 35, NULL, 'addressApi/getProvinceCityAreaByAreaId', NULL),
  (1000, 35, NULL, 'customerMessageApi/sendCustomerMessage', NULL),
  (1000, 35, NULL, 'customerMessageApi/sendCustomerMessageByKey', NULL),
  (1000, 35, NULL, 'customerMessageApi/sendCustomerMessageByMap', NULL),
  (1000, 35, NULL, 'orderEditApi/editOrderAddress', NULL),
  (1000, 35, NULL, 'orderEditApi/editOrderDeliverDate', NULL),
  (1000, 35, NULL, 'orderEditApi/editOrderProducts', NULL),
  (1000, 35, NULL, 'orderEditApi/editDeliverDateByForce', NULL),
  (1000, 35, NULL, 'orderEditApi/refundOrderStatusByForce', NULL),
  (1000, 35, NULL, 'orderEditApi/refundProducts', NULL),
  (1000, 35, NULL, 'customerVipApi/getVipInfoByOrderMainNo', NULL),
  (1000, 35, NULL, 'customerVipApi/refundVip', NULL),
  (1000, 35, NULL, 'miniShopRefundApi/createMiniShopRefund', NULL),
  (1000, 35, NULL, 'miniShopRefundApi/updateMiniShopRefund', NULL),
  (1000, 35, NULL, 'shoppingCarApi/addCart', NULL),
  (1000, 35, NULL, 'shoppingCarApi/removeCartProduct', NULL),
  (1000, 35, NULL, 'express/kuaidi100CallBack', NULL),
  (1000, 35, NULL, 'express/shunFengCallback', NULL),
  (1000, 35, NULL, 'express/ztoCallback', NULL),
  (1000, 35, NULL, 'express/YtoCallBackTest', NULL),
  (1000, 35, NULL, 'express/51traceingCallBack', NULL),
  (1000, 35, NULL, 'weixinapi/index/1', NULL),
  (1000, 35, NULL, 'weixinapi/index/4', NULL);
INSERT INTO dictionary (platform_group_id, dictionary_type_id, dictionary_key, dictionary_name, remark, sort, status)
SELECT s.platform_group_id, s.dictionary_type_id, s.dictionary_key, s.dictionary_name, s.remark, 0, 1 FROM seed_dictionary s
WHERE NOT EXISTS (SELECT 1 FROM dictionary d WHERE d.platform_group_id = s.platform_group_id AND d.dictionary_type_id = s.dictionary_type_id
  AND (d.dictionary_key = s.dictionary_key OR (s.dictionary_key IS NULL AND d.dictionary_name = s.dictionary_name)));
DROP TEMPORARY TABLE seed_dictionary;

-- The periods the HR period job (OrgPeriodCreateJob) chains from and the OrgRemind jobs read (the current one and the
-- one before it): the week (0), month (1), quarter (2), year (3) and day (4) of the install date and the ones before,
-- each type only when no period of it exists; and the weeks of the install date's quarter up to the install week
-- (OrgRemindUserAndGrowthUnConfirmJob reads them all), each week only when no week period starts on its Monday.
INSERT INTO period (period_type, period_start, period_end, head_year, head_period, period_desc, participant_number, in_month, in_quarter)
WITH RECURSIVE w AS (SELECT 0 k, CURDATE() - INTERVAL WEEKDAY(CURDATE()) DAY d UNION ALL SELECT k + 1, d - INTERVAL 7 DAY FROM w
  WHERE k < 1 OR d > MAKEDATE(YEAR(CURDATE()), 1) + INTERVAL QUARTER(CURDATE()) * 3 - 3 MONTH)
SELECT p.t, p.s, p.e, YEAR(p.s), CASE p.t WHEN 0 THEN WEEK(p.s, 7) WHEN 1 THEN MONTH(p.s) WHEN 2 THEN QUARTER(p.s) WHEN 3 THEN 1 ELSE DAYOFYEAR(p.s) END,
  CASE p.t WHEN 0 THEN CONCAT(YEAR(p.s), '年第', WEEK(p.s, 7), '周(', DATE_FORMAT(p.s, '%m.%d'), '至', DATE_FORMAT(p.e, '%m.%d'), ')')
    WHEN 1 THEN CONCAT(YEAR(p.s), '年', MONTH(p.s), '月(', DATE_FORMAT(p.s, '%m.%d'), '至', DATE_FORMAT(p.e, '%m.%d'), ')')
    WHEN 2 THEN CONCAT(YEAR(p.s), '年第', QUARTER(p.s), '季度(', DATE_FORMAT(p.s, '%m.%d'), '至', DATE_FORMAT(p.e, '%m.%d'), ')')
    WHEN 3 THEN CONCAT(YEAR(p.s), '年')
    ELSE CONCAT(YEAR(p.s), '年第', DAYOFYEAR(p.s), '天(', DATE_FORMAT(p.s, '%m.%d'), ')') END,
  0,
  IF(p.t = 3, NULL, DATE_FORMAT(IF(DAY(p.e) <= 4, p.s, p.e), '%Y-%m')),
  IF(p.t = 3, NULL, IF(DAY(p.e) <= 3, CONCAT(YEAR(p.e), 'Q', QUARTER(p.e)), CONCAT(YEAR(p.s), 'Q', QUARTER(p.s))))
FROM (
  SELECT q.t, q.s, CASE q.t WHEN 0 THEN q.s + INTERVAL 6 DAY WHEN 1 THEN LAST_DAY(q.s) WHEN 2 THEN q.s + INTERVAL 3 MONTH - INTERVAL 1 DAY
    WHEN 3 THEN q.s + INTERVAL 1 YEAR - INTERVAL 1 DAY ELSE q.s END e
  FROM (
    SELECT r.t, CASE r.t WHEN 0 THEN r.d - INTERVAL WEEKDAY(r.d) DAY WHEN 1 THEN r.d - INTERVAL DAY(r.d) - 1 DAY
      WHEN 2 THEN MAKEDATE(YEAR(r.d), 1) + INTERVAL QUARTER(r.d) * 3 - 3 MONTH WHEN 3 THEN MAKEDATE(YEAR(r.d), 1) ELSE r.d END s
    FROM (SELECT 0 t, d FROM w
      UNION ALL SELECT 1, CURDATE() UNION ALL SELECT 1, CURDATE() - INTERVAL DAY(CURDATE()) DAY
      UNION ALL SELECT 2, CURDATE() UNION ALL SELECT 2, MAKEDATE(YEAR(CURDATE()), 1) + INTERVAL QUARTER(CURDATE()) * 3 - 3 MONTH - INTERVAL 1 DAY
      UNION ALL SELECT 3, CURDATE() UNION ALL SELECT 3, MAKEDATE(YEAR(CURDATE()), 1) - INTERVAL 1 DAY
      UNION ALL SELECT 4, CURDATE() UNION ALL SELECT 4, CURDATE() - INTERVAL 1 DAY) r
  ) q
) p
WHERE NOT EXISTS (SELECT 1 FROM period x WHERE x.period_type = p.t AND (p.t <> 0 OR DATE(x.period_start) = p.s))
ORDER BY p.s;

-- The HR question classes the code names by id: 1, 2, 8, 9, 10 and 14 the OrgRemind jobs read
-- (OrgPaperService.dingdingRemindSend), 16 the OKR class of OrgPaperService; names and English names as
-- OrgQuestionClassEnum and the jobs call them (OrgPaperExport takes the English name for an OrgQuestionClassEnum).
-- The texts are what the reminders send: unwrite_remind to the writer (remind type 1), confirm_remind to the leader (2),
-- self_confirm_remind to the writer to confirm (3); no vote (OrgQuestionClassService lists only classes with enable_vote 1).
INSERT IGNORE INTO question_class (class_id, class_name, parrent_class_id, enable_vote, class_name_en, unwrite_title, unwrite_remind, confirm_remind, self_confirm_remind)
SELECT c.id, c.name, 0, 0, c.en, c.name, CONCAT('您本期的', c.name, '还未填写，请及时填写。'), CONCAT('您团队成员本期的', c.name, '还未确认，请及时确认。'),
  CONCAT('您本期的', c.name, '还未确认，请及时确认。')
FROM (SELECT 1 id, '用户访谈' name, 'User' en UNION ALL SELECT 2, '学习成长', 'Growth' UNION ALL SELECT 8, '月复盘', 'MonthReport'
  UNION ALL SELECT 9, '周事周毕', 'WeekAfterWeek' UNION ALL SELECT 10, '季度评估', 'PeriodKpi' UNION ALL SELECT 14, '季度KPI', NULL) c;
INSERT IGNORE INTO question_class (class_id, class_name, parrent_class_id, enable_vote) VALUES (16, 'OKR', 0, 0);

-- The first echelon periods ScrmPeriodJob chains from: the month (1) and quarter (2) of the install date.
INSERT INTO echelon_period (period_type, head_year, head_period, period_desc, in_month, in_quarter, period_start, period_end)
SELECT p.t, p.y, 0, p.d, p.m, p.q, p.s, p.e FROM (
  SELECT 1 t, YEAR(CURDATE()) y, DATE_FORMAT(CURDATE(), '%Y-%m') d, DATE_FORMAT(CURDATE(), '%Y-%m') m, NULL q,
    CURDATE() - INTERVAL DAY(CURDATE()) - 1 DAY s, LAST_DAY(CURDATE()) e
  UNION ALL SELECT 2, YEAR(CURDATE()), CONCAT(YEAR(CURDATE()), 'Q', QUARTER(CURDATE())), NULL, CONCAT(YEAR(CURDATE()), 'Q', QUARTER(CURDATE())),
    MAKEDATE(YEAR(CURDATE()), 1) + INTERVAL QUARTER(CURDATE()) * 3 - 3 MONTH, MAKEDATE(YEAR(CURDATE()), 1) + INTERVAL QUARTER(CURDATE()) * 3 MONTH - INTERVAL 1 DAY
) p
WHERE NOT EXISTS (SELECT 1 FROM echelon_period x WHERE x.period_type = p.t);

-- The work calendar of the install year and the next (CalendarService.builderCalendar's default: Saturday and
-- Sunday are holidays), which the SOP transfer jobs read.
INSERT IGNORE INTO calendar (date, is_holiday, year)
WITH RECURSIVE c AS (SELECT MAKEDATE(YEAR(CURDATE()), 1) d UNION ALL SELECT d + INTERVAL 1 DAY FROM c WHERE d < MAKEDATE(YEAR(CURDATE()) + 2, 1) - INTERVAL 1 DAY)
SELECT d, IF(DAYOFWEEK(d) IN (1, 7), 1, 0), YEAR(d) FROM c;

-- Cron 1 is "run at once" to the SCRM scenes (SceneService.isExecTime), so no expression of an operator's takes it.
INSERT IGNORE INTO cron (id, cron_name, cron) VALUES (1, '立即执行', NULL);
