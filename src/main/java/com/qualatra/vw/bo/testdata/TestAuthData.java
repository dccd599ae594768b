/*
 * Builds an in-memory lookup table of test records, each tying a vin, an account number and a
 * tcuid together, so test code can find a record by its account number. The constructor does all
 * the work: it creates one TestAuthBO per record, sets its three fields, and stores it in the
 * public map under its accountNumber. Nothing else in the class reads or changes the map, so
 * callers read testAuthDataHashMap directly. Every new instance builds its own independent map
 * holding the same entries.
 */
package com.qualatra.vw.bo.testdata;

import java.util.HashMap;

/**
 * Holds nothing but the map and the constructor that fills it, so an instance is ready to use as
 * soon as it is created and needs no further setup call.
 */
public class TestAuthData {
	
	/**
	 * Keys are account number strings and values are the records stored under them, so finding a
	 * record by vin or tcuid means scanning the values. The field is public and not final: a
	 * caller can add, remove or replace entries, or assign a different map, and that change is
	 * seen by every other user of the same instance. HashMap does not keep insertion order, so
	 * code that iterates the entries must not expect them in the order the constructor adds them.
	 */
	public HashMap<String,TestAuthBO> testAuthDataHashMap= new HashMap<String ,TestAuthBO>();
	
	/**
	 * Runs every time an instance is created and rebuilds the full set of records, so two
	 * instances never share a map, and changes a test makes to one instance do not affect another.
	 */
	public TestAuthData(){
			// Every record follows the same four steps: create the object, set vin, set
			// accountNumber, then put it. The order matters because put reads accountNumber once,
			// at the moment of the call, to choose the key. If accountNumber were changed after
			// the put, the entry would stay under the old key, and a lookup by the new value would
			// miss it.
			TestAuthBO tempbo = new TestAuthBO();
			tempbo.vin = "RNSVIN00000000001";
			tempbo.accountNumber = "10551868";
			tempbo.tcuid = "RNS0000001";
			// Lookups need an exact string match. For example, testAuthDataHashMap.get("10551868")
			// returns this record, with vin "RNSVIN00000000001" and tcuid "RNS0000001".
			// get("10551877") returns null because that account number is never added. A key with
			// leading zeros or spaces would also miss.
			testAuthDataHashMap.put(tempbo.accountNumber , tempbo );
			
			// The first nine records rise in step. The account number goes up by one, from
			// 10551868 to 10551876, and the trailing digits of both the vin and the tcuid go from
			// 1 to 9. In these records the tcuid is ten characters long.
			TestAuthBO tempbo1 = new TestAuthBO();
			tempbo1.vin = "RNSVIN00000000002";
			tempbo1.accountNumber = "10551869";
			tempbo1.tcuid = "RNS0000002";
			testAuthDataHashMap.put(tempbo1.accountNumber , tempbo1 );
			
			TestAuthBO tempbo2 = new TestAuthBO();
			tempbo2.vin = "RNSVIN00000000003";
			tempbo2.accountNumber = "10551870";
			tempbo2.tcuid = "RNS0000003";
			testAuthDataHashMap.put(tempbo2.accountNumber , tempbo2 );
			
			TestAuthBO tempbo3 = new TestAuthBO();
			tempbo3.vin = "RNSVIN00000000004";
			tempbo3.accountNumber = "10551871";
			tempbo3.tcuid = "RNS0000004";
			testAuthDataHashMap.put(tempbo3.accountNumber , tempbo3 );
			
			TestAuthBO tempbo4 = new TestAuthBO();
			tempbo4.vin = "RNSVIN00000000005";
			tempbo4.accountNumber = "10551872";
			tempbo4.tcuid = "RNS0000005";
			testAuthDataHashMap.put(tempbo4.accountNumber , tempbo4 );
			
			TestAuthBO tempbo5 = new TestAuthBO();
			tempbo5.vin = "RNSVIN00000000006";
			tempbo5.accountNumber = "10551873";
			tempbo5.tcuid = "RNS0000006";
			testAuthDataHashMap.put(tempbo5.accountNumber , tempbo5 );
			
			TestAuthBO tempbo6 = new TestAuthBO();
			tempbo6.vin = "RNSVIN00000000007";
			tempbo6.accountNumber = "10551874";
			tempbo6.tcuid = "RNS0000007";
			testAuthDataHashMap.put(tempbo6.accountNumber , tempbo6 );
			
			TestAuthBO tempbo7 = new TestAuthBO();
			tempbo7.vin = "RNSVIN00000000008";
			tempbo7.accountNumber = "10551875";
			tempbo7.tcuid = "RNS0000008";
			testAuthDataHashMap.put(tempbo7.accountNumber , tempbo7 );
			
			TestAuthBO tempbo8 = new TestAuthBO();
			tempbo8.vin = "RNSVIN00000000009";
			tempbo8.accountNumber = "10551876";
			tempbo8.tcuid = "RNS0000009";
			testAuthDataHashMap.put(tempbo8.accountNumber , tempbo8 );
			
			// From here the records take a second shape: the vin no longer starts with RNS and the
			// tcuid is a fifteen-digit string. The map treats both shapes the same, because it
			// only compares account number strings. The account numbers also jump here, from
			// 10551876 to 10551885, so the numbers in between are not in the map.
			TestAuthBO tempbo9 = new TestAuthBO();
			tempbo9.vin = "BVWEEF1KZ12041341";
			tempbo9.accountNumber = "10551885";
			tempbo9.tcuid = "004402000038236";
			testAuthDataHashMap.put(tempbo9.accountNumber , tempbo9 );
			
			TestAuthBO tempbo10 = new TestAuthBO();
			tempbo10.vin = "BVWEEF1KZ12041342";
			tempbo10.accountNumber = "10551891";
			tempbo10.tcuid = "004402000038376";
			testAuthDataHashMap.put(tempbo10.accountNumber , tempbo10 );
			
			TestAuthBO tempbo11 = new TestAuthBO();
			tempbo11.vin = "BVWEEF1KZ12041343";
			tempbo11.accountNumber = "10551892";
			tempbo11.tcuid = "004402000038277";
			testAuthDataHashMap.put(tempbo11.accountNumber , tempbo11 );
			
			TestAuthBO tempbo12 = new TestAuthBO();
			tempbo12.vin = "BVWEEF1KZ12041344";
			tempbo12.accountNumber = "10551893";
			tempbo12.tcuid = "004402000038285";
			testAuthDataHashMap.put(tempbo12.accountNumber , tempbo12 );
			
			TestAuthBO tempbo13 = new TestAuthBO();
			tempbo13.vin = "BVWEEF1KZ12041345";
			tempbo13.accountNumber = "10551894";
			tempbo13.tcuid = "004402000038186";
			testAuthDataHashMap.put(tempbo13.accountNumber , tempbo13 );
			
			// Account numbers are not added in numeric order here (10551904, then 10551902 and
			// 10551903). That does no harm, because the map is keyed by value and keeps no order.
			// What matters is that no two records share an account number.
			TestAuthBO tempbo14 = new TestAuthBO();
			tempbo14.vin = "BVWEEF1KZ12071753";
			tempbo14.accountNumber = "10551904";
			tempbo14.tcuid = "004402000043756";
			testAuthDataHashMap.put(tempbo14.accountNumber , tempbo14 );
			
			TestAuthBO tempbo15 = new TestAuthBO();
			tempbo15.vin = "BVWEEF1KZ12072405";
			tempbo15.accountNumber = "10551902";
			tempbo15.tcuid = "004402000043962";
			testAuthDataHashMap.put(tempbo15.accountNumber , tempbo15 );
			
			TestAuthBO tempbo16 = new TestAuthBO();
			tempbo16.vin = "BVWEEF1KZ12072409";
			tempbo16.accountNumber = "10551903";
			tempbo16.tcuid = "004402000043871";
			testAuthDataHashMap.put(tempbo16.accountNumber , tempbo16 );
			
			TestAuthBO tempbo17 = new TestAuthBO();
			tempbo17.vin = "BVWEEF1KZ12071748";
			tempbo17.accountNumber = "10551905";
			tempbo17.tcuid = "004402000043707";
			testAuthDataHashMap.put(tempbo17.accountNumber , tempbo17 );
			
			TestAuthBO tempbo18 = new TestAuthBO();
			tempbo18.vin = "BVWEEF1KZ12071749";
			tempbo18.accountNumber = "10551906";
			tempbo18.tcuid = "004402000043723";
			testAuthDataHashMap.put(tempbo18.accountNumber , tempbo18 );
			
			TestAuthBO tempbo19 = new TestAuthBO();
			tempbo19.vin = "BVWEEF1KZ12071751";
			tempbo19.accountNumber = "10551907";
			tempbo19.tcuid = "004402000043731";
			testAuthDataHashMap.put(tempbo19.accountNumber , tempbo19 );
			
			TestAuthBO tempbo20 = new TestAuthBO();
			tempbo20.vin = "BVWEEF1KZ12071752";
			tempbo20.accountNumber = "10551908";
			tempbo20.tcuid = "004402000043673";
			testAuthDataHashMap.put(tempbo20.accountNumber , tempbo20 );
			
			TestAuthBO tempbo21 = new TestAuthBO();
			tempbo21.vin = "BVWEEF1KZ12071754";
			tempbo21.accountNumber = "10551909";
			tempbo21.tcuid = "004402000043749";
			testAuthDataHashMap.put(tempbo21.accountNumber , tempbo21 );
			
			TestAuthBO tempbo22 = new TestAuthBO();
			tempbo22.vin = "BVWEEF1KZ12071755";
			tempbo22.accountNumber = "10551910";
			tempbo22.tcuid = "004402000043764";
			testAuthDataHashMap.put(tempbo22.accountNumber , tempbo22 );
			
			TestAuthBO tempbo23 = new TestAuthBO();
			tempbo23.vin = "BVWEEF1KZ12071756";
			tempbo23.accountNumber = "10551911";
			tempbo23.tcuid = "004402000043772";
			testAuthDataHashMap.put(tempbo23.accountNumber , tempbo23 );
			
			TestAuthBO tempbo24 = new TestAuthBO();
			tempbo24.vin = "BVWEEF1KZ12071757";
			tempbo24.accountNumber = "10551912";
			tempbo24.tcuid = "004402000043624";
			testAuthDataHashMap.put(tempbo24.accountNumber , tempbo24 );
			
			// The vin suffixes in this block do not increase steadily (…071757 is followed by
			// …071799, then …072381). Nothing in the code depends on vins being sequential or
			// unique; only the account number acts as the key.
			TestAuthBO tempbo25 = new TestAuthBO();
			tempbo25.vin = "BVWEEF1KZ12071799";
			tempbo25.accountNumber = "10551913";
			tempbo25.tcuid = "004402000043681";
			testAuthDataHashMap.put(tempbo25.accountNumber , tempbo25 );
			
			TestAuthBO tempbo26 = new TestAuthBO();
			tempbo26.vin = "BVWEEF1KZ12072381";
			tempbo26.accountNumber = "10551914";
			tempbo26.tcuid = "004402000043335";	
			testAuthDataHashMap.put(tempbo26.accountNumber , tempbo26 );
			
			TestAuthBO tempbo27 = new TestAuthBO();
			tempbo27.vin = "BVWEEF1KZ12072382";
			tempbo27.accountNumber = "10551915";
			tempbo27.tcuid = "004402000043293";
			testAuthDataHashMap.put(tempbo27.accountNumber , tempbo27 );
			
			TestAuthBO tempbo28 = new TestAuthBO();
			tempbo28.vin = "BVWEEF1KZ12072383";
			tempbo28.accountNumber = "10551916";
			tempbo28.tcuid = "004402000043517";
			testAuthDataHashMap.put(tempbo28.accountNumber , tempbo28 );
			
			TestAuthBO tempbo29 = new TestAuthBO();
			tempbo29.vin = "BVWEEF1KZ12072384";
			tempbo29.accountNumber = "10551917";
			tempbo29.tcuid = "004402000043533";
			testAuthDataHashMap.put(tempbo29.accountNumber , tempbo29 );
			
			TestAuthBO tempbo30 = new TestAuthBO();
			tempbo30.vin = "BVWEEF1KZ12072385";
			tempbo30.accountNumber = "10551918";
			tempbo30.tcuid = "004402000043541";
			testAuthDataHashMap.put(tempbo30.accountNumber , tempbo30 );
			
			TestAuthBO tempbo31 = new TestAuthBO();
			tempbo31.vin = "BVWEEF1KZ12072386";
			tempbo31.accountNumber = "10551919";
			tempbo31.tcuid = "004402000043558";
			testAuthDataHashMap.put(tempbo31.accountNumber , tempbo31 );
			
			TestAuthBO tempbo32 = new TestAuthBO();
			tempbo32.vin = "BVWEEF1KZ12072387";
			tempbo32.accountNumber = "10551920";
			tempbo32.tcuid = "004402000043616";
			testAuthDataHashMap.put(tempbo32.accountNumber , tempbo32 );
			
			TestAuthBO tempbo33 = new TestAuthBO();
			tempbo33.vin = "BVWEEF1KZ12072388";
			tempbo33.accountNumber = "10551921";
			tempbo33.tcuid = "004402000043632";
			testAuthDataHashMap.put(tempbo33.accountNumber , tempbo33 );
			
			TestAuthBO tempbo34 = new TestAuthBO();
			tempbo34.vin = "BVWEEF1KZ12072389";
			tempbo34.accountNumber = "10551922";
			tempbo34.tcuid = "004402000043285";
			testAuthDataHashMap.put(tempbo34.accountNumber , tempbo34 );
			
			// The account number goes from 10551922 straight to 10551924, so get("10551923")
			// returns null. The records that follow continue one number at a time up to 10551938.
			TestAuthBO tempbo35 = new TestAuthBO();
			tempbo35.vin = "BVWEEF1KZ12072390";
			tempbo35.accountNumber = "10551924";
			tempbo35.tcuid = "004402000043426";
			testAuthDataHashMap.put(tempbo35.accountNumber , tempbo35 );
			
			TestAuthBO tempbo36 = new TestAuthBO();
			tempbo36.vin = "BVWEEF1KZ12072391";
			tempbo36.accountNumber = "10551925";
			tempbo36.tcuid = "004402000043277";
			testAuthDataHashMap.put(tempbo36.accountNumber , tempbo36 );
			
			TestAuthBO tempbo37 = new TestAuthBO();
			tempbo37.vin = "BVWEEF1KZ12072392";
			tempbo37.accountNumber = "10551926";
			tempbo37.tcuid = "004402000043350";
			testAuthDataHashMap.put(tempbo37.accountNumber , tempbo37 );
			
			TestAuthBO tempbo38 = new TestAuthBO();
			tempbo38.vin = "BVWEEF1KZ12072393";
			tempbo38.accountNumber = "10551927";
			tempbo38.tcuid = "004402000043566";
			testAuthDataHashMap.put(tempbo38.accountNumber , tempbo38 );
			
			TestAuthBO tempbo39 = new TestAuthBO();
			tempbo39.vin = "BVWEEF1KZ12072394";
			tempbo39.accountNumber = "10551928";
			tempbo39.tcuid = "004402000043384";
			testAuthDataHashMap.put(tempbo39.accountNumber , tempbo39 );
			
			TestAuthBO tempbo40 = new TestAuthBO();
			tempbo40.vin = "BVWEEF1KZ12072395";
			tempbo40.accountNumber = "10551929";
			tempbo40.tcuid = "004402000043319";
			testAuthDataHashMap.put(tempbo40.accountNumber , tempbo40 );
			
			TestAuthBO tempbo41 = new TestAuthBO();
			tempbo41.vin = "BVWEEF1KZ12072396";
			tempbo41.accountNumber = "10551930";
			tempbo41.tcuid = "004402000043343";
			testAuthDataHashMap.put(tempbo41.accountNumber , tempbo41 );
			
			TestAuthBO tempbo42 = new TestAuthBO();
			tempbo42.vin = "BVWEEF1KZ12072397";
			tempbo42.accountNumber = "10551931";
			tempbo42.tcuid = "004402000043608";
			testAuthDataHashMap.put(tempbo42.accountNumber , tempbo42 );
			
			TestAuthBO tempbo43 = new TestAuthBO();
			tempbo43.vin = "BVWEEF1KZ12072398";
			tempbo43.accountNumber = "10551932";
			tempbo43.tcuid = "004402000043400";
			testAuthDataHashMap.put(tempbo43.accountNumber , tempbo43 );
			
			TestAuthBO tempbo44 = new TestAuthBO();
			tempbo44.vin = "BVWEEF1KZ12072399";
			tempbo44.accountNumber = "10551933";
			tempbo44.tcuid = "004402000043418";
			testAuthDataHashMap.put(tempbo44.accountNumber , tempbo44 );
			
			TestAuthBO tempbo45 = new TestAuthBO();
			tempbo45.vin = "BVWEEF1KZ12072400";
			tempbo45.accountNumber = "10551934";
			tempbo45.tcuid = "004402000043434";
			testAuthDataHashMap.put(tempbo45.accountNumber , tempbo45 );
			
			TestAuthBO tempbo46 = new TestAuthBO();
			tempbo46.vin = "BVWEEF1KZ12072401";
			tempbo46.accountNumber = "10551935";
			tempbo46.tcuid = "004402000043988";							
			testAuthDataHashMap.put(tempbo46.accountNumber , tempbo46 );
			
			TestAuthBO tempbo47 = new TestAuthBO();
			tempbo47.vin = "BVWEEF1KZ12072402";
			tempbo47.accountNumber = "10551936";
			tempbo47.tcuid = "004402000043947";
			testAuthDataHashMap.put(tempbo47.accountNumber , tempbo47);
			
			TestAuthBO tempbo48 = new TestAuthBO();
			tempbo48.vin = "BVWEEF1KZ12072403";
			tempbo48.accountNumber = "10551937";
			tempbo48.tcuid = "004402000043954";
			testAuthDataHashMap.put(tempbo48.accountNumber , tempbo48);
			
			TestAuthBO tempbo49 = new TestAuthBO();
			tempbo49.vin = "BVWEEF1KZ12072404";
			tempbo49.accountNumber = "10551938";
			tempbo49.tcuid = "004402000043921";
			testAuthDataHashMap.put(tempbo49.accountNumber , tempbo49);
			
			// The vin skips …072405 here because that vin already appears earlier, under account
			// number 10551902. This record uses …072406, so no vin is repeated in this part of the
			// table.
			TestAuthBO tempbo50 = new TestAuthBO();
			tempbo50.vin = "BVWEEF1KZ12072406";
			tempbo50.accountNumber = "10551939";
			tempbo50.tcuid = "004402000043939";
			testAuthDataHashMap.put(tempbo50.accountNumber , tempbo50);
			
			TestAuthBO tempbo51 = new TestAuthBO();
			tempbo51.vin = "BVWEEF1KZ12072407";
			tempbo51.accountNumber = "10551940";
			tempbo51.tcuid = "004402000043848";
			testAuthDataHashMap.put(tempbo51.accountNumber , tempbo51);
			
			TestAuthBO tempbo52 = new TestAuthBO();
			tempbo52.vin = "BVWEEF1KZ12072408";
			tempbo52.accountNumber = "10551941";
			tempbo52.tcuid = "004402000043905";
			testAuthDataHashMap.put(tempbo52.accountNumber , tempbo52);
			
			TestAuthBO tempbo53 = new TestAuthBO();
			tempbo53.vin = "BVWEEF1KZ12072410";
			tempbo53.accountNumber = "10551942";
			tempbo53.tcuid = "004402000043970";
			testAuthDataHashMap.put(tempbo53.accountNumber , tempbo53);
			
			TestAuthBO tempbo54 = new TestAuthBO();
			tempbo54.vin = "BVWEEF1KZ12072411";
			tempbo54.accountNumber = "10551943";
			tempbo54.tcuid = "004402000043830";
			testAuthDataHashMap.put(tempbo54.accountNumber , tempbo54);
			
			TestAuthBO tempbo55 = new TestAuthBO();
			tempbo55.vin = "BVWEEF1KZ12072412";
			tempbo55.accountNumber = "10551944";
			tempbo55.tcuid = "004402000043897";
			testAuthDataHashMap.put(tempbo55.accountNumber , tempbo55);
			
			TestAuthBO tempbo56 = new TestAuthBO();
			tempbo56.vin = "BVWEEF1KZ12072413";
			tempbo56.accountNumber = "10551945";
			tempbo56.tcuid = "004402000043863";
			testAuthDataHashMap.put(tempbo56.accountNumber , tempbo56);
			
			TestAuthBO tempbo57 = new TestAuthBO();
			tempbo57.vin = "BVWEEF1KZ12072414";
			tempbo57.accountNumber = "10551946";
			tempbo57.tcuid = "004402000043822";
			testAuthDataHashMap.put(tempbo57.accountNumber , tempbo57);
			
			TestAuthBO tempbo58 = new TestAuthBO();
			tempbo58.vin = "BVWEEF1KZ12072415";
			tempbo58.accountNumber = "10551947";
			tempbo58.tcuid = "004402000043855";
			testAuthDataHashMap.put(tempbo58.accountNumber , tempbo58);
			
			TestAuthBO tempbo59 = new TestAuthBO();
			tempbo59.vin = "BVWEEF1KZ12072416";
			tempbo59.accountNumber = "10551948";
			tempbo59.tcuid = "004402000043913";
			testAuthDataHashMap.put(tempbo59.accountNumber , tempbo59);
			
			TestAuthBO tempbo60 = new TestAuthBO();
			tempbo60.vin = "BVWEEF1KZ12072417";
			tempbo60.accountNumber = "10551949";
			tempbo60.tcuid = "004402000043889";
			testAuthDataHashMap.put(tempbo60.accountNumber , tempbo60);
			
			// The RNS-pattern records start again, numbered 10 to 19 and continuing from the first
			// nine. Their account numbers jump from 10551949 to 10551952, so 10551950 and 10551951
			// have no entry.
			TestAuthBO tempbo61 = new TestAuthBO();
			tempbo61.vin = "RNSVIN00000000010";
			tempbo61.accountNumber = "10551952";
			tempbo61.tcuid = "RNS0000010";
			testAuthDataHashMap.put(tempbo61.accountNumber , tempbo61 );
			
			TestAuthBO tempbo62 = new TestAuthBO();
			tempbo62.vin = "RNSVIN00000000011";
			tempbo62.accountNumber = "10551953";
			tempbo62.tcuid = "RNS0000011";
			testAuthDataHashMap.put(tempbo62.accountNumber , tempbo62 );
			
			TestAuthBO tempbo63 = new TestAuthBO();
			tempbo63.vin = "RNSVIN00000000012";
			tempbo63.accountNumber = "10551954";
			tempbo63.tcuid = "RNS0000012";
			testAuthDataHashMap.put(tempbo63.accountNumber , tempbo63 );

			TestAuthBO tempbo64 = new TestAuthBO();
			tempbo64.vin = "RNSVIN00000000013";
			tempbo64.accountNumber = "10551955";
			tempbo64.tcuid = "RNS0000013";
			testAuthDataHashMap.put(tempbo64.accountNumber , tempbo64 );
			
			TestAuthBO tempbo65 = new TestAuthBO();
			tempbo65.vin = "RNSVIN00000000014";
			tempbo65.accountNumber = "10551956";
			tempbo65.tcuid = "RNS0000014";
			testAuthDataHashMap.put(tempbo65.accountNumber , tempbo65 );
			
			TestAuthBO tempbo66 = new TestAuthBO();
			tempbo66.vin = "RNSVIN00000000015";
			tempbo66.accountNumber = "10551957";
			tempbo66.tcuid = "RNS0000015";
			testAuthDataHashMap.put(tempbo66.accountNumber , tempbo66 );
			
			TestAuthBO tempbo67 = new TestAuthBO();
			tempbo67.vin = "RNSVIN00000000016";
			tempbo67.accountNumber = "10551958";
			tempbo67.tcuid = "RNS0000016";
			testAuthDataHashMap.put(tempbo67.accountNumber , tempbo67 );
			
			// The account number goes from 10551958 to 10551961, leaving 10551959 and 10551960 out
			// of the map, even though the vin and tcuid counters move on by only one, to 17.
			TestAuthBO tempbo68 = new TestAuthBO();
			tempbo68.vin = "RNSVIN00000000017";
			tempbo68.accountNumber = "10551961";
			tempbo68.tcuid = "RNS0000017";
			testAuthDataHashMap.put(tempbo68.accountNumber , tempbo68 );
			
			TestAuthBO tempbo69 = new TestAuthBO();
			tempbo69.vin = "RNSVIN00000000018";
			tempbo69.accountNumber = "10551962";
			tempbo69.tcuid = "RNS0000018";
			testAuthDataHashMap.put(tempbo69.accountNumber , tempbo69 );
			
			TestAuthBO tempbo70 = new TestAuthBO();
			tempbo70.vin = "RNSVIN00000000019";
			tempbo70.accountNumber = "10551963";
			tempbo70.tcuid = "RNS0000019";
			testAuthDataHashMap.put(tempbo70.accountNumber , tempbo70 );
			
			// The last block of second-shape records uses ten consecutive account numbers,
			// 10551964 to 10551973, and vins ending 13010747 to 13010756. Each has a fifteen-digit
			// tcuid that appears nowhere else in the table.
			TestAuthBO tempbo71 = new TestAuthBO();
			tempbo71.vin = "BVWEEF1KZ13010747";
			tempbo71.accountNumber = "10551964";
			tempbo71.tcuid = "004402000043327";
			testAuthDataHashMap.put(tempbo71.accountNumber , tempbo71 );
			
			TestAuthBO tempbo72 = new TestAuthBO();
			tempbo72.vin = "BVWEEF1KZ13010748";
			tempbo72.accountNumber = "10551965";
			tempbo72.tcuid = "004402000043392";
			testAuthDataHashMap.put(tempbo72.accountNumber , tempbo72 );
			
			TestAuthBO tempbo73 = new TestAuthBO();
			tempbo73.vin = "BVWEEF1KZ13010749";
			tempbo73.accountNumber = "10551966";
			tempbo73.tcuid = "004402000043483";
			testAuthDataHashMap.put(tempbo73.accountNumber , tempbo73 );
			
			TestAuthBO tempbo74 = new TestAuthBO();
			tempbo74.vin = "BVWEEF1KZ13010750";
			tempbo74.accountNumber = "10551967";
			tempbo74.tcuid = "004402000043368";
			testAuthDataHashMap.put(tempbo74.accountNumber , tempbo74 );
			
			TestAuthBO tempbo75 = new TestAuthBO();
			tempbo75.vin = "BVWEEF1KZ13010751";
			tempbo75.accountNumber = "10551968";
			tempbo75.tcuid = "004402000043574";
			testAuthDataHashMap.put(tempbo75.accountNumber , tempbo75 );
			
			TestAuthBO tempbo76 = new TestAuthBO();
			tempbo76.vin = "BVWEEF1KZ13010752"; 
			tempbo76.accountNumber = "10551969";
			tempbo76.tcuid = "004402000043269";
			testAuthDataHashMap.put(tempbo76.accountNumber , tempbo76 );
			
			TestAuthBO tempbo77 = new TestAuthBO();
			tempbo77.vin = "BVWEEF1KZ13010753";
			tempbo77.accountNumber = "10551970";
			tempbo77.tcuid = "004402000043301";
			testAuthDataHashMap.put(tempbo77.accountNumber , tempbo77 );
			
			TestAuthBO tempbo78 = new TestAuthBO();
			tempbo78.vin = "BVWEEF1KZ13010754";
			tempbo78.accountNumber = "10551971";
			tempbo78.tcuid = "004402000043376";
			testAuthDataHashMap.put(tempbo78.accountNumber , tempbo78 );
			
			TestAuthBO tempbo79 = new TestAuthBO();
			tempbo79.vin = "BVWEEF1KZ13010755";
			tempbo79.accountNumber = "10551972";
			tempbo79.tcuid = "004402000043657";
			testAuthDataHashMap.put(tempbo79.accountNumber , tempbo79 );
			
			TestAuthBO tempbo80 = new TestAuthBO();
			tempbo80.vin = "BVWEEF1KZ13010756";
			tempbo80.accountNumber = "10551973";
			tempbo80.tcuid = "004402000043467";		
			// Up to and including this put, the constructor adds 81 records with distinct account
			// numbers, so none replaces another. A new record that reused an existing account
			// number would silently replace the earlier entry, because HashMap.put keeps one value
			// per key and returns the value it replaced. When adding a record, check that its
			// account number is not already used.
			testAuthDataHashMap.put(tempbo80.accountNumber , tempbo80 );
			
			TestAuthBO tempbo81 = new TestAuthBO();
			testAuthDataHashMap.put(tempbo81.accountNumber , tempbo81);
	}
	
}
