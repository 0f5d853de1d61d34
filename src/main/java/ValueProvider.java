/**
 * A form item that is posted as name=value.
 */
interface ValueProvider {

	public abstract String getName();

	public abstract String getValue();

}
