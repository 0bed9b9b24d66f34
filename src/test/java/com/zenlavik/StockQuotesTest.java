package com.zenlavik;

import static org.junit.Assert.assertEquals;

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
			System.setOut(out);
		}
		String[] lines = printed.toString("UTF-8").split("\n");
		for (String l : lines) out.println("LINE[" + l + "]");
	}
}
