/*
 * Sorts a string into plain text or an HTML body wrapped in html tags. HTML is flagged when its
 * body has a tag outside SAFE_TAGS or matches the attribute pattern. Both flags are computed once
 * in the constructor and stay final. The other methods measure or reformat the stored text.
 */
package garreto.client;

import com.electriccloud.commander.client.util.StringUtil;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import java.util.Arrays;
import java.util.Collection;

import org.jetbrains.annotations.NonNls;

/**
 * A string of text or html.
 */
public class HtmlOrTextString
{
    @NonNls
    private static final RegExp HTML_TAG_PATTERN = RegExp.compile("^\\s*<html>((?:.|[\\r\\n])*)</html>\\s*$", "i");
    @NonNls
    private static final RegExp WS_PATTERN = RegExp.compile("\\s", "g");

    private static final Collection<String> SAFE_TAGS = Arrays.asList(
            "a", "b", "br", "div", "dl", "font", "i", "li", "ol", "p", "pre", "span", "table", "tc", "td",
            "th", "tr", "ul");
    /**
     * Matches any tag whose name, after an optional slash, is not a listed name followed by a
     * space, > or /. "<script>" matches, while "<br/>" and "</b>" do not.
     */
    @NonNls
    private static final RegExp UNSAFE_TAG_PATTERN = RegExp.compile(
            "<(?!/?(" + StringUtil.join(SAFE_TAGS, "|") + ")[ >/])[^>]+/?>", "i");
    /**
     * Matches, inside a tag, an on… event attribute, or an attribute value that contains a
     * character reference other than &amp; or contains "script:", even with whitespace between its
     * letters.
     */
    @NonNls
    private static final RegExp UNSAFE_ATTRIBUTE_PATTERN = RegExp.compile(
            "<[^<]*?([\\s\"'/]on\\w+\\s*=|=\\s*(\"[^\"]*|'[^']*|[^\\s>]*)(&(#|(?!amp;)[a-z]+;)|s\\s*c\\s*r\\s*i\\s*p\\s*t\\s*:))", "i");
    @NonNls
    public static final String SAFE_TAGS_LIST = StringUtil.join(SAFE_TAGS, ", ");

    public static final int MAX_LINE_LENGTH = 256;
    public static final int OVERFLOW_LENGTH = 400;
    public static final int MIN_BREAK_INDEX = 250;
    public static final int MAX_BREAK_INDEX = 300;

    private static final char EOL = '\n';

    private final String  m_value;
    private final boolean m_safe;
    private final boolean m_html;

    public HtmlOrTextString(String value)
    {
        // Null is stored as an empty string, so getText never returns null.
        m_value = StringUtil.nullToEmpty(value);

        MatchResult htmlMatch = HTML_TAG_PATTERN.exec(m_value);

        // If this doesn't look like HTML, assume it's safe simple text.
        if (htmlMatch == null) {
            m_html = false;
            m_safe = true;
        }
        else {
            // Looks like HTML...now look for unsafe tags, event handlers and script links.
            m_html = true;
            // Only the part between the html tags is scanned. Whitespace around the tags is
            // allowed, and the match ignores case.
            String body = htmlMatch.getGroup(1);
            m_safe = UNSAFE_TAG_PATTERN.exec(body) == null && UNSAFE_ATTRIBUTE_PATTERN.exec(body) == null;
        }
    }

    public String asMultiline()
    {
        return StringUtil.multilineTextToHtml(m_value);
    }

    public String asShortMultiline()
    {
        // WS_PATTERN is global, so exec starts at lastIndex, which is reset on every call. The cut
        // falls at the first whitespace from index 250, capped at 300. Whitespace at 270 gives
        // 270, and a first whitespace at 320 gives 300.
        WS_PATTERN.setLastIndex(MIN_BREAK_INDEX);
        MatchResult matchResult = WS_PATTERN.exec(m_value);
        int index = MAX_BREAK_INDEX;

        if (matchResult != null) {
            index = Math.min(matchResult.getIndex(), index);
        }
        return StringUtil.multilineTextToHtml(m_value.substring(0, index));
    }

    public String getText()
    {
        return m_value;
    }

    public boolean isSafe()
    {
        return m_safe;
    }

    public boolean isShortLine()
    {
        // True only for a single line shorter than 256 characters, so exactly 256 characters is
        // not short.
        return m_value.indexOf(EOL) == -1
               && m_value.length() < MAX_LINE_LENGTH;
    }

    public boolean isShortParagraph()
    {
        // Up to and including 400 characters counts as short.
        return m_value.length() <= OVERFLOW_LENGTH;
    }

    public boolean isHtml()
    {
        return m_html;
    }
}
