-- Tables and sequences that the program's SQL uses.

CREATE SEQUENCE w_online_sales_request_seq START WITH 1;

CREATE TABLE w_online_sales_request (
  request_id NUMBER PRIMARY KEY, request_cd VARCHAR2(20), channel VARCHAR2(20), request_type VARCHAR2(20),
  item_id VARCHAR2(20), choose_hd_act VARCHAR2(10), build_xy VARCHAR2(20), flat VARCHAR2(20), floor VARCHAR2(20),
  housing_addr_en VARCHAR2(200), housing_addr_ch VARCHAR2(200), section_desc_en VARCHAR2(100),
  section_desc_ch VARCHAR2(100), district_desc_en VARCHAR2(100), district_desc_ch VARCHAR2(100),
  area_desc_en VARCHAR2(100), area_desc_ch VARCHAR2(100), is_pon_only VARCHAR2(1), is_premier VARCHAR2(1),
  title VARCHAR2(10), name VARCHAR2(100), company_name VARCHAR2(100), doc_type VARCHAR2(10),
  doc_num VARCHAR2(30), cont_phone_no VARCHAR2(20), email_addr VARCHAR2(100), lang_preference VARCHAR2(10),
  process_status VARCHAR2(10), send_ack_email VARCHAR2(1), send_report VARCHAR2(1), update_by VARCHAR2(30),
  update_date DATE, create_by VARCHAR2(30), create_date DATE, is_res_bb_customer VARCHAR2(1),
  interest_in_res_nowtv VARCHAR2(1), is_res_nowtv_customer VARCHAR2(1), interest_in_res_bb VARCHAR2(1),
  is_bus_bb_customer VARCHAR2(1), interest_in_bus_nowtv VARCHAR2(1), is_bus_nowtv_customer VARCHAR2(1),
  interest_in_bus_bb VARCHAR2(1), sales_lead_remark VARCHAR2(500), onl_req_id VARCHAR2(30), lang VARCHAR2(10),
  prom_code VARCHAR2(30), staff_id VARCHAR2(30), first_name VARCHAR2(100), last_name VARCHAR2(100));

CREATE TABLE bomweb_order_logging_ims (
  order_id VARCHAR2(30), order_flow VARCHAR2(30), status VARCHAR2(30), sign_off_date DATE, action VARCHAR2(30),
  create_by VARCHAR2(30), create_date DATE, last_update_by VARCHAR2(30), last_update_date DATE,
  err_msg VARCHAR2(2000));

CREATE TABLE w_mobile_pin_ims_txn (
  order_id VARCHAR2(30), mrt VARCHAR2(20), pin VARCHAR2(20), action VARCHAR2(20), return_object VARCHAR2(4000),
  create_by VARCHAR2(30), create_date DATE, last_upd_by VARCHAR2(30), last_upd_date DATE, sys_id VARCHAR2(30));

CREATE TABLE bomweb_vas_parm_ims (
  order_id VARCHAR2(30), parm_a VARCHAR2(100), parm_b VARCHAR2(100), obsolete VARCHAR2(1));

CREATE TABLE w_nowtv_txn (
  order_id VARCHAR2(30), api_ty VARCHAR2(30), sys_id VARCHAR2(30), reply VARCHAR2(2000),
  req_obj VARCHAR2(4000), create_by VARCHAR2(30), create_date DATE);

CREATE TABLE w_online_csportal_txn (
  order_id VARCHAR2(30), api_ty VARCHAR2(30), sys_id VARCHAR2(30), reply VARCHAR2(2000),
  req_obj VARCHAR2(4000), create_by VARCHAR2(30), create_date DATE, club_res VARCHAR2(100),
  myhkt_res VARCHAR2(100));

CREATE TABLE px_sa_sbi_pack (pack_code VARCHAR2(30), pack_code_cpq VARCHAR2(30));

CREATE TABLE px_sa_sbi_pack_translate (pack_code_cpq VARCHAR2(30), translated_pack_code_cpq VARCHAR2(30));

CREATE TABLE px_sa_sbi_optvas (vas_code VARCHAR2(30), vas_code_cpq VARCHAR2(30));

CREATE TABLE bomweb_code_lkup (code_type VARCHAR2(30), code_id VARCHAR2(30), code_desc VARCHAR2(200));

CREATE TABLE b_lookup (bom_grp_id VARCHAR2(30), bom_code VARCHAR2(30), bom_desc VARCHAR2(200));

CREATE TABLE visub (
  csgrpid VARCHAR2(20), serordnb NUMBER, plancode VARCHAR2(20), mktprog VARCHAR2(20), userid VARCHAR2(20),
  effectdt DATE);

CREATE TABLE cucommit (
  csgrpid VARCHAR2(20), serordnb NUMBER, progid VARCHAR2(20), cstartdt DATE, cperiod NUMBER);

CREATE TABLE address (addrid NUMBER PRIMARY KEY, floornb VARCHAR2(10), unitnb VARCHAR2(10));

CREATE TABLE prereg (
  p_regid NUMBER PRIMARY KEY, p_regdt DATE, p_status VARCHAR2(20), p_type VARCHAR2(20), sb_num VARCHAR2(30),
  iddoctyp VARCHAR2(10), iddocnb VARCHAR2(30), custlanm VARCHAR2(100), custfinm VARCHAR2(100),
  csgrpid VARCHAR2(20), contphnb VARCHAR2(20), inst_id NUMBER, floor_num VARCHAR2(10), unit_num VARCHAR2(10),
  build_name VARCHAR2(100), street_num VARCHAR2(20), street_name VARCHAR2(100), sect_dsc VARCHAR2(100),
  district VARCHAR2(100), areadsc VARCHAR2(100), onu_status_desc VARCHAR2(100), onu_remark VARCHAR2(200));

CREATE TABLE ims_vas (
  prd_id VARCHAR2(10), vas_type VARCHAR2(20), parm_a_cd VARCHAR2(20), parm_b_cd VARCHAR2(20),
  parm_c_cd VARCHAR2(20), domntype VARCHAR2(1));

CREATE TABLE b_sb_product_display_lkup (
  sys_id VARCHAR2(20), vas_type VARCHAR2(20), vas_parm_cd VARCHAR2(20), locale VARCHAR2(10),
  description VARCHAR2(200), af_ind VARCHAR2(1));

CREATE TABLE b_offer_a (offer_id VARCHAR2(10));

CREATE TABLE b_offer_assgn_a (offer_id VARCHAR2(10), offer_sub_id VARCHAR2(10));

CREATE TABLE b_offer_product_assgn_a (offer_sub_id VARCHAR2(10), prod_id VARCHAR2(10));

CREATE TABLE b_product_attb_a (prod_id VARCHAR2(10), prod_attb_id VARCHAR2(10));

CREATE TABLE b_attb_a (attb_id VARCHAR2(10), attb_value VARCHAR2(30));
