/*
 * Holds one ad as eight strings and builds it from any lookup of a field name to a value, such as
 * a cursor column or a JSON key. Every field starts as an empty string, and toString prints the
 * fields most useful in logs.
 */
package com.ixleria.plugins.util;

import java.util.function.Function;

/**
 * One ad. Its fields are named by the columns of gameadslist and the keys of the ad server's
 * answer, so from() fills it from either.
 */
public class ADSinfo {
	public String name = "";
	public String description = "";
	public String hrefUrl = "";
	public String image_path = "";
	public String id = "";
	public String time_stamp = "";
	public String package_name = "";
	public String advertiseimage_path = "";

	/**
	 * The keys are lower case, so hrefUrl is read from hrefurl. A lookup that returns null leaves
	 * that field null.
	 */
	public static ADSinfo from(Function<String, String> value) {
		ADSinfo info = new ADSinfo();
		info.name = value.apply("name");
		info.description = value.apply("description");
		info.hrefUrl = value.apply("hrefurl");
		info.image_path = value.apply("image_path");
		info.id = value.apply("id");
		info.time_stamp = value.apply("time_stamp");
		info.package_name = value.apply("package_name");
		info.advertiseimage_path = value.apply("advertiseimage_path");
		return info;
	}

	@Override
	public String toString() {
		return "ADSinfo[" + id + " " + name + " " + hrefUrl + " " + image_path + " " + advertiseimage_path + "]";
	}
}
