/*
 * Standalone main that stores a Double and its Class in an Object array, casts the value back
 * through that Class and prints which boxed type it matched; for 234 it prints "234.0 Double".
 */
package it.mbs.main;

import java.util.HashMap;

public class CastPerTipo {

	public static void main(String[] args) {
		double d=234;
		
		HashMap <String, Object> map= new HashMap<String, Object>();
		Object[] o= new Object[2];
		o[0]= new Double(d);
		o[1]= new Double(d).getClass();
		
		map.put("prova", o);
		
		Class cls= (Class) o[1];
		
		if(cls.cast(o[0]).getClass()== (new Integer(1)).getClass()){
			
			System.out.println(cls.cast(o[0])+" Integer");
		}else if(cls.cast(o[0]).getClass()== (new Double(1.0)).getClass()){
			
			System.out.println(cls.cast(o[0])+" Double");
			
		}else{
			
			System.out.println("bad value");
		}

	}

}
