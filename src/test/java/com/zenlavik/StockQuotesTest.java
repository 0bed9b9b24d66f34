/*
 * Captures what the stock quote service prints for test(null) and checks four lines: the 00718 row
 * in full, and the 01046 and 00084 rows by their start and end.
 */
package com.zenlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlavik.service.ImsCommonService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StockQuotesTest {

	@Test
	public void printsOneRowPerServedCode() throws Exception {
		ImsCommonService service = Program.bean(ImsCommonService.class);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			service.test(null);
		} finally {
			// Restored in finally, so a failing call does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		assertNull(System.getProperty("http.proxyHost"));
		String[] lines = printed.toString("UTF-8").split("\n");
		assertEquals(4, lines.length);
		// 6170 is 12.34 × 500; each amount is followed by its value in 萬, rounded, as -35.6&萬
		// gives -36 and 1.09&億 gives 10900.
		assertEquals("00718\t 甲公司\t 12.34\t 12.10\t 12.00\t 500\t 6170\t 13.00\t 11.50\t 15.20\t 9.80\t 12.20"
				+ "\t 11.90\t 8.50\t 1.20\t 1.45\t 0.50\t 4.05\t-35.6&萬\t -36\t4,403.0&萬\t 4403\t356.8&萬\t 357", lines[1]);
		assertTrue(lines[2].startsWith("01046\t 乙公司\t 0.87\t 0.85\t 0.86\t 2000\t 1740\t"));
		assertTrue(lines[2].endsWith("\t152.0&萬\t 152\t1.09&億\t 10900\t1.25&億\t 12500"));
		assertTrue(lines[3].startsWith("00084\t 丙公司\t 1.52\t 1.50\t 1.49\t 1000\t 1520\t"));
		assertTrue(lines[3].endsWith("\t-4,500\t 0\t1.5&萬\t 2\t9,800\t 1"));
	}
}
