/*
 * Returns true only when every bit of flags is set; hasFlags(6, 2) is true.
 */
package unnamed;

public final class BitFlags {

	public static final boolean hasFlags(int anIntegerObject, int flags) {
		return (anIntegerObject & flags) == flags;
	}

}
