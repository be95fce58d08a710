package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of an ad response: its name, attributes, text and children by name, in document
 * order.
 */
public final class XmlNode {
    public final String name;
    public final Map attributes = new HashMap();
    /** Child name to ArrayList of XmlNode. */
    public final Map children = new HashMap();
    final StringBuilder text = new StringBuilder();

    public XmlNode(String name) {
        this.name = name;
    }

    /** The trimmed text content of this element. */
    public String getText() {
        return text.toString().trim();
    }

    /** The children called name, in order (empty if none). */
    public List children(String childName) {
        List list = (List) children.get(childName);
        return list != null ? list : Collections.EMPTY_LIST;
    }

    /** The index-th child called name, or null. */
    public XmlNode child(String childName, int index) {
        List list = children(childName);
        return index < list.size() ? (XmlNode) list.get(index) : null;
    }

    final void addChild(XmlNode child) {
        ArrayList list = (ArrayList) children.get(child.name);
        if (list == null) {
            list = new ArrayList();
            children.put(child.name, list);
        }
        list.add(child);
    }
}
