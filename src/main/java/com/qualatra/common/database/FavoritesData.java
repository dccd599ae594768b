/*
 * Single-method contract through which an implementer supplies a filter condition string.
 */
package com.qualatra.common.database;

public interface FavoritesData {
	/**
	 *删除收藏夹上的节点时需要执行的条件语句
	 */
	public String onFilterData();

}
