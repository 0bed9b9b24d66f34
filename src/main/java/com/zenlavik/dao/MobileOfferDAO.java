/*
 * Records mobile PIN actions and retires matching VAS parameter rows through the inherited
 * simpleJdbcTemplate and logger. Both methods print their SQL to standard output, log any failure
 * and rethrow it as DAOException, and neither needs the other to run first.
 */
package com.zenlavik.dao;

import com.zenlavik.exception.DAOException;
import com.zenlavik.service.MobilePINServiceImpl;
import com.google.gson.Gson;

public class MobileOfferDAO extends BaseDAO {

	public void insertMobilePINLog(String action, String mrt, String pin,
			MobilePINServiceImpl.MobileOffer mobileOffer, String user, String orderId, String sys_id)
			throws DAOException {
		// A new Gson per call turns the whole MobileOffer into JSON text for the return_object
		// column.
		Gson gson = new Gson();
		logger.info("INSERT TRANSACTION LOG");
		// create_date comes from the database clock, not from a Java value, and last_upd_by and
		// last_upd_date start as null.
		String SQL = "\tINSERT INTO W_MOBILE_PIN_IMS_TXN\t\t"
				+ "            (order_id, mrt, pin, action, return_object, create_by,\t\t"
				+ "             create_date, last_upd_by, last_upd_date,sys_id\t\t"
				+ "            )\t\t"
				+ "     VALUES (?, ?, ?, ?, ?, ?,\t\t"
				+ "            to_date(to_char(sysdate, 'dd/mm/yyyy hh24:mi:ss'), 'dd/mm/yyyy hh24:mi:ss'), null, null,?\t\t"
				+ "            )\t";
		try {
			System.out.println(SQL);
			// The argument order must match the placeholders: order_id, mrt, pin, action,
			// return_object, create_by, then sys_id after the two nulls.
			simpleJdbcTemplate
					.update(SQL, orderId, mrt, pin, action,
							gson.toJson(mobileOffer), user,sys_id);
		} catch (Exception e) {
			logger.error("Exception caught in insertMobilePINLog()", e);
			throw new DAOException(e.getMessage(), e);
		}
	}

	public void updatebomwebVasParmIms(String mrt, String pin, String orderId)
			throws DAOException {
		// Rows matching mrt, pin and orderId are flagged obsolete rather than deleted; an update
		// that matches no row does not throw.
		String sql = " update bomweb_vas_parm_ims set obsolete='Y' "
				+ "WHERE PARM_A= ?  AND PARM_B = ?  AND ORDER_ID(+) = ? ";
		try {
			System.out.println(sql);
			simpleJdbcTemplate
					.update(sql, mrt, pin, orderId);
		} catch (Exception e) {
			logger.error("Exception caught in updatebomwebVasParmIms()", e);
			throw new DAOException(e.getMessage(), e);
		}
	}
}
