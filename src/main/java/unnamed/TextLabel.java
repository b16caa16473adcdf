/*
 * Holds a name and a label, and toString returns only the label.
 */
package unnamed;

public final class TextLabel extends NamedValueBase {
	public final String name;
	public final String label;

	public TextLabel(final String name, final String label) {
		this.name = name;
		this.label = label;
	}

	@Override
	public final String toString() {
		return label;
	}
}
