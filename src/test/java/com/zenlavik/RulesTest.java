/*
 * Checks rules beneath the jobs: a PIN whose log insert fails, default CPQ codes and must-keep
 * flags on profile offers, ended commitments, and an unknown FSA in the profile lookup. Tests seed
 * data through DB before each call.
 */
package com.zenlavik;

import static com.zenlavik.Program.DB;
import static com.zenlavik.Program.bean;
import static org.junit.Assert.*;

import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.SophieInfoWithTopup;
import com.zenlavik.service.MobilePINService;
import com.zenlavik.service.MobilePINServiceImpl.MobileOffer;
import com.zenlavik.service.NtvExistCustInfoCommonService;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

/** Rules and error paths that the jobs rest on. */
public class RulesTest {

	private final NtvExistCustInfoCommonService custInfo = bean(NtvExistCustInfoCommonService.class);

	@Test
	public void pinWhoseLogRowFailsGetsTheGeneralTextEvenWhenFree() {
		// The system ID is too long for its log column, so the log insert fails. The status still
		// reads A, but the caller gets the general text rather than a success.
		MobileOffer offer = bean(MobilePINService.class).getMobilePIN("91230004", "4444", null, null,
				"A SYSTEM ID TOO LONG FOR ITS LOG COLUMN");
		assertEquals("A", offer.status);
		assertEquals("MRT / PIN is not available.", offer.rtnErrMessage);
	}

	@Test
	public void offersGetTheDefaultCpqCodeOfTheirTypeAndMustKeepNamingAnOfferType() {
		// Seeds three plans with VAS types VAS, NTVHD and NTVPCDHD. The VAS offer gets the default
		// code CPQ_VAS_DEF and must-keep N, and the NTVHD offer gets must-keep Y.
		DB.update("insert into svc_offer_plan (service_id, offer_sub_key, offer_id, offer_sub_cd, vas_type, product_id)"
				+ " values ('FSA009', 'K1', 'OF1', 'V900', 'VAS', '0000901'), ('FSA009', 'K2', 'OF2', 'T1', 'NTVHD', '0000902'),"
				+ " ('FSA009', 'K3', 'OF3', 'T2', 'NTVPCDHD', '0000903')");
		List<ProfileOfferDTO> offers = custInfo.getProfileOffers("FSA009");
		assertEquals("CPQ_VAS_DEF", offers.get(0).getCpqVasCd());
		assertEquals("N", offers.get(0).getMustKeepForNowRet());
		assertEquals("Y", offers.get(1).getMustKeepForNowRet());
	}

	@Test
	public void endedCommitmentMarksTheCampaignEnded() {
		// A 12-month commitment from this start has run out, so the campaign is marked ended and
		// FTG, and its end date is the start plus 12 months.
		DB.update("insert into visub values ('FSA003', 1, 'OPLAN9', 'CAMP3', 'SBPATCH', DATE '2023-01-01')");
		DB.update("insert into cucommit values ('FSA003', 1, 'OPLAN9', DATE '2023-01-01', 12)");
		SophieInfoWithTopup profile = custInfo.getSophieInfo("FSA003", "http://localhost:18080/sophie");
		assertEquals("Y", profile.getPo().get(0).getCommitmentEnded());
		assertEquals("Y", profile.getPo().get(0).getIsFTG());
		assertEquals(Timestamp.valueOf("2024-01-01 00:00:00").getTime(), profile.getPo().get(0).getCmtEndDate());
	}

	@Test
	public void unknownFsaLeavesTheSophieProfileWithoutCampaigns() {
		// An FSA the endpoint does not know gives success false and a null campaign list rather
		// than an empty one.
		SophieInfoWithTopup profile = custInfo.getSophieInfo("FSA404", "http://localhost:18080/sophie");
		assertFalse(profile.isSuccess());
		assertNull(profile.getPo());
	}
}
