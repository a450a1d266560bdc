/*
 * Describes a breadcrumb-trail event as an ordered list of Breadcrumb values. Each Breadcrumb is
 * an immutable name and URL pair. Its equals and hashCode both treat null fields as values, so
 * equal crumbs always hash alike.
 */
package garreto.client.events;

import com.gwtplatform.dispatch.annotation.Order;

import java.util.List;

/**
 * Spec of {@link ChangeBreadcrumbsEvent}: the breadcrumb trail shown above the page.
 */
public class ChangeBreadcrumbs
{
    @Order(1)
    List<Breadcrumb> breadcrumbs;

    /**
     * One link of the breadcrumb trail: the text shown and the URL it leads to.
     */
    public static class Breadcrumb
    {
        private final String m_name;
        private final String m_url;

        public Breadcrumb(String name, String url)
        {
            m_name = name;
            m_url = url;
        }

        public String getName()
        {
            return m_name;
        }

        public String getUrl()
        {
            return m_url;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            Breadcrumb other = (Breadcrumb) obj;

            // Two crumbs with null names and equal URLs are equal.
            return (m_name == null ? other.m_name == null : m_name.equals(other.m_name))
                && (m_url == null ? other.m_url == null : m_url.equals(other.m_url));
        }

        @Override
        public int hashCode()
        {
            int hashCode = 23;
            // A null field adds 1 instead of a string hash; with a null name the sum so far is 23
            // * 37 + 1 = 852.
            hashCode = (hashCode * 37) + (m_name == null ? 1 : m_name.hashCode());
            hashCode = (hashCode * 37) + (m_url == null ? 1 : m_url.hashCode());
            return hashCode;
        }

        @Override
        public String toString()
        {
            return "Breadcrumb[" + m_name + "," + m_url + "]";
        }
    }
}
