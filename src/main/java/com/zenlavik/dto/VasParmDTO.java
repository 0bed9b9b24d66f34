/*
 * Holds one vas parameter record, keyed by order_id, item_id, item_type and prod_id. It also holds
 * vas_type with its display text, up to three parameters a, b and c, and remarks. Each parameter
 * repeats the same nine fields: value, _cd, _af_ind, _display, _label, _input_method,
 * _input_format, _min_length and _max_length. Every accessor stores or returns its field as given,
 * with no validation, defaults or derived values, so a field stays null until it is set.
 */
package com.zenlavik.dto;

/**
 * Accessor names keep the snake_case field names, so bean-style tools see properties such as
 * vas_parm_a_min_length, and renaming an accessor changes that property name. Unlike
 * SophieInfoWithTopup, this class does not implement Serializable.
 */
public class VasParmDTO {
	/**
	 * These four fields together identify which order item and product the parameters belong to;
	 * nothing here links or checks them.
	 */
	private String order_id;
	private String item_id;
	private String item_type;
	private String prod_id;
	private String vas_type;
	private String vas_type_display;
	/**
	 * Start of the group for parameter a. Groups b and c mirror it field for field, and they stay
	 * parallel only if a change is repeated in each of the three.
	 */
	private String vas_parm_a;
	private String vas_parm_a_cd;
	private String vas_parm_a_af_ind;
	private String vas_parm_a_display;
	private String vas_parm_a_label;
	private String vas_parm_a_input_method;
	private String vas_parm_a_input_format;
	/**
	 * Lengths are kept as strings; nothing here parses them or checks that min does not exceed
	 * max, so any conversion is left to the caller.
	 */
	private String vas_parm_a_min_length;
	private String vas_parm_a_max_length;
	private String vas_parm_b;
	private String vas_parm_b_cd;
	private String vas_parm_b_af_ind;
	private String vas_parm_b_display;
	private String vas_parm_b_label;
	private String vas_parm_b_input_method;
	private String vas_parm_b_input_format;
	private String vas_parm_b_min_length;
	private String vas_parm_b_max_length;
	private String vas_parm_c;
	private String vas_parm_c_cd;
	private String vas_parm_c_af_ind;
	private String vas_parm_c_display;
	private String vas_parm_c_label;
	private String vas_parm_c_input_method;
	private String vas_parm_c_input_format;
	private String vas_parm_c_min_length;
	private String vas_parm_c_max_length;
	/**
	 * Free text shared by the whole record rather than by one parameter.
	 */
	private String remarks;
	
	
	/**
	 * Accessors are not grouped by parameter. First come the label, input and length accessors for
	 * a, b and c, then the key accessors, then value, _cd and _af_ind for each group, and the
	 * display accessors come last.
	 */
	public String getItem_type() {
		return item_type;
	}
	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
	public String getVas_parm_a_label() {
		return vas_parm_a_label;
	}
	public void setVas_parm_a_label(String vas_parm_a_label) {
		this.vas_parm_a_label = vas_parm_a_label;
	}
	public String getVas_parm_a_input_method() {
		return vas_parm_a_input_method;
	}
	public void setVas_parm_a_input_method(String vas_parm_a_input_method) {
		this.vas_parm_a_input_method = vas_parm_a_input_method;
	}
	public String getVas_parm_a_input_format() {
		return vas_parm_a_input_format;
	}
	public void setVas_parm_a_input_format(String vas_parm_a_input_format) {
		this.vas_parm_a_input_format = vas_parm_a_input_format;
	}
	public String getVas_parm_a_min_length() {
		return vas_parm_a_min_length;
	}
	public void setVas_parm_a_min_length(String vas_parm_a_min_length) {
		this.vas_parm_a_min_length = vas_parm_a_min_length;
	}
	public String getVas_parm_a_max_length() {
		return vas_parm_a_max_length;
	}
	public void setVas_parm_a_max_length(String vas_parm_a_max_length) {
		this.vas_parm_a_max_length = vas_parm_a_max_length;
	}
	public String getVas_parm_b_label() {
		return vas_parm_b_label;
	}
	public void setVas_parm_b_label(String vas_parm_b_label) {
		this.vas_parm_b_label = vas_parm_b_label;
	}
	public String getVas_parm_b_input_method() {
		return vas_parm_b_input_method;
	}
	public void setVas_parm_b_input_method(String vas_parm_b_input_method) {
		this.vas_parm_b_input_method = vas_parm_b_input_method;
	}
	public String getVas_parm_b_input_format() {
		return vas_parm_b_input_format;
	}
	public void setVas_parm_b_input_format(String vas_parm_b_input_format) {
		this.vas_parm_b_input_format = vas_parm_b_input_format;
	}
	public String getVas_parm_b_min_length() {
		return vas_parm_b_min_length;
	}
	public void setVas_parm_b_min_length(String vas_parm_b_min_length) {
		this.vas_parm_b_min_length = vas_parm_b_min_length;
	}
	public String getVas_parm_b_max_length() {
		return vas_parm_b_max_length;
	}
	public void setVas_parm_b_max_length(String vas_parm_b_max_length) {
		this.vas_parm_b_max_length = vas_parm_b_max_length;
	}
	public String getVas_parm_c_label() {
		return vas_parm_c_label;
	}
	public void setVas_parm_c_label(String vas_parm_c_label) {
		this.vas_parm_c_label = vas_parm_c_label;
	}
	public String getVas_parm_c_input_method() {
		return vas_parm_c_input_method;
	}
	public void setVas_parm_c_input_method(String vas_parm_c_input_method) {
		this.vas_parm_c_input_method = vas_parm_c_input_method;
	}
	public String getVas_parm_c_input_format() {
		return vas_parm_c_input_format;
	}
	public void setVas_parm_c_input_format(String vas_parm_c_input_format) {
		this.vas_parm_c_input_format = vas_parm_c_input_format;
	}
	public String getVas_parm_c_min_length() {
		return vas_parm_c_min_length;
	}
	public void setVas_parm_c_min_length(String vas_parm_c_min_length) {
		this.vas_parm_c_min_length = vas_parm_c_min_length;
	}
	public String getVas_parm_c_max_length() {
		return vas_parm_c_max_length;
	}
	public void setVas_parm_c_max_length(String vas_parm_c_max_length) {
		this.vas_parm_c_max_length = vas_parm_c_max_length;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
	 * For order_id, item_id and each _af_ind field, the setter is placed before the getter, unlike
	 * most pairs here.
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getItem_id() {
		return item_id;
	}
	public String getProd_id() {
		return prod_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	public String getVas_type() {
		return vas_type;
	}
	public void setVas_type(String vas_type) {
		this.vas_type = vas_type;
	}
	public String getVas_type_display() {
		return vas_type_display;
	}
	public void setVas_type_display(String vas_type_display) {
		this.vas_type_display = vas_type_display;
	}
	/**
	 * Parameter value accessors; in each group, the _cd and _af_ind accessors follow the value.
	 */
	public String getVas_parm_a() {
		return vas_parm_a;
	}
	public void setVas_parm_a(String vas_parm_a) {
		this.vas_parm_a = vas_parm_a;
	}
	public String getVas_parm_a_cd() {
		return vas_parm_a_cd;
	}
	public void setVas_parm_a_cd(String vas_parm_a_cd) {
		this.vas_parm_a_cd = vas_parm_a_cd;
	}
	public void setVas_parm_a_af_ind(String vas_parm_a_af_ind) {
		this.vas_parm_a_af_ind = vas_parm_a_af_ind;
	}
	public String getVas_parm_a_af_ind() {
		return vas_parm_a_af_ind;
	}
	public String getVas_parm_b() {
		return vas_parm_b;
	}
	public void setVas_parm_b(String vas_parm_b) {
		this.vas_parm_b = vas_parm_b;
	}
	public String getVas_parm_b_cd() {
		return vas_parm_b_cd;
	}
	public void setVas_parm_b_cd(String vas_parm_b_cd) {
		this.vas_parm_b_cd = vas_parm_b_cd;
	}
	public void setVas_parm_b_af_ind(String vas_parm_b_af_ind) {
		this.vas_parm_b_af_ind = vas_parm_b_af_ind;
	}
	public String getVas_parm_b_af_ind() {
		return vas_parm_b_af_ind;
	}
	public String getVas_parm_c() {
		return vas_parm_c;
	}
	public void setVas_parm_c(String vas_parm_c) {
		this.vas_parm_c = vas_parm_c;
	}
	public String getVas_parm_c_cd() {
		return vas_parm_c_cd;
	}
	public void setVas_parm_c_cd(String vas_parm_c_cd) {
		this.vas_parm_c_cd = vas_parm_c_cd;
	}
	public void setVas_parm_c_af_ind(String vas_parm_c_af_ind) {
		this.vas_parm_c_af_ind = vas_parm_c_af_ind;
	}
	public String getVas_parm_c_af_ind() {
		return vas_parm_c_af_ind;
	}
	/**
	 * Display accessors for the three parameters, kept apart from the rest of each group.
	 */
	public String getVas_parm_a_display() {
		return vas_parm_a_display;
	}
	public void setVas_parm_a_display(String vas_parm_a_display) {
		this.vas_parm_a_display = vas_parm_a_display;
	}
	public String getVas_parm_b_display() {
		return vas_parm_b_display;
	}
	public void setVas_parm_b_display(String vas_parm_b_display) {
		this.vas_parm_b_display = vas_parm_b_display;
	}
	public String getVas_parm_c_display() {
		return vas_parm_c_display;
	}
	public void setVas_parm_c_display(String vas_parm_c_display) {
		this.vas_parm_c_display = vas_parm_c_display;
	}

}
