package com.zenlavik;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

/** The program's own wiring, started once for all tests, and the stand-ins beside it. */
public class Program {

	public static final ClassPathXmlApplicationContext CONTEXT = new ClassPathXmlApplicationContext("applicationContext.xml");

	public static final JdbcTemplate DB = new JdbcTemplate(CONTEXT.getBean(DataSource.class));

	public static <T> T bean(Class<T> type) {
		return CONTEXT.getBean(type);
	}
}
