/*
 * Holds one process-wide list of URL strings in a static ArrayList, so every instance shares it.
 * Adds append in order and duplicates are kept; notifyDownload does nothing.
 */
package com.qualatra.nimap.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NIMapQueue {	
    private static List<String> list = new ArrayList<String>();   
    public NIMapQueue(){

    }
    
	public void notifyDownload(){
	}   
	
	public static void addQueue( final String uRL ){
		list.add(uRL);
	}
	
	/**
	 * Iterates the live list, so adding during iteration makes the iterator throw
	 * ConcurrentModificationException.
	 */
	public static Iterator<String> getIterator(){
		return list.iterator();
	}
	
	public static int getSize(){
		return list.size();
	}
}
