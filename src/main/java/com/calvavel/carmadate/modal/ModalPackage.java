/*
 * Models a purchasable package with an id, name, description, amount, image count and day count,
 * all held as strings. It can also act as a wrapper that carries a list of packages plus a list of
 * purchase items. It implements Serializable, so the whole object can go through Java
 * serialization.
 */
package com.calvavel.carmadate.modal;

import java.io.Serializable;
import java.util.List;

public class ModalPackage implements Serializable{
	private String id;
	private String offerName;
	private String offerDesc;
	private String amount;
	private String totalDays;
	private String totalImg;
	/**
	 * Both lists are serialized with the object, so the concrete list types and their elements
	 * must also be serializable, or writing fails with NotSerializableException.
	 */
	private List<ModalPackage> listModalPackage;
	private List<ModalPuchaseItem> listModalItem;

	public List<ModalPuchaseItem> getListModalItem() {
		return listModalItem;
	}

	public void setListModalItem(List<ModalPuchaseItem> listModalItem) {
		this.listModalItem = listModalItem;
	}

	public List<ModalPackage> getListModalPackage() {
		return listModalPackage;
	}

	public void setListModalPackage(List<ModalPackage> listModalPackage) {
		this.listModalPackage = listModalPackage;
	}

	public String getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(String totalDays) {
		this.totalDays = totalDays;
	}

	public String getTotalImg() {
		return totalImg;
	}

	public void setTotalImg(String totalImg) {
		this.totalImg = totalImg;
	}

	/**
	 * Used for the wrapper form; the two list arguments are kept as the same references passed in.
	 */
	public ModalPackage(List<ModalPackage> listModalPackage, List<ModalPuchaseItem> listitem)
	{
		this.id= id;
		this.offerName= offerName;
		this.offerDesc= offerDesc;
		this.amount= amount;
		this.totalDays= totalDays;
		this.totalImg= totalImg;
		this.listModalPackage=listModalPackage;
		this.listModalItem= listitem;
	}

	/**
	 * In this argument order totalImg comes before totalDays, the reverse of the field order.
	 * Swapped positional arguments still compile.
	 */
	public ModalPackage(String id, String offerName, String offerDesc, String amount, String totalImg, String totalDays)
	{
		this.id= id;
		this.offerName= offerName;
		this.offerDesc= offerDesc;
		this.amount= amount;
		this.totalDays= totalDays;
		this.totalImg= totalImg;

	}
	public String getOfferName() {
		return offerName;
	}
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOfferDesc() {
		return offerDesc;
	}
	public void setOfferDesc(String offerDesc) {
		this.offerDesc = offerDesc;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
