package com.dataeye;

/**
 * 性别常量
 */
public final class DCGender {

	/**
	 * Plain int constants; 0 means the gender was never set.
	 */
	public static final int DC_UNKNOWN = 0;// 未设置
	public static final int DC_MALE = 1;// 男
	public static final int DC_FEMALE = 2;// 女

}
