/*
 * Named, labelled item with an on/off flag; name and label are fixed by the constructor, and only
 * the enabled flag can change afterward.
 */
package app.model;

public class ToggleItem {

    String name=null,label=null;
    boolean enabled=false;

    public ToggleItem(String name,String label,boolean enabled) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
