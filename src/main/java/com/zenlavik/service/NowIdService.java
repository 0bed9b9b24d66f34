/*
 * Declares Now ID checks: an email validity test, and three status verifications keyed by Now ID,
 * FSA or NPID, each taking order, system and creator for logging.
 */
package com.zenlavik.service;

public interface NowIdService {
	public boolean isValidNowIdEmailAddress(String emailAddr);
	
	public NowIdServiceImpl.NowIdVerfResult verifyNowIdStatusByNowId(String email, String orderId, String sys_id, String createBy);
	public NowIdServiceImpl.NowIdVerfResult verifyNowIdStatusByFSA(String FSA, String orderId, String sys_id, String createBy);
	public NowIdServiceImpl.NowIdVerfResult verifyNowIdStatusByNPid(String npid, String orderId, String sys_id, String createBy);
}
