/*
 * Holds one subscribed IMS offer as a serializable bean whose string, date and int properties each
 * have a plain getter and setter. setBomwebSubscribedOfferIms copies the order, item, offer,
 * product, term, penalty, waiver and type fields of another instance into this one. Price, ARPU
 * price, both descriptions, the create and update audit fields, the campaign and the
 * remaining-month count are left as they were, so they must be set separately. No method checks or
 * converts a value.
 */
package com.zenlavik.dto;

import java.io.Serializable;
import java.util.Date;

public class BomwebSubscribedOfferImsDTO implements Serializable{

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public String getArpuPrice() {
		return arpuPrice;
	}

	public void setArpuPrice(String arpuPrice) {
		this.arpuPrice = arpuPrice;
	}

	public void setOfferDesc(String offerDesc) {
		this.offerDesc = offerDesc;
	}

	public String getOfferDesc() {
		return offerDesc;
	}

	/**
	 * A null argument throws NullPointerException on the first read. TcStartDate and TcEndDate are
	 * copied by reference, so both objects then share the same Date instances, and calling setTime
	 * on one shows in the other. Fields outside the copied set keep this object's own values; for
	 * example, a price set earlier survives the copy.
	 */
	public void setBomwebSubscribedOfferIms(BomwebSubscribedOfferImsDTO dto) {
		this.OrderId = dto.OrderId;
		this.DtlId = dto.DtlId;
		this.ItemId = dto.ItemId;
		this.IoInd = dto.IoInd;
		this.OfferId = dto.OfferId;
		this.OfferSubId = dto.OfferSubId;
		this.ProductId = dto.ProductId;
		this.TcId = dto.TcId;
		this.TcCd = dto.TcCd;
		this.TcStartDate = dto.TcStartDate;
		this.TcEndDate = dto.TcEndDate;
		this.PenaltyAmt = dto.PenaltyAmt;
		this.WaiveCd = dto.WaiveCd;
		this.offerType = dto.offerType;
		this.duration = dto.duration;
		this.imsserviceType=dto.imsserviceType;
		this.offerCd=dto.offerCd;
		this.offerSubKey=dto.offerSubKey;
		this.viInd=dto.viInd;

	}

	public String getImsserviceType() {
		return imsserviceType;
	}

	public void setImsserviceType(String imsserviceType) {
		this.imsserviceType = imsserviceType;
	}

	/**
	 * Kept constant so Java serialization does not derive a new id when the class changes;
	 * changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -4551695838559688022L;
	private String price;
	/**
	 * Several fields start with a capital letter, yet their accessors use camel case, and setters
	 * such as setOrderId assign without this because the parameter differs only in the case of its
	 * first letter.
	 */
	private String OrderId;
	private String DtlId;
	private String ItemId;
	private String IoInd;
	private String OfferId;
	private String OfferSubId;
	private String ProductId;
	private String TcId;
	private String TcCd;
	/**
	 * java.util.Date is mutable and the getters return the stored instance itself, so a caller
	 * that changes the returned Date changes this bean.
	 */
	private Date TcStartDate;
	private Date TcEndDate;
	private String PenaltyAmt;
	private String WaiveCd;
	private String offerType;
	private String duration;
	private String imsserviceType;
	private String offerDescChi;
	private String CreateBy;
	private Date CreateDate;
	private String UpdateBy;
	private Date UpdateDate;
	private String viInd;
	private String viCampaign;
	private String offerCd;
	private String offerSubKey;
	private String arpuPrice;
	private String offerDesc;
	/**
	 * As a primitive int it reads 0 until set, while every other instance field here reads null.
	 */
	private int TcRemainMth;

	/**
	 * Static accessor for the serialization id; calling it has no effect on serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getOfferType() {
		return offerType;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getDtlId() {
		return DtlId;
	}

	public void setDtlId(String dtlId) {
		DtlId = dtlId;
	}

	public String getItemId() {
		return ItemId;
	}

	public void setItemId(String itemId) {
		ItemId = itemId;
	}

	public String getIoInd() {
		return IoInd;
	}

	public void setIoInd(String ioInd) {
		IoInd = ioInd;
	}

	public String getOfferId() {
		return OfferId;
	}

	public void setOfferId(String offerId) {
		OfferId = offerId;
	}

	public String getOfferSubId() {
		return OfferSubId;
	}

	public void setOfferSubId(String offerSubId) {
		OfferSubId = offerSubId;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getTcId() {
		return TcId;
	}

	public void setTcId(String tcId) {
		TcId = tcId;
	}

	public String getTcCd() {
		return TcCd;
	}

	public void setTcCd(String tcCd) {
		TcCd = tcCd;
	}

	public Date getTcStartDate() {
		return TcStartDate;
	}

	public void setTcStartDate(Date tcStartDate) {
		TcStartDate = tcStartDate;
	}

	public Date getTcEndDate() {
		return TcEndDate;
	}

	public void setTcEndDate(Date tcEndDate) {
		TcEndDate = tcEndDate;
	}

	public String getPenaltyAmt() {
		return PenaltyAmt;
	}

	public void setPenaltyAmt(String penaltyAmt) {
		PenaltyAmt = penaltyAmt;
	}

	public String getWaiveCd() {
		return WaiveCd;
	}

	public void setWaiveCd(String waiveCd) {
		WaiveCd = waiveCd;
	}

	public String getCreateBy() {
		return CreateBy;
	}

	public void setCreateBy(String createBy) {
		CreateBy = createBy;
	}

	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	public String getUpdateBy() {
		return UpdateBy;
	}

	public void setUpdateBy(String updateBy) {
		UpdateBy = updateBy;
	}

	public Date getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(Date updateDate) {
		UpdateDate = updateDate;
	}

	public void setViInd(String viInd) {
		this.viInd = viInd;
	}

	public String getViInd() {
		return viInd;
	}

	public String getOfferCd() {
		return offerCd;
	}

	public void setOfferCd(String offerCd) {
		this.offerCd = offerCd;
	}

	public String getOfferSubKey() {
		return offerSubKey;
	}

	public void setOfferSubKey(String offerSubKey) {
		this.offerSubKey = offerSubKey;
	}

	public void setViCampaign(String viCampaign) {
		this.viCampaign = viCampaign;
	}

	public String getViCampaign() {
		return viCampaign;
	}

	public int getTcRemainMth() {
		return TcRemainMth;
	}

	public void setTcRemainMth(int tcRemainMth) {
		TcRemainMth = tcRemainMth;
	}

	/**
	 * @param offerDescChi
	 *            the offerDescChi to set
	 */
	public void setOfferDescChi(String offerDescChi) {
		this.offerDescChi = offerDescChi;
	}

	/**
	 * @return the offerDescChi
	 */
	public String getOfferDescChi() {
		return offerDescChi;
	}

}
