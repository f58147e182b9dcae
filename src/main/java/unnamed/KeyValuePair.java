/*
 * Named value whose equality and hash depend only on the name, so two pairs with the same name but
 * different values are equal. toString returns the name.
 */
package unnamed;

public final class KeyValuePair {
    public String name;
    private Object value;

    @Override
    public int hashCode() {
        int hash = 0;
        final int prime = 31;
        // Example: a name hash of 7 gives 31 * 31 + 7 = 968.
        hash = prime;
        return prime * hash + (this.name == null ? 0 : this.name.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final KeyValuePair other = (KeyValuePair) obj;
        // Two null names count as equal, in line with hashCode adding 0 for a null name.
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
