/*
 * Base bean with an id, a name, a type and an enabled flag: equals and hashCode compare all four,
 * compareTo orders by id, and copy pulls the four values from another instance.
 */
package com.brivebex.vzt.library.bean;

public class BaseInfo implements Cloneable, Comparable<BaseInfo> {

	public static final int ONCE = 0;//单次
	public static final int REPEAT = 1;//循环

	protected int mId;
	protected String name;
	/**
	 * Holds ONCE or REPEAT here, though subclasses such as DepartureTimeInfo store other values.
	 */
	protected int type;//单次 0 or 循环 1
	protected boolean mEnable;//0/1 失效/启用

	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean enable) {
		mEnable = enable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * This no-argument form toggles the flag rather than setting it.
	 */
	public void setEnable() {
		mEnable = !mEnable;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The exact runtime class must match, so a subclass instance never equals a plain BaseInfo
		// with the same fields.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		BaseInfo baseInfo = (BaseInfo) o;

		if (mId != baseInfo.mId) {
			return false;
		}
		if (type != baseInfo.type) {
			return false;
		}
		if (mEnable != baseInfo.mEnable) {
			return false;
		}
		return name != null ? name.equals(baseInfo.name) : baseInfo.name == null;
	}

	@Override
	public int hashCode() {
		int result = mId;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + type;
		result = 31 * result + (mEnable ? 1 : 0);
		return result;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int compareTo(BaseInfo o) {
		// Ascending id order; only the sign of the difference matters, e.g. ids 3 and 7 give -4.
		return this.mId - o.getId();
	}

	@Override
	public String toString() {
		return "BaseInfo{" +
				"mId=" + mId +
				", name='" + name + '\'' +
				", type=" + type +
				", mEnable=" + mEnable +
				'}';
	}

	/**
	 * Goes through the setters for type, name and enabled, so subclass overrides run; a null info
	 * throws NullPointerException.
	 */
	public void copy(BaseInfo info) {
		mId = info.getId();
		setType(info.getType());
		setName(info.getName());
		setEnable(info.isEnable());
	}
}
