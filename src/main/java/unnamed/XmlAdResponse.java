/*
 * Parses an XML ad body in its constructor, on the thread that builds it, and passes the results
 * to DiscoverSdk.onXmlAdLoaded when run. The root must be <ad> with type "image", "text" or
 * "error"; image ads need image > url, text ads need text, and both need clickurl. Content
 * problems set errorMessage and stop parsing early, leaving later fields null or 0, while read
 * failures set retryable and failureMessage instead.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

final class XmlAdResponse extends ResultTaskBase {

    private String imageUrl;

    private String altText;

    private String clickUrl;

    private String[] pixels;

    /**
     * Stays 0 unless both the width and height elements parse as integers.
     */
    private int width;

    private int height;

    /**
     * Problems in the document itself, kept apart from the transport failure in failureMessage.
     */
    private String errorMessage;

    XmlAdResponse(final long id, final long requestId, final boolean retryable,
                  final String errorMessage) {
        super(id, requestId, retryable, errorMessage);
    }

    XmlAdResponse(final long id, final long requestId, final InputStream input) {
        super(id, requestId);
        try {
            final DocumentBuilder builder =
                    DiscoverSdk.documentFactory.newDocumentBuilder();
            // Never resolve external entities.
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(final String publicId, final String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            final Document document = builder.parse(input);
            final Element rootElement = document.getDocumentElement();
            // Only the root's tag is checked here; any other tag stops parsing with no fields
            // read.
            if (!rootElement.getTagName().equals("ad")) {
                errorMessage = "Root element not ad";
                return;
            }
            // getAttribute returns "" for a missing type, which falls to the unknown-type branch.
            final String adType = rootElement.getAttribute("type");
            if (adType.equals("image")) {
                final Element imageElement = findChild(rootElement, "image");
                if (imageElement == null) {
                    errorMessage = "ad > image doesn't exist";
                    return;
                }
                final Element urlElement = findChild(imageElement, "url");
                if (urlElement == null) {
                    errorMessage = "ad > image > url doesn't exist";
                    return;
                }
                imageUrl = urlElement.getTextContent();
                final Element altElement = findChild(imageElement, "alt");
                if (altElement != null) {
                    altText = altElement.getTextContent();
                } else {
                    // A missing alt text becomes an empty string.
                    altText = "";
                }
                final String widthString;
                final String heightString;
                final Element widthElement = findChild(imageElement, "width");
                final Element heightElement = findChild(imageElement, "height");
                // Both elements must exist to be read. If either fails to parse, height is still 0
                // and the catch zeroes width; e.g. width "300" with height "x" gives 0 x 0.
                if (widthElement != null && heightElement != null) {
                    try {
                        widthString = widthElement.getTextContent();
                        heightString = heightElement.getTextContent();

                        width = Integer.parseInt(widthString);
                        height = Integer.parseInt(heightString);
                    } catch (final NumberFormatException ignored) {
                        width = 0;
                    }
                }
            } else if (adType.equals("text")) {
                final Element textElement = findChild(rootElement, "text");
                if (textElement == null) {
                    errorMessage = "ad > text doesn't exist";
                    return;
                }
                // Text ads keep their text in altText and leave imageUrl null.
                altText = textElement.getTextContent();
            } else if (adType.equals("error")) {
                final Element errorElement = findChild(rootElement, "errorReason");
                if (errorElement == null) {
                    errorMessage = "Unknown error";
                } else {
                    errorMessage = errorElement.getTextContent();
                }
                return;
            } else {
                errorMessage = "Unknown ad type: " + adType;
                return;
            }

            // Image and text ads both require a clickurl.
            final Element clickElement = findChild(rootElement, "clickurl");
            if (clickElement == null) {
                errorMessage = "ad > clickurl doesn't exist";
                return;
            }
            clickUrl = clickElement.getTextContent();

            // Only direct <pixel> children are kept, in document order; none at all leaves pixels
            // null rather than empty.
            final Element pixelsElement = findChild(rootElement, "pixels");
            if (pixelsElement != null) {
                final List pixels_ = new ArrayList();
                final NodeList children = pixelsElement.getChildNodes();
                for (int i = 0; i < children.getLength(); ++i) {
                    final Node childNode = children.item(i);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE &&
                            childNode.getNodeName().equals("pixel")) {
                        pixels_.add(childNode.getTextContent());
                    }
                }
                if (!pixels_.isEmpty()) {
                    pixels = (String[]) pixels_.toArray(new String[pixels_.size()]);
                }
            }
        } catch (final DOMException e) {
            setError(e.getMessage());
        } catch (final IOException e) {
            // Only read errors set retryable here.
            retryable = true;
            failureMessage = e.getMessage();
            if (failureMessage == null) {
                failureMessage = "Unknown error";
            }
        } catch (final ParserConfigurationException e) {
            setError(e.getMessage());
        } catch (final SAXException e) {
            setError(e.getMessage());
        }
    }

    @Override
    public final void run() {
        // Passes both errorMessage and failureMessage, so the receiver can tell content errors
        // from transport ones.
        DiscoverSdk.onXmlAdLoaded(id, requestId, imageUrl, altText, width,
                height, clickUrl, pixels, this.retryable, errorMessage, this.failureMessage);
    }

    /**
     * A null exception message becomes "Unknown error".
     */
    private void setError(final String message) {
        if (message == null) {
            errorMessage = "Unknown error";
        } else {
            errorMessage = message;
        }
    }

    /**
     * Looks only at direct element children and returns the first whose name matches exactly, or
     * null; deeper matches are ignored.
     */
    private static Element findChild(final Element parent, final String childName) {
        final NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node childNode = children.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE && childNode.getNodeName().equals(childName)) {
                return (Element) childNode;
            }
        }
        return null;
    }
}
