package com.zenlavik;

import javax.servlet.ServletContextEvent;
import javax.sql.DataSource;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The program as web.xml starts it: its root context from classpath:applicationContext.xml, in a
 * servlet context over src/main/webapp; the stand-ins are started beside it, once for all tests.
 */
public class Program {

	public static final MockServletContext SERVLET_CONTEXT = new MockServletContext("src/main/webapp",
			new FileSystemResourceLoader());

	public static final WebApplicationContext CONTEXT;

	public static final JdbcTemplate DB;

	static {
		try {
			standin.http.StandIns.startAll();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		SERVLET_CONTEXT.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		new ContextLoaderListener().contextInitialized(new ServletContextEvent(SERVLET_CONTEXT));
		CONTEXT = WebApplicationContextUtils.getWebApplicationContext(SERVLET_CONTEXT);
		DB = new JdbcTemplate(CONTEXT.getBean(DataSource.class));
	}

	public static <T> T bean(Class<T> type) {
		return CONTEXT.getBean(type);
	}

	/** The number of rows that the query counts. */
	public static int count(String sql, Object... args) {
		return DB.queryForInt(sql, args);
	}
}
