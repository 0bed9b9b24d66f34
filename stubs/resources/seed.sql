-- Oracle stand-in: seed rows, so that the started program has rows to find.

INSERT INTO address VALUES (501, '12', 'A');
INSERT INTO address VALUES (502, '3', 'B');
INSERT INTO prereg VALUES (1, TIMESTAMP '2026-01-31 14:05:00', 'PONVILL', 'SB', 'SB0001', 'HKID', 'A1234567',
  'CHAN', 'TAI MAN', 'FSA001', '91234567', 501, '12', 'A', 'OCEAN TOWER', '8', 'HARBOUR ROAD', 'WAN CHAI',
  'WAN CHAI', 'HK', 'ONU READY', 'CALL BEFORE VISIT');
INSERT INTO prereg VALUES (2, TIMESTAMP '2026-02-01 09:30:00', 'CANCEL', 'SB', 'SB0002', 'HKID', 'A1234567',
  'CHAN', 'TAI MAN', 'FSA002', '91234567', 502, '3', 'B', 'PARK VIEW', '1', 'PARK ROAD', '', 'MID-LEVELS',
  'HK', 'NO ONU', NULL);

INSERT INTO ims_vas VALUES ('101', 'VOIP', 'PA1', 'PB1', NULL, 'N');
INSERT INTO ims_vas VALUES ('102', 'WIFI', 'PA9', NULL, NULL, 'P');
INSERT INTO ims_vas VALUES ('103', 'VOIP', 'PA1', NULL, NULL, 'X');
INSERT INTO b_sb_product_display_lkup VALUES (NULL, 'VOIP', NULL, 'en', 'Home voice', NULL);
INSERT INTO b_sb_product_display_lkup VALUES (NULL, NULL, 'PA1', 'en', 'Phone number', 'Y');
INSERT INTO b_sb_product_display_lkup VALUES ('SPB', NULL, 'PB1', 'en', 'Voice PIN', 'N');
INSERT INTO b_sb_product_display_lkup VALUES ('OTH', NULL, 'PB1', 'en', 'Other system PIN', 'N');

INSERT INTO b_offer_a VALUES ('O1');
INSERT INTO b_offer_assgn_a VALUES ('O1', 'S1');
INSERT INTO b_offer_product_assgn_a VALUES ('S1', '201');
INSERT INTO b_offer_product_assgn_a VALUES ('S1', '202');
INSERT INTO b_product_attb_a VALUES ('201', 'A1');
INSERT INTO b_product_attb_a VALUES ('202', 'A2');
INSERT INTO b_attb_a VALUES ('A1', 'LiKE1OO');
INSERT INTO b_attb_a VALUES ('A2', 'OTHER');

INSERT INTO ex_router_prod VALUES ('301');
INSERT INTO ex_router_prod VALUES ('302');
INSERT INTO mesh_router_prod VALUES ('401', '400');

INSERT INTO svc_offer_plan VALUES ('FSA001', 'K1', 'OF1', 'Fibre 1000M', 'C100', 'CORE', '0000111', 'P111', 'PC111', 'Fibre plan', 'N', 'CAMP1', 'Y', 'N', 'Y');
INSERT INTO svc_offer_plan VALUES ('FSA001', 'K2', 'OF1', 'Router rental', 'V200', 'VAS', '0000112', 'P112', 'PC112', 'Router', 'N', 'CAMP1', 'N', 'N', 'N');
INSERT INTO svc_offer_plan VALUES ('FSA001', 'K3', 'OF2', 'Router care', 'V300', 'VAS', '0000112', 'P113', 'PC113', 'Router', 'N', NULL, 'N', 'N', 'N');
INSERT INTO svc_offer_plan VALUES ('FSA001', 'K4', 'OF3', 'Anti-virus', 'V400', 'VAS', '0000114', 'P114', 'PC114', 'Anti-virus', 'N', NULL, 'N', 'N', 'N');
INSERT INTO svc_offer_plan VALUES ('FSA001', 'K5', 'OF4', 'TV HD pack', 'T500', 'NTVHD', '0000115', 'P115', 'PC115', 'TV pack', 'N', NULL, 'N', 'Y', 'N');
INSERT INTO svc_offer_commit VALUES ('FSA001', 'K1', '111', '24', '24 months', '01/01/2026', '31/12/2027', 'TC1', 'TCC1', '7001', 1200);
INSERT INTO svc_offer_charge VALUES ('FSA001', 'K1', '111', '198', NULL);
INSERT INTO svc_offer_charge VALUES ('FSA001', 'K4', '114', '38', '0');
INSERT INTO svc_offer_discount VALUES ('FSA001', 'K1', '111', 'D1', 'DC1', 'First month free', '01/01/2026');
INSERT INTO b_lookup VALUES ('NOWRET_OFFER_GP', 'NTVHD', 'TV');
INSERT INTO b_lookup VALUES ('NOWRET_MUST_KEEP', 'CORE', 'Y');
INSERT INTO b_lookup VALUES ('NOWRET_MUST_KEEP', 'NTVHD', 'NTVPCDHD');
INSERT INTO b_lookup VALUES ('NOWRET_MUST_KEEP', 'VAS', 'NTVPCDAIO');
INSERT INTO px_sa_sbi_optvas VALUES ('V400', 'CPQ_AV');
INSERT INTO bomweb_code_lkup VALUES ('CPQ_DEF_CODE', 'VAS', 'CPQ_VAS_DEF');

INSERT INTO px_sa_sbi_pack VALUES ('PK1', 'CPQ_PK1');
INSERT INTO px_sa_sbi_pack VALUES ('PK2', 'CPQ_PK2');
INSERT INTO px_sa_sbi_pack_translate VALUES ('CPQ_PK1', 'CPQ_PK1_NEW');
INSERT INTO bomweb_code_lkup VALUES ('TVRET_BYPASS_CAMP', 'CAMP1', 'Y');
INSERT INTO visub VALUES ('FSA001', 10, 'OPLAN1', 'CAMP1', 'SBPATCH', DATE '2025-06-01');
INSERT INTO cucommit VALUES ('FSA001', 10, 'OPLAN1', DATE '2025-06-01', 24);
INSERT INTO visub VALUES ('FSA001', 11, 'OPLAN2', 'CAMP2', 'SBPATCH', DATE '2024-01-01');

INSERT INTO bomweb_vas_parm_ims VALUES ('ORD001', '91234567', '1234', 'N');
