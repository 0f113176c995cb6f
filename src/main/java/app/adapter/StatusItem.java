/*
 * One status: its shown text and its database key.
 */
package app.adapter;

public class StatusItem {
    public String key,text;

    public StatusItem() {
    }

    public StatusItem( String text, String key) {
        this.text=text;
        this.key=key;
    }
}
