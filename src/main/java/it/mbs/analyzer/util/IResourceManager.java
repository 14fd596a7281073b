/*
 * Contract of three getters, each returning a HashMap from Integer keys to String arrays.
 */
package it.mbs.analyzer.util;

import java.util.HashMap;

public interface IResourceManager {
	public HashMap<Integer, String[]> getStuff();
	public HashMap<Integer, String[]> getStuff2();
	public HashMap<Integer, String[]> getBacteria();
}
