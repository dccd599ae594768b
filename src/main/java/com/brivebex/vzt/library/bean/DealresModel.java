/*
 * Public-field record of one dealer: codes, Chinese and English names and addresses, hotlines,
 * manager contacts, opening date, coordinates, a collect marker and a distance, with toString
 * listing every field.
 */
package com.brivebex.vzt.library.bean;

public class DealresModel {
	
	/**
	 * There is no constructor beyond the default, so every String and both Doubles start null, and
	 * Distance starts at 0.0 until a caller assigns them.
	 */
	public String id;
	public String dealer_code;
	public String province_chinese;
	public String province_english;
	public String city_chinese;
	public String city_english;
	public String dealer_full_name_in_chinese;
	public String short_name_in_chinese;
	public String dealer_type;
	public String dealer_full_name_in_english;
	public String short_name_in_english;
	public String chinese_name_of_investment_company;
	public String english_name_of_investment_company;
	public String investor_short_nameIn_english;
	public String address_chinese;
	public String address_english;
	public String sales_hotline;
	public String after_sales_hotline;
	public String gm_name;
	public String gm_mobile;
	public String gm_email;
	public String open_date;
	public String comment;
	public String company_type;
	public String zip_code;
	/**
	 * These are boxed Doubles, so a missing coordinate stays null; code that unboxes latitude or
	 * longitude must check for null first, while toString prints "null".
	 */
	public Double latitude;
	public Double longitude;
	/**
	 * Kept as text, not a boolean; nothing here interprets its value.
	 */
	public String is_collect;
	/**
	 * Primitive, so it can never be null and defaults to 0.0.
	 */
	public double Distance;
	
	

	@Override
	public String toString() {
		return "DealresModel{id='" + id + "', dealer_code='" + dealer_code
				+ "', province_chinese='" + province_chinese
				+ "', province_english='" + province_english + "', city_chinese='"
				+ city_chinese + "', city_english='" + city_english
				+ "', dealer_full_name_in_chinese='"
				+ dealer_full_name_in_chinese + "', short_name_in_chinese='"
				+ short_name_in_chinese + "', dealer_type='" + dealer_type
				+ "', dealer_full_name_in_english='"
				+ dealer_full_name_in_english + "', short_name_in_english='"
				+ short_name_in_english
				+ "', chinese_name_of_investment_company='"
				+ chinese_name_of_investment_company
				+ "', english_name_of_investment_company='"
				+ english_name_of_investment_company
				+ "', investor_short_nameIn_english='"
				+ investor_short_nameIn_english + "', address_chinese='"
				+ address_chinese + "', address_english='" + address_english
				+ "', sales_hotline='" + sales_hotline
				+ "', after_sales_hotline='" + after_sales_hotline
				+ "', gm_name='" + gm_name + "', gm_mobile='" + gm_mobile
				+ "', gm_email='" + gm_email + "', open_date='" + open_date
				+ "', comment='" + comment + "', company_type='" + company_type
				+ "', zip_code='" + zip_code + "', latitude=" + latitude
				+ ", longitude=" + longitude + ", is_collect='" + is_collect
				+ "', Distance=" + Distance + "}";
	}
}
