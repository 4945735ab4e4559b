/*
 * Keeps the program's loaded tables in public static Vectors that any code may fill or read
 * directly, by position. Four of them have checked getters, which print a message for a bad index
 * and then read anyway. The rest, such as shorts, bytes and events, are only reached through the
 * fields. clear() empties the tables in place.
 */
package app.data;

import java.util.Vector;

/**
 * Static tables shared across the whole program and read by position; Vector synchronizes each
 * single call.
 */
public class DataStore {

	public static Vector <String>  strings=new Vector<String>();
	public static Vector <Integer> ints = new Vector<Integer>();
	public static Vector <Short> shorts = new Vector<Short>();
	public static Vector <Byte>  bytes=new Vector<Byte>();
	public static Vector <Boolean> booleans=new Vector<Boolean>();
	public static Vector <int[]> intArrays=new Vector<int[]>();
	public static Vector <ScriptEvent> events=new Vector<ScriptEvent>();
	public static Vector<Integer> integerList=new Vector<Integer>();
	public static Vector<String> roleNames=new Vector<String>();
	public static String getString(int index){
		// An out-of-range index is only logged here; Vector.elementAt still throws
		// ArrayIndexOutOfBoundsException afterwards.
		if(strings.size()<=0||index<0||index>=strings.size()){
			System.out.println("dataString out of index");
		}
		return strings.elementAt(index);

	}
	/**
	 * Unboxes the stored Integer, so a null element throws NullPointerException.
	 */
	public static int getInt(int index){
		if(ints.size()<=0||index<0||index>=ints.size()){
			System.out.println("dataInt out of index");
		}
		return ints.elementAt(index);

	}
	/**
	 * Returns the stored array itself, so writes through it change the table's entry.
	 */
	public static int[] getInts(int index){
		if(intArrays.size()<=0||index<0||index>=intArrays.size()){
			System.out.println("dataInts out of index");
		}
		return intArrays.elementAt(index);

	}
	public static boolean getBoolean(int index){
		if(booleans.size()<=0||index<0||index>=booleans.size()){
			System.out.println("dataBoolean out of index");
		}
		return booleans.elementAt(index);

	}
	/**
	 * Each Vector is emptied in place rather than replaced, so references that other code holds to
	 * these objects stay valid and then see them empty.
	 */
	public static void clear(){
		strings.clear();
		ints.clear();
		shorts.clear();
		bytes.clear();
		booleans.clear();
		intArrays.clear();
		events.clear();
		roleNames.clear();

	}
}
