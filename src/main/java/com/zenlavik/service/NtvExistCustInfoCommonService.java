/*
 * Declares lookups keyed by FSA: the customer's profile offers, and SOPHIE info fetched from a
 * caller-supplied URL.
 */
package com.zenlavik.service;

import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.SophieInfoWithTopup;

import java.util.List;

public interface NtvExistCustInfoCommonService {
	public List<ProfileOfferDTO> getProfileOffers(String fsa);
	public SophieInfoWithTopup getSophieInfo(String fsa, String sophieUrl);
}
