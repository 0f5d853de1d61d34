/*
 * A text field that always starts empty and carries a fixed name, so ValueProvider callers can
 * read both a name and the current text.
 */
import javax.microedition.lcdui.TextField;

/**
 * TextField that also exposes its logical field name.
 */
public final class NamedTextField
extends TextField
implements ValueProvider {
    public NamedTextField(String name, String label, int maxLength, int flags) {
        super("", label, maxLength, flags);
        this.name=name;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns whatever the user has typed so far.
     */
    public final String getValue() {
        return getString();
    }
    
    private final String name;
}
