/*
 * Runs the PIN, ID email and club services from the application context and checks each returned
 * object together with the log rows the call writes, counted through Program.count. Tests that
 * need a failing endpoint build a service by hand, give it an unreachable or wrong path and wire
 * only the beans it uses. Counts filter on order IDs or numbers that only one test uses, because
 * the database lives for the whole run.
 */
package com.zenlavik;

import static com.zenlavik.Program.bean;
import static com.zenlavik.Program.count;
import static org.junit.Assert.*;

import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.dto.CareCashRegDTO;
import com.zenlavik.dto.ClubHktCheckIdDTO;
import com.zenlavik.dto.ClubHktRegDTO;
import com.zenlavik.service.ClubHktService;
import com.zenlavik.service.ClubHktServiceImpl;
import com.zenlavik.service.MobilePINService;
import com.zenlavik.service.MobilePINServiceImpl;
import com.zenlavik.service.MobilePINServiceImpl.MobileOffer;
import com.zenlavik.service.NowIdService;
import com.zenlavik.service.NowIdServiceImpl;
import com.zenlavik.service.NowIdServiceImpl.NowIdVerfResult;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.springframework.context.MessageSource;

public class ApiJobsTest {

	/**
	 * Fetched when JUnit creates the instance, so the first test triggers Program's one-time
	 * start.
	 */
	private final MobilePINService pins = bean(MobilePINService.class);
	private final NowIdService nowIds = bean(NowIdService.class);
	private final ClubHktService club = bean(ClubHktService.class);

	/**
	 * The three-argument overload's result needs a cast; the five-argument form returns
	 * MobileOffer directly.
	 */
	private MobileOffer validate(String mrt, String pin, String sysId) {
		return (MobileOffer) pins.getMobilePIN(mrt, pin, sysId);
	}

	@Test
	public void validatePinMapsEachStatusToItsText() {
		MobileOffer free = validate("91230004", "4444", "SPB");
		// A free pair gives status A and no error text.
		assertEquals("A", free.status);
		assertNull(free.rtnErrMessage);
		assertEquals("This mobile number has already been reserved.",
				validate("91230005", "5555", "ONLINE").rtnErrMessage);
		assertEquals("MRT / PIN is expired or cancelled.", validate("91230002", "2222", "SPB").rtnErrMessage);
		assertEquals("MRT / PIN is expired or cancelled.", validate("91230003", "3333", "SPB").rtnErrMessage);
		// The five-argument form adds the user and order ID, which the log row keeps; an unknown
		// pair answers 404.
		MobileOffer unknown = pins.getMobilePIN("99999999", "0000", "u1", "ORD9", "SPB");
		assertEquals("404", unknown.status);
		assertEquals("MRT / PIN not found.", unknown.rtnErrMessage);
		assertEquals("Please enter your mobile number and PIN.", validate("", "4444", "ONLINE").rtnErrMessage);
		assertEquals(1, count("select count(*) from W_MOBILE_PIN_IMS_TXN where mrt = '99999999' and action = 'VALIDATE'"
				+ " and order_id = 'ORD9' and create_by = 'u1'"));
		// The empty-number call left no row with an empty or null mrt.
		assertEquals(0, count("select count(*) from W_MOBILE_PIN_IMS_TXN where mrt is null or mrt = ''"));
	}

	@Test
	public void validatePinWhenTheApiCannotBeReachedGetsTheGeneralText() {
		// Nothing listens on port 1, so the call fails: it gets no status and the general text,
		// yet it still writes one log row.
		MobilePINServiceImpl down = new MobilePINServiceImpl();
		down.setValidatePath("http://localhost:1/mobilepin/validate?");
		down.setImsCommonSBDAO(bean(ImsCommonSBDAO.class));
		down.setMsg(bean(MessageSource.class));
		MobileOffer offer = down.getMobilePIN("91230004", "4444", "u6", "ORD6", "SPB");
		assertNull(offer.status);
		assertEquals("MRT / PIN is not available.", offer.rtnErrMessage);
		assertEquals(1, count("select count(*) from W_MOBILE_PIN_IMS_TXN where order_id = 'ORD6'"));
	}

	@Test
	public void reserveTurnsFreePinReservedOnce() {
		// The first reserve moves the pair to R. The second is refused with a message naming that
		// status, and both attempts are logged, which gives two rows.
		assertEquals("R", pins.reserveMobilePIN("91230001", "1111", "u2", "ORD2", "SPB").status);
		MobileOffer again = (MobileOffer) pins.reserveMobilePIN("91230001", "1111");
		assertEquals("R", again.status);
		assertEquals("cannot reserve MRT/PIN of status R", again.message);
		assertEquals(2, count("select count(*) from W_MOBILE_PIN_IMS_TXN where mrt = '91230001' and action = 'RESERVE'"));
	}

	@Test
	public void nowIdEmailMustBeWellFormedAndFree() {
		// True only for a well-formed address that is free; taken, malformed or space-containing
		// addresses give false.
		assertTrue(nowIds.isValidNowIdEmailAddress("new.user@example.com"));
		assertFalse(nowIds.isValidNowIdEmailAddress("taken@example.com"));
		assertFalse(nowIds.isValidNowIdEmailAddress("not-an-address"));
		assertFalse(nowIds.isValidNowIdEmailAddress("new user@example.com"));
		// Pointed at a path that answers something else, the check gives false instead of
		// throwing.
		NowIdServiceImpl notXml = new NowIdServiceImpl();
		notXml.setNetPassPath("http://localhost:18080/sophie?fsa=");
		assertFalse(notXml.isValidNowIdEmailAddress("new.user@example.com"));
	}

	@Test
	public void verifyNowIdStatus() {
		// Y means the ID can be used. X means it is bound, in which case the bound ID and a
		// message come back, or that the call failed.
		NowIdVerfResult unknown = nowIds.verifyNowIdStatusByNowId("nobody@example.com", "ORDN1", "SPB", "u3");
		assertEquals("Y", unknown.nowIdInd);
		NowIdVerfResult bound = nowIds.verifyNowIdStatusByNowId("taken@example.com", "ORDN1", "SPB", "u3");
		assertEquals("X", bound.nowIdInd);
		assertEquals("Now ID registered already. Please use another email.", bound.errorMessage);
		assertEquals("taken@example.com", bound.nowId);
		NowIdVerfResult byFsa = nowIds.verifyNowIdStatusByFSA("FSA001", "ORDN1", "SPB", "u3");
		assertEquals("X", byFsa.nowIdInd);
		assertEquals("taken@example.com", byFsa.nowId);
		NowIdVerfResult noFsa = nowIds.verifyNowIdStatusByNPid("NP0002", "ORDN1", "SPB", "u3");
		assertEquals("Y", noFsa.nowIdInd);
		assertNull(noFsa.nowId);
		// An empty FSA gives X with the generic text and is still logged: its row has the reply
		// missing fsa and a req_obj that starts with the request JSON.
		NowIdVerfResult bad = nowIds.verifyNowIdStatusByFSA("", "ORDN1", "SPB", "u3");
		assertEquals("X", bad.nowIdInd);
		assertEquals("Invalid error. Please try again.", bad.errorMessage);
		// Five calls give five rows, so the rejected call logs too.
		assertEquals(5, count("select count(*) from W_NOWTV_TXN where order_id = 'ORDN1' and create_by = 'u3'"));
		assertEquals(1, count("select count(*) from W_NOWTV_TXN where order_id = 'ORDN1' and reply = 'missing fsa'"
				+ " and req_obj like '{\"fsa\":\"\",\"mode\":\"byfsa\"}{%'"));
	}

	@Test
	public void verifyNowIdWhenTheApiFailsIsLoggedAndNotUsable() {
		// A path with no API behind it gives X, no message, and a log row with a null reply.
		NowIdServiceImpl down = new NowIdServiceImpl();
		down.setNowIdApiPath("http://localhost:18080/no-such-api");
		down.setImsCommonSBDAO(bean(ImsCommonSBDAO.class));
		NowIdVerfResult result = down.verifyNowIdStatusByNowId("nobody@example.com", "ORDN2", "SPB", "u3");
		assertEquals("X", result.nowIdInd);
		assertNull(result.errorMessage);
		assertEquals(1, count("select count(*) from W_NOWTV_TXN where order_id = 'ORDN2' and reply is null"));
	}

	@Test
	public void clubHktCheckRegisterAndLookUp() {
		// The returned club login is lower-cased.
		ClubHktCheckIdDTO check = club.checkId("HKID", "B7654321", "Me@Example.com", "Club@Example.com", "ORDC1", "u4");
		assertEquals("RC_SUCC", check.reply);
		assertEquals("club@example.com", check.iLi4Club);
		assertEquals("RC_CUS_ALDY_REG", club.checkId("HKID", "A1234567", null, null, "ORDC1", "u4").reply);
		// Both checks, the successful one and the already-registered one, log under CSLD_IDCK.
		assertEquals(2, count("select count(*) from w_online_csportal_txn where order_id = 'ORDC1' and api_ty = 'CSLD_IDCK'"));

		// Without lob the result reports IMS, and the 30-character nick name is cut to its first
		// 20. The log row's create_by is the staff ID S1.
		ClubHktRegDTO reg = club.reg("HKID", "B7654321", "N", "SHOP", "T1", "S1", "me@example.com", "club@example.com",
				"61234567", "SRV1", "EN", "SPB", "ORDC2", "A nick name longer than twenty", "N", null, null, "N");
		assertEquals("RC_SUCC", reg.reply);
		assertEquals("IMS", reg.iLob);
		assertEquals("A nick name longer t", reg.iNick_name);
		assertEquals(1, count("select count(*) from w_online_csportal_txn where order_id = 'ORDC2' and reply = 'RC_SUCC'"
				+ " and club_res = 'RC_SUCC' and myhkt_res = 'RC_SUCC' and create_by = 'S1'"));
		assertEquals("RC_CUS_ALDY_REG", club.reg("HKID", "B7654321", "N", "SHOP", "T1", "S1", null, null, "61234567",
				"SRV1", "EN", "SPB", "ORDC3", "nick", "N", null, null, "N", "LTS").reply);
		// Only the document and order number are set, so the remaining fields may stay null.
		ClubHktRegDTO dto = new ClubHktRegDTO();
		dto.iDocTy = "PASS";
		dto.iDocNum = "P1234567";
		dto.iOrderNo = "ORDC4";
		assertEquals("RC_SUCC", club.reg(dto).reply);

		// A known document gives its member ID and the newly registered one gives some ID. An
		// unknown document gives null, and a number with a space gives the text Error instead of
		// an exception.
		assertEquals("M0000001", club.getClubMemberIdbyDoc("HKID", "A1234567"));
		assertNotNull(club.getClubMemberIdbyDoc("HKID", "B7654321"));
		assertNull(club.getClubMemberIdbyDoc("HKID", "Z0000000"));
		assertEquals("Error", club.getClubMemberIdbyDoc("HKID", "A 1234567"));
	}

	@Test
	public void careCashRegistersADocumentOnce() {
		// The contact email is lower-cased. Repeating the document with a new form number gives
		// RC_ALDY_OPTIN, and the form numbers are what the log rows hold as order_id.
		CareCashRegDTO first = club.regCareCash("HKID", "C1111111", "SELF", "F001", "SHOP", "Chan Tai Man",
				"Chan@Example.com", "61234567", "19800101", "Y", "EN", 1, 0, 1, 0, "20261217");
		assertEquals("RC_SUCC", first.reply);
		assertEquals("chan@example.com", first.iCtMail);
		assertEquals("RC_ALDY_OPTIN", club.regCareCash("HKID", "C1111111", "SELF", "F002", "SHOP", "Chan Tai Man",
				null, "61234567", "19800101", "Y", "EN", 1, 0, 1, 0, "20261217").reply);
		assertEquals(2, count("select count(*) from w_online_csportal_txn where api_ty = 'CARE_CASH_OPTIN'"
				+ " and order_id in ('F001', 'F002')"));
	}

	@Test
	public void clubHktLogsLeaveOutTheSystemPassword() {
		final StringBuilder log = new StringBuilder();
		// Collects every message that the java.util.logging logger named after ClubHktServiceImpl
		// publishes during the three calls.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				log.append(record.getMessage()).append('\n');
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(ClubHktServiceImpl.class.getName());
		logger.addHandler(handler);
		try {
			club.checkId("HKID", "D1111111", null, null, "ORDC5", "u4");
			club.reg("HKID", "D1111111", "N", "SHOP", "T1", "S1", null, null, "61234567", "SRV1", "EN", "SPB", "ORDC5",
					"nick", "N", null, null, "N");
			club.regCareCash("HKID", "D1111111", "SELF", "F003", "SHOP", "Chan Tai Man", null, "61234567", "19800101",
					"Y", "EN", 1, 0, 1, 0, "20261217");
		} finally {
			// Removed in finally so a failing call cannot leave the handler on the shared logger.
			logger.removeHandler(handler);
		}
		assertTrue(log.toString().contains("CSLD_IDCK"));
		assertTrue(log.toString().contains("CSLD_REG"));
		assertTrue(log.toString().contains("CARE_CASH_OPTIN"));
		// Each API type appears in the captured text, but the value of getSysPwd does not.
		assertFalse(log.toString().contains(((ClubHktServiceImpl) club).getSysPwd()));
	}
}
