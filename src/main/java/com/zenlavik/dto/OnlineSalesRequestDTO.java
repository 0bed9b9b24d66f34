/*
 * Holds one online sales request as plain string fields, each with its own getter and setter, so
 * it can be filled field by field and serialized. Two getters build a display address from the
 * housing address plus the section, district and area descriptions. getAddressEn joins them from
 * the smallest part to the largest with ", " between them, and getAddressCh joins them from the
 * largest part to the smallest with no separator. setStand_alone_temp_addr also writes both
 * housing address fields, so the order of setter calls decides which address those two builders
 * see. No setter checks or trims its input, and null is stored as given.
 */
package com.zenlavik.dto;

import java.io.Serializable;

public class OnlineSalesRequestDTO implements Serializable {
	
	/**
	 * Fixed stream identifier; changing it makes earlier serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -2273951756511687919L;
	
	private String	request_id; 
	private String	request_cd; 
	private String	channel; 
	private String	request_type; 
	private String	item_id; 
	private String	choose_HD_act; 
	private String	build_xy; 
	/**
	 * Flat and floor are stored on their own and are not read by either address builder.
	 */
	private String	flat; 
	private String	floor; 
	private String	housing_addr_en; 
	/**
	 * Both housing address fields are also overwritten by setStand_alone_temp_addr, and each
	 * builder appends its language's field unconditionally.
	 */
	private String	housing_addr_ch; 
	private String	section_desc_en; 
	private String	section_desc_ch; 
	private String	district_desc_en; 
	private String	district_desc_ch; 
	private String	area_desc_en; 
	private String	area_desc_ch; 
	/**
	 * Flags are kept as raw strings; nothing in this class reads or interprets their values.
	 */
	private String	is_pon_only; 
	private String	is_premier; 
	private String	title; 
	private String	name; 
	private String	company_name; 
	private String	doc_type; 
	private String	doc_num; 
	private String	cont_phone_no; 
	private String	email_addr; 
	private String	lang_preference; 
	private String	process_status; 
	private String	send_ack_email; 
	private String	send_report;
	/**
	 * Written only by its own setter, which copies the same value into housing_addr_en and
	 * housing_addr_ch.
	 */
	private String stand_alone_temp_addr;
	
	/**
	 * These customer and interest indicators are plain pass-through strings, with no defaults and
	 * no cross-checks between them.
	 */
	private String	is_res_bb_customer;          
	private String	interest_in_res_nowtv;       
	private String	is_res_nowtv_customer;       
	private String	interest_in_res_bb;          
	private String	is_bus_bb_customer;          
	private String	interest_in_bus_nowtv;       
	private String	is_bus_nowtv_customer;       
	private String	interest_in_bus_bb;          
	private String  sbMatchFF;
	private String serbdy_no;
	private String	preferBdwth;	
	private String remark;
	private String promoCode;
	private String lob;
	private String first_name;
	private String last_name;
	private String opt_out;
	private String staff_id;
	
	public String getLob() {
		return lob;
	}
	public void setLob(String lob) {
		this.lob = lob;
	}
	public String getOpt_out() {
		return opt_out;
	}
	public void setOpt_out(String opt_out) {
		this.opt_out = opt_out;
	}
	public String getStaff_id() {
		return staff_id;
	}
	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}
	public String getPreferBdwth() {
		return preferBdwth;
	}
	public void setPreferBdwth(String preferBdwth) {
		this.preferBdwth = preferBdwth;
	}
	public String getSerbdy_no() {
		return serbdy_no;
	}
	public void setSerbdy_no(String serbdy_no) {
		this.serbdy_no = serbdy_no;
	}
	
	public String getStand_alone_temp_addr() {
		return this.stand_alone_temp_addr;
	}
	// the stand-alone address also replaces both housing addresses
	public void setStand_alone_temp_addr(String _flatSt) {
		// Whichever setter runs last wins for each language, so setHousing_addr_en afterwards
		// changes only the English housing address. A null here blanks both housing addresses, and
		// each builder then renders them as the text "null".
		this.stand_alone_temp_addr = _flatSt;
		this.housing_addr_en = _flatSt;
		this.housing_addr_ch = _flatSt;
	}
	
	public String getRequest_id() {
		return request_id;
	}
	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}
	public String getRequest_cd() {
		return request_cd;
	}
	public void setRequest_cd(String request_cd) {
		this.request_cd = request_cd;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getRequest_type() {
		return request_type;
	}
	public void setRequest_type(String request_type) {
		this.request_type = request_type;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getChoose_HD_act() {
		return choose_HD_act;
	}
	public void setChoose_HD_act(String choose_HD_act) {
		this.choose_HD_act = choose_HD_act;
	}
	public String getBuild_xy() {
		return build_xy;
	}
	public void setBuild_xy(String build_xy) {
		this.build_xy = build_xy;
	}

	public String getHousing_addr_en() {
		return housing_addr_en;
	}
	public void setHousing_addr_en(String _addressen) {
		this.housing_addr_en = _addressen;
	}
	public String getHousing_addr_ch() {
		return housing_addr_ch;
	}
	public void setHousing_addr_ch(String _addressch) {
		this.housing_addr_ch = _addressch;
	}
	
	public String getDistrict_desc_en() {
		return district_desc_en;
	}
	public void setDistrict_desc_en(String district_desc_en) {
		this.district_desc_en = district_desc_en;
	}
	public String getDistrict_desc_ch() {
		return district_desc_ch;
	}
	public void setDistrict_desc_ch(String district_desc_ch) {
		this.district_desc_ch = district_desc_ch;
	}
	public String getArea_desc_en() {
		return area_desc_en;
	}
	public void setArea_desc_en(String area_desc_en) {
		this.area_desc_en = area_desc_en;
	}
	public String getArea_desc_ch() {
		return area_desc_ch;
	}
	public void setArea_desc_ch(String area_desc_ch) {
		this.area_desc_ch = area_desc_ch;
	}
	public String getIs_pon_only() {
		return is_pon_only;
	}
	public void setIs_pon_only(String is_pon_only) {
		this.is_pon_only = is_pon_only;
	}
	public String getIs_premier() {
		return is_premier;
	}
	public void setIs_premier(String is_premier) {
		this.is_premier = is_premier;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getDoc_type() {
		return doc_type;
	}
	public void setDoc_type(String doc_type) {
		this.doc_type = doc_type;
	}
	public String getDoc_num() {
		return doc_num;
	}
	public void setDoc_num(String doc_num) {
		this.doc_num = doc_num;
	}
	public String getCont_phone_no() {
		return cont_phone_no;
	}
	public void setCont_phone_no(String cont_phone_no) {
		this.cont_phone_no = cont_phone_no;
	}
	public String getEmail_addr() {
		return email_addr;
	}
	public void setEmail_addr(String email_addr) {
		this.email_addr = email_addr;
	}
	public String getLang_preference() {
		return lang_preference;
	}
	public void setLang_preference(String lang_preference) {
		this.lang_preference = lang_preference;
	}
	public String getProcess_status() {
		return process_status;
	}
	public void setProcess_status(String process_status) {
		this.process_status = process_status;
	}
	public String getSend_ack_email() {
		return send_ack_email;
	}
	public void setSend_ack_email(String send_ack_email) {
		this.send_ack_email = send_ack_email;
	}
	public String getSend_report() {
		return send_report;
	}
	public void setSend_report(String send_report) {
		this.send_report = send_report;
	}
	public String getFlat() {
		return flat;
	}
	public void setFlat(String flat) {
		this.flat = flat;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getSection_desc_en() {
		return section_desc_en;
	}
	public void setSection_desc_en(String section_desc_en) {
		this.section_desc_en = section_desc_en;
	}
	public String getSection_desc_ch() {
		return section_desc_ch;
	}
	public void setSection_desc_ch(String section_desc_ch) {
		this.section_desc_ch = section_desc_ch;
	}
	public String getIs_res_bb_customer() {
		return is_res_bb_customer;
	}
	public void setIs_res_bb_customer(String is_res_bb_customer) {
		this.is_res_bb_customer = is_res_bb_customer;
	}
	public String getInterest_in_res_nowtv() {
		return interest_in_res_nowtv;
	}
	public void setInterest_in_res_nowtv(String interest_in_res_nowtv) {
		this.interest_in_res_nowtv = interest_in_res_nowtv;
	}
	public String getIs_res_nowtv_customer() {
		return is_res_nowtv_customer;
	}
	public void setIs_res_nowtv_customer(String is_res_nowtv_customer) {
		this.is_res_nowtv_customer = is_res_nowtv_customer;
	}
	public String getInterest_in_res_bb() {
		return interest_in_res_bb;
	}
	public void setInterest_in_res_bb(String interest_in_res_bb) {
		this.interest_in_res_bb = interest_in_res_bb;
	}
	public String getIs_bus_bb_customer() {
		return is_bus_bb_customer;
	}
	public void setIs_bus_bb_customer(String is_bus_bb_customer) {
		this.is_bus_bb_customer = is_bus_bb_customer;
	}
	public String getInterest_in_bus_nowtv() {
		return interest_in_bus_nowtv;
	}
	public void setInterest_in_bus_nowtv(String interest_in_bus_nowtv) {
		this.interest_in_bus_nowtv = interest_in_bus_nowtv;
	}
	public String getIs_bus_nowtv_customer() {
		return is_bus_nowtv_customer;
	}
	public void setIs_bus_nowtv_customer(String is_bus_nowtv_customer) {
		this.is_bus_nowtv_customer = is_bus_nowtv_customer;
	}
	public String getInterest_in_bus_bb() {
		return interest_in_bus_bb;
	}
	public void setInterest_in_bus_bb(String interest_in_bus_bb) {
		this.interest_in_bus_bb = interest_in_bus_bb;
	}
	
	
	
	
	/**
	 * Example: housing "Flat A", section "", district "Central", area "HK" builds "Flat A,
	 * Central, HK, ", and trimming at the last comma returns "Flat A, Central, HK". With every
	 * description empty the result is just the housing address.
	 */
	public String getAddressEn(){
		
		String address_en = "";
		
		// The housing address is appended without a null check, so a null value produces the
		// literal text "null" at the front.
		address_en= this.housing_addr_en + ", ";

		// Null and empty descriptions are both skipped, so a missing part never leaves a doubled
		// separator.
		if(this.section_desc_en != null && !this.section_desc_en.equals("")){
			
			address_en += this.section_desc_en+ ", ";
			
		}
		
		if(this.district_desc_en != null && !this.district_desc_en.equals("")){
			
			address_en += this.district_desc_en+ ", ";
			
		}
		if(this.area_desc_en != null&& !this.area_desc_en.equals("")){
			
			address_en += this.area_desc_en+ ", ";
			
		}
		
		// drop the trailing separator
		if(address_en.length() > 0){
		// The guard is always true because the housing part alone adds ", ". Every append ends in
		// ", ", so the last comma is always that appended separator and never a comma inside a
		// description; the substring drops both it and the trailing space.
		int spaceIndex = address_en.lastIndexOf(",");
			address_en = address_en.substring(0, spaceIndex);
		}
		
		return address_en;
	}
	
	
	/**
	 * Builds the address in the reverse order, largest part first, and joins the parts with no
	 * separator. Example: area "A", district "B", empty section and housing "C" give "ABC".
	 */
	public String getAddressCh(){
		
		String address_ch = "";
		
		if(this.area_desc_ch != null&& !this.area_desc_ch.equals("")){
			
			address_ch += this.area_desc_ch;
			
		}
		
		if(this.district_desc_ch != null && !this.district_desc_ch.equals("")){
			
			address_ch += this.district_desc_ch;
			
		}
		if(this.section_desc_ch != null && !this.section_desc_ch.equals("")){
			
			address_ch += this.section_desc_ch;
			
		}
		
		// Appended last and without a null check, so a null housing address ends the result with
		// "null".
		address_ch += this.housing_addr_ch;
		
		return address_ch;
	}
	public void setSbMatchFF(String sbMatchFF) {
		this.sbMatchFF = sbMatchFF;
	}
	public String getSbMatchFF() {
		return sbMatchFF;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}

	/**
	 * @param promoCode the promoCode to set
	 */
	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	/**
	 * @return the promoCode
	 */
	public String getPromoCode() {
		return promoCode;
	}

	/**
	 * First and last name are kept apart from name; no setter combines or splits them.
	 */
	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	
}
