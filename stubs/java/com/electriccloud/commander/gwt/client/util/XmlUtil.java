// Part of the stand-in for the build server's client SDK (not available): XML helpers over the GWT XML DOM.
package com.electriccloud.commander.gwt.client.util;

import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class XmlUtil {

    private XmlUtil() {
    }

    /**
     * Appends a new element {@code name} to {@code parent} with one child element per map entry
     * (entry key as tag name, entry value as text; a null value gives an empty element).
     *
     * @return the new element
     */
    public static Node createChildNodeWithProperties(Node parent, String name, Map<String, String> properties) {
        Document document = parent.getNodeType() == Node.DOCUMENT_NODE
            ? (Document) parent : parent.getOwnerDocument();
        Element element = document.createElement(name);

        for (Map.Entry<String, String> entry : properties.entrySet()) {
            Element child = document.createElement(entry.getKey());

            if (entry.getValue() != null) {
                child.appendChild(document.createTextNode(entry.getValue()));
            }

            element.appendChild(child);
        }

        parent.appendChild(element);
        return element;
    }

    /**
     * The {@code <formElement>} elements of a form XML document such as
     * {@code <editor><formElement>...</formElement></editor>}, or the document element itself when it is one.
     *
     * @throws com.google.gwt.xml.client.impl.DOMParseException if the XML cannot be parsed
     */
    public static List<Node> getFormElementsFromCustomFormXML(String xml) {
        Element root = XMLParser.parse(xml).getDocumentElement();

        return "formElement".equals(root.getNodeName())
            ? Collections.<Node>singletonList(root) : getNodesByName(root, "formElement");
    }

    /**
     * The text of the element named {@code name} below {@code node} (a child of the node first,
     * else the first one found deeper), or null when there is none. Element content is kept as XML.
     */
    public static String getNodeValueByName(Node node, String name) {
        Node found = findNode(node, name);

        return found == null ? null : getNodeValue(found);
    }

    /** The text of {@code node}: its text and CDATA content, element content kept as XML. */
    public static String getNodeValue(Node node) {
        StringBuilder value = new StringBuilder();
        NodeList children = node.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE) {
                value.append(child.toString());
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                value.append(child.getNodeValue());
            }
        }

        return value.toString();
    }

    /**
     * All elements named {@code name} below {@code node}, in document order.
     */
    public static List<Node> getNodesByName(Node node, String name) {
        List<Node> result = new ArrayList<Node>();

        collectNodes(node, name, result);
        return result;
    }

    private static void collectNodes(Node node, String name, List<Node> result) {
        NodeList children = node.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE) {
                if (name.equals(child.getNodeName())) {
                    result.add(child);
                }

                collectNodes(child, name, result);
            }
        }
    }

    private static Node findNode(Node node, String name) {
        NodeList children = node.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                return child;
            }
        }

        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Node found = findNode(child, name);

                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }
}
