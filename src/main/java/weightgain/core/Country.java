package weightgain.core;

/**
 * Countries offered for a profile. The constant name is the country code stored in the profile
 * and used to pick the online shops.
 */
public enum Country {

	AU("Australia"),
	CA("Canada"),
	IE("Ireland"),
	NZ("New Zealand"),
	GB("United Kingdom"),
	US("United States");

	private final String name;

	Country(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The United States is preselected.
	 */
	public static int getDefaultIndex() {
		return US.ordinal();
	}
}
