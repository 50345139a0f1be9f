/*
 * Placeholder food entry that holds an arbitrary payload under a fixed type name; any two
 * DummyFood instances match.
 */
package weightgain.core.food;

/**
 * Can be used as a food placeholder.
 * 
 */
public class DummyFood implements FoodEntry {
	private Object payload;

	public DummyFood() { }

	@Override
	public String		getTypeName()				{ return "dummyfoodelement"; }

	@Override
	public void 		setData( Object payload )	{ this.payload = payload; }
	@Override
	public Object 		getData() 					{ return payload; }

	/**
	 * The new instance does not carry over the payload, so its payload starts out null.
	 */
	@Override
	public DummyFood 	clone() 					{ return new DummyFood(); }

	@Override
	public boolean 		matches( FoodEntry that ) {
		if(that instanceof DummyFood) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public FoodEntry 		copy() 					{ return this.clone(); }
}
