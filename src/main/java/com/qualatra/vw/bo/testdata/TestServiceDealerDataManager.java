/*
 * Builds a fixed, in-memory list of ten dealer search results for test use, with no lookup, input
 * or randomness. A single static method assembles each entry in the same pattern: a dealer info
 * object gets its scalar fields and then one-element address and phone lists, and is attached to a
 * search result that also gets an angle and a distance. Results are appended in order, so list
 * position, dealer id suffix and distance all rise together. Every call builds fresh objects, so
 * nothing is shared between calls or callers.
 */
package com.qualatra.vw.bo.testdata;

import com.qualatra.vw.business.base.vo.NIDealerAddress;
import com.qualatra.vw.business.base.vo.NIDealerInfo;
import com.qualatra.vw.business.base.vo.NIDealerPhone;
import com.qualatra.vw.business.base.vo.NIDealerWebsite;
import com.qualatra.vw.business.dealersearch.search.bean.NISearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields or instance state; its only member is the static factory below, so it never
 * needs to be instantiated.
 */
public class TestServiceDealerDataManager {

	/**
	 * Takes no arguments and always returns ten entries, dealer_1 through dealer_10 in that order.
	 * Each call allocates a new mutable ArrayList and new nested objects, so a caller that sorts,
	 * filters or edits the returned list or its dealers does not affect what a later call returns.
	 */
	public static List<NISearchResult> getDealerDataList(){
		
		// ArrayList keeps insertion order, which is why the distances read 100, 200, 300, 400,
		// 550, 700, 900, 1010, 1200, 1300 from index 0 to 9; code or tests that rely on
		// nearest-first order depend on the add calls staying in this sequence.
		List<NISearchResult> dataList = new ArrayList<NISearchResult>();
		
		// Each entry repeats the same steps: create the result and dealer info, set the dealer's
		// scalar fields, build its address, phone and website lists, link the dealer into the
		// result, set angle and distance, then append.
		NISearchResult data = new NISearchResult();
		NIDealerInfo dealerInfo = new NIDealerInfo();
		dealerInfo.setDealerId("dealer_1");
		dealerInfo.setLegalName("Beijing Car Service");
		// Some optional text fields get an empty string while others further down get null, so
		// anything reading these dealers has to handle both forms of an absent value.
		dealerInfo.setTradingName("");
		dealerInfo.setFoundationDate(null);
		dealerInfo.setEmail("contact@dealer.example");
		dealerInfo.setRegion("Beijing");
		dealerInfo.setArea("No 3 HaiDian Road");
		// Coordinates are float literals with five decimals, held as longitude and latitude in
		// separate setters; they are not derived from the angle or distance set on the result
		// below.
		dealerInfo.setGeoLocationLongitude(115.45496f);
		dealerInfo.setGeoLocationLatitude(40.96113f);
		dealerInfo.setGeoLocationType("");
		dealerInfo.setTimeZone("");
		// Every dealer in this list has exactly one address and one phone, each wrapped in its own
		// new list, so no two dealers share a list instance.
		NIDealerAddress address = new NIDealerAddress();
		address.setCountry("China");
		address.setCity("Beijing");
		address.setPostalCode("111025");
		address.setState("state");
		address.setStreet("fuxingmen");
		List<NIDealerAddress> addressList = new ArrayList<NIDealerAddress>();
		addressList.add(address);
		dealerInfo.setAddresses(addressList);
		NIDealerPhone phone = new NIDealerPhone();
		phone.setNumber("13000000001");
		List<NIDealerPhone> phoneList = new ArrayList<NIDealerPhone>();
		phoneList.add(phone);
		dealerInfo.setPhones(phoneList);
		// The first three dealers pass null for websites rather than an empty list; from dealer_4
		// onward each gets a one-element website list, so code reading websites must check for
		// null before iterating.
		dealerInfo.setWebsites(null);
		dealerInfo.setHoursOfOperation(null);
		dealerInfo.setPartnerKey(null);
		// The dealer info is attached by reference, so the fields set above are what the result
		// exposes; the result itself only adds the angle and distance.
		data.setDraler(dealerInfo);
		// Angle and distance are plain integers chosen per entry; here 30 and 100, the smallest
		// distance in the list.
		data.setAngle(30);
		data.setDistance(100);
		dataList.add(data);
		
		
		// dealer_2 reuses the region, area and email of dealer_1 but has a different id,
		// coordinates and postal code; legal names also repeat across entries, so the dealer id is
		// the only field that is unique in every entry.
		NISearchResult data1 = new NISearchResult();
		NIDealerInfo dealerInfo1 = new NIDealerInfo();
		dealerInfo1.setDealerId("dealer_2");
		dealerInfo1.setLegalName("Limousine Car Service");
		dealerInfo1.setTradingName("");
		dealerInfo1.setFoundationDate(null);
		dealerInfo1.setEmail("contact@dealer.example");
		dealerInfo1.setRegion("Beijing");
		dealerInfo1.setArea("No 3 HaiDian Road");
		// This longitude, 113.45496, is used again by dealer_8 and dealer_9, so coordinate values
		// alone do not tell dealers apart.
		dealerInfo1.setGeoLocationLongitude(113.45496f);
		dealerInfo1.setGeoLocationLatitude(41.96113f);
		dealerInfo1.setGeoLocationType("");
		dealerInfo1.setTimeZone("");
		NIDealerAddress address1 = new NIDealerAddress();
		address1.setCountry("China");
		address1.setCity("Beijing");
		address1.setPostalCode("102100");
		address1.setState("state");
		address1.setStreet("Yanqing");
		List<NIDealerAddress> addressList1 = new ArrayList<NIDealerAddress>();
		addressList1.add(address1);
		dealerInfo1.setAddresses(addressList1);
		NIDealerPhone phone1 = new NIDealerPhone();
		phone1.setNumber("13000000001");
		List<NIDealerPhone> phoneList1 = new ArrayList<NIDealerPhone>();
		phoneList1.add(phone1);
		dealerInfo1.setPhones(phoneList1);
		dealerInfo1.setWebsites(null);
		dealerInfo1.setHoursOfOperation(null);
		dealerInfo1.setPartnerKey(null);
		data1.setDraler(dealerInfo1);
		data1.setAngle(30);
		data1.setDistance(200);
		dataList.add(data1);
		
		
		// dealer_3 is the last entry built with a null website list and the first with angle 60.
		NISearchResult data2 = new NISearchResult();
		NIDealerInfo dealerInfo2 = new NIDealerInfo();
		dealerInfo2.setDealerId("dealer_3");
		dealerInfo2.setLegalName("Riverside Auto Dealer");
		dealerInfo2.setTradingName("");
		dealerInfo2.setFoundationDate(null);
		dealerInfo2.setEmail("contact@dealer.example");
		dealerInfo2.setRegion("Beijing");
		dealerInfo2.setArea("No-1-1 Qianmen Ave");
		dealerInfo2.setGeoLocationLongitude(116.45496f);
		dealerInfo2.setGeoLocationLatitude(42.96113f);
		dealerInfo2.setGeoLocationType("");
		dealerInfo2.setTimeZone("");
		NIDealerAddress address2 = new NIDealerAddress();
		address2.setCountry("China");
		address2.setCity("Beijing");
		address2.setPostalCode("102200");
		address2.setState("state");
		address2.setStreet("Changping");
		List<NIDealerAddress> addressList2 = new ArrayList<NIDealerAddress>();
		addressList2.add(address2);
		dealerInfo2.setAddresses(addressList2);
		NIDealerPhone phone2 = new NIDealerPhone();
		phone2.setNumber("13000000001");
		List<NIDealerPhone> phoneList2 = new ArrayList<NIDealerPhone>();
		phoneList2.add(phone2);
		dealerInfo2.setPhones(phoneList2);
		dealerInfo2.setWebsites(null);
		dealerInfo2.setHoursOfOperation(null);
		dealerInfo2.setPartnerKey(null);
		data2.setDraler(dealerInfo2);
		// Distance 300 continues the ascending sequence; angles, by contrast, follow no order
		// across the list.
		data2.setAngle(60);
		data2.setDistance(300);
		dataList.add(data2);
		
		
		// dealer_4 is the first entry whose website list is populated; the same single-URL pattern
		// repeats for every later dealer.
		NISearchResult data3 = new NISearchResult();
		NIDealerInfo dealerInfo3 = new NIDealerInfo();
		dealerInfo3.setDealerId("dealer_4");
		dealerInfo3.setLegalName("New Cars Volkswagen");
		dealerInfo3.setTradingName("");
		dealerInfo3.setFoundationDate(null);
		dealerInfo3.setEmail("contact@dealer.example");
		dealerInfo3.setRegion("Beijing");
		dealerInfo3.setArea("xin xhong Street");
		dealerInfo3.setGeoLocationLongitude(113.15496f);
		dealerInfo3.setGeoLocationLatitude(41.16113f);
		dealerInfo3.setGeoLocationType("");
		dealerInfo3.setTimeZone("");
		NIDealerAddress address3 = new NIDealerAddress();
		address3.setCountry("China");
		address3.setCity("Beijing");
		address3.setPostalCode("102200");
		address3.setState("state");
		address3.setStreet("Shunyi");
		List<NIDealerAddress> addressList3 = new ArrayList<NIDealerAddress>();
		addressList3.add(address3);
		dealerInfo3.setAddresses(addressList3);
		NIDealerPhone phone3 = new NIDealerPhone();
		phone3.setNumber("13000000001");
		List<NIDealerPhone> phoneList3 = new ArrayList<NIDealerPhone>();
		phoneList3.add(phone3);
		dealerInfo3.setPhones(phoneList3);
		// The website object carries only a URL; no other website field is set, so its remaining
		// properties keep whatever defaults the class gives them.
		NIDealerWebsite website = new NIDealerWebsite();
		website.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList = new ArrayList<NIDealerWebsite>();
		webSiteList.add(website);
		dealerInfo3.setWebsites(webSiteList);
		dealerInfo3.setHoursOfOperation(null);
		dealerInfo3.setPartnerKey(null);
		data3.setDraler(dealerInfo3);
		data3.setAngle(90);
		data3.setDistance(400);
		dataList.add(data3);
		
		
		// dealer_5 has the same legal name as dealer_1, and dealer_9 has it too, so three entries
		// share that name under distinct ids; grouping or deduplicating by name would merge them.
		NISearchResult data4 = new NISearchResult();
		NIDealerInfo dealerInfo4 = new NIDealerInfo();
		dealerInfo4.setDealerId("dealer_5");
		dealerInfo4.setLegalName("Beijing Car Service");
		dealerInfo4.setTradingName("");
		dealerInfo4.setFoundationDate(null);
		dealerInfo4.setEmail("contact@dealer.example");
		dealerInfo4.setRegion("Beijing");
		dealerInfo4.setArea("xin xhong Street");
		dealerInfo4.setGeoLocationLongitude(112.15496f);
		dealerInfo4.setGeoLocationLatitude(41.76113f);
		dealerInfo4.setGeoLocationType("");
		dealerInfo4.setTimeZone("");
		NIDealerAddress address4 = new NIDealerAddress();
		address4.setCountry("China");
		address4.setCity("Beijing");
		address4.setPostalCode("100027");
		address4.setState("state");
		address4.setStreet("Shunyi");
		List<NIDealerAddress> addressList4 = new ArrayList<NIDealerAddress>();
		addressList4.add(address4);
		dealerInfo4.setAddresses(addressList4);
		NIDealerPhone phone4 = new NIDealerPhone();
		phone4.setNumber("13000000001");
		List<NIDealerPhone> phoneList4 = new ArrayList<NIDealerPhone>();
		phoneList4.add(phone4);
		dealerInfo4.setPhones(phoneList4);
		NIDealerWebsite website1 = new NIDealerWebsite();
		website1.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList1 = new ArrayList<NIDealerWebsite>();
		webSiteList1.add(website1);
		dealerInfo4.setWebsites(webSiteList1);
		dealerInfo4.setHoursOfOperation(null);
		dealerInfo4.setPartnerKey(null);
		data4.setDraler(dealerInfo4);
		// Angle 130 appears again for dealer_9, and distance 550 breaks the round-hundred step
		// used by the first four entries.
		data4.setAngle(130);
		data4.setDistance(550);
		dataList.add(data4);
		
		
		// From dealer_6 onward the phone number switches to the second of the two values used in
		// this list, so dealers 1 to 5 share one number and dealers 6 to 10 share the other.
		NISearchResult data5 = new NISearchResult();
		NIDealerInfo dealerInfo5 = new NIDealerInfo();
		dealerInfo5.setDealerId("dealer_6");
		dealerInfo5.setLegalName("Limousine Car Service");
		dealerInfo5.setTradingName("");
		dealerInfo5.setFoundationDate(null);
		dealerInfo5.setEmail("contact@dealer.example");
		dealerInfo5.setRegion("Beijing");
		dealerInfo5.setArea("xin xhong Street");
		dealerInfo5.setGeoLocationLongitude(110.45496f);
		dealerInfo5.setGeoLocationLatitude(40.96113f);
		dealerInfo5.setGeoLocationType("");
		dealerInfo5.setTimeZone("");
		NIDealerAddress address5 = new NIDealerAddress();
		address5.setCountry("China");
		address5.setCity("Beijing");
		address5.setPostalCode("102100");
		address5.setState("state");
		address5.setStreet("Yanqing");
		List<NIDealerAddress> addressList5 = new ArrayList<NIDealerAddress>();
		addressList5.add(address5);
		dealerInfo5.setAddresses(addressList5);
		NIDealerPhone phone5 = new NIDealerPhone();
		phone5.setNumber("13000000002");
		List<NIDealerPhone> phoneList5 = new ArrayList<NIDealerPhone>();
		phoneList5.add(phone5);
		dealerInfo5.setPhones(phoneList5);
		NIDealerWebsite website2 = new NIDealerWebsite();
		website2.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList2 = new ArrayList<NIDealerWebsite>();
		webSiteList2.add(website2);
		dealerInfo5.setWebsites(webSiteList2);
		dealerInfo5.setHoursOfOperation(null);
		dealerInfo5.setPartnerKey(null);
		data5.setDraler(dealerInfo5);
		// Angle 230 is the largest angle in the list; distance rises to 700.
		data5.setAngle(230);
		data5.setDistance(700);
		dataList.add(data5);
		
		
		// dealer_7 repeats the legal name and area of dealer_3 with a different street, postal
		// code and coordinates.
		NISearchResult data6 = new NISearchResult();
		NIDealerInfo dealerInfo6 = new NIDealerInfo();
		dealerInfo6.setDealerId("dealer_7");
		dealerInfo6.setLegalName("Riverside Auto Dealer");
		dealerInfo6.setTradingName("");
		dealerInfo6.setFoundationDate(null);
		dealerInfo6.setEmail("contact@dealer.example");
		dealerInfo6.setRegion("Beijing");
		dealerInfo6.setArea("No-1-1 Qianmen Ave");
		dealerInfo6.setGeoLocationLongitude(111.45496f);
		dealerInfo6.setGeoLocationLatitude(41.96113f);
		dealerInfo6.setGeoLocationType("");
		dealerInfo6.setTimeZone("");
		NIDealerAddress address6 = new NIDealerAddress();
		address6.setCountry("China");
		address6.setCity("Beijing");
		address6.setPostalCode("102100");
		address6.setState("state");
		address6.setStreet("Changping");
		List<NIDealerAddress> addressList6 = new ArrayList<NIDealerAddress>();
		addressList6.add(address6);
		dealerInfo6.setAddresses(addressList6);
		NIDealerPhone phone6 = new NIDealerPhone();
		phone6.setNumber("13000000002");
		List<NIDealerPhone> phoneList6 = new ArrayList<NIDealerPhone>();
		phoneList6.add(phone6);
		dealerInfo6.setPhones(phoneList6);
		NIDealerWebsite website3 = new NIDealerWebsite();
		website3.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList3 = new ArrayList<NIDealerWebsite>();
		webSiteList3.add(website3);
		dealerInfo6.setWebsites(webSiteList3);
		dealerInfo6.setHoursOfOperation(null);
		dealerInfo6.setPartnerKey(null);
		data6.setDraler(dealerInfo6);
		// The angle drops back to 10 here while the distance keeps increasing to 900, so sorting
		// by angle would give a different order from the list order.
		data6.setAngle(10);
		data6.setDistance(900);
		dataList.add(data6);
		
		
		// dealer_8 repeats the legal name of dealer_4; its distance of 1010 is the second value
		// not on a hundred-step.
		NISearchResult data7 = new NISearchResult();
		NIDealerInfo dealerInfo7 = new NIDealerInfo();
		dealerInfo7.setDealerId("dealer_8");
		dealerInfo7.setLegalName("New Cars Volkswagen");
		dealerInfo7.setTradingName("");
		dealerInfo7.setFoundationDate(null);
		dealerInfo7.setEmail("contact@dealer.example");
		dealerInfo7.setRegion("Beijing");
		dealerInfo7.setArea("xin xhong Street");
		dealerInfo7.setGeoLocationLongitude(113.45496f);
		dealerInfo7.setGeoLocationLatitude(42.96113f);
		dealerInfo7.setGeoLocationType("");
		dealerInfo7.setTimeZone("");
		NIDealerAddress address7 = new NIDealerAddress();
		address7.setCountry("China");
		address7.setCity("Beijing");
		address7.setPostalCode("101300");
		address7.setState("state");
		address7.setStreet("Changping");
		List<NIDealerAddress> addressList7 = new ArrayList<NIDealerAddress>();
		addressList7.add(address7);
		dealerInfo7.setAddresses(addressList7);
		NIDealerPhone phone7 = new NIDealerPhone();
		phone7.setNumber("13000000002");
		List<NIDealerPhone> phoneList7 = new ArrayList<NIDealerPhone>();
		phoneList7.add(phone7);
		dealerInfo7.setPhones(phoneList7);
		NIDealerWebsite website4 = new NIDealerWebsite();
		website4.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList4 = new ArrayList<NIDealerWebsite>();
		webSiteList4.add(website4);
		dealerInfo7.setWebsites(webSiteList4);
		dealerInfo7.setHoursOfOperation(null);
		dealerInfo7.setPartnerKey(null);
		data7.setDraler(dealerInfo7);
		data7.setAngle(30);
		data7.setDistance(1010);
		dataList.add(data7);
		
		
		// dealer_9 uses the area string set on dealer_9 alone, while its postal code and street
		// match dealers 2, 6 and 10.
		NISearchResult data8 = new NISearchResult();
		NIDealerInfo dealerInfo8 = new NIDealerInfo();
		dealerInfo8.setDealerId("dealer_9");
		dealerInfo8.setLegalName("Beijing Car Service");
		dealerInfo8.setTradingName("");
		dealerInfo8.setFoundationDate(null);
		dealerInfo8.setEmail("contact@dealer.example");
		dealerInfo8.setRegion("Beijing");
		dealerInfo8.setArea("No.6 jiangtai Road");
		dealerInfo8.setGeoLocationLongitude(113.45496f);
		dealerInfo8.setGeoLocationLatitude(39.96113f);
		dealerInfo8.setGeoLocationType("");
		dealerInfo8.setTimeZone("");
		NIDealerAddress address8 = new NIDealerAddress();
		address8.setCountry("China");
		address8.setCity("Beijing");
		address8.setPostalCode("102100");
		address8.setState("state");
		address8.setStreet("Yanqing");
		List<NIDealerAddress> addressList8 = new ArrayList<NIDealerAddress>();
		addressList8.add(address8);
		dealerInfo8.setAddresses(addressList8);
		NIDealerPhone phone8 = new NIDealerPhone();
		phone8.setNumber("13000000002");
		List<NIDealerPhone> phoneList8 = new ArrayList<NIDealerPhone>();
		phoneList8.add(phone8);
		dealerInfo8.setPhones(phoneList8);
		NIDealerWebsite website5 = new NIDealerWebsite();
		website5.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList5 = new ArrayList<NIDealerWebsite>();
		webSiteList5.add(website5);
		dealerInfo8.setWebsites(webSiteList5);
		dealerInfo8.setHoursOfOperation(null);
		dealerInfo8.setPartnerKey(null);
		data8.setDraler(dealerInfo8);
		data8.setAngle(130);
		data8.setDistance(1200);
		dataList.add(data8);
		
		
		// dealer_10 closes the list with the largest distance, 1300, so it is the last element in
		// the ascending distance order.
		NISearchResult data9 = new NISearchResult();
		NIDealerInfo dealerInfo9 = new NIDealerInfo();
		dealerInfo9.setDealerId("dealer_10");
		dealerInfo9.setLegalName("Limousine Car Service");
		dealerInfo9.setTradingName("");
		dealerInfo9.setFoundationDate(null);
		dealerInfo9.setEmail("contact@dealer.example");
		dealerInfo9.setRegion("Beijing");
		dealerInfo9.setArea("No 3 HaiDian Road");
		dealerInfo9.setGeoLocationLongitude(112.45496f);
		dealerInfo9.setGeoLocationLatitude(41.96113f);
		dealerInfo9.setGeoLocationType("");
		dealerInfo9.setTimeZone("");
		NIDealerAddress address9 = new NIDealerAddress();
		address9.setCountry("China");
		address9.setCity("Beijing");
		address9.setPostalCode("102100");
		address9.setState("state");
		address9.setStreet("Yanqing");
		List<NIDealerAddress> addressList9 = new ArrayList<NIDealerAddress>();
		addressList9.add(address9);
		dealerInfo9.setAddresses(addressList9);
		NIDealerPhone phone9 = new NIDealerPhone();
		phone9.setNumber("13000000002");
		List<NIDealerPhone> phoneList9 = new ArrayList<NIDealerPhone>();
		phoneList9.add(phone9);
		dealerInfo9.setPhones(phoneList9);
		NIDealerWebsite website6 = new NIDealerWebsite();
		website6.setUrl("http://www.baidu.com");
		List<NIDealerWebsite> webSiteList6 = new ArrayList<NIDealerWebsite>();
		webSiteList6.add(website6);
		dealerInfo9.setWebsites(webSiteList6);
		dealerInfo9.setHoursOfOperation(null);
		dealerInfo9.setPartnerKey(null);
		data9.setDraler(dealerInfo9);
		data9.setAngle(10);
		data9.setDistance(1300);
		dataList.add(data9);
		
		// The list is returned as the method built it, with no wrapping, so callers receive a
		// modifiable list of exactly ten results.
		return dataList;
		
	}
	
}
