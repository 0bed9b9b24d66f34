package com.zenlavik;

import static com.zenlavik.Program.DB;
import static com.zenlavik.Program.bean;
import static org.junit.Assert.*;

import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.dao.ImsOfferDAO;
import com.zenlavik.dto.DisplayPreRegDto;
import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.VasParmDTO;
import com.zenlavik.service.ImsBasketCommonService;
import com.zenlavik.service.ImsCommonService;
import com.zenlavik.service.NtvExistCustInfoCommonService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DatabaseJobsTest {

	@Test
	public void testConnection() throws Exception {
		assertTrue(bean(ImsCommonSBDAO.class).testConnection());
		assertTrue(bean(ImsOfferDAO.class).testConnection());
	}

	@Test
	public void sbValidate() {
		ImsCommonService service = bean(ImsCommonService.class);
		assertTrue(service.sbValidate("SB", "SB0001"));
		assertFalse(service.sbValidate("SB", "SB9999"));
	}

	@Test
	public void preregSearch() {
		ImsCommonService service = bean(ImsCommonService.class);
		List<Map<String, String>> rows = service.preregSearchSpringboard("HKID", "A1234567", "SB", null, null);
		assertEquals(2, rows.size());
		List<DisplayPreRegDto> found = service.preregSearchSB("HKID", "A1234567", "SB", "SB0002", null, "tai man", "chan");
		assertEquals(1, found.size());
		assertEquals("FSA002", found.get(0).getFsa());
	}

	@Test
	public void exclusiveAndMeshRouter() {
		ImsBasketCommonService service = bean(ImsBasketCommonService.class);
		assertEquals(Arrays.asList(), service.validateExclusiveRouter(new String[] { "301" }, new String[0],
				new String[] { "111" }, 1, "SB0001", "NEW", "N", "Y"));
		List<String> errors = service.validateExclusiveRouter(new String[] { "301" }, new String[0],
				new String[] { "302" }, 1, "SB0001", "NEW", "N", "N");
		assertEquals(1, errors.size());
		assertNull(service.validateMeshRouter("401,400", "", ""));
		assertEquals("Mesh router 401 requires product 400", service.validateMeshRouter("401", "400", ""));
	}

	@Test
	public void vasParms() {
		List<VasParmDTO> parms = bean(ImsBasketCommonService.class).getVasParmsByProdId("'101','102'", "SPB", "en");
		System.out.println(new com.google.gson.Gson().toJson(parms));
	}

	@Test
	public void profileOffers() {
		List<ProfileOfferDTO> offers = bean(NtvExistCustInfoCommonService.class).getProfileOffers("FSA001");
		System.out.println(new com.google.gson.Gson().toJson(offers));
	}
}
