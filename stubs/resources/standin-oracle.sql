-- Oracle stand-in: the PL/SQL packages as schemas with Java aliases, TO_NUMBER, and the tables of
-- rules that the procedures read (they are the stand-in's, not the program's).

CREATE ALIAS TO_NUMBER FOR 'standin.oracle.Procedures.toNumber';

CREATE SCHEMA cspregu_wrapper;
CREATE ALIAS cspregu_wrapper.prereg_search_springboard FOR 'standin.oracle.Procedures.preregSearchSpringboard';
CREATE ALIAS cspregu_wrapper.sb_validate FOR 'standin.oracle.Procedures.sbValidate';

CREATE SCHEMA pkg_oc_ims_exclusiverouter;
CREATE ALIAS pkg_oc_ims_exclusiverouter.validate_order_sb FOR 'standin.oracle.Procedures.validateExclusiveRouter';
CREATE TABLE ex_router_prod (prod_id VARCHAR2(10));

CREATE SCHEMA pkg_oc_ims_mesh_router;
CREATE ALIAS pkg_oc_ims_mesh_router.validate_order_sbo FOR 'standin.oracle.Procedures.validateMeshRouter';
CREATE TABLE mesh_router_prod (prod_id VARCHAR2(10), req_prod_id VARCHAR2(10));

CREATE SCHEMA b_cc_svc_ims_offer_sb;
CREATE ALIAS b_cc_svc_ims_offer_sb.ims_offer_details_new FOR 'standin.oracle.Procedures.imsOfferDetails';
CREATE TABLE svc_offer_plan (
  service_id VARCHAR2(20), offer_sub_key VARCHAR2(20), offer_id VARCHAR2(20), offer_desc VARCHAR2(200),
  offer_sub_cd VARCHAR2(20), vas_type VARCHAR2(20), product_id VARCHAR2(10), prdid VARCHAR2(20),
  product_cd VARCHAR2(20), product_desc VARCHAR2(200), vi_ind VARCHAR2(1), campaign_cd VARCHAR2(20),
  ispcdpay VARCHAR2(1), ispcdent VARCHAR2(1), iswifi0needed VARCHAR2(1));
CREATE TABLE svc_offer_commit (
  service_id VARCHAR2(20), offer_sub_key VARCHAR2(20), credit_prod_id VARCHAR2(10), duration VARCHAR2(10),
  tc_desc VARCHAR2(200), eff_start_date VARCHAR2(10), commit_end_date VARCHAR2(10), tc_id VARCHAR2(20),
  tc_cd VARCHAR2(20), service_order_num VARCHAR2(20), penalty_amt NUMBER);
CREATE TABLE svc_offer_charge (
  service_id VARCHAR2(20), offer_sub_key VARCHAR2(20), prod_id VARCHAR2(10), unit_chrg_amt VARCHAR2(20),
  eff_arpu VARCHAR2(20));
CREATE TABLE svc_offer_discount (
  service_id VARCHAR2(20), offer_sub_key VARCHAR2(20), prod_id VARCHAR2(10), dis_id VARCHAR2(20),
  dis_cd VARCHAR2(20), dis_desc VARCHAR2(200), eff_start_date VARCHAR2(10));
