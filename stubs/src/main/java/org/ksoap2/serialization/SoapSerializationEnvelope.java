// Stands in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served
// by any registry): writes bodyOut as a SOAP 1.1 envelope and reads an answer envelope into
// SoapObject / SoapPrimitive trees (or a SoapFault).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Elements without a namespace of their own take their parent's. */
    public boolean dotNet;
    /** No xsi:type attributes are written. */
    public boolean implicitTypes;
    /** Answer elements are read by name only, so an unknown one is never an error here. */
    public boolean avoidExceptionForUnknownProperty;
    private boolean addAdornments = true;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** With adornments the body element is marked as the serialisation root (soapenc:root="1"). */
    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /** The answer's result: the single child of the answer element, or that element itself. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body.getPropertyCount() == 0) {
            return null;
        }
        return body.getPropertyCount() == 1 ? body.getProperty(0) : body;
    }

    // ---- writing

    /** The envelope as XML text (without the XML declaration). */
    public String write() {
        StringBuilder sb = new StringBuilder();
        // The envelope, encoding, instance and schema namespaces get the prefixes soapenv,
        // soapenc, xsi and xsd here, while ksoap2 writes them as v, c, i and d; the namespace URIs
        // are the same, so a namespace-aware reader sees the same envelope.
        sb.append("<soapenv:Envelope xmlns:soapenv=\"").append(ENV)
                .append("\" xmlns:soapenc=\"").append(ENC)
                .append("\" xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"").append(XSD).append("\">");
        sb.append("<soapenv:Header/><soapenv:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            Writer w = new Writer(sb);
            w.element(body.getNamespace(), body.getName(), body, null, addAdornments);
        }
        sb.append("</soapenv:Body></soapenv:Envelope>");
        return sb.toString();
    }

    private final class Writer {
        private final StringBuilder sb;
        private final List<Map<String, String>> scopes = new ArrayList<Map<String, String>>();
        private int nextPrefix;

        Writer(StringBuilder sb) {
            this.sb = sb;
        }

        private String prefixFor(String ns) {
            for (int i = scopes.size() - 1; i >= 0; i--) {
                String p = scopes.get(i).get(ns);
                if (p != null) {
                    return p;
                }
            }
            return null;
        }

        void element(String ns, String name, Object value, Object type, boolean root) {
            Map<String, String> scope = new HashMap<String, String>();
            scopes.add(scope);
            String tag = name;
            String declaration = "";
            if (ns != null && ns.length() > 0) {
                String prefix = prefixFor(ns);
                if (prefix == null) {
                    prefix = "n" + nextPrefix++;
                    scope.put(ns, prefix);
                    declaration = " xmlns:" + prefix + "=\"" + escape(ns) + "\"";
                }
                tag = prefix + ":" + name;
            }
            sb.append('<').append(tag).append(declaration);
            if (root) {
                sb.append(" soapenc:root=\"1\"");
            }
            if (value == null) {
                // A null value is always written as xsi:nil="true" here, while ksoap2 writes
                // xsi:null="true" for envelopes older than SOAP 1.2, such as VER11.
                sb.append(" xsi:nil=\"true\"/>");
            } else if (value instanceof KvmSerializable) {
                sb.append('>');
                KvmSerializable object = (KvmSerializable) value;
                int count = object.getPropertyCount();
                Hashtable<Object, Object> table = new Hashtable<Object, Object>();
                for (int i = 0; i < count; i++) {
                    PropertyInfo info = new PropertyInfo();
                    object.getPropertyInfo(i, table, info);
                    Object child = object instanceof SoapObject ? info.getValue() : object.getProperty(i);
                    String childNs = info.namespace;
                    if ((childNs == null || childNs.length() == 0) && dotNet) {
                        childNs = ns;
                    }
                    element(childNs, info.name, child, info.type, false);
                }
                sb.append("</").append(tag).append('>');
            } else if (value instanceof org.ksoap2clone.serialization.KvmSerializable) {
                // the clone package's objects (the app nests them in this package's, e.g. a route's places)
                sb.append('>');
                org.ksoap2clone.serialization.KvmSerializable object = (org.ksoap2clone.serialization.KvmSerializable) value;
                Hashtable<Object, Object> table = new Hashtable<Object, Object>();
                for (int i = 0; i < object.getPropertyCount(); i++) {
                    org.ksoap2clone.serialization.PropertyInfo info = new org.ksoap2clone.serialization.PropertyInfo();
                    object.getPropertyInfo(i, table, info);
                    String childNs = info.namespace;
                    if ((childNs == null || childNs.length() == 0) && dotNet) {
                        childNs = ns;
                    }
                    element(childNs, info.name, object.getProperty(i), info.type, false);
                }
                sb.append("</").append(tag).append('>');
            } else {
                if (!implicitTypes) {
                    String xsdType = xsdType(value);
                    if (xsdType != null) {
                        sb.append(" xsi:type=\"xsd:").append(xsdType).append('"');
                    }
                }
                sb.append('>').append(escape(value.toString())).append("</").append(tag).append('>');
            }
            scopes.remove(scopes.size() - 1);
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof String) return "string";
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return null;
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // ---- reading

    /** Reads an answer envelope; bodyIn becomes the body's first element or a SoapFault. */
    public void parse(Reader reader) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(reader);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(parser.getName())) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    Object element = "Fault".equals(parser.getName()) ? readFault(parser) : readElement(parser);
                    if (bodyIn == null) {
                        bodyIn = element;
                    }
                }
            } else {
                skip(parser);
            }
        }
    }

    private SoapFault readFault(XmlPullParser parser) throws XmlPullParserException, IOException {
        String code = null, string = null, actor = null, detail = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            Object value = readElement(parser);
            String text = value == null ? null : value.toString();
            if ("faultcode".equals(name)) code = text;
            else if ("faultstring".equals(name)) string = text;
            else if ("faultactor".equals(name)) actor = text;
            else if ("detail".equals(name)) detail = text;
        }
        return new SoapFault(code, string, actor, detail);
    }

    /** Positioned on a start tag; returns a SoapObject (has child elements), a SoapPrimitive or null (xsi:nil). */
    private Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                Object child = readElement(parser);
                info.type = child instanceof SoapObject ? SoapObject.class : PropertyInfo.STRING_CLASS;
                info.setValue(child);
                object.addProperty(info);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(ns, name, text.toString());
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("unexpected end of document");
        }
    }
}
