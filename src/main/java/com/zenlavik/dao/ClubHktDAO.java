/*
 * Inserts one log row per API call into w_online_csportal_txn, with the database's sysdate as the
 * create date. The six-argument overload passes null for the two result columns.
 */
package com.zenlavik.dao;

import com.zenlavik.exception.DAOException;

/**
 * Writes the log rows of the Club HKT and Care Cash API calls.
 */
public class ClubHktDAO extends BaseDAO {

	public void insertCsPortalLog(String orderId, String apiTy, String sysId, String reply, String reqObj,
			String createBy) throws DAOException {
		insertCsPortalLog(orderId, apiTy, sysId, reply, reqObj, createBy, null, null);
	}

	public void insertCsPortalLog(String orderId, String apiTy, String sysId, String reply, String reqObj,
			String createBy, String clubRes, String myHktRes) throws DAOException {
		final String SQL = "INSERT INTO w_online_csportal_txn"
				+ " (order_id, api_ty, sys_id, reply, req_obj, create_by, create_date, club_res, myhkt_res)"
				+ " VALUES (?, ?, ?, ?, ?, ?, sysdate, ?, ?)";
		try {
			simpleJdbcTemplate.update(SQL, orderId, apiTy, sysId, reply, reqObj, createBy, clubRes, myHktRes);
		} catch (Exception e) {
			// Every failure is logged with its stack trace, then rethrown as the checked
			// DAOException, which keeps the cause.
			logger.error("Exception caught in insertCsPortalLog()", e);
			throw new DAOException(e.getMessage(), e);
		}
	}
}
