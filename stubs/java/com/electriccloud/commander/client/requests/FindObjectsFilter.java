// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

/**
 * Filters of findObjects; {@link #toString()} is the filter's {@code <filter>} element of the request XML.
 */
public abstract class FindObjectsFilter
{
    private final String m_xml;

    private FindObjectsFilter(String xml)
    {
        m_xml = xml;
    }

    @Override
    public String toString()
    {
        return m_xml;
    }

    private static String group(String operator, FindObjectsFilter[] filters)
    {
        StringBuilder xml = new StringBuilder("<filter><operator>" + operator + "</operator>");

        for (FindObjectsFilter filter : filters) {
            xml.append(filter);
        }

        return xml.append("</filter>").toString();
    }

    private static String compare(String propertyName, Operator operator, String operand1)
    {
        return "<filter><propertyName>" + SafeHtmlUtils.htmlEscape(propertyName) + "</propertyName><operator>"
            + operator + "</operator>"
            + (operand1 == null ? "" : "<operand1>" + SafeHtmlUtils.htmlEscape(operand1) + "</operand1>")
            + "</filter>";
    }

    //~ Nested filters ----------------------------------------------------------------------------------

    /** All of the filters match. */
    public static class AndFilter
        extends FindObjectsFilter
    {
        public AndFilter(FindObjectsFilter... filters)
        {
            super(group("and", filters));
        }
    }

    /** The property equals the value. */
    public static class EqualsFilter
        extends FindObjectsFilter
    {
        public EqualsFilter(String propertyName, String value)
        {
            super(compare(propertyName, Operator.equals, value));
        }
    }

    /** The property is set. */
    public static class IsNotNullFilter
        extends FindObjectsFilter
    {
        public IsNotNullFilter(String propertyName)
        {
            super(compare(propertyName, Operator.isNotNull, null));
        }
    }

    /** The property is not set. */
    public static class IsNullFilter
        extends FindObjectsFilter
    {
        public IsNullFilter(String propertyName)
        {
            super(compare(propertyName, Operator.isNull, null));
        }
    }

    /** The property differs from the value. */
    public static class NotEqualFilter
        extends FindObjectsFilter
    {
        public NotEqualFilter(String propertyName, String value)
        {
            super(compare(propertyName, Operator.notEqual, value));
        }
    }

    /** One of the filters matches. */
    public static class OrFilter
        extends FindObjectsFilter
    {
        public OrFilter(FindObjectsFilter... filters)
        {
            super(group("or", filters));
        }
    }

    /** Comparison operators; the constant name is the wire token. */
    public enum Operator
    {
        equals, notEqual, greaterThan, greaterOrEqual, lessThan, lessOrEqual, like, contains, notLike, isNull,
        isNotNull, between
    }
}
