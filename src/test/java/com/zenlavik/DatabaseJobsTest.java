/*
 * Checks the database-backed services and DAOs on the test database shared for the whole run. It
 * covers springboard validation and pre-registration search, basket router and VAS rules, profile
 * offers, the customer profile with its commitments, log inserts and ad hoc SQL. Most calls go
 * through beans from Program, and DB seeds or edits rows first. The failure tests build a DAO on a
 * data source whose URL no driver accepts, so every query throws.
 */
package com.zenlavik;

import static com.zenlavik.Program.DB;
import static com.zenlavik.Program.bean;
import static com.zenlavik.Program.count;
import static org.junit.Assert.*;

import com.zenlavik.dao.ImsBasketCommonDAO;
import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.dao.ImsOfferDAO;
import com.zenlavik.dto.DisplayPreRegDto;
import com.zenlavik.dto.OnlineSalesRequestDTO;
import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.SophieInfoWithTopup;
import com.zenlavik.dto.VasParmDTO;
import com.zenlavik.exception.AppRuntimeException;
import com.zenlavik.service.ImsBasketCommonService;
import com.zenlavik.service.ImsBasketCommonServiceImpl;
import com.zenlavik.service.ImsCommonService;
import com.zenlavik.service.NtvExistCustInfoCommonService;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DatabaseJobsTest {

	private final ImsCommonService common = bean(ImsCommonService.class);
	private final ImsBasketCommonService basket = bean(ImsBasketCommonService.class);

	@Test
	public void testConnection() throws Exception {
		// Both DAOs must report a working connection.
		assertTrue(bean(ImsCommonSBDAO.class).testConnection());
		assertTrue(bean(ImsOfferDAO.class).testConnection());
	}

	@Test
	public void sbValidate() {
		// True only for a known springboard number; an unknown or empty number gives false.
		assertTrue(common.sbValidate("SB", "SB0001"));
		assertFalse(common.sbValidate("SB", "SB9999"));
		assertFalse(common.sbValidate("SB", ""));
	}

	@Test
	public void preregSearchThroughTheProcedure() {
		// The raw-row search finds two entries for this document; adding an FSA and two name parts
		// narrows it to one.
		List<Map<String, String>> rows = common.preregSearchSpringboard("HKID", "A1234567", "SB", null, null);
		assertEquals(2, rows.size());
		assertEquals(1, common.preregSearchSpringboard("HKID", "A1234567", "SB", null, "FSA001", "Tai Man", "Chan").size());
		// The DTO form formats each row for display: upper-case name, date with the month first, a
		// comma-joined full address and a shorter springboard address.
		List<DisplayPreRegDto> found = common.preregSearchSB("HKID", "A1234567", "SB", "SB0002", null);
		assertEquals(1, found.size());
		DisplayPreRegDto dto = found.get(0);
		assertEquals("2", dto.getPreRegId());
		assertEquals("CHAN TAI MAN", dto.getCustName());
		assertEquals("02/01/2026", dto.getPreRegDate());
		assertEquals("PARK VIEW,1,PARK ROAD,MID-LEVELS,HK", dto.getAddr());
		assertEquals("PARK VIEW, MID-LEVELS, HK", dto.getSbAddress());
	}

	@Test
	public void preregSearchFallsBackToSqlWhenTheProcedureFails() {
		// With no springboard type, this search takes the SQL fallback, which finds
		// pre-registration 1 instead.
		List<DisplayPreRegDto> found = common.preregSearchSB("HKID", "A1234567", null, "SB0002", null, null, null);
		assertEquals(1, found.size());
		assertEquals("1", found.get(0).getPreRegId());
		assertEquals("01/31/2026", found.get(0).getPreRegDate());
		assertEquals("OCEAN TOWER, WAN CHAI, WAN CHAI, HK", found.get(0).getSbAddress());
	}

	@Test
	public void exclusiveRouter() {
		// An empty list means the basket passes. The second call differs in the third array and
		// the last flag and gets the one-router message naming both codes. The third, an UPG case,
		// gets the required message.
		assertEquals(Arrays.asList(), basket.validateExclusiveRouter(new String[] { "301" }, new String[0],
				new String[] { "111" }, 1, "SB0001", "NEW", "N", "Y"));
		assertEquals(Arrays.asList("Only one exclusive router is allowed: 301,302"), basket.validateExclusiveRouter(
				new String[] { "301" }, new String[0], new String[] { "302" }, 1, "SB0001", "NEW", "N", "N"));
		assertEquals(Arrays.asList("An exclusive router is required"), basket.validateExclusiveRouter(
				new String[] { "111" }, new String[] { "301" }, new String[0], 1, "SB0001", "UPG", "N", "Y"));
	}

	@Test
	public void meshRouter() {
		// null means the mesh router passes. 401 is satisfied when 400 is in the third argument,
		// but not when 400 is only in the second.
		assertNull(basket.validateMeshRouter("401", "", "400,111"));
		assertEquals("Mesh router 401 requires product 400", basket.validateMeshRouter("401", "400", "111"));
	}

	@Test
	public void routerChecksFailWhenTheDatabaseFails() {
		// No driver accepts this URL, so each query fails; both checks must then throw
		// AppRuntimeException rather than pass the basket.
		ImsBasketCommonDAO down = new ImsBasketCommonDAO();
		down.setDataSource(new DriverManagerDataSource("jdbc:no-such-database:"));
		ImsBasketCommonServiceImpl service = new ImsBasketCommonServiceImpl();
		service.setImsBasketCommonDao(down);
		try {
			service.validateExclusiveRouter(new String[] { "301" }, new String[0], new String[0], 1, "SB0001", "NEW",
					"N", "N");
			fail();
		} catch (AppRuntimeException expected) {
		}
		try {
			service.validateMeshRouter("401", "", "400");
			fail();
		} catch (AppRuntimeException expected) {
		}
	}

	@Test
	public void procedureCallsOutsideATransactionReleaseTheirConnections() throws Exception {
		ImsBasketCommonDAO dao = bean(ImsBasketCommonDAO.class);
		// The session count before and after the four procedure-backed calls must match, so each
		// call hands its connection back with no transaction around it.
		int sessions = count("select count(*) from information_schema.sessions");
		assertTrue(dao.sbValidate("SB", "SB0001"));
		assertEquals(2, dao.preregSearchSpringboard("HKID", "A1234567", "SB", null, null, null, null).size());
		assertEquals(Arrays.asList(), dao.validateExclusiveRouter(new String[] { "301" }, new String[0],
				new String[] { "111" }, 1, "SB0001", "NEW", "N", "Y"));
		assertNull(dao.validateMeshRouter("401", "", "400,111"));
		assertEquals(sessions, count("select count(*) from information_schema.sessions"));
	}

	@Test
	public void vasParmsKeepProductsWhoseLookupRowsAreMissing() {
		// Products go in as one quoted, comma-separated SQL list. Two of the three come back, and
		// the WIFI row has null display and code fields where its lookup rows are missing.
		List<VasParmDTO> parms = basket.getVasParmsByProdId("'101', '102', '103'", "SPB", "en");
		assertEquals(2, parms.size());
		// Result order is not fixed, so product 101's row is picked by ID.
		VasParmDTO voip = parms.get(0).getProd_id().equals("101") ? parms.get(0) : parms.get(1);
		assertEquals("Home voice", voip.getVas_type_display());
		assertEquals("Phone number", voip.getVas_parm_a_display());
		assertEquals("Y", voip.getVas_parm_a_af_ind());
		assertEquals("Voice PIN", voip.getVas_parm_b_display());
		assertNull(voip.getVas_parm_c_cd());
		VasParmDTO wifi = parms.get(0) == voip ? parms.get(1) : parms.get(0);
		assertEquals("WIFI", wifi.getVas_type());
		assertNull(wifi.getVas_type_display());
		assertNull(wifi.getVas_parm_a_cd());
		// Labels depend on the system: OTH gives product 101 a different PIN label.
		assertEquals("Other system PIN",
				basket.getVasParmsByProdId("101", "OTH", "en").get(0).getVas_parm_b_display());
	}

	@Test
	public void likeOffer() {
		// Y because 201 qualifies; 202 alone or a blank string gives N.
		assertEquals("Y", basket.getLikeOfferByProdId("'202','201'"));
		assertEquals("N", basket.getLikeOfferByProdId("202"));
		assertEquals("N", basket.getLikeOfferByProdId(" "));
	}

	@Test
	public void profileOffersAreClassifiedAndOrdered() {
		// Each offer is rendered as sub key, VAS type, page, must-keep flag and CPQ code, so the
		// expected string fixes classification and order together.
		List<ProfileOfferDTO> offers = bean(NtvExistCustInfoCommonService.class).getProfileOffers("FSA001");
		StringBuilder types = new StringBuilder();
		for (ProfileOfferDTO o : offers) {
			types.append(o.getOfferSubKey()).append(':').append(o.getVasType()).append('/').append(o.getPage())
					.append('/').append(o.getMustKeepForNowRet()).append('/').append(o.getCpqVasCd()).append(' ');
		}
		assertEquals("K1:CORE/PCORE/Y/null K2:BVAS/PCORE/N/null K3:CORE2/PCORE/null/null K4:VAS/VAS/N/CPQ_AV "
				+ "K5:NTVHD/NTV/N/null ", types.toString());
		// The core offer carries contract months, a dollar price and its inclusion list. The VAS
		// offer shows $0, and the TV offer gets group TV.
		ProfileOfferDTO core = offers.get(0);
		assertEquals("24", core.getContractPeriod());
		assertEquals("$198", core.getPrice());
		assertEquals("DC1", core.getIncList().get(0).getIncCd());
		assertEquals("$0", offers.get(3).getPrice());
		assertEquals("TV", offers.get(4).getSbOfferGroup());
		// A plan row with a null product_id must make the lookup throw rather than skip the row.
		DB.update("insert into svc_offer_plan (service_id, offer_sub_key, offer_id, offer_sub_cd, vas_type, product_id)"
				+ " values ('FSA008', 'K1', 'OF1', 'V900', 'VAS', null)");
		try {
			bean(NtvExistCustInfoCommonService.class).getProfileOffers("FSA008");
			fail();
		} catch (AppRuntimeException expected) {
		}
	}

	@Test
	public void sophieProfileGetsCpqPacksBypassCampaignsAndBomCommitments() throws Exception {
		// Sets the commitment start 21 months before today, which the T-3 retention period checked
		// below depends on.
		DB.update("update cucommit set cstartdt = add_months(trunc(sysdate), -21) where csgrpid = 'FSA001'");
		SophieInfoWithTopup profile = bean(NtvExistCustInfoCommonService.class).getSophieInfo("FSA001",
				"http://localhost:18080/sophie");
		// The fetched profile is enriched from the database. Pack codes come from CPQ where mapped
		// and are null elsewhere, only the first campaign gets the bypass flag, start dates are
		// epoch milliseconds, and a missing commitment end is 0.
		assertTrue(profile.isSuccess());
		SophieInfoWithTopup.poObj camp1 = profile.getPo().get(0);
		SophieInfoWithTopup.poObj camp2 = profile.getPo().get(1);
		assertEquals("CPQ_PK1_NEW", camp1.getPack().get(0).getCpqPackCode());
		assertEquals("CPQ_PK2", camp1.getPack().get(1).getCpqPackCode());
		assertNull(camp2.getPack().get(0).getCpqPackCode());
		assertEquals("Y", camp1.getIsByPassCamp());
		assertNull(camp2.getIsByPassCamp());
		assertEquals("T-3", camp1.getRetentionPeriod());
		assertNull(camp1.getCommitmentEnded());
		assertEquals(Timestamp.valueOf("2025-06-01 00:00:00").getTime(), camp1.getCampStartDt());
		assertEquals(Timestamp.valueOf("2024-01-01 00:00:00").getTime(), camp2.getCampStartDt());
		assertEquals(0, camp2.getCmtEndDate());
		// Serializing the whole profile fails if any nested object is not Serializable.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(profile);
	}

	@Test
	public void sophieProfileWhoseCampaignsHaveNoCodesIsLeftAsItIs() {
		SophieInfoWithTopup profile = bean(NtvExistCustInfoCommonService.class).getSophieInfo("FSA004",
				"http://localhost:18080/sophie");
		assertTrue(profile.isSuccess());
		// Campaigns without codes keep an empty pack list and no bypass flag.
		assertTrue(profile.getPo().get(0).getPack().isEmpty());
		assertNull(profile.getPo().get(0).getIsByPassCamp());
	}

	@Test
	public void onlineSalesRequestIsRecorded() {
		OnlineSalesRequestDTO dto = new OnlineSalesRequestDTO();
		dto.setChannel("WEB");
		dto.setName("Chan Tai Man");
		dto.setEmail_addr("chan@example.com");
		dto.setLast_name("Chan");
		common.insertOnlineSalesRequest(dto, "ONL1", "en", "ONLINE", "S001");
		Map<String, Object> row = DB.queryForMap("select * from w_online_sales_request where onl_req_id = 'ONL1'");
		// Fixed values are stored: request code REQ_CD, status PR, and the given user as both the
		// create and the update user.
		assertEquals("REQ_CD", row.get("REQUEST_CD"));
		assertEquals("WEB", row.get("CHANNEL"));
		assertEquals("ONLINE", row.get("CREATE_BY"));
		assertEquals("ONLINE", row.get("UPDATE_BY"));
		assertEquals("S001", row.get("STAFF_ID"));
		assertEquals("Chan", row.get("LAST_NAME"));
		assertEquals("PR", row.get("PROCESS_STATUS"));
		// With is_premier set to YES the insert throws, and no ONL2 row is left.
		dto.setIs_premier("YES");
		try {
			common.insertOnlineSalesRequest(dto, "ONL2", "en", "ONLINE", "S001");
			fail();
		} catch (AppRuntimeException expected) {
		}
		assertEquals(0, count("select count(*) from w_online_sales_request where onl_req_id = 'ONL2'"));
	}

	@Test
	public void adHocSqlOnSbAndBom() {
		// sb and bom run ad hoc SQL on the two data sources. Both key spellings, p_status and
		// P_STATUS, work, and a failing query yields null rather than an exception.
		assertEquals("PONVILL", common.sb("select p_status from prereg where p_regid = 1").get(0).get("p_status"));
		assertEquals(2, common.bom("select * from prereg").size());
		MapSqlParameterSource params = new MapSqlParameterSource("id", 2);
		assertEquals("CANCEL", common.sb("select p_status from prereg where p_regid = :id", params).get(0).get("P_STATUS"));
		assertEquals("SB0002", common.bom("select sb_num from prereg where p_regid = :id", params).get(0).get("sb_num"));
		assertNull(common.sb("select * from no_such_table"));
	}

	@Test
	public void signOffLogInThreeForms() {
		// The eight-argument form stores the given sign-off date. The seven-argument form takes no
		// date and stores a later one. The six-argument form takes no status and stores N/A with
		// the error text.
		common.insertSignOffLog("ORDS1", "FLOW", "OK", "2026-12-01", "SIGNOFF", "u5", "u5", "none");
		common.insertSignOffLog("ORDS1", "FLOW", "OK", "SIGNOFF", "u5", "u5", null);
		common.insertSignOffLog("ORDS1", "FLOW", "SIGNOFF", "u5", "u5", "err");
		assertEquals(1, count("select count(*) from BOMWEB_ORDER_LOGGING_IMS where order_id = 'ORDS1'"
				+ " and sign_off_date = DATE '2026-12-01'"));
		assertEquals(1, count("select count(*) from BOMWEB_ORDER_LOGGING_IMS where order_id = 'ORDS1'"
				+ " and status = 'OK' and sign_off_date > DATE '2026-12-02'"));
		assertEquals(1, count("select count(*) from BOMWEB_ORDER_LOGGING_IMS where order_id = 'ORDS1'"
				+ " and status = 'N/A' and err_msg = 'err'"));
	}
}
