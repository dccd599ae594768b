/*
 * Rectangle as an origin Point plus integer CGSize; toString prints all four values.
 */
package com.qualatra.nimap.core;

public class CGRect {
	public Point origin = new Point();
	public CGSize size = new CGSize();
	
	public String toString(){
		return "cgrect x:" + origin.x+" y:" +origin.y + " size:width: "+size.width + "  size:height: "+size.height;
	}
}
