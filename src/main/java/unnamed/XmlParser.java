/*
 * Builds an XmlNode tree from an XML string with Android's pull parser. Each start tag becomes a
 * node with its attributes, nested under the element still open, and text or CDATA goes into the
 * innermost open element. A stack of open elements carries the nesting, and the outermost element
 * ends up in root.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Parses an ad response into XmlNodes; root is null until a document has been parsed.
 */
public final class XmlParser {
    public XmlNode root;

    /** Parses xml, replacing root; throws on malformed input. */
    public final void parse(String xml) throws XmlPullParserException, IOException {
        // Cleared first, so a tree from an earlier document is not left behind.
        root = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        Deque<XmlNode> stack = new ArrayDeque<XmlNode>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode node = new XmlNode(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                // An empty stack means no element is open, so this is the outermost one.
                if (stack.isEmpty()) {
                    root = node;
                } else {
                    stack.peek().addChild(node);
                }
                stack.push(node);
            } else if (event == XmlPullParser.END_TAG) {
                stack.pop();
            } else if ((event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) && !stack.isEmpty()) {
                stack.peek().text.append(parser.getText());
            }
        }
    }
}
