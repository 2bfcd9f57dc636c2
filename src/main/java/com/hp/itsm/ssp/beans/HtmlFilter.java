package com.hp.itsm.ssp.beans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Escapes strings for the web pages that use SdClientBean. A null string gives an empty one.
 */
class HtmlFilter {

  /**
   * Escapes the characters that mean something in HTML, for text in an element or in a quoted
   * attribute.
   */
  static String filter_html_string(String s) {
    if (s == null) return "";
    StringBuffer ret = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': ret.append("&amp;"); break;
        case '<': ret.append("&lt;"); break;
        case '>': ret.append("&gt;"); break;
        case '"': ret.append("&quot;"); break;
        case '\'': ret.append("&#39;"); break;
        default: ret.append(c);
      }
    }
    return ret.toString();
  }

  /**
   * Like filter_html_string, for text of several lines: each line break becomes a <br>.
   */
  static String filter_html_text(String s) {
    return filter_html_string(s).replaceAll("\r\n|\r|\n", "<br>");
  }

  /**
   * Encodes a parameter value of a URL in a page. The result holds only characters that need no
   * escaping in HTML.
   */
  static String filter_html_parameter(String s) {
    if (s == null) return "";
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException ue) {
      return "";
    }
  }

  /**
   * Escapes a value for a JavaScript string literal in a page, quoted with ' or ". "</" is broken
   * up so that the value cannot end the script element.
   */
  static String filter_javascript_parameter(String s) {
    if (s == null) return "";
    StringBuffer ret = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': ret.append("\\\\"); break;
        case '\'': ret.append("\\'"); break;
        case '"': ret.append("\\\""); break;
        case '\n': ret.append("\\n"); break;
        case '\r': ret.append("\\r"); break;
        case '/':
          if (i > 0 && s.charAt(i - 1) == '<') ret.append("\\/");
          else ret.append(c);
          break;
        default: ret.append(c);
      }
    }
    return ret.toString();
  }
}
