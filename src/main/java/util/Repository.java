/*
 * Holds four collections that start empty in the constructor. The getters return these same
 * instances, so callers fill and read them in place, and ResourceManager keeps one Repository
 * behind its accessors.
 */
package util;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

public class Repository {

	private HashMap<Integer, String[]> bacteria, stuff, stuff2;
	private HashSet<MatrixRow> matrix;

	public Repository() throws IOException
	{
		this.bacteria = new HashMap<Integer, String[]>();
		this.matrix = new HashSet<MatrixRow>();
		this.stuff = new HashMap<Integer, String[]>();
		this.stuff2 = new HashMap<Integer, String[]>();

	}

	public HashSet<MatrixRow> getMatrix() {
		return matrix;
	}

	public HashMap<Integer, String[]> getStuff() {
		return stuff;
	}

	public HashMap<Integer, String[]> getStuff2() {
		return stuff2;
	}

	public HashMap<Integer, String[]> getBacteria() {
		return bacteria;
	}

}
