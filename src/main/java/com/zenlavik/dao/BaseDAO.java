package com.zenlavik.dao;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Base of every DAO: the logger and the two templates, both set from the DataSource.
 */
public class BaseDAO {

	protected final Log logger = LogFactory.getLog(getClass());

	protected JdbcTemplate jdbcTemplate;

	protected SimpleJdbcTemplate simpleJdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
		this.simpleJdbcTemplate = new SimpleJdbcTemplate(jdbcTemplate);
	}
}
