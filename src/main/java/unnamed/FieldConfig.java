package unnamed;

/**
 * Configuration of the input field that MOMidlet shows in its forms
 */
public final class FieldConfig {
    /** Field label */
    public String label;
    /** Field text, and the value entered once the form is accepted */
    public String text;
    /** Maximum length, 0 for the default */
    public int maxLength;
    /** TextField constraints */
    public int constraints;
    /** Allowed symbols flags (32: any symbol) */
    public int flags;

    public FieldConfig(String label, String text, int maxLength,
            int constraints, int flags) {
        this.label = label;
        this.text = text;
        this.maxLength = maxLength;
        this.constraints = constraints;
        this.flags = flags;
    }

    /**
     * Takes the value entered in the form
     */
    public void setValue(String value) {
        text = value;
    }
}
