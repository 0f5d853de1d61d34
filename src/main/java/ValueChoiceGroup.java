/*
 * A popup choice list that keeps a value string for each entry, stored in values at the same index
 * as the entry, and reports the selected one through getValue along with a name.
 */
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

public final class ValueChoiceGroup extends ChoiceGroup implements ValueProvider {
    private final String name;
    private final Vector values;

    public ValueChoiceGroup(String aName) {
        super(null, ChoiceGroup.POPUP);
        values = new Vector();
        name = aName;
    }

    /**
     * Without an explicit value, the text itself is used.
     */
    public final int append(String text, Image image) {
        return appendWithValue(text, image, text);
    }

    public final int appendWithValue(String text, Image image, String value) {
        values.addElement(value);
        return super.append(text, image);
    }

    public final String getValue() {
        int selected = getSelectedIndex();
        // With nothing selected, an empty string is returned.
        if (selected == -1) {
            return "";
        }
        return values.elementAt(selected).toString();
    }

    public final String getName() {
        return name;
    }
}
