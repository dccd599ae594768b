/*
 * Public data holder for one category: ids, two names, icon references and level fields.
 */
package com.qualatra.vw.bo.category;

public class CategoryBO {
	public String id;
	public String type;
	public String name1;
	public String name2;
	public String iconName;
	public String iconRes;
	public int categoryLevel;
	public int categoryIndex_level1 = 13;
}
