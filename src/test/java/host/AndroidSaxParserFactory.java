package host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The SAX parser factory of the test JVM made to parse as Android's default one does: Android's reader
 * processes namespaces, so handlers get each tag's local name; the JVM's default leaves it empty.
 * Device installs it (javax.xml.parsers.SAXParserFactory).
 */
public final class AndroidSaxParserFactory extends SAXParserFactory {

    private final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();

    public AndroidSaxParserFactory() {
        jvm.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return jvm.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jvm.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jvm.getFeature(name);
    }
}
