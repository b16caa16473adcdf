/*
 * Creates a fixed set of object identifiers when the interface is first initialized and keeps only
 * one of them in a field.
 */
package unnamed;

public interface ObjectIdRegistry {

	// Only the last identifier built here is kept; the others are created for their side effects.
	static ObjectId oids = initOids();

	/**
	 * Each constructor call gets a dotted identifier string, and the last one becomes the value of
	 * oids.
	 */
	static ObjectId initOids() {
		new ObjectId("1.3.6.1.4.1.11591.1");
		new ObjectId("1.3.6.1.4.1.11591.2");
		new ObjectId("1.3.6.1.4.1.11591.2.1");
		new ObjectId("1.3.6.1.4.1.11591.2.1.1");
		new ObjectId("1.3.6.1.4.1.11591.3");
		new ObjectId("1.3.6.1.4.1.11591.12");
		return new ObjectId("1.3.6.1.4.1.11591.12.2");
	}

	/**
	 * Interface fields are implicitly public static final, so this initializer runs once, after
	 * oids, and the value is always true.
	 */
	boolean extendedOidsInitialized = initExtendedOids();

	static boolean initExtendedOids() {
		new ObjectId("1.3.6.1.4.1.11591.13");
		new ObjectId("1.3.6.1.4.1.11591.13.2");
		new ObjectId("1.3.6.1.4.1.11591.13.2.1");
		new ObjectId("1.3.6.1.4.1.11591.13.2.2");
		new ObjectId("1.3.6.1.4.1.11591.13.2.3");
		new ObjectId("1.3.6.1.4.1.11591.13.2.4");

		new ObjectId("1.3.6.1.4.1.11591.13.2.21");

		new ObjectId("1.3.6.1.4.1.11591.13.2.22");
		new ObjectId("1.3.6.1.4.1.11591.13.2.23");

		new ObjectId("1.3.6.1.4.1.11591.13.2.24");

		new ObjectId("1.3.6.1.4.1.11591.13.2.41");
		new ObjectId("1.3.6.1.4.1.11591.13.2.42");
		new ObjectId("1.3.6.1.4.1.11591.13.2.43");
		new ObjectId("1.3.6.1.4.1.11591.13.2.44");

		new ObjectId("1.3.6.1.4.1.11591.14");
		new ObjectId("1.3.6.1.4.1.11591.14.1");

		// The identifier returned by branch is not stored.
		new ObjectId("1.3.6.1.4.1.11591.15").branch("1");
		return true;
	}

}
