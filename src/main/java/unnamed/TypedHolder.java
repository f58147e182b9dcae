package unnamed;

/**
 * Pairs a class token with a value; the only constructor leaves the value null.
 */
public final class TypedHolder<T> {
  public final Class<T> type;
  public final T value;

  @SuppressWarnings("unchecked")
  public TypedHolder(Class<T> cl) {
    this.type = cl;
    this.value = null;
  }
}
